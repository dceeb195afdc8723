/*
 * Attaches FilterLeftFragment's mFilterTypeRv to the view with id filterTypeRv when constructed,
 * and on unbind clears that field before the base binding releases its own.
 */
package com.elnozo.cars.ui.searchCar.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;

public class FilterLeftFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FilterLeftFragment target;

  public FilterLeftFragment_ViewBinding(FilterLeftFragment target, View source) {
    super(target, source);

    this.target = target;

    // Binding throws here if the layout has no RecyclerView under filterTypeRv.
    target.mFilterTypeRv = Utils.findRequiredViewAsType(source, R.id.filterTypeRv, "field 'mFilterTypeRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterLeftFragment target = this.target;
    // Calling unbind a second time throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterTypeRv = null;

    super.unbind();
  }
}

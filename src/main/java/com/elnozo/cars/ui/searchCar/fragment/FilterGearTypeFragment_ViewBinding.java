/*
 * Attaches FilterGearTypeFragment's mRecyclerView to the view with id filterItemList on
 * construction, and on unbind detaches it before the base binding releases its own fields.
 */
package com.elnozo.cars.ui.searchCar.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;

public class FilterGearTypeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FilterGearTypeFragment target;

  public FilterGearTypeFragment_ViewBinding(FilterGearTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Binding fails here if the layout has no RecyclerView with id filterItemList.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterItemList, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterGearTypeFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}

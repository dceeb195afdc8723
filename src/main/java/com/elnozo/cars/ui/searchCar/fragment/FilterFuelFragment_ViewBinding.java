/*
 * Attaches FilterFuelFragment's mRecyclerView to the view with id filterItemList when constructed,
 * and on unbind clears that field before the base binding releases its own.
 */
package com.elnozo.cars.ui.searchCar.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;

public class FilterFuelFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FilterFuelFragment target;

  public FilterFuelFragment_ViewBinding(FilterFuelFragment target, View source) {
    super(target, source);

    this.target = target;

    // This throws while binding if the layout has no RecyclerView under filterItemList.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterItemList, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterFuelFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}

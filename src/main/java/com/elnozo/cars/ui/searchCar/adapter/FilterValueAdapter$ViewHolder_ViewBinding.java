/*
 * Binds the single checkbox of a filter value row to the holder's cbFilterValue field and clears
 * it in unbind. A second unbind call throws, because target is already null.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class FilterValueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterValueAdapter.ViewHolder target;

  public FilterValueAdapter$ViewHolder_ViewBinding(FilterValueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cbFilterValue = Utils.findRequiredViewAsType(source, R.id.cbfilterValue, "field 'cbFilterValue'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FilterValueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilterValue = null;
  }
}

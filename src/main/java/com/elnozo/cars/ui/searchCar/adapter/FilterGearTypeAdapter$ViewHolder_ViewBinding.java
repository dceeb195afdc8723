/*
 * Looks up the row's two text views by id in the inflated row view and stores them on the given
 * FilterGearTypeAdapter.ViewHolder. Calling unbind later sets both fields back to null, so the
 * holder no longer refers to those views.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class FilterGearTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterGearTypeAdapter.ViewHolder target;

  public FilterGearTypeAdapter$ViewHolder_ViewBinding(FilterGearTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.selectedFilter = Utils.findRequiredViewAsType(source, R.id.selectedFilter, "field 'selectedFilter'", AppCompatTextView.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filterItemName, "field 'filterName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FilterGearTypeAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedFilter = null;
    target.filterName = null;
  }
}

/*
 * Finds the five views of a filter category row by id in the inflated view: icon, active
 * indicator, chosen-items summary, name and row container. It stores them on the
 * FilterTypeListAdapter.ViewHolder. Calling unbind nulls each field and drops the holder, and a
 * second unbind throws IllegalStateException because the holder reference is already null.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class FilterTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterTypeListAdapter.ViewHolder target;

  public FilterTypeListAdapter$ViewHolder_ViewBinding(FilterTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type. A layout
    // change that drops one of these ids therefore fails when the holder is created.
    target.filterImage = Utils.findRequiredViewAsType(source, R.id.filterImage, "field 'filterImage'", ImageView.class);
    target.selectedFilter = Utils.findRequiredViewAsType(source, R.id.selectedFilter, "field 'selectedFilter'", AppCompatTextView.class);
    target.selectedFilterItems = Utils.findRequiredViewAsType(source, R.id.selectedFilterItems, "field 'selectedFilterItems'", AppCompatTextView.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filterName, "field 'filterName'", AppCompatTextView.class);
    target.contentRow = Utils.findRequiredViewAsType(source, R.id.contentRow, "field 'contentRow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterImage = null;
    target.selectedFilter = null;
    target.selectedFilterItems = null;
    target.filterName = null;
    target.contentRow = null;
  }
}

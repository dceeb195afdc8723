/*
 * Binds a filter-list row's header text, its nested value list and its divider view to the
 * holder's fields, and clears them in unbind. unbind may run only once; a second call throws
 * because target is already null.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class FilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterListAdapter.ViewHolder target;

  public FilterListAdapter$ViewHolder_ViewBinding(FilterListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rvFilterValue = Utils.findRequiredViewAsType(source, R.id.rvFilterValue, "field 'rvFilterValue'", RecyclerView.class);
    target.filterHeader = Utils.findRequiredViewAsType(source, R.id.tvFilterValueHeader, "field 'filterHeader'", TextView.class);
    // bottomView is looked up without a type check because the field is a plain View.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  public void unbind() {
    FilterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilterValue = null;
    target.filterHeader = null;
    target.bottomView = null;
  }
}

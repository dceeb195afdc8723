/*
 * Fills a recent-search row's location, pickup-date and return-date text views from its layout,
 * and clears them again in unbind. Each lookup throws if its ID is missing or the view has another
 * type. Calling unbind twice throws, because target is already null by then.
 */
package com.elnozo.cars.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class RecentSearchesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentSearchesAdapter.ViewHolder target;

  public RecentSearchesAdapter$ViewHolder_ViewBinding(RecentSearchesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.locationid = Utils.findRequiredViewAsType(source, R.id.locationid, "field 'locationid'", TextView.class);
    target.pickupdateid = Utils.findRequiredViewAsType(source, R.id.pickupdateid, "field 'pickupdateid'", TextView.class);
    target.returndateid = Utils.findRequiredViewAsType(source, R.id.returndateid, "field 'returndateid'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentSearchesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationid = null;
    target.pickupdateid = null;
    target.returndateid = null;
  }
}

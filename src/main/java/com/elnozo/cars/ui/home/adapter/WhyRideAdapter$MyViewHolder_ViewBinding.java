/*
 * Binds a why-ride row's header text, body text, icon image and background image from its layout
 * into the holder, and nulls all four in unbind. A lookup throws when its ID is missing from
 * source or the view has another type. A repeat unbind throws IllegalStateException, since target
 * was already cleared.
 */
package com.elnozo.cars.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class WhyRideAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WhyRideAdapter.MyViewHolder target;

  public WhyRideAdapter$MyViewHolder_ViewBinding(WhyRideAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.whyRideTextHeader = Utils.findRequiredViewAsType(source, R.id.why_ride_text_header, "field 'whyRideTextHeader'", TextView.class);
    target.whyRideText = Utils.findRequiredViewAsType(source, R.id.why_ride_text, "field 'whyRideText'", TextView.class);
    target.whyRideImage = Utils.findRequiredViewAsType(source, R.id.iv_why_ride, "field 'whyRideImage'", ImageView.class);
    target.whyRideBgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'whyRideBgImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhyRideAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whyRideTextHeader = null;
    target.whyRideText = null;
    target.whyRideImage = null;
    target.whyRideBgImage = null;
  }
}

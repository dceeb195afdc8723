/*
 * Links the eight view fields of an offer row to the views in its layout: image, description,
 * coupon text, book-now and amount labels, outer and inner layouts, and a progress bar. unbind
 * sets all eight back to null and releases the holder. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.elnozo.cars.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class TrendingOffersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrendingOffersAdapter.ViewHolder target;

  public TrendingOffersAdapter$ViewHolder_ViewBinding(TrendingOffersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the found view is not the requested
    // class, and it puts the quoted field name in that error.
    target.offerImage = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'offerImage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvDesc'", TextView.class);
    target.tvOfferPercentage = Utils.findRequiredViewAsType(source, R.id.tv_offer_perecentage, "field 'tvOfferPercentage'", TextView.class);
    target.tvBookNow = Utils.findRequiredViewAsType(source, R.id.tv_book_now, "field 'tvBookNow'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_offer_amount, "field 'tvAmount'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.offers_cl, "field 'constraintLayout'", ConstraintLayout.class);
    target.innerLayout = Utils.findRequiredViewAsType(source, R.id.inner_cl, "field 'innerLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.offer_progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TrendingOffersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeat call fail at the check
    // above.
    this.target = null;

    target.offerImage = null;
    target.tvDesc = null;
    target.tvOfferPercentage = null;
    target.tvBookNow = null;
    target.tvAmount = null;
    target.constraintLayout = null;
    target.innerLayout = null;
    target.progressBar = null;
  }
}

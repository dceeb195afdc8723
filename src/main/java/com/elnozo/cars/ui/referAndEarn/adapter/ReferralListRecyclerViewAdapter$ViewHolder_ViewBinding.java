/*
 * Fills a referral row holder's fields with views found by id in the row layout. These are a name
 * label and a three-step progress track made of dots, status texts, and paired coloured and grey
 * connector lines. unbind nulls every field and may be called only once.
 */
package com.elnozo.cars.ui.referAndEarn.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class ReferralListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind. A null value means the bindings are gone.
   */
  private ReferralListRecyclerViewAdapter.ViewHolder target;

  public ReferralListRecyclerViewAdapter$ViewHolder_ViewBinding(
      ReferralListRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.referralLabel = Utils.findRequiredViewAsType(source, R.id.referralLabel, "field 'referralLabel'", AppCompatTextView.class);
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'dot1'", ImageView.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", AppCompatTextView.class);
    // Connector lines are bound as plain View with no type check, because the adapter only changes
    // their visibility.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.lineGrey1 = Utils.findRequiredView(source, R.id.lineGrey1, "field 'lineGrey1'");
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dot2'", ImageView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status2, "field 'status2'", AppCompatTextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.lineGrey2 = Utils.findRequiredView(source, R.id.lineGrey2, "field 'lineGrey2'");
    target.dot3 = Utils.findRequiredViewAsType(source, R.id.dot3, "field 'dot3'", ImageView.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.status3, "field 'status3'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ReferralListRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referralLabel = null;
    target.dot1 = null;
    target.status1 = null;
    target.line1 = null;
    target.lineGrey1 = null;
    target.dot2 = null;
    target.status2 = null;
    target.line2 = null;
    target.lineGrey2 = null;
    target.dot3 = null;
    target.status3 = null;
  }
}

/*
 * Connects the trip detail screen's fields to the views in its layout, and disconnects them again.
 * The constructor first lets the base binding attach its own views. It then finds each view by id
 * under the given root and assigns it to the matching field of the activity. unbind runs in the
 * reverse direction: it nulls every one of those fields and then hands off to the base class. It
 * must be called only once per binding.
 */
package com.elnozo.cars.ui.history;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class TripDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity between binding and unbind; null afterwards, which is how a second unbind
   * call is detected.
   */
  private TripDetailActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * hierarchy rather than one subtree.
   */
  public TripDetailActivity_ViewBinding(TripDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripDetailActivity_ViewBinding(TripDetailActivity target, View source) {
    // The base binding runs first so the views it owns are bound before this class fills in the
    // detail fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not the stated class;
    // the quoted field name appears only in that error message.
    target.cabNameText = Utils.findRequiredViewAsType(source, R.id.cabNameText, "field 'cabNameText'", AppCompatTextView.class);
    target.CabGroup = Utils.findRequiredViewAsType(source, R.id.CabGroup, "field 'CabGroup'", AppCompatTextView.class);
    target.cabdescription = Utils.findRequiredViewAsType(source, R.id.cabdescription, "field 'cabdescription'", AppCompatTextView.class);
    target.locationid = Utils.findRequiredViewAsType(source, R.id.locationid, "field 'locationid'", AppCompatTextView.class);
    target.pickUpDate = Utils.findRequiredViewAsType(source, R.id.pickUpDate, "field 'pickUpDate'", AppCompatTextView.class);
    target.pickUpTime = Utils.findRequiredViewAsType(source, R.id.pickUpTime, "field 'pickUpTime'", AppCompatTextView.class);
    target.dropOffDate = Utils.findRequiredViewAsType(source, R.id.dropOffDate, "field 'dropOffDate'", AppCompatTextView.class);
    target.dropOffTime = Utils.findRequiredViewAsType(source, R.id.dropOffTime, "field 'dropOffTime'", AppCompatTextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", AppCompatTextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AppCompatTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatTextView.class);
    target.Status = Utils.findRequiredViewAsType(source, R.id.Status, "field 'Status'", AppCompatTextView.class);
    target.BookingNo = Utils.findRequiredViewAsType(source, R.id.BookingNo, "field 'BookingNo'", AppCompatTextView.class);
    target.Bookingdate = Utils.findRequiredViewAsType(source, R.id.Bookingdate, "field 'Bookingdate'", AppCompatTextView.class);
    target.Total_Amount_value = Utils.findRequiredViewAsType(source, R.id.Total_Amount_value, "field 'Total_Amount_value'", AppCompatTextView.class);
    // The cancel control is a Button and the back control an ImageView, unlike the other fields
    // here, so the layout must use matching view types.
    target.CancelBookingBtn = Utils.findRequiredViewAsType(source, R.id.CancelBookingBtn, "field 'CancelBookingBtn'", Button.class);
    target.PickupValue = Utils.findRequiredViewAsType(source, R.id.PickupValue, "field 'PickupValue'", AppCompatTextView.class);
    target.dropValue = Utils.findRequiredViewAsType(source, R.id.dropValue, "field 'dropValue'", AppCompatTextView.class);
    target.BookingId = Utils.findRequiredViewAsType(source, R.id.BookingId, "field 'BookingId'", AppCompatTextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.Refundable_label = Utils.findRequiredViewAsType(source, R.id.Refundable_label, "field 'Refundable_label'", AppCompatTextView.class);
    target.Rental_label = Utils.findRequiredViewAsType(source, R.id.Rental_label, "field 'Rental_label'", AppCompatTextView.class);
    target.Rental_Value = Utils.findRequiredViewAsType(source, R.id.Rental_Value, "field 'Rental_Value'", AppCompatTextView.class);
    target.Refundable_Value = Utils.findRequiredViewAsType(source, R.id.Refundable_Value, "field 'Refundable_Value'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call fails fast with the exception rather than clearing twice.
    TripDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cabNameText = null;
    target.CabGroup = null;
    target.cabdescription = null;
    target.locationid = null;
    target.pickUpDate = null;
    target.pickUpTime = null;
    target.dropOffDate = null;
    target.dropOffTime = null;
    target.user_name = null;
    target.email = null;
    target.phone = null;
    target.Status = null;
    target.BookingNo = null;
    target.Bookingdate = null;
    target.Total_Amount_value = null;
    target.CancelBookingBtn = null;
    target.PickupValue = null;
    target.dropValue = null;
    target.BookingId = null;
    target.back_btn = null;
    target.Refundable_label = null;
    target.Rental_label = null;
    target.Rental_Value = null;
    target.Refundable_Value = null;

    // The base unbind runs last so it releases its own views only after this class's fields are
    // cleared.
    super.unbind();
  }
}

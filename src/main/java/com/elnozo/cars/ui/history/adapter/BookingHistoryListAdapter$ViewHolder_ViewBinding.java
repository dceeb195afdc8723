/*
 * Attaches the views of one booking history row to its view holder, and releases them again. The
 * constructor finds each child view by id under the row's root view and stores it in the matching
 * holder field. unbind nulls all of those fields and throws if called a second time. Unlike the
 * activity bindings there is no base class, so nothing is delegated.
 */
package com.elnozo.cars.ui.history.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class BookingHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingHistoryListAdapter.ViewHolder target;

  public BookingHistoryListAdapter$ViewHolder_ViewBinding(BookingHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names do not always match ids: pickUpTime is the pickupDateTimeText view and pickupLoc
    // is the pickupLocationText view.
    target.pickUpTime = Utils.findRequiredViewAsType(source, R.id.pickupDateTimeText, "field 'pickUpTime'", AppCompatTextView.class);
    target.pickupLoc = Utils.findRequiredViewAsType(source, R.id.pickupLocationText, "field 'pickupLoc'", AppCompatTextView.class);
    target.brandDescription = Utils.findRequiredViewAsType(source, R.id.brandDescription, "field 'brandDescription'", AppCompatTextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", AppCompatTextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", AppCompatTextView.class);
    target.bookBtn = Utils.findRequiredViewAsType(source, R.id.bookBtn, "field 'bookBtn'", AppCompatTextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BookingHistoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of silently nulling fields
    // again.
    this.target = null;

    target.pickUpTime = null;
    target.pickupLoc = null;
    target.brandDescription = null;
    target.cancelBtn = null;
    target.status = null;
    target.bookBtn = null;
    target.mainLayout = null;
  }
}

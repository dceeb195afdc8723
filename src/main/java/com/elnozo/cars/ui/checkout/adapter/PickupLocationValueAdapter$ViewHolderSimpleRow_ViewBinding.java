/*
 * Binds the location row holder's name, timing, charge, row container and divider fields to views
 * in the inflated row, and clears them on unbind. Every lookup is required, so a missing id fails
 * when the holder is created.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class PickupLocationValueAdapter$ViewHolderSimpleRow_ViewBinding implements Unbinder {
  private PickupLocationValueAdapter.ViewHolderSimpleRow target;

  public PickupLocationValueAdapter$ViewHolderSimpleRow_ViewBinding(PickupLocationValueAdapter.ViewHolderSimpleRow target,
      View source) {
    this.target = target;

    target.locationValue = Utils.findRequiredViewAsType(source, R.id.locSpinnerValue, "field 'locationValue'", AppCompatTextView.class);
    target.locSpinnerTimingValue = Utils.findRequiredViewAsType(source, R.id.locSpinnerTimingValue, "field 'locSpinnerTimingValue'", AppCompatTextView.class);
    target.locSpinnerchargesValue = Utils.findRequiredViewAsType(source, R.id.locSpinnerchargesValue, "field 'locSpinnerchargesValue'", AppCompatTextView.class);
    target.mRowView = Utils.findRequiredViewAsType(source, R.id.rowView, "field 'mRowView'", LinearLayout.class);
    // The divider is a plain View, so it uses the untyped lookup with no class check.
    target.dividerView = Utils.findRequiredView(source, R.id.loc_view, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    PickupLocationValueAdapter.ViewHolderSimpleRow target = this.target;
    // Clearing the target first makes any later unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationValue = null;
    target.locSpinnerTimingValue = null;
    target.locSpinnerchargesValue = null;
    target.mRowView = null;
    target.dividerView = null;
  }
}

/*
 * Binds the drop location row holder's name, timing, charge and row container fields to views in
 * the inflated row, and clears them on unbind. This row has no divider field. Each typed, required
 * lookup fails when the holder is created if an id is missing or belongs to a view of another
 * class.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class dropLocationValueAdapter$ViewHolderSimpleRow_ViewBinding implements Unbinder {
  private dropLocationValueAdapter.ViewHolderSimpleRow target;

  public dropLocationValueAdapter$ViewHolderSimpleRow_ViewBinding(dropLocationValueAdapter.ViewHolderSimpleRow target,
      View source) {
    this.target = target;

    target.locationValue = Utils.findRequiredViewAsType(source, R.id.locSpinnerValue, "field 'locationValue'", AppCompatTextView.class);
    target.locSpinnerTimingValue = Utils.findRequiredViewAsType(source, R.id.locSpinnerTimingValue, "field 'locSpinnerTimingValue'", AppCompatTextView.class);
    target.locSpinnerchargesValue = Utils.findRequiredViewAsType(source, R.id.locSpinnerchargesValue, "field 'locSpinnerchargesValue'", AppCompatTextView.class);
    target.mRowView = Utils.findRequiredViewAsType(source, R.id.rowView, "field 'mRowView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    dropLocationValueAdapter.ViewHolderSimpleRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw.
    this.target = null;

    target.locationValue = null;
    target.locSpinnerTimingValue = null;
    target.locSpinnerchargesValue = null;
    target.mRowView = null;
  }
}

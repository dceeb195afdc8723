/*
 * Wires the eight views of a saved-card row into the ViewHolder's fields, and later clears them.
 * The constructor looks up each view by id under the row's root view and casts it to the field's
 * type. unbind nulls the same fields and may run only once.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class SavedCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; once set to null it marks the binding as spent,
   * which is why a second unbind call throws.
   */
  private SavedCardListAdapter.ViewHolder holder;

  public SavedCardListAdapter$ViewHolder_ViewBinding(SavedCardListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup fails fast: a missing id or a view of the wrong class throws, with the quoted
    // field name in the message, instead of leaving the field null.
    holder.selectCardImage = Utils.findRequiredViewAsType(source, R.id.selectionCardImage, "field 'selectCardImage'", AppCompatImageView.class);
    holder.cardMenu = Utils.findRequiredViewAsType(source, R.id.cardMenu, "field 'cardMenu'", AppCompatImageView.class);
    holder.nameOfCardHolder = Utils.findRequiredViewAsType(source, R.id.nameOfCardHolder, "field 'nameOfCardHolder'", AppCompatTextView.class);
    holder.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", AppCompatTextView.class);
    holder.mCvv = Utils.findRequiredViewAsType(source, R.id.cvvEt, "field 'mCvv'", AppCompatEditText.class);
    holder.cvvLayout = Utils.findRequiredViewAsType(source, R.id.cvvLayout, "field 'cvvLayout'", LinearLayout.class);
    holder.payBtn = Utils.findRequiredViewAsType(source, R.id.payBtn, "field 'payBtn'", AppCompatButton.class);
    holder.cardNoRow = Utils.findRequiredViewAsType(source, R.id.cardNoRow, "field 'cardNoRow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SavedCardListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated unbind hits the check above rather than
    // silently running again.
    this.holder = null;

    holder.selectCardImage = null;
    holder.cardMenu = null;
    holder.nameOfCardHolder = null;
    holder.cardNo = null;
    holder.mCvv = null;
    holder.cvvLayout = null;
    holder.payBtn = null;
    holder.cardNoRow = null;
  }
}

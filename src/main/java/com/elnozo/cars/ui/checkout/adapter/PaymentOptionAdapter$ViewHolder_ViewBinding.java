/*
 * Binds the five views of a payment option row (text, check box, row layout, bottom border and app
 * icon) to the holder's fields, and nulls them in unbind.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.checkbox.SmoothCheckBox;

public class PaymentOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentOptionAdapter.ViewHolder target;

  @UiThread
  public PaymentOptionAdapter$ViewHolder_ViewBinding(PaymentOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required; a missing id or a view that is not of the given class makes the
    // constructor throw, naming the field.
    target.paymentOptionText = Utils.findRequiredViewAsType(source, R.id.paymentOptionText, "field 'paymentOptionText'", AppCompatTextView.class);
    target.paymentOptionCheckBox = Utils.findRequiredViewAsType(source, R.id.paymentOptionCheckBox, "field 'paymentOptionCheckBox'", SmoothCheckBox.class);
    target.paymentOptionRowLayout = Utils.findRequiredViewAsType(source, R.id.paymentOptionRowLayout, "field 'paymentOptionRowLayout'", LinearLayout.class);
    target.border = Utils.findRequiredViewAsType(source, R.id.border, "field 'border'", RelativeLayout.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'appIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so unbind works once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentOptionText = null;
    target.paymentOptionCheckBox = null;
    target.paymentOptionRowLayout = null;
    target.border = null;
    target.appIcon = null;
  }
}

/*
 * Binds the payment option list, pay button and amount text into PaymentOptionScreen and sends pay
 * clicks to its no-argument onViewClicked. Only the pay button gets a listener, so only its view
 * is kept for unbind.
 */
package com.elnozo.cars.ui.checkout;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class PaymentOptionScreen_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentOptionScreen target;

  private View payBtnView;

  public PaymentOptionScreen_ViewBinding(PaymentOptionScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentOptionScreen_ViewBinding(final PaymentOptionScreen target, View source) {
    super(target, source);

    this.target = target;

    target.mRvPaymentOption = Utils.findRequiredViewAsType(source, R.id.rvPaymentOption, "field 'mRvPaymentOption'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.payBtn, "field 'mPayBtn' and method 'onViewClicked'");
    // castView checks that the found view is a MyRaidProBoldButton and fails with the field
    // description otherwise.
    target.mPayBtn = Utils.castView(view, R.id.payBtn, "field 'mPayBtn'", MyRaidProBoldButton.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTotalPayableAmount = Utils.findRequiredViewAsType(source, R.id.totalPayableAmount, "field 'mTotalPayableAmount'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PaymentOptionScreen target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPaymentOption = null;
    target.mPayBtn = null;
    target.mTotalPayableAmount = null;

    // Removing the listener stops the button from holding the anonymous listener, which still
    // refers to the activity after its fields are cleared.
    payBtnView.setOnClickListener(null);
    payBtnView = null;

    super.unbind();
  }
}

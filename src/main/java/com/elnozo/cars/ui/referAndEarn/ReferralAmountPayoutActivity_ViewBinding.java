/*
 * Binds the payout screen's views to ReferralAmountPayoutActivity and sends taps on the submit,
 * resend and submit-OTP controls to its onViewClicked. The constructor lets the base binding run,
 * then looks up every view by id and keeps the three clickable views in fields. unbind later
 * removes their listeners, clears all bound activity fields and then calls the base unbind.
 */
package com.elnozo.cars.ui.referAndEarn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class ReferralAmountPayoutActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value means the binding is already released, and a second unbind
   * then throws.
   */
  private ReferralAmountPayoutActivity target;

  private View submitBtnView;

  private View resendBtnView;

  private View submitOtpBtnView;

  public ReferralAmountPayoutActivity_ViewBinding(ReferralAmountPayoutActivity target) {
    // Uses the window decor view as the root, so the activity's layout must already contain these
    // ids when this runs, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReferralAmountPayoutActivity_ViewBinding(ReferralAmountPayoutActivity target,
      View source) {
    super(target, source);
    this.target = target;
    // A missing id or a view of another type throws IllegalStateException at bind time, naming the
    // field.
    target.mPaytmRadio = Utils.findRequiredViewAsType(source, R.id.paytmRadio, "field 'mPaytmRadio'", RadioButton.class);
    target.mGpayRadio = Utils.findRequiredViewAsType(source, R.id.gpayRadio, "field 'mGpayRadio'", RadioButton.class);
    target.mPaymentOptionRadioBox = Utils.findRequiredViewAsType(source, R.id.paymentOptionRadioBox, "field 'mPaymentOptionRadioBox'", RadioGroup.class);
    target.mPaymentOptionLabel = Utils.findRequiredViewAsType(source, R.id.paymentOptionLabel, "field 'mPaymentOptionLabel'", AppCompatTextView.class);
    target.mOtpSentLabel = Utils.findRequiredViewAsType(source, R.id.otpSentLabel, "field 'mOtpSentLabel'", AppCompatTextView.class);
    target.mMobileAndOtpEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mMobileAndOtpEt'", AppCompatEditText.class);
    View mSubmitBtn;
    // The uncast view receives the listener and is saved for unbind, while the cast one goes to
    // the activity field.
    mSubmitBtn = Utils.findRequiredView(source, R.id.submitBtn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(mSubmitBtn, R.id.submitBtn, "field 'mSubmitBtn'", AppCompatButton.class);
    // The listener is debounced so that rapid repeated taps do not each start an OTP request.
    submitBtnView = mSubmitBtn; mSubmitBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View mResendBtn;
    // The resend control is a text view rather than a button but gets the same handler; all three
    // pass the tapped view, and onViewClicked switches on its id.
    mResendBtn = Utils.findRequiredView(source, R.id.resendBtn, "field 'mResendBtn' and method 'onViewClicked'");
    target.mResendBtn = Utils.castView(mResendBtn, R.id.resendBtn, "field 'mResendBtn'", AppCompatTextView.class);
    resendBtnView = mResendBtn; mResendBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View mSubmitOtpBtn;
    mSubmitOtpBtn = Utils.findRequiredView(source, R.id.submitOtpBtn, "field 'mSubmitOtpBtn' and method 'onViewClicked'");
    target.mSubmitOtpBtn = Utils.castView(mSubmitOtpBtn, R.id.submitOtpBtn, "field 'mSubmitOtpBtn'", AppCompatButton.class);
    submitOtpBtnView = mSubmitOtpBtn; mSubmitOtpBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditAreaLayout = Utils.findRequiredViewAsType(source, R.id.editArealayout, "field 'mEditAreaLayout'", LinearLayout.class);
    target.mSuccessMessageTv = Utils.findRequiredViewAsType(source, R.id.successMessage, "field 'mSuccessMessageTv'", AppCompatTextView.class);
    target.mSuccessMessageLayout = Utils.findRequiredViewAsType(source, R.id.successMessageLayout, "field 'mSuccessMessageLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReferralAmountPayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mPaytmRadio = null;
    target.mGpayRadio = null;
    target.mPaymentOptionRadioBox = null;
    target.mPaymentOptionLabel = null;
    target.mOtpSentLabel = null;
    target.mMobileAndOtpEt = null;
    target.mSubmitBtn = null;
    target.mResendBtn = null;
    target.mSubmitOtpBtn = null;
    target.mEditAreaLayout = null;
    target.mSuccessMessageTv = null;
    target.mSuccessMessageLayout = null;

    // Each listener captures the activity, so listeners are removed before the saved views are
    // released.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    resendBtnView.setOnClickListener(null);
    resendBtnView = null;
    submitOtpBtnView.setOnClickListener(null);
    submitOtpBtnView = null;

    // Base cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}

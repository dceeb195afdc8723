/*
 * Collects a referral payout destination and confirms it with a one-time password in two steps on
 * one screen. The user picks Paytm or Google Pay and types a mobile number or UPI id into the
 * shared text field. submitBtn then asks OtpViewModel to send an OTP while the chosen option and
 * number wait in payoutRequest. When the send succeeds the same field switches to OTP entry, and
 * submitOtpBtn copies the OTP into payoutRequest and asks the view model to verify it. Results
 * come back through four LiveData observers that hide the loading indicator and show a dialog or,
 * on success, the confirmation layout.
 */
package com.elnozo.cars.ui.referAndEarn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.model.referral.SendOtpForReferralWithdraw;
import com.elnozo.cars.model.referral.VerifyOtpWithDataForReferralRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.referAndEarn.viewmodel.OtpViewModel;
import com.elnozo.cars.ui.referAndEarn.viewmodel.OtpViewModelFactory;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.InputValidator;

public class ReferralAmountPayoutActivity extends BaseActivity {

    /**
     * Created in onCreate; the null checks in requestOtp and submitOtp skip clicks that arrive
     * before that.
     */
    private OtpViewModel viewModel;
    @BindView(R.id.paytmRadio)
    RadioButton mPaytmRadio;
    @BindView(R.id.gpayRadio)
    RadioButton mGpayRadio;
    @BindView(R.id.paymentOptionRadioBox)
    RadioGroup mPaymentOptionRadioBox;
    @BindView(R.id.paymentOptionLabel)
    AppCompatTextView mPaymentOptionLabel;
    @BindView(R.id.otpSentLabel)
    AppCompatTextView mOtpSentLabel;
    /**
     * Holds the mobile number, the UPI id or the OTP in turn; paymentMode says which, and every
     * mode switch clears its text.
     */
    @BindView(R.id.mobileEt)
    AppCompatEditText mMobileAndOtpEt;
    @BindView(R.id.submitBtn)
    AppCompatButton mSubmitBtn;
    @BindView(R.id.resendBtn)
    AppCompatTextView mResendBtn;
    @BindView(R.id.submitOtpBtn)
    AppCompatButton mSubmitOtpBtn;
    @BindView(R.id.editArealayout)
    LinearLayout mEditAreaLayout;
    @BindView(R.id.successMessage)
    AppCompatTextView mSuccessMessageTv;
    @BindView(R.id.successMessageLayout)
    RelativeLayout mSuccessMessageLayout;
    /**
     * Built in onCreate and filled across both steps: requestOtp sets option, payout number and
     * customer id, submitOtp adds the OTP, and the whole object goes to verifyOtp.
     */
    private VerifyOtpWithDataForReferralRequest payoutRequest;
    /**
     * Stays -1 only until onCreate sets it.
     */
    private int paymentMode = -1;

    /* PAYTM = 1
        GPAY  = 2
        OTP entry = 3
    */
    private final Observer<String> otpSentObserver = message ->
            onOtpSent(message);
    /**
     * Observers are held as fields so the same instances are registered in observeViewModel; each
     * only forwards the message to its handler.
     */
    private final Observer<String> sendErrorObserver = message ->
            onSendError(message);
    private final Observer<String> verifySuccessObserver = message ->
            onVerifySuccess(message);
    private final Observer<String> verifyErrorObserver = message ->
            onVerifyError(message);

    @Override
    public void handleBack() {
        finish();
    }

    private void submitOtp() {
        if (viewModel != null) {
            // The OTP check runs first, so an input of three or fewer characters only shows a
            // field error and nothing is sent.
            if (validateOtpInput()) {
                if (payoutRequest != null) {

                    // The OTP is the only new value; option, number and customer id were already
                    // stored by requestOtp.
                    payoutRequest.setOtp(mMobileAndOtpEt.getText().toString().trim());

                    showLoading();
                    // The loading indicator stays visible until verifySuccessObserver or
                    // verifyErrorObserver fires.
                    viewModel.verifyOtp(payoutRequest);

                }
            }
        }
    }

    private void onVerifyError(String message) {
        hideLoading();
        DialogHelper.showMessageDialog("Error", message, this);
    }

    private void showSuccessState() {

        mEditAreaLayout.setVisibility(View.GONE);
        mSuccessMessageLayout.setVisibility(View.VISIBLE);
        mPaymentOptionRadioBox.setVisibility(View.GONE);
        // Reads the number stored when the OTP was requested, not the field, which by now holds
        // the OTP.
        mSuccessMessageTv.setText("Thank you, Now we will send referral money to updated no " + payoutRequest.getReferralPayoutNo());

    }

    private void onVerifySuccess(String message) {

        // Hides the edit area and the option radio group, so no second payout can be started from
        // this screen.
        showSuccessState();
        hideLoading();
        DialogHelper.showMessageDialog("Success", message, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_referral_amount_payout);
        onTitleSet("Referral Amount Payout Option");
        // The factory receives the application and this activity; the LiveData observed next are
        // scoped to this activity's lifecycle.
        viewModel = ViewModelProviders.of(this, new OtpViewModelFactory(
                ElnoZoApplication.getInstance(), this)
        ).get(OtpViewModel.class);
        observeViewModel();
        showHomeUp();

        // selectPaytm runs before the radio listener is attached at the end, so checking the Paytm
        // radio here does not call it a second time.
        selectPaytm();

        mPaytmRadio.setChecked(true);

        paymentMode = 1;

        payoutRequest = new VerifyOtpWithDataForReferralRequest();

        mPaymentOptionRadioBox
                .setOnCheckedChangeListener((group, checkedId) ->
                        onPaymentOptionChanged(group, checkedId));


    }

    private void requestOtp() {
        if (viewModel != null) {

            if (validateMobileInput()) {
                // The payout flow needs a server user id above zero; with the -1 default or any
                // other non-positive value, only a generic error dialog is shown and no OTP is
                // requested.
                int localSrvrUserId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", -1);
                if (localSrvrUserId > 0) {
                    showLoading();

                    // On resend the mode is 3, so neither branch runs and the option and number
                    // chosen earlier stay in payoutRequest.
                    if (paymentMode == 1) {
                        payoutRequest.setReferralPayoutOption("PAYTM");
                    } else if (paymentMode == 2) {
                        payoutRequest.setReferralPayoutOption("GPAY");
                    }

                    if (paymentMode == 1 || paymentMode == 2) {
                        payoutRequest.setReferralPayoutNo(mMobileAndOtpEt.getText().toString().trim());
                    }

                    payoutRequest.setCustomerId(localSrvrUserId);
                    // The OTP request carries only the user id; the payout option and number stay
                    // in payoutRequest until verification.
                    viewModel.sendOtp(new SendOtpForReferralWithdraw(localSrvrUserId));

                } else {
                    DialogHelper.showMessageDialog("Error", getString(R.string.genric_error), this);
                }
            }
        }
    }


    private void selectPaytm() {

        // Switching options also clears the field, so text typed for one option is not checked
        // under the other option's rule.
        paymentMode = 1;
        mOtpSentLabel.setVisibility(View.GONE);
        mMobileAndOtpEt.setHint("Enter your Paytm mobile no.");
        mPaymentOptionLabel.setText("Enter your Paytm mobile no.");
        mResendBtn.setVisibility(View.GONE);
        mSubmitBtn.setVisibility(View.VISIBLE);
        mSubmitOtpBtn.setVisibility(View.GONE);
        mMobileAndOtpEt.setText("");

    }

    private void selectGpay() {

        paymentMode = 2;
        mOtpSentLabel.setVisibility(View.GONE);
        mMobileAndOtpEt.setHint("Enter your UPI id");
        mPaymentOptionLabel.setText("Enter your Google Pay UPI");
        mResendBtn.setVisibility(View.GONE);
        mSubmitBtn.setVisibility(View.VISIBLE);
        mSubmitOtpBtn.setVisibility(View.GONE);
        mMobileAndOtpEt.setText("");

    }

    private void showOtpInput() {

        // Hiding the radio group stops option switches during OTP entry; a switch would reset
        // paymentMode to 1 or 2, and a later requestOtp would then overwrite the stored option and
        // number with the field's contents.
        mPaymentOptionRadioBox.setVisibility(View.GONE);
        paymentMode = 3;
        mOtpSentLabel.setVisibility(View.VISIBLE);
        mMobileAndOtpEt.setHint("Enter OTP");
        mPaymentOptionLabel.setText("Enter OTP");
        mResendBtn.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.GONE);
        mSubmitOtpBtn.setVisibility(View.VISIBLE);
        mMobileAndOtpEt.setText("");

    }

    private void onPaymentOptionChanged(RadioGroup group, int checkedId) {

        // Any other checked id leaves the screen unchanged.
        if (checkedId == R.id.paytmRadio) {

            selectPaytm();

        } else if (checkedId == R.id.gpayRadio) {

            selectGpay();
        }
    }

    private boolean validateMobileInput() {

        // The empty check applies in every mode, but the format checks below run only in modes 1
        // and 2, so in mode 3 (a resend) any non-empty text passes.
        if (TextUtils.isEmpty(mMobileAndOtpEt.getText().toString().trim())) {
            mMobileAndOtpEt.setError("Please enter the mobile no.");
            return false;
        } else {
            if (paymentMode == 1) {

                if (!InputValidator.isTenDigitNumber(mMobileAndOtpEt.getText().toString().trim())) {
                    mMobileAndOtpEt.setError("Please enter valid mobile no.");
                    return false;
                }
            } else if (paymentMode == 2) {

                if (!InputValidator.hasSingleAtSymbol(mMobileAndOtpEt.getText().toString().trim())) {
                    mMobileAndOtpEt.setError("Please enter valid Google pay UPI");
                    return false;
                }
            }
        }

        return true;
    }

    private boolean validateOtpInput() {

        if (TextUtils.isEmpty(mMobileAndOtpEt.getText().toString().trim())) {
            mMobileAndOtpEt.setError("Please enter the OTP");
            return false;
        } else {
            // The minimum is four characters after trimming: "123" is rejected, "1234" passes, and
            // there is no upper limit or digit check here.
            if (mMobileAndOtpEt.getText().toString().trim().length() <= 3) {
                mMobileAndOtpEt.setError("Please enter valid OTP");
                return false;
            }
        }


        return true;
    }

    private void observeViewModel() {

        // All four registrations use this activity as lifecycle owner, so results arrive only
        // while it is started and the observers are removed when it is destroyed.
        viewModel.getSendOtpError().observe(this, sendErrorObserver);

        viewModel.getSendOtpMessage().observe(this, otpSentObserver);

        viewModel.getVerifyOtpError().observe(this, verifyErrorObserver);

        viewModel.getVerifyOtpMessage().observe(this, verifySuccessObserver);
    }

    private void onOtpSent(String message) {

        // The message text is not shown; a successful send appears only as the field switching to
        // OTP entry.
        hideLoading();
        showOtpInput();

    }

    private void onSendError(String message) {
        hideLoading();
        DialogHelper.showMessageDialog("Error", message, this);
    }


    @OnClick({R.id.submitBtn, R.id.resendBtn, R.id.submitOtpBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                requestOtp();
                break;
            case R.id.resendBtn:

                // Resend reuses requestOtp, so it needs the same positive user id and a non-empty
                // field before a new OTP is requested.
                requestOtp();

                break;
            case R.id.submitOtpBtn:
                submitOtp();
                break;
        }
    }
}

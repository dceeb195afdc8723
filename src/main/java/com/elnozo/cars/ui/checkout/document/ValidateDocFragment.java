/*
 * Runs the document step of checkout. Here the user verifies a PAN card, a driving licence and an
 * Aadhaar number before moving on to e-verification. newInstance supplies the checkout navigator,
 * any earlier verification result and the user's details. onCreateView fills name and date of
 * birth from these and, through showAlreadyChecked, marks which documents are required and locks
 * those already verified. Each Next button checks its input locally, shows loading and sends a
 * request to KycPresenter, which answers through the CibilVerificationView callbacks; Aadhaar
 * needs two round trips, sending an OTP and then validating it. Proceed checks the required flags
 * in canProceed and passes the entered numbers to the navigator.
 */
package com.elnozo.cars.ui.checkout.document;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.databinding.DocumentVerificationBinding;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.model.cibil.CibilSubmitResponse;
import com.elnozo.cars.model.cibil.SendAdharOTPRequest;
import com.elnozo.cars.model.cibil.SendAdharOTPResponse;
import com.elnozo.cars.model.cibil.ValidAdharRequest;
import com.elnozo.cars.model.cibil.ValidAdharResponse;
import com.elnozo.cars.model.cibil.ValidDLRequest;
import com.elnozo.cars.model.cibil.ValidDLResponse;
import com.elnozo.cars.model.cibil.ValidPanRequest;
import com.elnozo.cars.model.cibil.ValidPanResponse;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.presenter.KycPresenter;
import com.elnozo.cars.ui.checkout.view.CheckoutMainView;
import com.elnozo.cars.ui.checkout.view.CibilVerificationView;
import com.elnozo.cars.util.InputValidator;

public class ValidateDocFragment extends BaseFragment implements View.OnClickListener, CibilVerificationView {

    /**
     * Receives back and proceed navigation; only newInstance sets it, so an instance recreated by
     * the system has it null.
     */
    private CheckoutMainView checkoutNavigator;
    /**
     * Earlier verification result passed in by the caller; populateUserDetails reads it once, when
     * the view is created.
     */
    private AlreadyCheckedInfoResponse alreadyCheckedInfo;
    /**
     * Holds the user's name and date of birth; on Proceed it also receives the three document
     * numbers before being handed to the navigator.
     */
    private EVerificationModel verificationModel;
    DocumentVerificationBinding binding;
    /**
     * Name and date of birth sent with the PAN and DL requests, filled by populateUserDetails
     * either from the verified PAN record or from verificationModel.
     */
    String firstName, lastName, dateOfBirth;
    private KycPresenter presenter;
    /**
     * Kept from showAadharOtpSent so the OTP validation request can send back its log, consent and
     * request ids.
     */
    SendAdharOTPResponse adharOtpResponse;
    /**
     * Switches the Aadhaar step from sending an OTP to validating it; once true,
     * validateAadhaarInput checks the OTP field and the Aadhaar button stops sending.
     */
    Boolean otpSent = false;
    /**
     * Set by the mark...Verified methods and by showAlreadyChecked; canProceed compares them with
     * the required flags from the api config.
     */
    private Boolean dlVerified = false, panVerified = false, aadhaarVerified = false;
    /**
     * Holds the same response as alreadyCheckedInfo once showAlreadyChecked has run; canProceed
     * reads its api config to learn which documents are required.
     */
    private AlreadyCheckedInfoResponse checkedInfo = null;

    public ValidateDocFragment() {
    }

    /**
     * The fields are assigned directly rather than through arguments, so they live only as long as
     * this instance.
     */
    public static ValidateDocFragment newInstance(CheckoutMainView navigator, AlreadyCheckedInfoResponse checkedInfo, EVerificationModel verificationModel) {
        ValidateDocFragment fragment = new ValidateDocFragment();
        fragment.checkoutNavigator = navigator;
        fragment.alreadyCheckedInfo = checkedInfo;
        fragment.verificationModel = verificationModel;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view so that onClick can send requests; the presenter reports back to
        // this fragment as its CibilVerificationView.
        presenter = new KycPresenter(getActivity(), this);
        // Recreated by the system, the step has neither its checkout nor its data, so it is
        // closed and the user opens it again.
        if (checkoutNavigator == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_validate_doc_before_checkout, container, false);

        setupPanTextWatcher();

        // apply all caps filter to PAN field
        android.text.InputFilter[] currentFilters = binding.PanEt.getFilters();
        // The existing filters are copied into an array one slot longer with AllCaps appended, so
        // filters already on the field keep working while letters are upper-cased as typed.
        android.text.InputFilter[] newFilters = new android.text.InputFilter[currentFilters.length + 1];
        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
        newFilters[currentFilters.length] = new android.text.InputFilter.AllCaps();
        binding.PanEt.setFilters(newFilters);
        // Runs only after binding exists, because showAlreadyChecked writes labels and prefilled
        // numbers into the views.
        populateUserDetails();
        setClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The minimum width is 88% of the screen width, truncated by the int cast; a 1080 px wide
        // screen gives 950.4, which becomes 950.
        int fixedWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.88);
        binding.llKyc.setMinWidth(fixedWidth);
    }

    private void setClickListeners() {

        binding.nextPan.setOnClickListener(this);
        binding.nextDl.setOnClickListener(this);
        binding.nextAdhar.setOnClickListener(this);
        binding.validateotp.setOnClickListener(this);
        binding.ProceedBtn.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
    }

    private void populateUserDetails() {
        // When a PAN is already verified, its record is preferred over verificationModel as the
        // source of name and date of birth.
        if (alreadyCheckedInfo != null) {
            if (alreadyCheckedInfo.getIs_pan_active() == 1) {
                // The name on the PAN is split on single spaces, with the first token used as
                // first name and the second as last name. For example, "ANIL K RAO" gives
                // firstName "ANIL" and lastName "K", and the third token is dropped.
                firstName = alreadyCheckedInfo.getPan_status().getName_on_pan().split(" ")[0];
                if (!alreadyCheckedInfo.getPan_status().getName_on_pan().split(" ")[1].isEmpty()) {
                    lastName = alreadyCheckedInfo.getPan_status().getName_on_pan().split(" ")[1];
                }
                dateOfBirth = alreadyCheckedInfo.getPan_status().getDob();
            } else if (verificationModel != null) {
                firstName = verificationModel.getFirstName();
                lastName = verificationModel.getLastName();
                verificationModel.getGender();
                dateOfBirth = verificationModel.getDateOfBirth();
            }

            // Called even when the PAN isn't active, so the required markers and the prefills for
            // DL and Aadhaar still apply.
            showAlreadyChecked(alreadyCheckedInfo);

        } else if (verificationModel != null) {
            firstName = verificationModel.getFirstName();
            lastName = verificationModel.getLastName();
            verificationModel.getGender();
            dateOfBirth = verificationModel.getDateOfBirth();
        }
    }

    private void showFieldError(EditText editText, String message) {
        editText.setError(message);
    }

    /**
     * Anchored on the activity's decor view rather than this fragment's view, and skipped once the
     * fragment has no activity.
     */
    private void showSnackbar(String message) {
        if (getActivity() != null) {
            Snackbar.make(
                    getActivity().getWindow().getDecorView(),
                    message, Snackbar.LENGTH_LONG
            ).show();
        }

    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks only that the field is non-empty; which field depends on otpSent, so the same method
     * serves both the send and validate buttons.
     */
    private boolean validateAadhaarInput() {

        if (!otpSent) {

            if (TextUtils.isEmpty(binding.adharNo.getText().toString().trim())) {
                showFieldError(binding.adharNo, getString(R.string.adhar_validation_error));
                return false;
            }

        } else {

            if (TextUtils.isEmpty(binding.adharOtpNo.getText().toString().trim())) {
                showFieldError(binding.adharOtpNo, getString(R.string.otp_validation_error));
                return false;
            }
        }

        return true;
    }

    /**
     * Date of birth is checked for null only here, whereas validatePanInput also rejects an empty
     * string.
     */
    private boolean validateDlInput() {

        if (TextUtils.isEmpty(binding.dlNo.getText().toString().trim())) {
            showFieldError(binding.dlNo, getString(R.string.dl_validation_error));
            return false;
        }

        if (dateOfBirth == null) {
            showToast(getString(R.string.dob_validation_error));
            return false;
        }

        return true;
    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows at a time. Name
     * and date of birth problems appear as toasts because this screen has no field for them, while
     * a bad PAN format shows as an error on the field.
     */
    private boolean validatePanInput() {

        if (TextUtils.isEmpty(firstName)) {
            showToast(getString(R.string.first_name_validation_error));
            return false;
        }

        if (TextUtils.isEmpty(lastName)) {
            showToast(getString(R.string.last_name_validation_error));
            return false;
        }

        if (!InputValidator.isValidPan(binding.PanEt.getText().toString().trim())) {
            showFieldError(binding.PanEt, getString(R.string.pan_validation_error));
            return false;
        }

        if (TextUtils.isEmpty(dateOfBirth)) {
            showToast(getString(R.string.dob_validation_error));
            return false;
        }

        return true;
    }

    @Override
    public void showAadharValidated(ValidAdharResponse response, String message) {

        hideLoading();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        // Only this exact server message marks Aadhaar verified; any other message is just shown,
        // and the user stays on the OTP step.
        if (message.equals("You may proceed with booking.")) {
            markAadhaarVerified();
        }
    }

    /**
     * A config value of 1 marks a document as required. The first required document not yet
     * verified gets a snackbar and ends the check, so PAN is reported before DL, and DL before
     * Aadhaar.
     */
    public boolean canProceed() {

        try {

            if (checkedInfo.getApi_config_data().getPan() == 1 && !panVerified) {
                showSnackbar(getString(R.string.pan_card_varified));
                return false;
            }
            if (checkedInfo.getApi_config_data().getDlc() == 1 && !dlVerified) {
                showSnackbar(getString(R.string.dl_card_varified));
                return false;
            }
            if (checkedInfo.getApi_config_data().getAdhar() == 1 && !aadhaarVerified) {
                showSnackbar(getString(R.string.aadhar_card_varified));
                return false;
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    void setupPanTextWatcher() {

        binding.PanEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showAadharOtpSent(SendAdharOTPResponse response, String message) {

        hideLoading();
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        adharOtpResponse = new SendAdharOTPResponse();
        adharOtpResponse = response;
        // From here on the Aadhaar Next button does nothing, and validateAadhaarInput checks the
        // OTP field instead of the number.
        otpSent = true;

        // The Aadhaar number is locked so the OTP is validated for the same number it was sent to.
        binding.adharNo.setEnabled(false);
        binding.adharNo.setFocusableInTouchMode(false);
        binding.adharNo.setFocusable(false);

        binding.validateotp.setEnabled(true);
        binding.AdharOtpEtLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the OTP row, because no further OTP entry is needed once Aadhaar is verified.
     */
    public void markAadhaarVerified() {

        aadhaarVerified = true;
        binding.adharNo.setEnabled(false);
        binding.adharNo.setFocusableInTouchMode(false);
        binding.adharNo.setFocusable(false);
        // The button is disabled and relabelled so the same document can't be sent again.
        binding.nextAdhar.setEnabled(false);
        binding.nextAdhar.setText("Verified");
        binding.nextAdhar.setTextColor(getActivity().getColor(R.color.verified_color));
        binding.nextAdhar.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.check_ok_selected), null);
        binding.AdharOtpEtLayout.setVisibility(View.GONE);
    }

    public void markDlVerified() {
        dlVerified = true;

        binding.dlNo.setEnabled(false);
        binding.dlNo.setFocusableInTouchMode(false);
        binding.dlNo.setFocusable(false);
        binding.nextDl.setEnabled(false);
        binding.nextDl.setText("Verified");
        binding.nextDl.setTextColor(getActivity().getColor(R.color.verified_color));
        binding.nextDl.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.check_ok_selected), null);
    }

    @Override
    public void showDrivingLicenseValidated(ValidDLResponse response, String message) {

        hideLoading();
        showToast(message);
        markDlVerified();
    }

    public void markPanVerified() {
        panVerified = true;

        binding.PanEt.setEnabled(false);
        binding.PanEt.setFocusableInTouchMode(false);
        binding.PanEt.setFocusable(false);
        binding.nextPan.setEnabled(false);
        binding.nextPan.setText("Verified");
        binding.nextPan.setTextColor(getActivity().getColor(R.color.verified_color));
        binding.nextPan.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.check_ok_selected), null);
    }

    /**
     * Unlike showAadharValidated, this marks Aadhaar verified whatever the message says.
     */
    @Override
    public void showAadharVerified(ValidAdharResponse response, String message) {
        hideLoading();
        markAadhaarVerified();
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAadharError(String message) {
        hideLoading();
        Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlreadyChecked(AlreadyCheckedInfoResponse response) {

        // Logs only whether a response was given, not its content.
        Log.e("isallreadySuccess", String.valueOf(response != null));
        // Stored first, so canProceed later enforces the same config that sets the labels below.
        checkedInfo = response;
        // A trailing asterisk marks a required document, driven by the same values of 1 that
        // canProceed enforces.
        if (response.getApi_config_data().getAdhar() == 1) {
            binding.lblAdhar.setText(getString(R.string.adharno_txt) + "*");
        } else {
            binding.lblAdhar.setText(getString(R.string.adharno_txt));
        }

        if (response.getApi_config_data().getPan() == 1) {
            binding.llpan.setText(getString(R.string.pan_name) + "*");
        } else {
            binding.llpan.setText(getString(R.string.pan_name));
        }
        if (response.getApi_config_data().getDlc() == 1) {
            binding.lldl.setText(getString(R.string.dlno_txt) + "*");
        } else {
            binding.lldl.setText(getString(R.string.dlno_txt));
        }

        if (response.getIs_pan_active() == 1) {
            // The flag is set before the try, so it stays true even if reading the stored PAN
            // number or updating the views throws.
            panVerified = true;
            try {
                binding.PanEt.setText(response.getPan_status().getPan_registration_no());
                markPanVerified();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // DL and Aadhaar follow the same pattern: the flag is set first, then the stored number is
        // prefilled and the row is locked.
        if (response.getIs_dl_active() == 1) {
            dlVerified = true;
            try {
                binding.dlNo.setText(response.getDl_status().getDl_registration_no());
                markDlVerified();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (response.getIs_aadhaar_active() == 1) {
            aadhaarVerified = true;
            try {
                binding.adharNo.setText(response.getAadhaar_status().getAadhaar_registration_no());
                markAadhaarVerified();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showPanValidated(ValidPanResponse response, String message) {
        hideLoading();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        markPanVerified();
    }

    /**
     * The CIBIL, AML and start callbacks belong to the view interface but need no action on this
     * screen.
     */
    @Override
    public void showCibilStarted() {

    }

    @Override
    public void showVerificationStarted() {

    }

    @Override
    public void showCibilResult(CibilResponse response) {

    }

    @Override
    public void showCibilCompleted() {

    }

    /**
     * This is the shared failure path; it ends the loading started in onClick and shows the server
     * message.
     */
    @Override
    public void showVerificationError(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void showCibilError(String message) {
        hideLoading();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAadharStarted() {

    }

    @Override
    public void showCibilSubmitted(CibilSubmitResponse response) {

    }

    @Override
    public void showAmlGenerated(GenerateAmlResponse response) {

    }

    @Override
    public void onClick(View view) {

        // Sent as device_type in every request from this screen.
        Integer deviceType = 1;
        switch (view.getId()) {

            case R.id.backBtn:
                // Closes the step, then tells the navigator which step was left, using "Document"
                // as the origin.
                dismiss();
                checkoutNavigator.showCheckoutMessage("Document");
                break;
            case R.id.next_pan:
                if (validatePanInput()) {

                    showLoading();

                    // Uses the stored server user id, falling back to 1 when none is saved.
                    String userId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));

                    ValidPanRequest request = new ValidPanRequest();
                    // The name is sent as first and last name joined by one space, and every space
                    // is removed from the date of birth.
                    request.setCustomer_name(firstName + " " + lastName);
                    request.setCustomer_pan_dob(dateOfBirth.replaceAll(" ", ""));
                    request.setPan_no(binding.PanEt.getText().toString());
                    request.setMyc_customer_id(userId);
                    request.setDevice_type(deviceType);
                    request.setSecurity_token(PreferenceStore.getString("SECURITY_TOKEN"));
                    presenter.validatePan(request);
                }
                break;

            case R.id.next_adhar:

                // Once an OTP has been sent this button does nothing, and validation goes through
                // validateotp instead.
                if (!otpSent) {
                    if (validateAadhaarInput()) {

                        showLoading();
                        String userId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));

                        SendAdharOTPRequest request = new SendAdharOTPRequest();
                        // Spaces are stripped from the number, so "1234 5678 9012" becomes
                        // "123456789012".
                        request.setAadhaar_no(binding.adharNo.getText().toString().replaceAll(" ", ""));
                        request.setMyc_customer_id(userId);
                        request.setDevice_type(deviceType);
                        request.setSecurity_token(PreferenceStore.getString("SECURITY_TOKEN"));

                        presenter.sendAadhaarOtp(request);
                    }
                }
                break;

            case R.id.validateotp:

                if (validateAadhaarInput()) {

                    showLoading();
                    String userId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));

                    ValidAdharRequest request = new ValidAdharRequest();

                    request.setAadhaar_otp(binding.adharOtpNo.getText().toString().replaceAll(" ", ""));
                    // These three ids come from the OTP response, so this branch depends on
                    // showAadharOtpSent having run first.
                    request.setAadhaar_otp_api_log_id(adharOtpResponse.getAadhaar_otp_api_log_id());
                    request.setAadhaar_consent_id(adharOtpResponse.getAadhaar_consent_id());
                    request.setKarza_request_id(adharOtpResponse.getKarza_request_id());
                    request.setMyc_customer_id(userId);
                    request.setDevice_type(deviceType);
                    request.setSecurity_token(PreferenceStore.getString("SECURITY_TOKEN"));

                    presenter.validateAadhaar(request);
                }
                break;
            case R.id.next_dl:

                if (validateDlInput()) {

                    showLoading();
                    String userId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));

                    ValidDLRequest request = new ValidDLRequest();
                    request.setCustomer_dl_dob(dateOfBirth.replaceAll(" ", ""));
                    // The DL number is sent as typed, without trimming, unlike the trimmed value
                    // stored on Proceed.
                    request.setDl_no(binding.dlNo.getText().toString());
                    request.setMyc_customer_id(userId);
                    request.setDevice_type(deviceType);
                    request.setSecurity_token(PreferenceStore.getString("SECURITY_TOKEN"));

                    presenter.validateDrivingLicense(request);
                }
                break;

            case R.id.ProceedBtn:

                // Continues only when every document the config marks as required has been
                // verified.
                if(canProceed()) {
                    // The numbers are read from the fields, including those prefilled by
                    // showAlreadyChecked; a document that isn't required and wasn't entered gives
                    // an empty string.
                    verificationModel.setPanNumber(binding.PanEt.getText().toString().trim());
                    verificationModel.setAadharNumber(binding.adharNo.getText().toString().trim());
                    verificationModel.setDlNumber(binding.dlNo.getText().toString().trim());

                    // Hands control to the e-verification step, with "Document" as the origin and
                    // the filled model.
                    checkoutNavigator.showEVerification("Document", verificationModel);
                }
                break;
        }
    }

}

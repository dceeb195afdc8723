/*
 * Shows the document-check step of checkout, where the user verifies PAN, driving licence and
 * Aadhaar before going on. Server config from AlreadyCheckedInfoResponse decides which documents
 * are mandatory and pre-fills and locks any that are already verified. Each Next button validates
 * its input locally, then sends a request through DocVerificationPresenter; the presenter answers
 * through the CheckoutView callbacks, which set the verified flags, lock the field and recompute
 * the Proceed button. Aadhaar takes two round trips: sending the OTP stores a response whose ids
 * the validate-OTP request needs. Proceed or dismissal then reports back to
 * CheckoutActionListener.
 */
package com.elnozo.cars.ui.checkout.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.databinding.FragmentValidateDocBeforeCheckoutBinding;
import com.elnozo.cars.interfaces.ProfileUpdateListener;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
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
import com.elnozo.cars.model.profile.responseModel.UserProfileResponse;
import com.elnozo.cars.preference.AppPreferenceManager;
import com.elnozo.cars.ui.checkout.presenter.DocVerificationPresenter;
import com.elnozo.cars.ui.checkout.view.CheckoutActionListener;
import com.elnozo.cars.ui.checkout.view.CheckoutView;
import com.elnozo.cars.util.ValidationUtil;

public class ValidateDocBeforeCheckoutFragment extends BaseFragment implements View.OnClickListener, CheckoutView {

    /**
     * Inflated in onCreateView; every method that touches views needs it, so none of them may run
     * before onCreateView.
     */
    FragmentValidateDocBeforeCheckoutBinding binding;
    private DocVerificationPresenter presenter;
    /**
     * Receives onDocumentsConfirmed when Proceed succeeds, or onDocumentsCancelled when the dialog
     * closes any other way.
     */
    private CheckoutActionListener checkoutListener;
    /**
     * Supplies name and date of birth for the PAN and DL requests, and collects the three entered
     * numbers on Proceed; it is passed back to both listener callbacks.
     */
    private EVerificationModel verificationModel;
    /**
     * Null means no server config is known, so canProceed and updateProceedButton treat every
     * document as optional.
     */
    private AlreadyCheckedInfoResponse alreadyCheckedInfo;
    /**
     * Told true after a PAN, DL or Aadhaar success and false after failures or errors.
     */
    private ProfileUpdateListener progressListener;

    String firstName,lastName,dateOfBirth;
    /**
     * Becomes true only in onOtpSent; it switches the Aadhaar Next button off and makes
     * validateAadhaarInput check the OTP field instead of the number.
     */
    Boolean otpSent=false;
    /**
     * Each flag is set by its mark...Verified method or by onAlreadyChecked, and is never reset to
     * false, so a verified document stays verified while this fragment lives.
     */
    private Boolean dlVerified=false,panVerified=false,aadhaarVerified=false;
    /**
     * Carries the log, consent and request ids that the validate-OTP request must echo back; it
     * stays null until onOtpSent runs.
     */
    SendAdharOTPResponse aadhaarOtpResponse;
    private AlreadyCheckedInfoResponse savedCheckedInfo = null;
    /**
     * Set just before dismissing on Proceed so onDismiss can tell a confirmation from a
     * cancellation.
     */
    private boolean proceedClicked = false;
    /**
     * Stores the collaborators straight on the new instance, so they must be handed in here before
     * the fragment is shown.
     */
    public static ValidateDocBeforeCheckoutFragment newInstance(
            CheckoutActionListener listener, AlreadyCheckedInfoResponse alreadyCheckedInfoResponse, EVerificationModel verificationModel, ProfileUpdateListener listener12) {
        ValidateDocBeforeCheckoutFragment fragment = new ValidateDocBeforeCheckoutFragment();
        fragment.checkoutListener = listener;
        fragment.alreadyCheckedInfo = alreadyCheckedInfoResponse;
        fragment.verificationModel = verificationModel;
        fragment.progressListener = listener12;
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, before onCreateView, so the presenter exists before any button can be
        // clicked.
        presenter = new DocVerificationPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_validate_doc_before_checkout,container,false);
        // Adds a watcher whose callbacks have empty bodies, so it does not change what the user
        // types.
        addPanTextWatcher();
        // Appends AllCaps after whatever filters the layout already set, keeping them; typing
        // "abcde1234f" shows "ABCDE1234F", which is what the PAN check and request then read.
        InputFilter[] currentFilters = binding.panEt.getFilters();
        InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
        newFilters[currentFilters.length] = new InputFilter.AllCaps();
        binding.panEt.setFilters(newFilters);
        // Runs after the PAN filters are in place, so a pre-filled PAN from onAlreadyChecked also
        // passes through AllCaps.
        loadUserData();
        setupButtonsAndNote();
        return binding.getRoot();
    }

    private void setupButtonsAndNote() {
        binding.nextPan.setOnClickListener(this);
        binding.nextDl.setOnClickListener(this);
        binding.nextAdhar.setOnClickListener(this);
        binding.validateotp.setOnClickListener(this);
        binding.proceedBtn.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);

        // Style the note text
        try {
            // TypefaceSpan(Typeface) needs API 28, so older devices get the note in one color with
            // no font spans.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getActivity() != null) {
                Typeface boldFont = ResourcesCompat.getFont(getActivity(), R.font.poppins_bold);
                TypefaceSpan typefaceSpanBold = new TypefaceSpan(boldFont);

                Typeface regularFont = ResourcesCompat.getFont(getActivity(), R.font.poppins_medium);
                TypefaceSpan typefaceSpanRegular = new TypefaceSpan(regularFont);

                // Characters 0 to 12 get the bold font and blue color and the rest get the medium
                // font and purple; if the string is shorter than 12 characters setSpan throws, the
                // catch below swallows it and the note keeps its layout text.
                SpannableString noteText = new SpannableString(getString(R.string.please_note));
                noteText.setSpan(typefaceSpanBold, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noteText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blue_text_color)), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                noteText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.purple_color)), 12, noteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noteText.setSpan(typefaceSpanRegular, 12, noteText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                binding.noteTv.setText(noteText);
            } else {
                binding.noteTv.setText(getString(R.string.please_note));
                binding.noteTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_text_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUserData() {
        // With known config the labels, flags and locked fields come from the server data; without
        // it the Proceed button is just recomputed, and with no requirements it is enabled.
        if (alreadyCheckedInfo != null) {
            onAlreadyChecked(alreadyCheckedInfo);
        } else {
            updateProceedButton();
        }
        // If the model is null these names and the date stay null, and validatePanInput and
        // validateDlInput then stop with a toast before any request is built.
        if (verificationModel != null) {
            firstName = verificationModel.getFirstName();
            lastName = verificationModel.getLastName();
            verificationModel.getGender();
            dateOfBirth = verificationModel.getDateOfBirth();
        }
    }

    private void showFieldError(EditText field, String message) {
        field.setError(message);
    }

    private void showSnackbar(String message) {
        // Does nothing unless a host dialog exists, so canProceed's reasons are shown only when
        // this fragment runs as a dialog.
        if (getHostDialog() != null) {
            Snackbar.make(getHostDialog().getWindow().getDecorView(), message, Snackbar.LENGTH_LONG).show();
        }
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private boolean validateAadhaarInput() {
        // Once the OTP is sent the check moves to the OTP field, but the error is still set on the
        // Aadhaar field.
        if (otpSent) {
            if (TextUtils.isEmpty(binding.otpEt.getText().toString().trim())) {
                showFieldError(binding.aadhaarEt, getString(R.string.otp_validation_error));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(binding.aadhaarEt.getText().toString().trim())) {
                showFieldError(binding.aadhaarEt, getString(R.string.adhar_validation_error));
                return false;
            }
        }
        return true;
    }

    private boolean validateDlInput() {
        if (TextUtils.isEmpty(binding.dlEt.getText().toString().trim())) {
            showFieldError(binding.dlEt, getString(R.string.dl_validation_error));
            return false;
        }
        // Only null is rejected here, so an empty date passes the DL check while validatePanInput
        // rejects it.
        if (dateOfBirth == null) {
            showToast(getString(R.string.dob_validation_error));
            return false;
        }
        return true;
    }

    private boolean validatePanInput() {
        // Checks run in a fixed order (first name, last name, PAN format, date of birth) and stop
        // at the first failure, so only one message shows per tap.
        if (TextUtils.isEmpty(firstName)) {
            showToast(getString(R.string.first_name_validation_error));
            return false;
        }
        if (TextUtils.isEmpty(lastName)) {
            showToast(getString(R.string.last_name_validation_error));
            return false;
        }
        if (!ValidationUtil.isValidPan(binding.panEt.getText().toString().trim())) {
            showFieldError(binding.panEt, getString(R.string.pan_validation_error));
            return false;
        }
        if (TextUtils.isEmpty(dateOfBirth)) {
            showToast(getString(R.string.dob_validation_error));
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Every request branch checks input first, shows progress, and builds its request the same
        // way; the presenter callbacks below hide the progress again.
        switch (view.getId()) {
            case R.id.next_pan:
                if (validatePanInput()) {
                    showProgress();
                    // With no stored user id the request goes out with customer id "1".
                    String customerId = String.valueOf(AppPreferenceManager.getInt("LOCAL_SERVER_USER_ID", 1));
                    ValidPanRequest panRequest = new ValidPanRequest();
                    panRequest.setCustomer_name(firstName+" "+lastName);
                    // Spaces are stripped from the date wherever they occur; the PAN itself is
                    // sent as typed, untrimmed, though the format check above trimmed it.
                    panRequest.setCustomer_pan_dob(dateOfBirth.replaceAll(" ",""));
                    panRequest.setPan_no(binding.panEt.getText().toString());
                    panRequest.setMyc_customer_id(customerId);
                    panRequest.setDevice_type(1);
                    panRequest.setSecurity_token(AppPreferenceManager.getString("SECURITY_TOKEN"));
                    presenter.validatePan(panRequest);
                }
                break;
            case R.id.validateotp:
                if (validateAadhaarInput()) {
                    showProgress();
                    String customerId = String.valueOf(AppPreferenceManager.getInt("LOCAL_SERVER_USER_ID", 1));
                    ValidAdharRequest adharRequest = new ValidAdharRequest();
                    // aadhaarOtpResponse is only set by onOtpSent, so this branch relies on the
                    // OTP having been sent first; validateotp is enabled in onOtpSent.
                    adharRequest.setAadhaar_otp(binding.otpEt.getText().toString().replaceAll(" ",""));
                    adharRequest.setAadhaar_otp_api_log_id(aadhaarOtpResponse.getAadhaar_otp_api_log_id());
                    adharRequest.setAadhaar_consent_id(aadhaarOtpResponse.getAadhaar_consent_id());
                    adharRequest.setKarza_request_id(aadhaarOtpResponse.getKarza_request_id());
                    adharRequest.setMyc_customer_id(customerId);
                    adharRequest.setDevice_type(1);
                    adharRequest.setSecurity_token(AppPreferenceManager.getString("SECURITY_TOKEN"));
                    presenter.validateAadhaarOtp(adharRequest);
                }
                break;
            case R.id.next_dl:
                if (validateDlInput()) {
                    showProgress();
                    String customerId = String.valueOf(AppPreferenceManager.getInt("LOCAL_SERVER_USER_ID", 1));
                    ValidDLRequest dlRequest = new ValidDLRequest();
                    dlRequest.setCustomer_dl_dob(dateOfBirth.replaceAll(" ",""));
                    dlRequest.setDl_no(binding.dlEt.getText().toString());
                    dlRequest.setMyc_customer_id(customerId);
                    dlRequest.setDevice_type(1);
                    dlRequest.setSecurity_token(AppPreferenceManager.getString("SECURITY_TOKEN"));
                    presenter.validateDrivingLicence(dlRequest);

                }
                break;

            case R.id.next_adhar:
                // After an OTP has been sent this button does nothing, so a second OTP cannot be
                // requested while this fragment lives.
                if (!otpSent) {
                    if (validateAadhaarInput()) {
                        showProgress();
                        String customerId = String.valueOf(AppPreferenceManager.getInt("LOCAL_SERVER_USER_ID", 1));
                        SendAdharOTPRequest otpRequest = new SendAdharOTPRequest();
                        // Spaces are removed from the Aadhaar number, so "1234 5678 9012" goes out
                        // as "123456789012".
                        otpRequest.setAadhaar_no(binding.aadhaarEt.getText().toString().replaceAll(" ",""));
                        otpRequest.setMyc_customer_id(customerId);
                        otpRequest.setDevice_type(1);
                        otpRequest.setSecurity_token(AppPreferenceManager.getString("SECURITY_TOKEN"));
                        presenter.sendAadhaarOtp(otpRequest);
                    }
                }
                break;

            case R.id.ProceedBtn:
                // canProceed shows a snackbar naming the first missing mandatory document and
                // returns false; only on true are the entered numbers copied into the model.
                if (canProceed()){


                verificationModel.setPanNumber(binding.panEt.getText().toString().trim());
                verificationModel.setAadharNumber(binding.aadhaarEt.getText().toString().trim());
                verificationModel.setDlNumber(binding.dlEt.getText().toString().trim());

                // Must be set before dismissFragment, because the resulting onDismiss reads it to
                // skip the cancellation callback.
                proceedClicked = true;
                checkoutListener.onDocumentsConfirmed("Document", verificationModel);
                dismissFragment();
                }
                break;

            case R.id.backBtn:
                // Leaving the flag false makes onDismiss report the documents as cancelled.
                proceedClicked = false;
                dismissFragment();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
            super.onResume();
        // Content takes 88% of the screen width
        int percentageWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.88);
        binding.contentLayout.setMinWidth(percentageWidth);
    }

    @Override public void onCibilCheckFailed() {

    }

    @Override public void onCibilSubmitted(CibilSubmitResponse response) {

    }

    /**
     * Success hides progress, locks the Aadhaar field and its OTP row through markAadhaarVerified,
     * and reports true.
     */
    @Override public void onAadhaarVerified(ValidAdharResponse response, String message) {
        hideProgress();
        markAadhaarVerified();
        if (progressListener!=null) {
            progressListener.onVerificationResult(true);
        }

    }

    @Override public void onAmlFailed() {

    }

    @Override public void onDlVerified(ValidDLResponse response, String message) {
        hideProgress();
        markDlVerified();
        if (progressListener!=null) {
            progressListener.onVerificationResult(true);
        }

    }

    /**
     * Also stores the response so later canProceed and updateProceedButton calls use the same
     * config; a config value of 1 marks a document mandatory and swaps in the mandatory label.
     */
    @Override public void onAlreadyChecked(AlreadyCheckedInfoResponse checkedInfoResponse) {
        alreadyCheckedInfo=checkedInfoResponse;
        if (checkedInfoResponse.getApi_config_data().getAdhar()==1)
            binding.aadhaarLabel.setText(getString(R.string.adharno_txt_man));
        else
            binding.aadhaarLabel.setText(getString(R.string.adharno_txt));
        if (checkedInfoResponse.getApi_config_data().getPan()==1)
            binding.panLabel.setText(getString(R.string.pan_name_man));
        else
            binding.panLabel.setText(getString(R.string.pan_name));
        if (checkedInfoResponse.getApi_config_data().getDlc()==1)
            binding.dlLabel.setText(getString(R.string.dlno_txt_man));
        else
            binding.dlLabel.setText(getString(R.string.dlno_txt));
        if (checkedInfoResponse.getIs_pan_active()==1) {
            // The flag is set before the try, so the document counts as verified for Proceed even
            // if reading the registration number throws and the field is left unlocked.
            panVerified=true;
            try {
                binding.panEt.setText(checkedInfoResponse.getPan_status().getPan_registration_no());
                markPanVerified();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        if (checkedInfoResponse.getIs_dl_active()==1) {
            dlVerified=true;
            try {
                binding.dlEt.setText(checkedInfoResponse.getDl_status().getDl_registration_no());
                markDlVerified();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        if (checkedInfoResponse.getIs_aadhaar_active()==1) {
            aadhaarVerified=true;
            try {
                binding.aadhaarEt.setText(checkedInfoResponse.getAadhaar_status().getAadhaar_registration_no());
                markAadhaarVerified();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs once more after all three documents are applied; each mark...Verified call above
        // has already recomputed it for the flags known at that point.
        updateProceedButton();
    }


    @Override public void onMessage(String message) {
        hideProgress();
        // Prepending "" makes a null message show as "null" instead of failing.
        Toast.makeText(getContext(), ""+message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Works like canProceed but only styles the button: disabled with the light background while
     * any mandatory document is unverified, otherwise enabled with the dark one. If anything
     * throws, such as requireContext when detached, the button is left enabled.
     */
    public void updateProceedButton() {
        try {
            boolean canProceed = true;

            if (alreadyCheckedInfo != null) {
                boolean needsPan = alreadyCheckedInfo.getApi_config_data().getPan() == 1;
                boolean needsDl = alreadyCheckedInfo.getApi_config_data().getDlc() == 1;
                boolean needsAadhaar = alreadyCheckedInfo.getApi_config_data().getAdhar() == 1;

                if ((needsPan && !panVerified)
                        || (needsDl && !dlVerified)
                        || (needsAadhaar && !aadhaarVerified)) {
                    canProceed = false;
                }
            }

            Context ctx = requireContext();

            if (canProceed) {
                binding.proceedBtn.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                binding.proceedBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.rounded_dark_button_selecor));
                binding.proceedBtn.setEnabled(true);
            } else {
                binding.proceedBtn.setTextColor(ContextCompat.getColor(ctx, R.color.blue_text_color));
                binding.proceedBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.rounded_light_button_selecor));
                binding.proceedBtn.setEnabled(false);
            }
        } catch (Exception e) {
            binding.proceedBtn.setEnabled(true);
            e.printStackTrace();
        }
    }


    /**
     * Locking the field, hiding Next and showing the tick stop re-entry; the final recompute can
     * enable Proceed once this was the last required document.
     */
    public void markPanVerified() {
        panVerified =true;
        binding.panEt.setEnabled(false);
        binding.panEt.setFocusableInTouchMode(false);
        binding.panEt.setFocusable(false);
        binding.nextPan.setVisibility(View.GONE);
        binding.panVerifiedIcon.setVisibility(View.VISIBLE);
        updateProceedButton();

    }

    public void markAadhaarVerified() {
        aadhaarVerified =true;
        binding.aadhaarEt.setEnabled(false);
        binding.aadhaarEt.setFocusableInTouchMode(false);
        binding.aadhaarEt.setFocusable(false);
        binding.nextAdhar.setVisibility(View.GONE);
        binding.aadhaarVerifiedIcon.setVisibility(View.VISIBLE);
        // Also hides the OTP row, which onOtpSent may have shown.
        binding.otpLayout.setVisibility(View.GONE);
        updateProceedButton();
    }

    public void markDlVerified() {
        dlVerified =true;
        binding.dlEt.setEnabled(false);
        binding.dlEt.setFocusableInTouchMode(false);
        binding.dlEt.setFocusable(false);
        binding.nextDl.setVisibility(View.GONE);
        binding.dlVerifiedIcon.setVisibility(View.VISIBLE);
        updateProceedButton();
    }

    @Override public void onAadhaarOtpValidated(ValidAdharResponse response, String message) {
        hideProgress();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        // The field is locked only when the message text matches this sentence exactly; any other
        // message just shows a toast and leaves the Aadhaar field as it was.
        if (message.equals("You may proceed with booking.")){
            markAadhaarVerified();
        }
        if (progressListener!=null) {
            progressListener.onVerificationResult(false);
        }

    }

    @Override public void onAmlGenerated(GenerateAmlResponse response) {

    }

    /**
     * Hides progress and reports false; the verified flags are left untouched, so the user can fix
     * the input and tap Next again.
     */
    @Override public void onFailure(String message) {
        hideProgress();
        showToast(message);
        if (progressListener!=null) {
            progressListener.onVerificationResult(false);
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any close other than Proceed, including Back or a tap outside, tells the listener the
        // documents were cancelled.
        if (!proceedClicked && checkoutListener != null) {
            checkoutListener.onDocumentsCancelled("Document", verificationModel);
        }

    }

    @Override public void onProfileLoaded(UserProfileResponse response) {

    }

    @Override public void onProfileLoadFailed() {

    }

    @Override public void onOtpSent(SendAdharOTPResponse response, String message) {
        hideProgress();
        Toast.makeText(getContext(), "OTP Sent", Toast.LENGTH_SHORT).show();
        // The first assignment is replaced right away; what is kept is the presenter's response,
        // whose ids the validate-OTP request uses.
        aadhaarOtpResponse= new SendAdharOTPResponse();
        aadhaarOtpResponse=response;
        otpSent=true;
        // The number is locked once the OTP is sent, so the OTP can only be checked against the
        // number it was sent to.
        binding.aadhaarEt.setEnabled(false);
        binding.aadhaarEt.setFocusableInTouchMode(false);
        binding.aadhaarEt.setFocusable(false);
        binding.validateotp.setEnabled(true);
        binding.otpLayout.setVisibility(View.VISIBLE);

    }

    @Override public void onPanVerified(ValidPanResponse response, String message) {
        hideProgress();
        markPanVerified();
        if (progressListener!=null) {
            progressListener.onVerificationResult(true);
        }

    }

    @Override public void onSessionExpired() {

    }

    /**
     * Same steps as onFailure, except the toast goes through getContext directly.
     */
    @Override public void onVerificationError(String message) {
        hideProgress();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        if (progressListener!=null) {
            progressListener.onVerificationResult(false);
        }

    }

    /**
     * Checks PAN, then DL, then Aadhaar and stops at the first one that is mandatory and
     * unverified. With no config, or if reading the config throws, it returns true, so Proceed
     * then goes ahead.
     */
    public boolean canProceed() {
        try {
            if (alreadyCheckedInfo == null) {
                return true;
            }

            if (alreadyCheckedInfo.getApi_config_data().getPan() == 1 && !panVerified) {
                showSnackbar(getString(R.string.pan_card_varified));
                return false;
            }

            if (alreadyCheckedInfo.getApi_config_data().getDlc() == 1 && !dlVerified) {
                showSnackbar(getString(R.string.dl_card_varified));
                return false;
            }

            if (alreadyCheckedInfo.getApi_config_data().getAdhar() == 1 && !aadhaarVerified) {
                showSnackbar(getString(R.string.aadhar_card_varified));
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    void addPanTextWatcher() {
        binding.panEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

    }

}

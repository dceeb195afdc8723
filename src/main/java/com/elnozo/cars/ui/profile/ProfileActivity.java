/*
 * Shows and edits the signed-in user's profile: basic details (names, email, mobile, address) come
 * from the user-info service, and credit-check details (gender, date of birth, PAN, address type,
 * state, pin code) come from the CIBIL presenter. Fields start disabled and are unlocked one at a
 * time with pencil icons. Saving runs a chain of calls: PAN verification when the PAN or date of
 * birth changed, then CIBIL submission, then the profile update, then a fresh profile fetch.
 * pendingAction records the last user-info request so that it can be replayed, and savedPan and
 * savedDob hold the last server values that decide whether verification is needed.
 */
package com.elnozo.cars.ui.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.common.BottomNavigationDrawerActivity;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.countryCodePicker.DobFormatter;
import com.elnozo.cars.model.BaseResponseNew;
import com.elnozo.cars.model.KarzaPanVerificationRequest;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilRequest;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.model.cibil.CibilSubmitRequest;
import com.elnozo.cars.model.cibil.CibilSubmitResponse;
import com.elnozo.cars.model.cibil.SendAdharOTPResponse;
import com.elnozo.cars.model.cibil.ValidAdharResponse;
import com.elnozo.cars.model.cibil.ValidDLResponse;
import com.elnozo.cars.model.cibil.ValidPanResponse;
import com.elnozo.cars.model.common.response.GenericResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.profile.requestModel.UpdateUserInfoRequest;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;
import com.elnozo.cars.model.profile.responseModel.GetWhatsappConsentResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.checkout.presenter.KycPresenter;
import com.elnozo.cars.ui.checkout.view.CibilVerificationView;
import com.elnozo.cars.ui.profile.presenter.AccountPresenter;
import com.elnozo.cars.ui.profile.presenter.PanVerificationPresenter;
import com.elnozo.cars.ui.profile.view.WhatsappConsentView;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.NetworkUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the view for three presenters at once, so the callbacks below arrive from account,
 * KYC/CIBIL and PAN-verification requests; the empty overrides are interface callbacks this screen
 * does not react to.
 */
public class ProfileActivity extends BottomNavigationDrawerActivity implements WhatsappConsentView, CibilVerificationView, ProfileView {

    @BindView(R.id.fNamePencilIcon)
    ImageView mFNamePencilIcon;

    @BindView(R.id.addressEtLayout)
    TextInputLayout mAddressEtLayout;
    @BindView(R.id.fNameEtLayout)
    TextInputLayout mFNameEtLayout;

    @BindView(R.id.lNameEtLayout)
    TextInputLayout mLNameEtLayout;

    @BindView(R.id.mainLayout)
    NestedScrollView mMainLayout;

    @BindView(R.id.lNamePencilIcon)
    ImageView mLNamePencilIcon;

    @BindView(R.id.addressPencilIcon)
    ImageView mAddressPencilIcon;

    @BindView(R.id.dobPencilIcon)
    ImageView mDobPencilIcon;

    @BindView(R.id.pinCodePencilIcon)
    ImageView mPinCodePencilIcon;

    @BindView(R.id.statePencilIcon)
    ImageView mStatePencilIcon;

    @BindView(R.id.genderPencilIcon)
    ImageView mGenderPencilIcon;

    @BindView(R.id.permAddressPencilIcon)
    ImageView mPermAddressPencilIcon;

    @BindView(R.id.panCardPencilIcon)
    ImageView mPanCardPencilIcon;

    @BindView(R.id.emailEtLayout)
    TextInputLayout emailEtLayout;

    @BindView(R.id.mobileEtLayout)
    TextInputLayout mobileEtLayout;

    @BindView(R.id.fNameEt)
    AppCompatEditText mFNameEt;

    @BindView(R.id.lNameEt)
    AppCompatEditText mLNameEt;

    @BindView(R.id.addressEt)
    AppCompatEditText mAddressEt;

    @BindView(R.id.emailNameEt)
    AppCompatEditText mEmailNameEt;
    @BindView(R.id.dob)
    AppRobotoLightEditText dob;
    @BindView(R.id.state)
    AppCompatSpinner state;
    @BindView(R.id.panCard)
    AppRobotoLightEditText panCard;
    @BindView(R.id.gender)
    AppCompatSpinner gender;
    @BindView(R.id.save)
    AppCompatButton mSaveBtn;
    @BindView(R.id.addressType)
    AppCompatSpinner addressType;

    @BindView(R.id.pincode)
    AppRobotoLightEditText pincode;

    @BindView(R.id.mobileNameEt)
    AppCompatEditText mMobileNameEt;

    @BindView(R.id.retryInternetBtn)
    AppCompatTextView mNoInternetRetry;
    private KycPresenter cibilPresenter;

    private AccountPresenter profilePresenter;
    private PanVerificationPresenter panPresenter;

    /**
     * Set just before each user-info request, so the retry button and showUserInfo can run the
     * same request again; stays null until the first request is made.
     */
    private AppConstants.ProfileAction pendingAction;

    /**
     * Last PAN and date of birth loaded by showCibilResult; start empty, so before any CIBIL data
     * arrives an empty PAN field counts as unchanged on save.
     */
    private String savedPan = "";
    private String savedDob = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_profile);
        onDataRefresh();
        setDisabledHintStyle();

        // The presenters must exist before fetchProfile and setupForm run, because both issue
        // requests through them; fetchProfile quietly skips the request while profilePresenter is
        // null.
        profilePresenter = new AccountPresenter(this, this);
        cibilPresenter = new KycPresenter(this, this);
        panPresenter = new PanVerificationPresenter(this, this);

        fetchProfile();
        attachErrorWatchers();
        attachEditorActionListener(mFNameEt);
        attachEditorActionListener(mLNameEt);
        attachEditorActionListener(mAddressEt);
        // The listener runs on every layout pass of the scroll view, so keyboard state is
        // re-evaluated whenever the window resizes.
        mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged());
        setupForm();
    }

    /**
     * Checks the first name before the last name and stops at the first failure, so only one error
     * shows at a time; a value made only of spaces counts as empty because of trim.
     */
    private boolean validateNames() {

        if (TextUtils.isEmpty(mFNameEt.getText().toString().trim())) {
            showFieldError(mFNameEt, mFNameEtLayout, getString(R.string.first_name_validation_error));
            return false;
        }

        if (TextUtils.isEmpty(mLNameEt.getText().toString().trim())) {
            showFieldError(mLNameEt, mLNameEtLayout, getString(R.string.last_name_validation_error));
            return false;
        }

        return true;
    }

    /**
     * With no stored security token it returns without a request or a message; any exception
     * raised while sending is turned into a generic snackbar instead of crashing the screen.
     */
    private void fetchProfile() {
        try {
            String securityToken = PreferenceStore.getString("SECURITY_TOKEN");
            if (TextUtils.isEmpty(securityToken))
                return;

            if (profilePresenter != null) {
                // Recorded before the call so that a failed fetch can be replayed through
                // handleAction.
                pendingAction = AppConstants.ProfileAction.GET_PROFILE;
                profilePresenter.getUserInfo(securityToken, AppConstants.ProfileAction.GET_PROFILE.name());
            }
        } catch (Exception e) {
            showSnackbar(getString(R.string.genric_error));
        }
    }

    private void attachErrorWatchers() {
        clearErrorOnTextChange(mFNameEt, mFNameEtLayout);
        clearErrorOnTextChange(mLNameEt, mLNameEtLayout);
        clearErrorOnTextChange(mAddressEt, mAddressEtLayout);
    }

    /**
     * Any keystroke clears and hides the layout's error, so a validation message lasts only until
     * the user starts correcting the field.
     */
    private void clearErrorOnTextChange(AppCompatEditText field, TextInputLayout layout) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                layout.setError(null);
                layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showFieldError(AppCompatEditText field, TextInputLayout layout, String error) {
        layout.setErrorEnabled(false);
        layout.setError(error);
    }

    private void attachEditorActionListener(AppCompatEditText editText) {
        try {
            // Only the GO action validates and saves; other IME actions fall through. Returning
            // false leaves the event unconsumed, so the default editor handling still runs.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        if (validateNames()) {
                            updateProfile();
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update from the current text of the basic fields; the license and passport values
     * are always sent blank, with zero keys, from this screen.
     */
    private void updateProfile() {
        UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
        updateUserInfoRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        updateUserInfoRequest.setAddress(mAddressEt.getText().toString().trim());
        updateUserInfoRequest.setContact(mMobileNameEt.getText().toString().trim());
        updateUserInfoRequest.setEmailId(mEmailNameEt.getText().toString().trim());
        updateUserInfoRequest.setName(mFNameEt.getText().toString().trim());
        // The last-name field is sent as the login code, the same field bindUserInfo fills from
        // getUserCode.
        updateUserInfoRequest.setLoginCode(mLNameEt.getText().toString().trim());
        updateUserInfoRequest.setLicanseFileName("");
        updateUserInfoRequest.setLicanseFileName2("");
        updateUserInfoRequest.setLicenseImageKey(0);
        updateUserInfoRequest.setLicenseImageKey2(0);
        updateUserInfoRequest.setPassportFileName("");
        updateUserInfoRequest.setPassportImageKey(0);

        if (profilePresenter != null) {
            pendingAction = AppConstants.ProfileAction.UPDATE_PROFILE;
            // Recorded before the call so the retry button can resend the update, which
            // re-validates the names first.
            profilePresenter.updateUserInfo(updateUserInfoRequest, AppConstants.ProfileAction.UPDATE_PROFILE.name());
        }

    }

    /**
     * Signs in again with the mobile number and password kept in preferences; it is triggered when
     * a dialog title mentions a session, and the result comes back through the presenter's
     * callbacks.
     */
    private void reLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("SCREEN_NAME", "Profile Screen");
        UserSessionHelper.populateUserBundle(bundle, "INTERNAL_LOGIN");
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));
        loginRequest.setPassword(PreferenceStore.getString(UserKeys.userPassword));
        if (profilePresenter != null)
            profilePresenter.login(loginRequest);
    }

    /**
     * Handles every pencil icon, the save button, the retry button and taps on the date field; the
     * pencil icons only enable a field, and saving is a separate step.
     */
    @OnClick({R.id.save, R.id.fNamePencilIcon, R.id.lNamePencilIcon, R.id.addressPencilIcon, R.id.genderPencilIcon, R.id.dobPencilIcon, R.id.panCardPencilIcon, R.id.permAddressPencilIcon, R.id.statePencilIcon, R.id.pinCodePencilIcon, R.id.retryInternetBtn, R.id.dob})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.fNamePencilIcon:
                enableEditing(mFNameEt, mFNameEtLayout);
                break;
            case R.id.panCardPencilIcon:
                panCard.setEnabled(true);
                break;
            case R.id.pinCodePencilIcon:
                pincode.setEnabled(true);
                break;
            case R.id.dobPencilIcon:
                dob.setEnabled(true);
                break;
            case R.id.addressPencilIcon:
                enableEditing(mAddressEt, mAddressEtLayout);
                break;
            case R.id.lNamePencilIcon:
                enableEditing(mLNameEt, mLNameEtLayout);
                break;
            case R.id.retryInternetBtn:
                // Replays whichever request was recorded last; does nothing if no request has been
                // made yet.
                handleAction(pendingAction);
                break;
            case R.id.save:
                // For example, with savedPan "ABCDE1234F", the same PAN in the field and a changed
                // date of birth, the condition below is false and the PAN is verified first. With
                // savedPan empty and the field empty, the direct path is taken whatever the date
                // says.
                if (!validateNames())
                    return;
                // PAN and date of birth unchanged: submit directly, otherwise verify the PAN first
                if (savedPan.trim().equalsIgnoreCase(panCard.getText().toString().trim())
                        && (savedDob.trim().equalsIgnoreCase(dob.getText().toString().trim())
                        || savedPan.isEmpty())) {
                    submitCibilRequest();
                } else {
                    // The verification result arrives in onProfileResponse, which hides the loader
                    // and continues with submitCibilRequest on success.
                    if (NetworkUtils.isConnected(this)) {
                        showLoading();
                        KarzaPanVerificationRequest karzaPanVerificationRequest = new KarzaPanVerificationRequest();
                        // The name sent for matching is the untrimmed first and last name joined
                        // by one space.
                        karzaPanVerificationRequest.setName(mFNameEt.getText().toString() + " " + mLNameEt.getText().toString());
                        karzaPanVerificationRequest.setCibilDob(DobFormatter.formatDob(dob.getText().toString().trim()));
                        karzaPanVerificationRequest.setCibilPan(panCard.getText().toString().trim());
                        karzaPanVerificationRequest.setMobileno(mMobileNameEt.getText().toString().trim());
                        panPresenter.verifyPan(karzaPanVerificationRequest, this);

                    } else {
                        AlertHelper.showSingleButtonDialog(getString(R.string.error), getString(R.string.no_connection), this);
                    }
                }
                break;
            // performClick opens the dropdown at once, so one tap both unlocks and shows the
            // choices; the same holds for gender and address type.
            case R.id.statePencilIcon:
                state.setEnabled(true);
                state.performClick();
                break;
            case R.id.genderPencilIcon:
                gender.setEnabled(true);
                gender.performClick();
                break;
            case R.id.permAddressPencilIcon:
                addressType.setEnabled(true);
                addressType.performClick();
                break;
            case R.id.dob:
                // The date field opens the picker when tapped; the picker writes the chosen date
                // straight into it.
                showDatePicker(this, dob);
                break;
        }
    }

    /**
     * Only non-empty server values overwrite the fields, so a blank value from the server leaves
     * whatever is already displayed.
     */
    private void bindUserInfo(UserInfoResponse userInfoResponse) {

        String name = userInfoResponse.getUserName();
        if (!TextUtils.isEmpty(name))
            mFNameEt.setText(name);

        String loginCode = userInfoResponse.getUserCode();
        if (!TextUtils.isEmpty(loginCode))
            mLNameEt.setText(loginCode);

        String email = userInfoResponse.getEmail();
        if (!TextUtils.isEmpty(email))
            mEmailNameEt.setText(email);

        String mobileNo = userInfoResponse.getMobileNo();
        if (!TextUtils.isEmpty(mobileNo))
            mMobileNameEt.setText(mobileNo);

        String address = userInfoResponse.getAddress();
        if (!TextUtils.isEmpty(address))
            mAddressEt.setText(address);

    }

    /**
     * GET_PROFILE simply refetches; UPDATE_PROFILE re-checks the names and sends the update only
     * when both are present.
     */
    private void handleAction(AppConstants.ProfileAction action) {
        if (action == null)
            return;
        switch (action) {
            case GET_PROFILE:
                fetchProfile();
                break;
            case UPDATE_PROFILE:
                if (validateNames()) {
                    updateProfile();
                }
                break;
        }
    }

    /**
     * Unlocks one field, enables save, switches the hint from the disabled style set in
     * setDisabledHintStyle, focuses the field and tints its underline blue.
     */
    private void enableEditing(EditText editText, TextInputLayout layout) {
        mSaveBtn.setEnabled(true);
        editText.setEnabled(true);
        layout.setHintTextAppearance(R.style.TextAppearance_App_TextInputLayout);
        editText.requestFocus();

        if (layout.getEditText() != null && layout.getEditText().getBackground() != null) {
            Drawable background = layout.getEditText().getBackground();
            if (background != null) {
                DrawableCompat.setTint(background, ContextCompat.getColor(this, R.color.blue));
                layout.getEditText().setBackground(background);
            }
        }

        // Applied on every call whatever field is unlocked, so the address field's keyboard always
        // offers GO, which then saves through the editor action listener.
        mAddressEt.setImeOptions(EditorInfo.IME_ACTION_GO);
        mAddressEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    public void showDialog(String title, String message) {
        // Analytics are recorded only for failures whose title does not mention internet; the
        // message argument is not used.
        if (!title.contains("internet")) {
            Bundle bundle = new Bundle();
            UserSessionHelper.populateUserBundle(bundle, "UPDATE_PROFILE_FAILURE");
        }

        // Any title containing "session" in any letter case triggers a silent re-login in place of
        // an error dialog.
        if (title.toLowerCase().contains("invalid session") || title.toLowerCase().contains("session")) {
            reLogin();
        } else {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), title, this);
        }
    }

    @Override
    public void showConfirmDialog(String title, String message) {
        // Same session handling as showDialog, but other titles appear as a snackbar.
        if (title.toLowerCase().contains("invalid session") || title.toLowerCase().contains("session")) {
            reLogin();
        } else {
            showSnackbar(title);
        }
    }

    @Override
    public void showMessage(String message, String title) {
        // Hides the loader first so a failed PAN verification does not leave the spinner over the
        // error dialog.
        hideLoading();
        AlertHelper.showSingleButtonDialog(getString(R.string.error), message, this);
    }

    @Override
    public void showVerificationStarted() {
        // Re-enables save so the user can try again after this message.
        mSaveBtn.setEnabled(true);
        showSnackbar(getString(R.string.profile_update_failed_message));
    }

    @Override
    public void showVerificationError(String message) {

    }

    @Override
    public void showPanValidated(ValidPanResponse validPanResponse, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAadharValidated(ValidAdharResponse validAdharResponse, String message) {

    }

    @Override
    public void showDrivingLicenseValidated(ValidDLResponse validDLResponse, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAadharOtpSent(SendAdharOTPResponse sendAdharOTPResponse, String message) {

    }

    @Override
    public void showAadharVerified(ValidAdharResponse validAdharResponse, String message) {

    }

    @Override
    public void showAadharStarted() {

    }

    @Override
    public void showAadharError(String message) {

    }

    @Override
    public void showInfoDialog(String info, String infoMsg) {

    }

    @Override
    public void showAlreadyChecked(AlreadyCheckedInfoResponse alreadyCheckedInfoResponse) {

    }

    @Override
    public void showAmlGenerated(GenerateAmlResponse generateAmlResponse) {

    }

    @Override
    public void onConsentSaved(GenericResponse response) {

    }

    @Override
    public void showConsentStatus(GetWhatsappConsentResponse response) {

    }

    @Override
    public void showConsentUpdate(GetWhatsappConsentResponse response) {

    }

    @Override
    public void onProfileUpdated(String message) {
        UserSessionHelper.populateUserBundle(new Bundle(), "UPDATE_PROFILE");
        // Refetches so the fields and the stored session reflect what the server now holds.
        fetchProfile();
        showSnackbar(getString(R.string.profile_update_message));
    }

    /**
     * Ending the chain's CIBIL step: marks the CIBIL data as changed and then sends the basic
     * profile update.
     */
    @Override
    public void showCibilSubmitted(CibilSubmitResponse cibilSubmitResponse) {
        PreferenceStore.setBoolean("CIBIL_UPDATED", true);
        updateProfile();
    }

    /**
     * Fills the credit-check fields and records savedPan and savedDob for the next save
     * comparison.
     */
    @Override
    public void showCibilResult(CibilResponse cibilResponse) {
        mSaveBtn.setEnabled(true);
        // A modified timestamp that differs from the stored one flags CIBIL data as updated and
        // stores the new timestamp; an equal one clears the flag.
        if (PreferenceStore.getLong("CIBIL_DATE") != cibilResponse.getModified()) {
            PreferenceStore.setBoolean("CIBIL_UPDATED", true);
            PreferenceStore.setLong("CIBIL_DATE", cibilResponse.getModified());
        } else {
            PreferenceStore.setBoolean("CIBIL_UPDATED", false);
        }

        // The gender code is used directly as the spinner position, matching submitCibilRequest,
        // which sends the position back as the code.
        gender.setSelection(cibilResponse.getGender());
        dob.setText(cibilResponse.getDob());
        savedPan = cibilResponse.getPan_no();
        savedDob = cibilResponse.getDob();
        panCard.setText(cibilResponse.getPan_no());
        if (isValidPan(cibilResponse.getPan_no()))
            panCard.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.check_ok_selected), null);
        else
            panCard.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_wrong), null);

        mAddressEt.setText(cibilResponse.getAddress());
        // The stored type round-trips with submitCibilRequest: a sent value of "02" parses to 2
        // and selects position 2.
        if (cibilResponse.getAddress_type() != null && !cibilResponse.getAddress_type().isEmpty())
            addressType.setSelection(Integer.parseInt(cibilResponse.getAddress_type()));
        // String.valueOf writes the number as text, so a pin code of 0 would show as "0".
        pincode.setText(String.valueOf(cibilResponse.getPincode()));
        // the state spinner has a placeholder entry at position 0
        for (int i = 0; i < AppConstants.statesList.size(); i++) {
            // Codes match without regard to case; if no state matches, the spinner keeps its
            // current selection.
            if (AppConstants.statesList.get(i).getState_code().equalsIgnoreCase(cibilResponse.getState())) {
                state.setSelection(i + 1);
                break;
            }
        }
    }

    @Override
    public void showCibilStarted() {

    }

    @Override
    public void showCibilCompleted() {
        mSaveBtn.setEnabled(true);
    }

    @Override
    public void showCibilError(String message) {
    }

    /**
     * The session's display name is the user name and user code joined by one space.
     */
    @Override
    public void onUserInfoLoaded(UserInfoResponse userInfoResponse) {
        bindUserInfo(userInfoResponse);
        AppStateHelper.updateUserSession(userInfoResponse.getUserName() + " " + userInfoResponse.getUserCode()
                , userInfoResponse, userInfoResponse.getUserKey());
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfoResponse) {
        // Replays the last recorded request once user info comes back through this callback.
        handleAction(pendingAction);
    }

    public void showUserInfoError(String message) {

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(String message) {
        try {
            // Login failures are logged to analytics unless the message mentions internet; any
            // error while logging is printed and ignored so the message still shows.
            if (!message.contains("internet")) {
                Bundle bundle = new Bundle();
                bundle.putString("SCREEN_NAME", "Profile Screen");
                UserSessionHelper.populateUserBundle(bundle, "INTERNAL_LOGIN_FAILURE");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.showErrorMessage(message);
    }

    /**
     * The keyboard counts as open when the root view is more than 200 dp taller than the scroll
     * view, meaning the window has shrunk by about the keyboard's height.
     */
    private void onKeyboardVisibilityChanged() {
        int diff = mMainLayout.getRootView().getHeight() - mMainLayout.getHeight();
        if (diff > BottomNavigationDrawerActivity.dpToPx(this, 200.0F)) {
            onSessionChanged(true);
            AppLogger.logInfo("devtag", "Key board is open");
        } else {
            onSessionChanged(false);
            AppLogger.logInfo("devtag", "Key board is hide");
        }
    }

    void showDatePicker(Context context, AppRobotoLightEditText editText) {
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                // The month is zero-based, so 5 March 2000 becomes "05-03-2000" followed by three
                // spaces; the trailing spaces are removed by trim wherever the date is compared or
                // sent.
                editText.setText(new StringBuilder().append(String.format(Locale.ENGLISH, "%02d", dayOfMonth)).append("-").append(String.format(Locale.ENGLISH, "%02d", (monthOfYear + 1))).append("-")
                        .append(year).append("   "));
            }
        });
        dpd.setAccentColor(ContextCompat.getColor(context, R.color.mdtp_accent_color));
        dpd.setThemeDark(true);

        // latest selectable date is 18 years before today
        Calendar calendar = AppStateHelper.getCalendar();
        // Moves the year back 18 from the current one, so no date later than this day 18 years ago
        // can be picked.
        calendar.set(Calendar.YEAR, AppStateHelper.getCalendar().get(Calendar.YEAR) - 18);
        dpd.setMaxDate(calendar);

        dpd.setOkColor(ContextCompat.getColor(context, R.color.white));
        dpd.setCancelColor(ContextCompat.getColor(context, R.color.white));

        dpd.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    /**
     * Fills the three spinners from the option lists, locks every credit-check field until its
     * pencil icon is tapped, requests the stored CIBIL data, and keeps the PAN field's tick or
     * cross icon in step with its text.
     */
    void setupForm() {
        AppConstants.FormOptions options = null;
        gender.setAdapter(new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, options.genderOptions));
        addressType.setAdapter(new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, options.addressTypeOptions));
        state.setAdapter(new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, options.stateNameOptions));
        applySpinnerTextColor(gender);
        applySpinnerTextColor(addressType);
        applySpinnerTextColor(state);
        gender.setEnabled(false);
        dob.setEnabled(false);
        panCard.setEnabled(false);
        addressType.setEnabled(false);
        state.setEnabled(false);
        pincode.setEnabled(false);
        // The customer id falls back to 1 when no local server user id is stored; the reply
        // arrives in showCibilResult.
        cibilPresenter.fetchCibil(new CibilRequest(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + ""));
        panCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the whole text on every change, so the icon turns to a tick only once
                // exactly ten characters in the PAN format are present.
                if (isValidPan(s.toString()))
                    panCard.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ProfileActivity.this, R.drawable.check_ok_selected), null);
                else
                    panCard.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ProfileActivity.this, R.drawable.ic_wrong), null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Recolors the selected item's text each time a selection is made; this replaces any
     * item-selected listener set earlier on the spinner.
     */
    void applySpinnerTextColor(AppCompatSpinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(ContextCompat.getColor(ProfileActivity.this, R.color.login_signup_et_text_color));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only the first-name layout gets the disabled hint style at start; enableEditing switches it
     * back to the normal style.
     */
    private void setDisabledHintStyle() {
        mFNameEtLayout.setHintTextAppearance(R.style.TextAppearance_App_TextInputLayout_Disable);
    }

    /**
     * Sends every credit-check field; spinners still on their placeholder send an empty string
     * rather than a position.
     */
    private void submitCibilRequest() {
        CibilSubmitRequest cibilSubmitRequest = new CibilSubmitRequest();
        cibilSubmitRequest.setCustomer_id(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + "");
        // Gender is sent as its spinner position, for example position 1 becomes "1".
        if (isSpinnerSelected(gender))
            cibilSubmitRequest.setCibil_gender(gender.getSelectedItemPosition() + "");
        else
            cibilSubmitRequest.setCibil_gender("");
        cibilSubmitRequest.setCibil_dob(dob.getText().toString().trim());
        cibilSubmitRequest.setCibil_pan(panCard.getText().toString());
        cibilSubmitRequest.setCibil_address(mAddressEt.getText().toString());
        // The address type gets a leading zero: position 2 becomes "02".
        if (isSpinnerSelected(addressType))
            cibilSubmitRequest.setCibil_addresstype("0" + addressType.getSelectedItemPosition());
        else
            cibilSubmitRequest.setCibil_addresstype("");
        // The state spinner's position is one ahead of statesList because of its placeholder, so
        // position 3 sends the code at index 2.
        if (isSpinnerSelected(state))
            cibilSubmitRequest.setCibil_state(AppConstants.statesList.get(state.getSelectedItemPosition() - 1).getState_code());
        else
            cibilSubmitRequest.setCibil_state("");
        cibilSubmitRequest.setCibil_pincode(pincode.getText().toString());
        cibilSubmitRequest.setDevice_type("A");
        cibilSubmitRequest.setFirstname(mFNameEt.getText().toString());
        cibilSubmitRequest.setLastname(mLNameEt.getText().toString());
        cibilPresenter.submitCibil(cibilSubmitRequest);
    }

    /**
     * Position 0 is treated as the placeholder, so only positions from 1 upward count as a choice.
     */
    boolean isSpinnerSelected(AppCompatSpinner spinner) {
        return spinner.getSelectedItemPosition() != 0;
    }

    /**
     * Null or empty input is rejected before matching; matches requires the whole string to fit,
     * so "ABCDE1234F" passes while lowercase letters or extra characters fail.
     */
    public static boolean isValidPan(String pan) {
        if (pan == null || pan.isEmpty()) return false;
        else {
            Pattern pattern;
            Matcher matcher;
            // Five uppercase letters, four digits, then one uppercase letter.
            final String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
            pattern = Pattern.compile(PAN_PATTERN);
            matcher = pattern.matcher(pan);
            return matcher.matches();
        }
    }

    @Override
    public void onProfileResponse(BaseResponseNew response) {
        hideLoading();
        // An error code of 0 means the PAN check passed, and the save chain goes on to the CIBIL
        // submission; any other code shows the server message and stops the chain.
        if (response.error == 0) {
            submitCibilRequest();
        } else {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), response.message, this);
        }
    }
}

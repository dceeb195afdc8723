/*
 * Drives the profile edit screen. On creation it requests the user's profile and the stored CIBIL
 * details, fills the form from the presenter callbacks, and keeps a baseline PAN and date of birth
 * taken from the CIBIL data. Saving checks both name fields, then either sends a PAN verification,
 * when the PAN or date of birth differ from that baseline, or submits the CIBIL form directly; a
 * successful onProfileResponse also leads to the CIBIL submission, and a successful submission
 * sends the profile update, after which the screen closes. Each profile request records its kind
 * in pendingAction, so after a session error triggers a re-login, showUserInfo can replay that
 * request. The WhatsApp switch mirrors a numeric consent code held in whatsappConsent and sends
 * updates only on user touches.
 */
package com.elnozo.cars.ui.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.callbacks.ResultListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.BirthDatePickerFragment;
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
import com.elnozo.cars.model.profile.requestModel.GetWhatsappConsentRequest;
import com.elnozo.cars.model.profile.requestModel.UpdateUserInfoRequest;
import com.elnozo.cars.model.profile.requestModel.WhatsappConsentRequest;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;
import com.elnozo.cars.model.profile.responseModel.GetWhatsappConsentResponse;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.checkout.presenter.KycPresenter;
import com.elnozo.cars.ui.checkout.view.CibilVerificationView;
import com.elnozo.cars.ui.profile.ProfileView;
import com.elnozo.cars.ui.profile.presenter.AccountPresenter;
import com.elnozo.cars.ui.profile.presenter.PanVerificationPresenter;
import com.elnozo.cars.ui.profile.view.WhatsappConsentView;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.DateUtils;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.StringUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Acts as the view for several presenter interfaces at once; many of their callbacks are left
 * empty below, so those events have no effect on this screen.
 */
public class NewProfileActivity extends BaseActivity implements WhatsappConsentView, CibilVerificationView, ProfileView, ResultListener {

    @BindView(R.id.save)
    Button mSaveBtn;
    @BindView(R.id.fNameEt)
    AppCompatEditText mFNameEt;
    @BindView(R.id.lNameEt)
    AppCompatEditText mLNameEt;
    @BindView(R.id.emailNameEt)
    AppCompatEditText mEmailNameEt;
    @BindView(R.id.mobileNameEt)
    AppCompatEditText mMobileNameEt;
    @BindView(R.id.addressEt)
    AppCompatEditText mAddressEt;

    @BindView(R.id.gender)
    AppCompatSpinner gender;
    @BindView(R.id.dob)
    AppCompatEditText dob;

    @BindView(R.id.panCard)
    AppCompatEditText panCard;
    @BindView(R.id.addressType)
    AppCompatSpinner addressType;
    @BindView(R.id.state)
    AppCompatSpinner state;
    @BindView(R.id.pincode)
    AppCompatEditText pincode;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.whatsapp_switch)
    SwitchCompat whatsappSwitch;

    /**
     * PAN as last loaded from the CIBIL result; the save handler compares the PAN field against it
     * to decide whether verification is needed. Stays empty until showCibilResult supplies a
     * non-null PAN.
     */
    private String panNumber = "";
    /**
     * Date of birth in the converted display format from the CIBIL result, used as the baseline
     * for the date comparison on save.
     */
    private String dobValue = "";
    private AccountPresenter profilePresenter;
    private KycPresenter cibilPresenter;
    /**
     * Mobile number without the leading plus, taken from the profile response; stays null if the
     * profile had none, and is then passed as null to the PAN and update request setters.
     */
    private String mobileNo;
    /**
     * Kind of the most recent profile request, set just before each getUserInfo or updateUserInfo
     * call so handlePendingAction can repeat it after a re-login.
     */
    private AppConstants.ProfileAction pendingAction;
    /**
     * WhatsApp consent code; the switch is shown on only when it equals 2. Starts at 3, is
     * overwritten by any code except 1 from showConsentUpdate and by every code from
     * showConsentStatus, and is the value sent when the user toggles the switch.
     */
    long whatsappConsent = 3;
    private PanVerificationPresenter panPresenter;

    /**
     * Lets the keyboard's Go action on a field save the profile directly once both names are
     * filled; this path calls submitProfileUpdate without the PAN check or CIBIL submission that
     * the save button runs.
     */
    private void attachEditorActionListener(AppCompatEditText field) {
        try {
            field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO && validateNameFields()) {
                        submitProfileUpdate();
                    }
                    // Returning false leaves the action unconsumed, so the default editor handling
                    // still runs after the save is started.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears a field's error marker on every text change, so an error set by validateNameFields
     * disappears as soon as the user edits that field.
     */
    private void addErrorClearWatcher(AppCompatEditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                field.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Logs in again with the mobile number and password saved in PreferenceStore; it is called on
     * session errors. Nothing here retries the failed request itself; showUserInfo replays
     * pendingAction.
     */
    private void relogin() {
        Bundle bundleRelogin = new Bundle();
        bundleRelogin.putString("SCREEN_NAME", "Profile Screen");
        UserSessionHelper.populateUserBundle(bundleRelogin, "INTERNAL_LOGIN");

        LoginRequest request = new LoginRequest();
        request.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));
        request.setPassword(PreferenceStore.getString(UserKeys.userPassword));
        if (profilePresenter != null) {
            profilePresenter.login(request);
        }
    }

    /**
     * Requests the profile only when a security token is stored; with no token nothing is sent and
     * pendingAction is left unchanged.
     */
    private void fetchProfile() {
        try {
            String token = PreferenceStore.getString("SECURITY_TOKEN");
            if (!TextUtils.isEmpty(token) && profilePresenter != null) {
                pendingAction = AppConstants.ProfileAction.GET_PROFILE;
                profilePresenter.getUserInfo(token, pendingAction.name());
            }
        } catch (Exception e) {
            showSnackbar(getString(R.string.genric_error));
        }
    }

    private void fetchWhatsappConsent() {
        try {
            // Falls back to id 1 when no local server user id is stored; every request in this
            // class built from this key uses the same default.
            String localServerId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
            GetWhatsappConsentRequest request = new GetWhatsappConsentRequest();
            request.setDeviceType("1");
            request.setMycCustomerID(localServerId);
            profilePresenter.getWhatsappConsent(request);
        } catch (Exception e) {
            showToast(getString(R.string.genric_error));
        }
    }

    private void attachNameWatchers() {
        addErrorClearWatcher(mFNameEt);
        addErrorClearWatcher(mLNameEt);
    }

    /**
     * isPressed is false for changes made by setChecked in code, so the resyncs in
     * showConsentUpdate, showConsentStatus, showToast and the cancel branch never send a request;
     * only a user touch does.
     */
    private void onWhatsappSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        // Turning the switch on sends the current whatsappConsent code at once; turning it off
        // asks for confirmation first.
        if (isChecked) {
            updateWhatsappConsent(whatsappConsent);
        } else {
            confirmDisableWhatsapp();
        }
    }

    @OnClick({R.id.save, R.id.dob})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.save:
                if (!validateNameFields()) {
                    return;
                }
                // Verification is skipped only when the PAN field matches the stored PAN (ignoring
                // case and outer spaces) and either the date also matches or no PAN was stored.
                // Example: stored PAN empty and field empty count as a match, so the CIBIL form is
                // submitted directly; a stored PAN with an edited date sends a verification.
                if (!(panNumber.trim().equalsIgnoreCase(panCard.getText().toString().trim())
                        && (dobValue.trim().equalsIgnoreCase(dob.getText().toString().trim())
                        || panNumber.isEmpty()))) {
                    // Offline, an error dialog is shown and nothing is sent; the loading indicator
                    // starts only when a request goes out.
                    if (NetworkUtils.isNetworkAvailable(NewProfileActivity.this)) {
                        showLoading();
                        KarzaPanVerificationRequest request = new KarzaPanVerificationRequest();
                        // The verification name joins the untrimmed first and last names with one
                        // space, while the date is reformatted by DobFormatter from the field
                        // text.
                        request.setName(mFNameEt.getText().toString() + " " + mLNameEt.getText().toString());
                        request.setCibilDob(DobFormatter.formatDob(dob.getText().toString().trim()));
                        request.setCibilPan(panCard.getText().toString().trim());
                        request.setMobileno(mobileNo);
                        panPresenter.verifyPan(request, this);

                    } else {
                        AlertHelper.showSingleButtonDialog(getString(R.string.error), getString(R.string.no_connection), NewProfileActivity.this);
                        return;
                    }

                } else {
                    submitCibilRequest();
                }
                break;
            case R.id.dob:
                // The picker opens on the date currently in the field; its choice comes back
                // through onResult, which writes it into the field.
                Calendar date = DateUtils.parseBirthDateCalendar(dob.getText().toString().trim());
                BirthDatePickerFragment datePickerFragment = new BirthDatePickerFragment(date, this);
                datePickerFragment.show(getSupportFragmentManager(), "cal");
                break;
        }
    }

    /**
     * Replays the recorded request after a re-login. A null action does nothing, and an update is
     * replayed only if both name fields still pass validation.
     */
    private void handlePendingAction(AppConstants.ProfileAction action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case GET_PROFILE:
                fetchProfile();
                break;
            case UPDATE_PROFILE:
                if (validateNameFields()) {
                    submitProfileUpdate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the profile update from the form: the first name field goes into name and the last
     * name field into loginCode, while the licence and passport fields are always sent blank with
     * key 0.
     */
    private void submitProfileUpdate() {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        request.setAddress(mAddressEt.getText().toString().trim());
        request.setContact(mobileNo);
        request.setEmailId(mEmailNameEt.getText().toString().trim());
        request.setName(mFNameEt.getText().toString().trim());
        request.setLoginCode(mLNameEt.getText().toString().trim());
        request.setLicanseFileName("");
        request.setLicanseFileName2("");
        request.setLicenseImageKey(0);
        request.setLicenseImageKey2(0);
        request.setPassportFileName("");
        request.setPassportImageKey(0);

        if (profilePresenter != null) {
            // Recorded before the call so that a session error during the update can be replayed
            // by handlePendingAction.
            pendingAction = AppConstants.ProfileAction.UPDATE_PROFILE;
            profilePresenter.updateUserInfo(request, pendingAction.name());
        }
    }

    private void updateWhatsappConsent(long consent) {
        try {
            String localServerId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
            WhatsappConsentRequest request = new WhatsappConsentRequest();
            request.setDeviceType("1");
            request.setMycWhatsappConsent(consent);
            request.setMycCustomerID(localServerId);
            profilePresenter.updateWhatsappConsent(request);
        } catch (Exception e) {
            showToast(getString(R.string.genric_error));
        }
    }

    /**
     * An error code of 0 continues the save chain with the CIBIL submission; any other code shows
     * the server message and stops the chain.
     */
    @Override
    public void onProfileResponse(BaseResponseNew response) {
        hideLoading();
        if (response.error.intValue() == 0) {
            submitCibilRequest();
        } else {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), response.message, NewProfileActivity.this);

        }
    }

    /**
     * Fills the form, refreshes the stored session with first name, a space and last name, and
     * only then requests WhatsApp consent, so consent is fetched once per profile load.
     */
    @Override
    public void onUserInfoLoaded(UserInfoResponse response) {
        populateFields(response);
        AppUtils.updateUserSession(response.getUserName() + " " + response.getUserCode(), response, response.getUserKey());
        fetchWhatsappConsent();
    }

    /**
     * Ignores the response and replays whatever request pendingAction recorded.
     */
    @Override
    public void showUserInfo(UserInfoResponse response) {
        handlePendingAction(pendingAction);
    }

    /**
     * A code of 1 is not stored, so the previous value stays. Example: with whatsappConsent at 3,
     * a response of 1 leaves 3 and the switch off; a response of 2 stores 2 and turns it on.
     */
    @Override
    public void showConsentUpdate(GetWhatsappConsentResponse response) {
        if (response == null) {
            return;
        }
        if (response.getData().getCustomerConsentWhatsapp() != 1) {
            whatsappConsent = response.getData().getCustomerConsentWhatsapp();
        }
        whatsappSwitch.setChecked(whatsappConsent == 2);
    }

    /**
     * Unlike showConsentUpdate, every returned code, including 1, replaces whatsappConsent before
     * the switch is resynced.
     */
    @Override
    public void showConsentStatus(GetWhatsappConsentResponse response) {
        if (response != null) {
            showSnackbar(response.getMessage());
            long consentValue = response.getData().getCustomerConsentWhatsapp();
            whatsappConsent = consentValue;
            whatsappSwitch.setChecked(whatsappConsent == 2);
        }
    }

    @Override
    public void onConsentSaved(GenericResponse response) {
    }

    /**
     * Only non-empty values overwrite the fields, so a field that already has text keeps it when
     * the profile lacks that value.
     */
    private void populateFields(UserInfoResponse user) {
        String name = StringUtils.nullToEmpty(user.getUserName());
        if (!TextUtils.isEmpty(name)) {
            mFNameEt.setText(name);
        }
        String lastName = StringUtils.nullToEmpty(user.getUserCode());
        if (!TextUtils.isEmpty(lastName)) {
            mLNameEt.setText(lastName);
        }
        String email = user.getEmail();
        if (!TextUtils.isEmpty(email)) {
            mEmailNameEt.setText(email);
        }
        String mobile = user.getMobileNo();
        if (!TextUtils.isEmpty(mobile)) {
            // The raw number is kept for requests; only the displayed text gets the plus prefix.
            mobileNo = mobile;
            mMobileNameEt.setText("+" + mobile);
        }
        String address = user.getAddress();
        if (!TextUtils.isEmpty(address)) {
            mAddressEt.setText(address);
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    private void setupWhatsappSwitch() {
        whatsappSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onWhatsappSwitchChanged(buttonView, isChecked)
        );
    }

    /**
     * Confirm sends the current consent code; cancel puts the switch back on, which is a
     * programmatic change and so triggers no request.
     */
    private void confirmDisableWhatsapp() {
        AlertHelper.showDoubleButtonDialog(getString(R.string.alert), getString(R.string.disable_whatsapp), getString(R.string.yes), getString(R.string.no), this, false, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                updateWhatsappConsent(whatsappConsent);
            }

            @Override
            public void onCancel() {
                whatsappSwitch.setChecked(true);
            }
        });
    }

    private void showFieldError(AppCompatEditText field, String message) {
        field.setError(message);
    }

    @Override
    public void showMessage(String message, String title) {
        hideLoading();
        AlertHelper.showSingleButtonDialog(getString(R.string.error), message, NewProfileActivity.this);
    }

    @Override
    public void showDialog(String message, String title) {
        // Failures are logged as UPDATE_PROFILE_FAILURE unless the message contains 'internet',
        // matched case-sensitively.
        if (!message.contains("internet")) {
            UserSessionHelper.populateUserBundle(new Bundle(), "UPDATE_PROFILE_FAILURE");
        }
        // Any message containing 'session' in any letter case leads to a re-login instead of a
        // dialog.
        if (!message.toLowerCase().contains("invalid session") && !message.toLowerCase().contains("session")) {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), message, NewProfileActivity.this);
        } else {
            relogin();
        }
    }


    /**
     * Presenters are created before fetchProfile, which would otherwise send nothing, and before
     * setupSpinnersAndPanWatcher, which uses cibilPresenter without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_new_profile);
        onDataRefresh();
        updateBottomNavIcons(R.id.profile);
        initViews();
        profilePresenter = new AccountPresenter(this, this);
        cibilPresenter = new KycPresenter(this, this);
        panPresenter = new PanVerificationPresenter(this, this);
        // The PAN is upper-cased as it is typed.
        panCard.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        fetchProfile();
        attachNameWatchers();
        attachEditorActionListener(mFNameEt);
        attachEditorActionListener(mLNameEt);
        attachEditorActionListener(mAddressEt);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddressEt.addTextChangedListener(new TextWatcher() {

            // Removes the last typed character when the address holds a character outside the allowed set
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                String filteredStr = "^[\\sA-Za-z0-9@._,-]+$";

                int slen = str.length();

                // Deleting inside afterTextChanged calls this watcher again, so pasted text is
                // trimmed from the end until it matches. Example: pasting 'a#b' removes 'b', then
                // '#', leaving 'a'. The length check keeps an empty field, which the pattern would
                // reject, from being trimmed.
                if (slen > 0 && !Pattern.matches(filteredStr, str)) {
                    s.delete(slen - 1, slen);
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
        setupSpinnersAndPanWatcher();
        setupWhatsappSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("UPDATEPROFILE", "UPDATEPROFILE: onstop()");
    }


    /**
     * Every message is shown as an error dialog, with the generic error used for null, and the
     * switch is reset to the stored code, which undoes a toggle whose update failed.
     */
    @Override
    public void showToast(String message) {
        if (message != null) {

            AlertHelper.showSingleButtonDialog(getString(R.string.error), message, NewProfileActivity.this);

        } else {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), getString(R.string.genric_error), NewProfileActivity.this);

        }
        whatsappSwitch.setChecked(whatsappConsent == 2);
    }

    /**
     * End of the save chain: logs the update event, confirms with a toast and closes the screen.
     */
    @Override
    public void onProfileUpdated(String msg) {
        Bundle sendProfilEvent = new Bundle();
        UserSessionHelper.populateUserBundle(sendProfilEvent, "UPDATE_PROFILE");
        Toast.makeText(this, R.string.profile_update_message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Spinner adapters come from fixed option arrays, and isSpinnerSelected treats position 0 as
     * unselected. The CIBIL fetch started here fills the form through showCibilResult.
     */
    void setupSpinnersAndPanWatcher() {
        gender.setAdapter(new ArrayAdapter<>(this, R.layout.spinnertextview2, AppConstants.FormOptions.genderOptions));
        addressType.setAdapter(new ArrayAdapter<>(this, R.layout.spinnertextview2, AppConstants.FormOptions.addressTypeOptions));
        state.setAdapter(new ArrayAdapter<>(this, R.layout.spinnertextview2, AppConstants.FormOptions.stateNameOptions));
        CibilRequest req = new CibilRequest(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + "");
        cibilPresenter.fetchCibil(req);
        panCard.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                int length = s.toString().length();


            }
        });

    }

    @Override
    public void showVerificationStarted() {
        mSaveBtn.setEnabled(true);
        showSnackbar(getString(R.string.profile_update_failed_message));
    }

    @Override
    public void showVerificationError(String message) {

    }

    @Override
    public void showCibilError(String message) {

    }

    @Override
    public void showCibilStarted() {

    }

    @Override
    public void showAadharValidated(ValidAdharResponse response, String message) {

    }

    @Override
    public void showCibilSubmitted(CibilSubmitResponse response) {
        // Marks the CIBIL data as changed, then sends the profile update as the next step of the
        // save chain.
        PreferenceStore.setBoolean("CIBIL_UPDATED", true);
        submitProfileUpdate();

    }

    /**
     * Logs a login failure event unless the message mentions 'internet', then leaves the display
     * to BaseActivity; an exception while logging is printed and does not stop the message.
     */
    @Override
    public void showErrorMessage(String message) {
        try {

            if (!message.contains("internet")) {
                Bundle errorBundle = new Bundle();
                errorBundle.putString("SCREEN_NAME", "Profile Screen");
                UserSessionHelper.populateUserBundle(errorBundle, "INTERNAL_LOGIN_FAILURE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.showErrorMessage(message);
    }

    @Override
    public void showAadharOtpSent(SendAdharOTPResponse response, String message) {

    }

    @Override
    public void showAadharVerified(ValidAdharResponse response, String message) {

    }

    /**
     * Fills the CIBIL part of the form and sets the baselines used by the save check.
     * CIBIL_UPDATED becomes true only when the record's modified value differs from the stored
     * CIBIL_DATE, which is then updated.
     */
    @Override
    public void showCibilResult(CibilResponse response) {
        hideLoading();
        mSaveBtn.setEnabled(true);
        if (PreferenceStore.getLong("CIBIL_DATE") != response.getModified()) {
            PreferenceStore.setBoolean("CIBIL_UPDATED", true);
            PreferenceStore.setLong("CIBIL_DATE", response.getModified());
        } else {
            PreferenceStore.setBoolean("CIBIL_UPDATED", false);
        }
        // The gender code is used directly as the spinner position, matching submitCibilRequest,
        // which sends the position as the code.
        gender.setSelection(response.getGender());

        if (response.getDob() != null) {
            String convertedDob = DateUtils.convertDateFormat(response.getDob());
            dob.setText(convertedDob);
            // The field shows the converted date. dobValue keeps the same converted text.
            dobValue = convertedDob;
        }

        if (response.getPan_no() != null) {
            panNumber = response.getPan_no();
            panCard.setText(response.getPan_no());
        }

        mAddressEt.setText(response.getAddress());
        try {
            // The address type is parsed to a position and applied only if it lies within the
            // list; '02' parses to 2, matching the '0' prefix added on submit. A non-numeric value
            // throws, the catch below swallows it, and the pincode and state fills are skipped.
            if (response.getAddress_type() != null && !response.getAddress_type().isEmpty()) {
                if (addressType.getCount() > Integer.parseInt(response.getAddress_type())) {
                    addressType.setSelection(Integer.parseInt(response.getAddress_type()));
                }
            }


            pincode.setText(String.valueOf(response.getPincode()));
            String cibilState = response.getState();

            // State spinner has a leading placeholder entry, so list index i maps to position i + 1
            for (int i = 0; i < AppConstants.statesList.size(); i++) {
                if (AppConstants.statesList.get(i).getState_code().equalsIgnoreCase(cibilState)) {
                    state.setSelection(i + 1);
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    private void initViews() {
    }

    @Override
    public void showCibilCompleted() {
        hideLoading();
        mSaveBtn.setEnabled(true);
    }

    @Override
    public void showConfirmDialog(String message, String title) {
        // Session messages trigger a re-login; any other message is shown as a snackbar.
        if (message.toLowerCase().contains("invalid session") || message.toLowerCase().contains("session"))
            relogin();
        else
            showSnackbar(message);
    }

    /**
     * Receives the date picked in BirthDatePickerFragment; an empty result leaves the field
     * unchanged.
     */
    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            dob.setText(result);
        }
    }


    /**
     * Position 0 is the placeholder entry, so only positions above it count as a choice.
     */
    boolean isSpinnerSelected(AppCompatSpinner spinner) {
        return spinner.getSelectedItemPosition() != 0;
    }

    /**
     * Builds the CIBIL form from the current inputs; a successful submit reaches
     * showCibilSubmitted, which then sends the profile update.
     */
    private void submitCibilRequest() {
        CibilSubmitRequest request = new CibilSubmitRequest();
        request.setCustomer_id(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + "");
        if (isSpinnerSelected(gender)) {
            request.setCibil_gender(gender.getSelectedItemPosition() + "");
        } else request.setCibil_gender("");
        // The date is sent as typed in the field, unlike the PAN verification, which reformats it.
        request.setCibil_dob(dob.getText().toString().trim());
        request.setCibil_pan(panCard.getText().toString());
        request.setCibil_address(mAddressEt.getText().toString());
        if (isSpinnerSelected(addressType)) {
            // Address type is the spinner position with a leading '0', so position 2 becomes '02';
            // each unselected spinner sends an empty string.
            request.setCibil_addresstype("0" + addressType.getSelectedItemPosition());
        } else request.setCibil_addresstype("");
        if (isSpinnerSelected(state)) {
            // Undoes the placeholder offset: position 3 maps to statesList index 2, whose state
            // code is sent.
            request.setCibil_state(AppConstants.statesList.get(state.getSelectedItemPosition() - 1).getState_code());
        } else request.setCibil_state("");
        request.setCibil_pincode(pincode.getText().toString());
        request.setDevice_type("A");
        request.setFirstname(mFNameEt.getText().toString());
        request.setLastname(mLNameEt.getText().toString());


        cibilPresenter.submitCibil(request);

    }


    /**
     * Checks the first name and then the last name, marking only the first empty one; both must be
     * non-blank after trimming.
     */
    private boolean validateNameFields() {
        if (TextUtils.isEmpty(mFNameEt.getText().toString().trim())) {
            showFieldError(mFNameEt, getString(R.string.first_name_validation_error));
            return false;
        }
        if (TextUtils.isEmpty(mLNameEt.getText().toString().trim())) {
            showFieldError(mLNameEt, getString(R.string.last_name_validation_error));
            return false;
        }
        return true;
    }

    @Override
    public void showAadharError(String error) {

    }

    @Override
    public void showAadharStarted() {

    }

    @Override
    public void showAlreadyChecked(AlreadyCheckedInfoResponse response) {

    }

    @Override
    public void showAmlGenerated(GenerateAmlResponse response) {

    }

    @Override
    public void showInfoDialog(String title, String message) {

    }

    @Override
    public void showPanValidated(ValidPanResponse response, String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDrivingLicenseValidated(ValidDLResponse response, String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }
}

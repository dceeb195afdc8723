/*
 * Collects first name, last name, email and mobile number, checks them and sends a sign-up request
 * with a generated password. Clicking the sign-up button runs validateInputs, which stops at the
 * first bad field, and then submitSignUp, which builds a SignUpRequest and passes it to
 * SignUpPresenter. The presenter reports back through onSignUpSuccess or onSignUpError. On success
 * the request is logged to Firebase Analytics, the mobile number and country code are saved in
 * PreferenceStore, and the hosting LoginNavigator opens the OTP screen with the same request. Text
 * watchers clear a field's error as soon as the user edits it.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.countryCodePicker.CountryCodePicker;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SignUpRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.loginAndSignUp.LoginNavigator;
import com.elnozo.cars.ui.loginAndSignUp.presenter.SignUpPresenter;
import com.elnozo.cars.ui.loginAndSignUp.views.SignUpView;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.InputValidator;

import java.security.SecureRandom;

public class SignUpFragment extends BaseFragment implements SignUpView {

    /**
     * Keys under which newInstance stores its two strings in the argument Bundle; onCreate reads
     * them back with the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Set in onAttach only when the host context implements LoginNavigator, otherwise left null,
     * which is why every use checks it for null first.
     */
    private LoginNavigator loginListener;
    private SignUpPresenter signUpPresenter;
    /**
     * Set by submitSignUp and read later by the presenter callbacks, so those callbacks see the
     * exact values that were sent.
     */
    private SignUpRequest signUpRequest;
    private FirebaseAnalytics analytics;
    @BindView(R.id.loginSignUpTitle)
    TextView mTitle;
    @BindView(R.id.fNameEt)
    AppCompatEditText mFNameEt;
    @BindView(R.id.fNameEtLayout)
    TextView mFNameEtLayout;
    @BindView(R.id.emailNameEt)
    AppCompatEditText mEmailEt;
    @BindView(R.id.emailEtLayout)
    TextView mEmailEtLayout;
    @BindView(R.id.mobileNameEt)
    AppCompatEditText mMobileEt;
    @BindView(R.id.mobileEtLayout)
    TextView mMobileEtLayout;
    @BindView(R.id.signUpBtn)
    Button mSignUpBtn;
    @BindView(R.id.loginLink)
    AppCompatTextView mLoginLink;
    @BindView(R.id.lNameEt)
    AppCompatEditText mLNameEt;
    @BindView(R.id.lNameEtLayout)
    TextView mLNameEtLayout;
    @BindView(R.id.ccp)
    CountryCodePicker mCountryPicker;

    /**
     * Fragments are recreated through a no-argument constructor, so any inputs travel in the
     * argument Bundle built by newInstance.
     */
    public SignUpFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SignUpFragment.
     */
    public static SignUpFragment newInstance(String param1, String param2) {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement LoginNavigator throws ClassCastException here; it is
            // caught, so the fragment still attaches with no navigator.
            loginListener = (LoginNavigator) context;
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString(ARG_PARAM1);
            String param2 = getArguments().getString(ARG_PARAM2);
        }
        // The presenter gets this fragment as its SignUpView, so the sign-up result comes back to
        // onSignUpSuccess or onSignUpError below.
        signUpPresenter = new SignUpPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // The bound view fields used in the next steps are read only after the layout is inflated
        // here.
        inflateLayout(inflater, R.layout.fragment_sign_up);
        setupFieldWatchers();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // The starting country decides the dial code that validateInputs and submitSignUp read
        // until the user picks another one.
        mCountryPicker.setDefaultCountryUsingNameCode("In");
        performPostViewSetup();
        return mBaseFragmentContainer;
    }

    private void performPostViewSetup() {
    }

    private void setupFieldWatchers() {
        bindFieldWatchers(mFNameEt, mFNameEtLayout);
        bindFieldWatchers(mLNameEt, mLNameEtLayout);
        bindFieldWatchers(mEmailEt, mEmailEtLayout);
        bindFieldWatchers(mMobileEt, mMobileEtLayout);
    }

    /**
     * Any text change clears the error on the paired label. This method runs four times, so the
     * country listener is set four times with the same lambda and the last one stays.
     */
    private void bindFieldWatchers(final AppCompatEditText editText, final TextView errorLayout) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCountryPicker.setOnCountryChangeListener(() -> clearMobileError());
    }
    private void clearMobileError() {
        mMobileEtLayout.setError(null);
    }

    /**
     * A single handler serves both clickable views, telling them apart by view id.
     */
    @OnClick({R.id.signUpBtn, R.id.loginLink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.signUpBtn:
                attemptSignUp();
                break;
            case R.id.loginLink:
                if (loginListener != null) {
                    loginListener.onBack();
                }
                break;
        }
    }

    /**
     * The request is sent only when every check in validateInputs passes.
     */
    private void attemptSignUp() {
        if (validateInputs()) {
            submitSignUp();
        }
    }

    /**
     * Checks run in a fixed order: first name, last name, blank email, email format, blank mobile,
     * then mobile validity for the chosen country. The first failure shows its message and returns
     * false, so only one error appears at a time.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(mFNameEt.getText().toString().trim())) {
            showFieldError(mFNameEt, mFNameEtLayout, getString(R.string.first_name_validation_error));
            return false;
        } else if (TextUtils.isEmpty(mLNameEt.getText().toString().trim())) {
            showFieldError(mLNameEt, mLNameEtLayout, getString(R.string.last_name_validation_error));
            return false;
        } else if (TextUtils.isEmpty(mEmailEt.getText().toString().trim())) {
            showFieldError(mEmailEt, mEmailEtLayout, getString(R.string.email_validation_blank_error));
            return false;
        } else if (InputValidator.isValidEmail(mEmailEt.getText().toString().trim()) == false) {
            showFieldError(mEmailEt, mEmailEtLayout, getString(R.string.email_validation_error));
            return false;
        } else if (TextUtils.isEmpty(mMobileEt.getText().toString().trim())) {
            showFieldError(mMobileEt, mMobileEtLayout, getString(R.string.phone_no_validation_error));
            return false;
        } else if (mCountryPicker.isValidNumber(mCountryPicker.getSelectedCountryCode(),mCountryPicker.getSelectedCountryNameCode(), mMobileEt.getText().toString().trim()) == false) {
            showFieldError(mMobileEt, mMobileEtLayout, "Please enter a valid number");
            return false;
        }
        return true;
    }

    /**
     * The message is set as the edit text's own error.
     */
    private void showFieldError(AppCompatEditText editText, TextView errorLayout, String errorMsg) {
        editText.setError(errorMsg);
    }

    @SuppressLint("HardwareIds")
    public void submitSignUp() {
        SecureRandom secureRandom = new SecureRandom();
        // Gives a 13-digit number in the range from 1000000000000 to 9999999999999; for example,
        // nextDouble 0.5 gives 1000000000000 + 4500000000000 = 5500000000000.
        String randomPassword = "" + (1000000000000L + (long) (secureRandom.nextDouble() * 9000000000000L)); //random password
        signUpRequest = new SignUpRequest();
        signUpRequest.setfName(mFNameEt.getText().toString().trim());
        signUpRequest.setlName(mLNameEt.getText().toString().trim());
        signUpRequest.setEmail(mEmailEt.getText().toString().trim());
        // The dial code is joined to the digits with no separator, so code "12" and number
        // "3456789" become "123456789".
        signUpRequest.setMobileNo(mCountryPicker.getSelectedCountryCode() + mMobileEt.getText().toString().trim());
        signUpRequest.setPwd(randomPassword);
        signUpPresenter.signUp(signUpRequest);
    }

    @Override
    public void onSignUpSuccess(SignUpResponse userInfo) {
        // The event uses the full mobile number as USER_ID and "first last" as USER_NAME.
        if (this.signUpRequest != null) {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", this.signUpRequest.getMobileNo());
            bundle.putString("USER_NAME", this.signUpRequest.getfName() + " " + this.signUpRequest.getlName());
            analytics.logEvent("SIGNUP_SUCCESS", bundle);
        }
        if (this.signUpRequest != null) {
            // VerifyOTPFragment.verifyOtp reads this key back as the number to verify.
            PreferenceStore.setString("USER_MOBILE_NO", this.signUpRequest.getMobileNo());
        }
        if (mCountryPicker != null) {
            PreferenceStore.setString("USER_COUNTRY_CODE", mCountryPicker.getSelectedCountryCode());
        }
        if (loginListener != null) {
            // Passes the request that was sent, with an empty referral code, so the OTP screen can
            // prefill its fields, resend the request and later log in with the same password.
            loginListener.openVerifyOtp(signUpRequest, "");
        }
    }

    @Override
    public void onSignUpError(String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", this.signUpRequest.getMobileNo());
        bundle.putString("USER_NAME", this.signUpRequest.getfName() + " " + this.signUpRequest.getlName());
        analytics.logEvent("SIGNUP_FAILURE", bundle);
        // The error dialog is shown only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), errorMsg, getActivity());
        }
    }
}

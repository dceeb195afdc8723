/*
 * Shows the OTP step of sign-up, prefilled from the SignUpRequest passed in by the sign-up screen.
 * The verify button sends the entered code, together with the mobile number stored in
 * PreferenceStore, to LocalLoginPresenter. A successful check leads to onLoginSuccess, which logs
 * analytics, sends a local sign-up record and then logs in with the generated password. A
 * successful login then reaches showUserInfo, which saves the session and moves on to city
 * selection. Resending the code sends the same SignUpRequest again through SignUpPresenter, and a
 * countdown can show progress while a resend is pending.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.localApiRequset.LocalSignupRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SignUpRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.VerifyOtpRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.loginAndSignUp.LoginNavigator;
import com.elnozo.cars.ui.loginAndSignUp.presenter.LocalLoginPresenter;
import com.elnozo.cars.ui.loginAndSignUp.presenter.SignUpPresenter;
import com.elnozo.cars.ui.loginAndSignUp.views.LoginView;
import com.elnozo.cars.ui.loginAndSignUp.views.SignUpView;
import com.elnozo.cars.util.AppStateHelper;

public class VerifyOTPFragment extends BaseFragment implements LoginView, SignUpView {

    /**
     * param1 holds the Parcelable SignUpRequest and param2 the referral code; onCreate reads both
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private LoginNavigator loginListener;
    private LocalLoginPresenter verifyOtpPresenter;
    private SignUpPresenter resendPresenter;
    /**
     * Comes from the arguments. It supplies the prefilled fields, the resend payload, the
     * analytics values and the login credentials, so the callbacks that read it need it to be
     * non-null.
     */
    private SignUpRequest signUpRequest;
    private String referralCode;

    @BindView(R.id.loginSignUpTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.fNameEt)
    AppCompatEditText fNameEt;
    @BindView(R.id.mobileNameEt)
    AppCompatEditText mobileNameEt;
    @BindView(R.id.otpEt)
    AppCompatEditText mOtpEt;
    @BindView(R.id.otpEtLayout)
    LinearLayout mOtpEtLayout;
    @BindView(R.id.progressBarTimerText)
    AppRobotoRegularTextView mProgressBarTimerText;

    @BindView(R.id.progressBarHeader)
    AppRobotoRegularTextView mProgressBarHeader;
    @BindView(R.id.verifyBtn)
    Button verifyBtn;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    private boolean otpEdited;
    /**
     * Progress value for the countdown bar; it goes up once per tick and once more on finish.
     */
    private int timerTicks = 0;
    /**
     * When true, onCreateView starts the countdown and any OTP edit hides the timer views; when
     * false, the timer views are hidden from the start.
     */
    boolean timerEnabled;

    /**
     * Fragments are recreated through a no-argument constructor, so inputs travel in the Bundle
     * built by newInstance.
     */
    public VerifyOTPFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VerifyOTPFragment.
     */
    public static VerifyOTPFragment newInstance(SignUpRequest param1, String param2) {
        VerifyOTPFragment fragment = new VerifyOTPFragment();
        Bundle args = new Bundle();
        // putParcelable accepts only a Parcelable, so SignUpRequest must implement Parcelable to
        // pass through the arguments.
        args.putParcelable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            loginListener = (LoginNavigator) context;
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.signUpRequest = getArguments().getParcelable(ARG_PARAM1);
            this.referralCode = getArguments().getString(ARG_PARAM2);
        }
        // Two presenters share this fragment: LocalLoginPresenter reports through the LoginView
        // callbacks, and SignUpPresenter, used only to resend, reports through the SignUpView
        // callbacks.
        verifyOtpPresenter = new LocalLoginPresenter(getActivity(), this);
        resendPresenter = new SignUpPresenter(getActivity(), this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_verify_otp);
        verifyBtn.setEnabled(true);
        if (timerEnabled) {
            startResendTimer();
        } else {
            resetResendState();
        }
        fillPrefilledFields();
        watchOtpInput();
        return mBaseFragmentContainer;
    }

    private void startResendTimer() {
        // Counts down 30 seconds and fires onTick about once a second, so the bar gets about 30
        // increments plus one more on finish.
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + timerTicks + millisUntilFinished);
                timerTicks++;
                mProgressbar.setProgress(timerTicks);
                // The remaining whole seconds follow "00."; for example, 25400 ms left shows
                // "00.25".
                mProgressBarTimerText.setText("00." + millisUntilFinished / 1000);

            }

            public void onFinish() {
                timerTicks++;
                mProgressbar.setProgress(timerTicks);
                // When the countdown ends, the timer views are hidden again and verify is enabled.
                resetResendState();
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void watchOtpInput() {
        mOtpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the OTP re-enables verify, and if a countdown is running its views
                // are hidden.
                verifyBtn.setEnabled(true);
                otpEdited = false;
                if (timerEnabled) {
                    resetResendState();
                }
            }
        });
    }

    @OnClick({R.id.loginLink, R.id.verifyBtn, R.id.resend_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginLink:
                if (loginListener != null) {
                    loginListener.onBack();
                }
                break;
            case R.id.verifyBtn:
                verifyOtp();
                break;
            case R.id.resend_otp:
                resendOtp();
                break;
        }
    }

    private void verifyOtp() {
        if (validateOtp()) {
            VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest();
            verifyOtpRequest.setoTPCode(mOtpEt.getText().toString().trim());
            // The number saved by SignUpFragment on sign-up success, which includes the dial code.
            verifyOtpRequest.setMobileNo(PreferenceStore.getString("USER_MOBILE_NO"));
            verifyOtpPresenter.verifyOtp(verifyOtpRequest);
        }
    }

    private void fillPrefilledFields() {
        // For example, a stored "123456789" shows "3456789"; with no request, both fields stay
        // empty.
        if (signUpRequest != null) {
            // the stored number starts with a two-character country code
            mobileNameEt.setText(this.signUpRequest.getMobileNo().substring(2, this.signUpRequest.getMobileNo().length()));
            fNameEt.setText(this.signUpRequest.getfName());
        }
    }

    private boolean validateOtp() {
        // Only emptiness is checked here; whether the code is correct is left to the presenter.
        if (TextUtils.isEmpty(mOtpEt.getText().toString().trim())) {
            showOtpError(mOtpEt, "Please enter OTP");
            return false;
        }
        return true;
    }

    private void showOtpError(AppCompatEditText editText, String errorMsg) {
        editText.setError(errorMsg);
    }

    /**
     * Hides the timer text, bar and header and enables verify. It runs from onCreateView when no
     * timer is set, at the end of the countdown, and on OTP edits while the timer is enabled.
     */
    public void resetResendState() {
        mProgressBarTimerText.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.GONE);
        mProgressBarHeader.setVisibility(View.GONE);
        verifyBtn.setEnabled(true);
    }

    @SuppressLint("HardwareIds")
    public void resendOtp() {
        if (signUpRequest != null) {
            resendPresenter.signUp(signUpRequest);
        }
    }

    @Override
    @SuppressLint("HardwareIds")
    public void onLoginSuccess() {
        // An exception while logging or building the local sign-up record is caught here, so the
        // login below still runs.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", this.signUpRequest.getMobileNo());
            bundle.putString("USER_NAME", this.signUpRequest.getfName() + " " + this.signUpRequest.getlName());
            ElnoZoApplication.getAnalytics().logEvent("VERIFY_OTP_SUCCESS", bundle);
            LocalSignupRequest localSignupRequest = new LocalSignupRequest();

            localSignupRequest.setMobileNo(this.signUpRequest.getMobileNo());
            localSignupRequest.setUserName(this.signUpRequest.getfName());
            localSignupRequest.setUserCode(this.signUpRequest.getlName());
            localSignupRequest.setEmail(this.signUpRequest.getEmail());
            localSignupRequest.setPwd(this.signUpRequest.getPwd());
            localSignupRequest.setReferralCode(referralCode);
            // Marks the device type as "A" and sends the device's Settings.Secure.ANDROID_ID.
            localSignupRequest.setDeviceType("A");
            localSignupRequest.setUniquedeviceId(Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // A non-empty source held by the application marks the session "Active"; failing that,
            // a non-empty source in PreferenceStore marks it "Passive"; otherwise every tracking
            // field is sent as an empty string.
            if (ElnoZoApplication.getUtmSource() != null && !ElnoZoApplication.getUtmSource().isEmpty()) {
                localSignupRequest.setSession_type("Active");
                localSignupRequest.setUtm_source(ElnoZoApplication.getUtmSource());
                localSignupRequest.setUtm_medium(ElnoZoApplication.getUtmMedium());
                localSignupRequest.setUtm_campaign(ElnoZoApplication.getUtmCampaign());
            } else if (!PreferenceStore.getString("UTM_SOURCE").isEmpty()) {
                localSignupRequest.setSession_type("Passive");
                localSignupRequest.setUtm_source(PreferenceStore.getString("UTM_SOURCE"));
                localSignupRequest.setUtm_medium(PreferenceStore.getString("UTM_MEDIUM"));
                localSignupRequest.setUtm_campaign(PreferenceStore.getString("UTM_COMPAIGN"));
            } else {
                localSignupRequest.setSession_type("");
                localSignupRequest.setUtm_source("");
                localSignupRequest.setUtm_medium("");
                localSignupRequest.setUtm_campaign("");
            }
            if (verifyOtpPresenter != null) {
                verifyOtpPresenter.localSignUp(localSignupRequest);
            }
        } catch (Exception e) {

        }
        // Logs in with the full mobile number and the password generated in SignUpFragment, and
        // stores that password so it can be read back later from UserKeys.userPassword.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLoginCode(this.signUpRequest.getMobileNo());
        loginRequest.setPassword(this.signUpRequest.getPwd());
        PreferenceStore.setString(UserKeys.userPassword,signUpRequest.getPwd());
        if (verifyOtpPresenter != null) {
            verifyOtpPresenter.login(loginRequest);
        }
    }

    @Override
    public void onLoginError(String errorMsg) {
        // A failed OTP check is logged with the same user fields and its message is shown.
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", this.signUpRequest.getMobileNo());
        bundle.putString("USER_NAME", this.signUpRequest.getfName() + " " + this.signUpRequest.getlName());
        ElnoZoApplication.getAnalytics().logEvent("VERIFY_OTP_FAILURE", bundle);
        showMessage(errorMsg);
    }


    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        // Reached after a successful login: it logs the event, shows the server's message, marks
        // the user as logged in, saves the session and opens city selection.
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", this.signUpRequest.getMobileNo());
        bundle.putString("USER_NAME", this.signUpRequest.getfName() + " " + this.signUpRequest.getlName());
        ElnoZoApplication.getAnalytics().logEvent("SIGN_UP_LOGIN_SUCCESS", bundle);
        showMessage(userInfo.getErrorMessage());
        // do login
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", true);
        // The display name is rebuilt from userName and userCode, which onLoginSuccess filled from
        // the first and last names.
        AppStateHelper.saveUserSession(userInfo.getSecurityToken(), userInfo.getMobileNo(), userInfo.getUserName() + " " + userInfo.getUserCode(), userInfo.getEmail(), userInfo.getUserKey(), userInfo);

        if (loginListener != null) {
            loginListener.openSelectCity();
        }
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        // A failed login after OTP success is logged and its message shown, and the user stays on
        // this screen.
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", this.signUpRequest.getMobileNo());
        bundle.putString("USER_NAME", this.signUpRequest.getfName() + " " + this.signUpRequest.getlName());
        ElnoZoApplication.getAnalytics().logEvent("SIGN_UP_LOGIN_FAILURE", bundle);
        showMessage(errorMsg);
    }

    @Override
    public void onSignUpSuccess(SignUpResponse userInfo) {
        // On this screen a successful sign-up call can only come from resendOtp, so it only
        // confirms that the code was sent again.
        Toast.makeText(getActivity(), "OTP sent successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignUpError(String errorMsg) {

    }
}

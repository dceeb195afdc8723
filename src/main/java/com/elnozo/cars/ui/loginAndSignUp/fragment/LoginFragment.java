/*
 * Runs the phone-and-password login screen and Google and Facebook sign-in. Work goes to
 * LoginPresenter and ForgotPasswordPresenter, and their results come back through the
 * SocialLoginView, ForgotPwdView and Facebook callback methods. Password login first requests a
 * one-time password for the entered number; once showForgotPwdSuccess reveals the OTP section, the
 * same button submits the login. Social sign-in builds a SocialLoginRequest kept in a field, and
 * onSocialInfoLoaded either completes the session through showUserInfo or switches the ll2 section
 * to phone or OTP entry via handleCustomerFlag. The mode flags carry that state between taps, and
 * a finished login saves the session and then moves to city selection, the main screen, or
 * finishes the host activity.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.countryCodePicker.CountryCodePicker;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.common.response.UserSocialInfoResponse;
import com.elnozo.cars.model.localApiRequset.LoginSignupRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SocialLoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.VerifyOtpRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.ForgotPwdResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SocialSignUpResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.loginAndSignUp.LoginNavigator;
import com.elnozo.cars.ui.loginAndSignUp.presenter.ForgotPasswordPresenter;
import com.elnozo.cars.ui.loginAndSignUp.presenter.LoginPresenter;
import com.elnozo.cars.ui.loginAndSignUp.views.ForgotPwdView;
import com.elnozo.cars.ui.loginAndSignUp.views.SocialLoginView;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppStateHelper;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * The host activity should implement LoginNavigator, because forgot-password, signup and
 * city-selection navigation all go through it.
 */
public class LoginFragment extends BaseFragment implements SocialLoginView, ForgotPwdView, FacebookCallback<LoginResult> {
    /**
     * Starts true, so loginBtn3 treats the ll2 section as OTP entry until handleCustomerFlag sees
     * "new_customer" and sets it false, after which loginBtn3 reads a phone number instead.
     */
    Boolean otpVerificationMode = true;
    /**
     * When true together with otpVerificationMode, the OTP text is sent as the password of an
     * ordinary login instead of through OTP verification; only "reset_customer_old_password" sets
     * it.
     */
    Boolean oldPasswordMode = false;
    /**
     * Set once the user dismisses the OTP-sent dialog; from then on loginBtn submits the login
     * instead of asking for another OTP, and onResume restores the OTP views.
     */
    boolean otpSentMode = false;
    /**
     * Shared by loginBtn and loginBtn3, so a tap on either within 1500 ms of the last accepted tap
     * on either is ignored.
     */
    private long lastClickTime = 0;

    /**
     * Filled from the "param1" argument; when true, a completed login or a tap on the signup link
     * finishes the host activity instead of opening MainActivity or the signup screen.
     */
    private boolean finishOnLogin;

    private ForgotPasswordPresenter forgotPasswordPresenter;
    private LoginPresenter loginPresenter;
    /**
     * Assigned by the cast in onAttach and left null when the host is not a LoginNavigator; the
     * click handlers check it before use.
     */
    private LoginNavigator navigator;

    /**
     * Rebuilt by every login path; showUserInfo reads its password and showErrorMessage reads its
     * login code, so those callbacks expect a login attempt to have set it first.
     */
    private LoginRequest loginRequest;
    /**
     * onActivityResult forwards non-Google results here only when it is non-null.
     */
    private CallbackManager callbackManager;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Request code that onActivityResult matches to send a result to Google sign-in handling
     * rather than to callbackManager.
     */
    private static final int RC_SIGN_IN = 100;

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.userNewNameEtLayout)
    TextView userNewNameEtLayout;
    @BindView(R.id.userNameEtLayout)
    TextView mUserNameEtLayout;
    @BindView(R.id.userNameEt)
    AppCompatEditText mUserNameEt;
    @BindView(R.id.mMobileNoEtLayout)
    LinearLayout mMobileNoEtLayout;
    @BindView(R.id.loginBtn3)
    Button loginBtn3;
    @BindView(R.id.ccpnew)
    CountryCodePicker mNewCountryPicker;
    @BindView(R.id.mMobileNoEt)
    AppCompatEditText mMobileNoEt;
    @BindView(R.id.pwdEtLayout)
    TextView mPwdEtLayout;
    @BindView(R.id.pwdEt)
    AppCompatEditText mPwdEt;
    @BindView(R.id.otpEtLayout)
    TextView mOtpEtLayout;
    @BindView(R.id.ResendOtp)
    TextView ResendOtp;
    @BindView(R.id.spTxt)
    TextView spTxt;
    @BindView(R.id.otpEt)
    AppCompatEditText mOtpEt;
    @BindView(R.id.otpLayout)
    LinearLayout otpLayout;
    @BindView(R.id.forgotPwdLink)
    AppCompatTextView mForgotPwdLink;
    @BindView(R.id.loginBtn)
    Button mLoginBtn;
    @BindView(R.id.signupLink)
    AppCompatTextView mSignupLink;
    @BindView(R.id.ccp)
    CountryCodePicker mCountryPicker;
    @BindView(R.id.loginSignUpTitle)
    TextView mTitle;
    /**
     * The pending social request: socialLogin replaces it, handleCustomerFlag and loginBtn3 add
     * the flag, customer id and mobile number, and onSocialSignUpSuccess, onSocialLoginError and
     * onOtpVerified resend it.
     */
    SocialLoginRequest socialLoginRequest = new SocialLoginRequest();

    /**
     * The keyboard's Go action runs the same validation and password login as a submit; returning
     * false leaves the event unconsumed, so the editor's default handling still runs.
     */
    private void setupEnterKeyListener(AppCompatEditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    validateAndLogin();
                }
                return false;
            }
        });
    }

    /**
     * Any edit clears the field's error marker, so an error stays only until the user types. Each
     * call also points mCountryPicker's country-change listener at clearMobileError.
     */
    private void setupTextWatchers(AppCompatEditText editText, TextView textInputLayout) {
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.setError(null);
            }
        });

        mCountryPicker.setOnCountryChangeListener(() -> clearMobileError());
    }

    /**
     * The OTP request is sent only after isOtpMobileValid passes; otherwise the field shows the
     * validation error and nothing is sent.
     */
    private void validateAndRequestOtp() {
        if (isOtpMobileValid()) {
            requestForgotPassword();
        }
    }

    private void validateAndLogin() {
        if (isLoginInputValid()) {
            loginWithPassword();
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled, and that case is
     * only printed. On success, the account is read again from GoogleSignIn's last signed-in
     * account, and its name, email and id go to socialLogin with social type "G".
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (acct != null) {
                Log.e("googleLoginAct", acct.getEmail()+"  "+acct.getId());
                // The email is passed in the pwd position, which socialLogin uses both as the
                // login password and as the request's email.
                socialLogin(acct.getDisplayName(), "kr", acct.getEmail(),
                        "",
                        "G", acct.getId(),
                        "",
                        "");

            }

        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * An error value of 0 means the sign-up was accepted, so the saved request is retried as a
     * social login. Any other value clears the local session, shows the server message and logs
     * out of Facebook.
     */
    @Override
    public void onSocialSignUpSuccess(SocialSignUpResponse socialSignUpResponse) {
        if (socialSignUpResponse.getError() == 0) {
            loginPresenter.socialLogin(socialLoginRequest);
        } else {
            AppStateHelper.logout(getActivity());
            AlertHelper.showSingleButtonDialog(getString(R.string.error),
                    socialSignUpResponse.getMessage(), getActivity());
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onSocialSignUpError(String error) {
        Log.e("ssss", error);
    }

    /**
     * Runs from onCreateView after the layout is inflated, so the bound views exist when listeners
     * are attached.
     */
    private void initViews() {
        setupTextWatchers(mUserNameEt, mUserNameEtLayout);
        setupTextWatchers(mPwdEt, mPwdEtLayout);
        setupEnterKeyListener(mPwdEt);
        // set default country
        mCountryPicker.setDefaultCountryUsingNameCode("In");
    }

    /**
     * Clears the error on mUserNameEtLayout whenever mCountryPicker's country changes.
     */
    private void clearMobileError() {
        mUserNameEtLayout.setError(null);
    }


    /**
     * Storing the values in the arguments bundle lets them survive fragment re-creation; "param1"
     * becomes finishOnLogin in onCreate.
     */
    public static LoginFragment newInstance(boolean finishOnLogin, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("param1", finishOnLogin);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            finishOnLogin = getArguments().getBoolean("param1");
            getArguments().getString("param2");
        }
        loginPresenter = new LoginPresenter(getActivity(), this);
        forgotPasswordPresenter = new ForgotPasswordPresenter(getActivity(), this);
        // Ends any existing Facebook session, so each new fragment starts from a logged-out
        // Facebook state.
        LoginManager.getInstance().logOut();

    }


    /**
     * Checks the number against mNewCountryPicker, the picker beside the new-customer phone field,
     * rather than mCountryPicker; the first failing check sets the field error and returns false.
     */
    public boolean isNewUserInputValid() {
        Log.e("boneInsan", mNewCountryPicker.getSelectedCountryCode() + "--" + mNewCountryPicker.getSelectedCountryNameCode() + "--" + mMobileNoEt.getText().toString().trim());
        if (TextUtils.isEmpty(mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, "Please enter mobile no");
            return false;
        }

        if (!mNewCountryPicker.isValidNumber(mNewCountryPicker.getSelectedCountryCode(),
                mNewCountryPicker.getSelectedCountryNameCode(),
                mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, "Please enter a valid number");
            return false;
        }
        return true;
    }


    @SuppressLint("HardwareIds")
    private void loginWithPassword() {
        loginRequest = new LoginRequest();
        loginRequest.setLoginCode(mCountryPicker.getSelectedCountryCode() + mMobileNoEt.getText().toString().trim());
        loginRequest.setPassword(mPwdEt.getText().toString().trim());

        AppLogger.logInfo("robin", mCountryPicker.getSelectedCountryCode());
        loginPresenter.login(loginRequest);
    }

    /**
     * Builds the same code-plus-number string for the analytics USER_ID and for the
     * forgot-password call that sends the one-time password, whose success comes back in
     * showForgotPwdSuccess.
     */
    private void requestForgotPassword() {
        String mobileNo = mMobileNoEt.getText().toString().trim();
        Bundle params = new Bundle();
        params.putString("USER_ID", mCountryPicker.getSelectedCountryCode() + mobileNo);
        ElnoZoApplication.getAnalytics().logEvent("FORGOT_PASSWORD", params);
        forgotPasswordPresenter.forgotPassword(mCountryPicker.getSelectedCountryCode() + mobileNo);
    }

    @SuppressLint("HardwareIds")
    private void socialLogin(String username, String userCode, String pwd, String mobile, String social_type, String social_Media_Id, String customer_flag, String elnozoCustomerId) {
        loginRequest = new LoginRequest();
        loginRequest.setLoginCode(mCountryPicker.getSelectedCountryCode() + username);
        loginRequest.setPassword(pwd);
        SocialLoginRequest socialLoginRequest1 = new SocialLoginRequest();
        socialLoginRequest1.setUserName(username);
        socialLoginRequest1.setUserCode(userCode);
        socialLoginRequest1.setEmail(pwd);
        socialLoginRequest1.setDeviceType(loginRequest.getDeviceType());
        socialLoginRequest1.setMobileNo(mobile);
        socialLoginRequest1.setSocialType(social_type);
        socialLoginRequest1.setSocialMediaId(social_Media_Id);
        socialLoginRequest1.setCustomerFlag(customer_flag);
        socialLoginRequest1.setElnoZoCustomerId(elnozoCustomerId);
        socialLoginRequest1.setUtm_source(loginRequest.getUtm_source());
        socialLoginRequest1.setUtm_medium(loginRequest.getUtm_medium());
        socialLoginRequest1.setUtm_campaign(loginRequest.getUtm_campaign());
        socialLoginRequest1.setUtm_campaign(loginRequest.getUtm_campaign());
        socialLoginRequest1.setSession_type(loginRequest.getSession_type());
        socialLoginRequest1.setUniquedeviceId(loginRequest.getUniquedeviceId());
        socialLoginRequest1.setDeviceType(loginRequest.getDeviceType());
        // Stored before sending, so the sign-up, OTP and retry callbacks work on this same
        // request.
        socialLoginRequest = socialLoginRequest1;
        Log.e("taylorLogs",mCountryPicker.getSelectedCountryCode()+" ");
        loginPresenter.socialLogin(socialLoginRequest1);
    }

    /**
     * The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is only available from API 24 (N),
     * so older devices use the one-argument form.
     */
    private void setForgotPwdText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mForgotPwdLink.setText(Html.fromHtml(getString(R.string.forgot_pwd), Html.FROM_HTML_MODE_LEGACY));
        } else {
            mForgotPwdLink.setText(Html.fromHtml(getString(R.string.forgot_pwd)));

        }

    }

    private void showFieldError(AppCompatEditText editText, String error) {
        editText.setError(error);
    }

    /**
     * The checks run in order, empty first and then validity against mCountryPicker's code and
     * name code, so only the first failure is shown.
     */
    private boolean isOtpMobileValid() {
        if (TextUtils.isEmpty(mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, "Please mobile number");
            return false;
        }

        if (!mCountryPicker.isValidNumber(mCountryPicker.getSelectedCountryCode(),
                mCountryPicker.getSelectedCountryNameCode(),
                mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, "Please enter a valid number");
            return false;
        }
        return true;
    }

    /**
     * Same number checks as isOtpMobileValid, then requires a non-empty trimmed password, and only
     * the first failing field gets an error.
     */
    private boolean isLoginInputValid() {
        if (TextUtils.isEmpty(mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, "Please enter mobile no");
            return false;
        }

        if (!mCountryPicker.isValidNumber(mCountryPicker.getSelectedCountryCode(),
                mCountryPicker.getSelectedCountryNameCode(),
                mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, "Please enter a valid number");
            return false;
        }
        if (TextUtils.isEmpty(mPwdEt.getText().toString().trim())) {
            showFieldError(mPwdEt, "Please enter password");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.e("FbLResultTaylor", loginResult.getAccessToken().toString());
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted( JSONObject object,  GraphResponse response) {
                        //after got response
                        Log.e("LoginActivity", response.toString());
                        try {

                            // getString throws when a field is absent, for example when no email
                            // is returned, and the catch below then skips the social login
                            // entirely.
                            String id = object.getString("id");
                            String email = object.getString("email");
                            String name = object.getString("name");
                            // The name is split on single spaces: "Ana Maria Lopez" gives first
                            // "Ana" and last "Maria" with the third word dropped, and a one-word
                            // name gives an empty last name.
                            String firstName = name.split(" ").length > 0 ? name.split(" ")[0] : "";
                            String lastName = name.split(" ").length > 1 ? name.split(" ")[1] : "";
                            Log.d("access token is: ", String.valueOf(com.facebook.AccessToken.getCurrentAccessToken().getToken()).isEmpty() ? "empty" : "set");
                            Log.e("fbReqdataemail", name);

                            // The first name is sent as the username and the last name as the
                            // userCode, with social type "F".
                            socialLogin(firstName, lastName, email, "",
                                    "F",
                                    id,
                                    "",
                                    ""
                            );
                        } catch (Exception e) {
                            Log.e("fbReqdataemail", "error aaya");
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender");
        request.setParameters(parameters);
        request.executeAsync();

    }


    /**
     * Only three flag values change the screen, and any other value leaves it as it is.
     * customerFlag must be non-null because equals is called on it.
     */
    public void handleCustomerFlag(String customerFlag, UserSocialInfoResponse userSocialInfoResponse) {
        // Shows the phone field in ll2 and sets otpVerificationMode false, so the next loginBtn3
        // tap attaches the entered number and resends the social login.
        if (customerFlag.equals("new_customer")) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            spTxt.setText("Please verify your phone");
            mOtpEtLayout.setVisibility(View.GONE);
            mMobileNoEtLayout.setVisibility(View.VISIBLE);
            socialLoginRequest.setCustomerFlag(customerFlag);
            socialLoginRequest.setDeviceType("A");
            otpVerificationMode = false;
        } else if (customerFlag.equals("otp_verified_requested")) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            spTxt.setText("Please verify the OTP");
            mOtpEtLayout.setVisibility(View.VISIBLE);
            mMobileNoEtLayout.setVisibility(View.GONE);
            socialLoginRequest.setCustomerFlag(userSocialInfoResponse.getCustomer_flag());
            socialLoginRequest.setElnoZoCustomerId(userSocialInfoResponse.getData());
            otpVerificationMode = true;
            oldPasswordMode = false;

        } else if (customerFlag.equals("reset_customer_old_password")) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            spTxt.setText("Please verify the OTP");
            mOtpEtLayout.setVisibility(View.VISIBLE);
            mMobileNoEtLayout.setVisibility(View.GONE);
            socialLoginRequest.setCustomerFlag(userSocialInfoResponse.getCustomer_flag());
            socialLoginRequest.setElnoZoCustomerId(userSocialInfoResponse.getData());
            socialLoginRequest.setMobileNo(userSocialInfoResponse.getMobile_no());
            otpVerificationMode = true;
            oldPasswordMode = true;
            loginPresenter.forgotPassword(socialLoginRequest.getMobileNo());
        }
    }

    @Override
    @SuppressLint("HardwareIds")
    public void showUserInfo(UserInfoResponse idResponse) {
        if (idResponse != null) {
            // Returns when the fragment is detached, since the steps below need the activity for
            // dialogs, settings access and navigation.
            if (getActivity() == null) {
                return;
            }

            if (!TextUtils.isEmpty(idResponse.getStatus()) && idResponse.getStatus().equalsIgnoreCase("b")) {
                AppStateHelper.logout(getActivity());
                AlertHelper.showSingleButtonDialog(getString(R.string.error),
                        getString(R.string.blacklist_user_message), getActivity());
            } else {
                // Any exception while building or sending the sign-up record is swallowed, so
                // saving the session below still happens.
                try {
                    Bundle params2 = new Bundle();
                    params2.putString("USER_ID", idResponse.getMobileNo());
                    params2.putString("USER_NAME", idResponse.getUserName() + " " + idResponse.getUserCode());
                    firebaseAnalytics.logEvent("LOGIN", params2);

                    LoginSignupRequest login = new LoginSignupRequest();
                    login.setMobileNo(idResponse.getMobileNo());
                    login.setUserName(idResponse.getUserName());
                    login.setUserCode(idResponse.getUserCode());
                    login.setEmail(idResponse.getEmail());
                    login.setDeviceType("A");
                    login.setUniquedeviceId(Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    // The UTM source held by the application takes precedence and marks the
                    // session "Active". If it is absent, a stored "UTM_SOURCE" preference marks it
                    // "Passive", and with neither, all four fields are blank.
                    if (ElnoZoApplication.getUtmSource() != null && !ElnoZoApplication.getUtmSource().isEmpty()) {
                        login.setSession_type("Active");
                        login.setUtm_source(ElnoZoApplication.getUtmSource());
                        login.setUtm_medium(ElnoZoApplication.getUtmMedium());
                        login.setUtm_campaign(ElnoZoApplication.getUtmCampaign());
                    } else if (!PreferenceStore.getString("UTM_SOURCE").isEmpty()) {
                        login.setSession_type("Passive");
                        login.setUtm_source(PreferenceStore.getString("UTM_SOURCE"));
                        login.setUtm_medium(PreferenceStore.getString("UTM_MEDIUM"));
                        login.setUtm_campaign(PreferenceStore.getString("UTM_COMPAIGN"));
                    } else {
                        login.setSession_type("");
                        login.setUtm_source("");
                        login.setUtm_medium("");
                        login.setUtm_campaign("");
                    }
                    login.setPwd(loginRequest.getPassword());
                    if (loginPresenter != null) {
                        loginPresenter.signUp(login);
                    }
                } catch (Exception ex) {
                }
                // The password is saved only when a login request exists; social logins store the
                // email that socialLogin put in the password slot.
                if (loginRequest != null) {
                    PreferenceStore.setString(UserKeys.userPassword, loginRequest.getPassword());
                }
                if (mCountryPicker != null) {
                    PreferenceStore.setString("USER_COUNTRY_CODE", mCountryPicker.getSelectedCountryCode());
                }
                PreferenceStore.setBoolean("IS_ALREADY_LOGIN", true);
                AppStateHelper.saveUserSession(idResponse.getSecurityToken(), idResponse.getMobileNo(),
                        (idResponse.getUserName() + " " + idResponse.getUserCode()), idResponse.getEmail(),
                        idResponse.getUserKey(), idResponse);
                // If a city was already chosen, the screen either finishes the host or opens
                // MainActivity, depending on finishOnLogin; otherwise the navigator opens city
                // selection.
                if (PreferenceStore.getBoolean("IS_ALREADY_CITY_SELECTED")) {
                    if (finishOnLogin) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    navigator.openSelectCity();
                }
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {

        Bundle params2 = new Bundle();
        params2.putString("USER_ID", loginRequest.getLoginCode());
        firebaseAnalytics.logEvent("LOGIN_FAILURE", params2);

        if (getActivity() != null) {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), message, getActivity());
        }
    }

    @Override
    public void showErrorMessage2(String message) {
        if (getActivity() != null) {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), message, getActivity());
        }
    }

    @Override
    public void showForgotPwdSuccess(ForgotPwdResponse forgotPwdResponse) {
        PreferenceStore.setBoolean("IS_FORGOT_PWD", true);
        mMobileNoEt.setHint("Temporary Password/ Password");
        AlertHelper.showDialogWithCallback("Drivio", "One Time Password has been sent to " +
                        "your registered mobile number and email id. " +
                        "Please use that password to login.",
                getActivity(), false,
                new ConfirmationListener() {
                    @Override
                    public void onCancel() {
                        // Relabels the button, reveals the OTP field and resend link, and sets
                        // otpSentMode, but only while a navigator is attached.
                        if (navigator != null) {
                            mLoginBtn.setText(R.string.validate);
                            otpLayout.setVisibility(View.VISIBLE);
                            ResendOtp.setVisibility(View.VISIBLE);
                            otpSentMode = true;
                        }
                    }

                    @Override
                    public void onConfirm() {

                    }
                });

    }

    @Override
    public void onSocialInfoLoaded(UserSocialInfoResponse userSocialInfoResponse) {
        Log.e("socialAnswer",userSocialInfoResponse.getError()+"--"+userSocialInfoResponse.getCustomer_flag());
        if (userSocialInfoResponse.getError() == 0) {
            showUserInfo(userSocialInfoResponse.getIdResponse());
        } else if (userSocialInfoResponse.getError() == 1) {
            handleCustomerFlag(userSocialInfoResponse.getCustomer_flag(), userSocialInfoResponse);
        } else if (userSocialInfoResponse.getError() == 2) {

        } else if (userSocialInfoResponse.getError() == 3) {
            handleCustomerFlag(userSocialInfoResponse.getCustomer_flag(), userSocialInfoResponse);
        } else if (userSocialInfoResponse.getError() == 4) {
            handleCustomerFlag(userSocialInfoResponse.getCustomer_flag(), userSocialInfoResponse);
        } else if (userSocialInfoResponse.getError() == 5) {

        } else if (userSocialInfoResponse.getError() == 6) {
            handleCustomerFlag(userSocialInfoResponse.getCustomer_flag(), userSocialInfoResponse);
        } else if (userSocialInfoResponse.getError() == 7) {
            AppStateHelper.logout(getActivity());
            AlertHelper.showSingleButtonDialog(getString(R.string.error),
                    userSocialInfoResponse.getMessage(), getActivity());
            LoginManager.getInstance().logOut();

        }
    }

    @Override
    public void onError(FacebookException error) {
        Log.e("FbLResultTaylor",new Gson().toJson(error));
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                    "com.elnozo.cars",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocialLoginError(String error) {
        loginPresenter.socialSignUp(socialLoginRequest);
    }

    @Override
    public void onOtpVerified(String message) {
        loginPresenter.socialLogin(socialLoginRequest);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_login);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        initViews();
        setForgotPwdText();

        return mBaseFragmentContainer;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            navigator = (LoginNavigator) context;
        } catch (Exception e) {
            AppLogger.logInfo("Error", e.getMessage());
        }
    }

    @OnClick({R.id.forgotPwdLink, R.id.signupLink, R.id.loginBtn, R.id.ResendOtp, R.id.loginBtn3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forgotPwdLink:
                if (navigator != null) navigator.openForgotPassword();
                break;
            // With finishOnLogin set, the signup link finishes the host instead of opening signup,
            // and nothing happens without a navigator.
            case R.id.signupLink:
                if (navigator != null) {
                    if (finishOnLogin) {
                        getActivity().finish();
                    } else {
                        navigator.openSignUp();
                    }
                }
                break;
            case R.id.ResendOtp:
                validateAndRequestOtp();
                break;
            case R.id.loginBtn3:
                // elapsedRealtime is monotonic. If the last accepted tap was at 10000 ms, a tap at
                // 11200 is ignored (1200 < 1500), while a tap at 11600 is accepted and becomes the
                // new lastClickTime; ignored taps never move it.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    // tap too fast
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (otpVerificationMode) {
                    // The empty check uses the untrimmed text; the trimmed value is what gets
                    // sent.
                    if (TextUtils.isEmpty(mOtpEt.getText().toString())) {
                        showFieldError(mOtpEt, "Please enter OTP");
                        return;
                    }
                    String otpText = mOtpEt.getText().toString().trim();
                    // Logs in with the stored mobile number as the login code and the OTP as the
                    // password, so success arrives through the same showUserInfo path as a
                    // password login.
                    if (oldPasswordMode) {
                        Log.e("onOldPassword", new Gson().toJson(this.socialLoginRequest));
                        loginRequest = new LoginRequest();
                        loginRequest.setLoginCode(socialLoginRequest.getMobileNo());
                        loginRequest.setPassword(mOtpEt.getText().toString().trim());
                        loginPresenter.login(loginRequest);
                    } else {
                        // Verifies the OTP against the social request's mobile number; success
                        // arrives in onOtpVerified, which resends the social login.
                        VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest();
                        verifyOtpRequest.setoTPCode(mOtpEt.getText().toString().trim());
                        verifyOtpRequest.setMobileNo(this.socialLoginRequest.getMobileNo());
                        loginPresenter.verifyOtp(verifyOtpRequest);
                    }
                } else {
                    // New-customer path: after validation, mNewCountryPicker's code plus the
                    // trimmed number is attached to the saved request, and the social login is
                    // resent.
                    Log.e("gathiya",mNewCountryPicker.getSelectedCountryCode() + mMobileNoEt.getText().toString().trim());
                    if (isNewUserInputValid()) {
                        socialLoginRequest.setMobileNo(mNewCountryPicker.getSelectedCountryCode() + mMobileNoEt.getText().toString().trim());
                        Log.e("gathiya", new Gson().toJson(socialLoginRequest));
                        loginPresenter.socialLogin(socialLoginRequest);
                    }
                }
                break;
            case R.id.loginBtn:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    // tap too fast
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Before an OTP is sent, the tap validates the number and requests one; after it
                // is sent, the tap validates the number and password and logs in.
                if (otpSentMode) {
                    validateAndLogin();
                } else {
                    validateAndRequestOtp();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (otpSentMode) {
            mLoginBtn.setText(R.string.validate);
            otpLayout.setVisibility(View.VISIBLE);
            ResendOtp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}

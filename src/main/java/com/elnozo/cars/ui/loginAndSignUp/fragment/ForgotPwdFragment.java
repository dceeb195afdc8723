/*
 * Collects a mobile number and country code, validates them, and asks a presenter to start a
 * password reset, then shows the outcome in dialogs. onCreate builds the ForgotPasswordPresenter
 * with this fragment as its view, and onCreateView inflates the layout and wires the listeners.
 * The submit button and the keyboard Go action both run submit, which validates first and only
 * then logs an analytics event and calls the presenter. The presenter answers through
 * showForgotPwdSuccess or showErrorMessage2, and going back uses the LoginNavigator host captured
 * in onAttach.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.countryCodePicker.CountryCodePicker;
import com.elnozo.cars.model.loginAndSignUp.responseModel.ForgotPwdResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.loginAndSignUp.LoginNavigator;
import com.elnozo.cars.ui.loginAndSignUp.presenter.ForgotPasswordPresenter;
import com.elnozo.cars.ui.loginAndSignUp.views.ForgotPwdView;
import com.elnozo.cars.util.AlertHelper;

public class ForgotPwdFragment extends BaseFragment implements ForgotPwdView {
    @BindView(R.id.loginSignUpTitle)
    TextView mTitle;
    @BindView(R.id.mobileNoEt)
    AppCompatEditText mMobileNoEt;
    @BindView(R.id.mobileNoEtLayout)
    TextView mMobileNoEtLayout;
    @BindView(R.id.submitBtn)
    Button mSubmitBtn;
    @BindView(R.id.goToLogin)
    TextView mGoToLogin;
    @BindView(R.id.ccp)
    CountryCodePicker mCountryPicker;

    /**
     * Set in onAttach only when the host activity implements LoginNavigator, otherwise null, so
     * each use checks for null first.
     */
    private LoginNavigator listener;
    private ForgotPasswordPresenter presenter;


    /**
     * Go on the keyboard submits the form, and typing or changing the country clears the error on
     * the layout TextView.
     */
    private void setupListeners(AppCompatEditText mMobileNoEt) {
        mMobileNoEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_GO:
                                submit();
                                break;
                }
                // Returning false leaves the keyboard's own handling of the action in place after
                // submit has run.
                return false;
            }
        });
        mMobileNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mMobileNoEtLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
       mCountryPicker.setOnCountryChangeListener(() -> clearMobileError());
    }

    /**
     * Clears the error on the edit text itself, which is where showFieldError puts it, so a
     * validation message disappears as soon as the user types.
     */
    private void addErrorClearer(AppCompatEditText etField, TextView mMobileNoEtLayout) {
        etField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etField.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submit(){
        if (validateMobileNo()) {
            requestPasswordReset();
        }
    }

    /**
     * Reads bound view fields, so it must run after inflateLayout in onCreateView.
     */
    private void setupViews(){
        addErrorClearer(mMobileNoEt,mMobileNoEtLayout);
        setupListeners(mMobileNoEt);
    }

    //MOBILE
    private void clearMobileError(){
        mMobileNoEtLayout.setError(null);
    }


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The two strings travel in the fragment arguments so they survive recreation, and onCreate
     * reads them back under the same keys.
     */
    public static ForgotPwdFragment newInstance(String param1, String param2) {
        ForgotPwdFragment fragment = new ForgotPwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The id is the picker's country code joined to the trimmed number; if the picker returns 44
     * and the field holds " 7700900 ", analytics and the presenter both receive 447700900.
     */
    private void requestPasswordReset() {
        String number = mMobileNoEt.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", mCountryPicker.getSelectedCountryCode()+number);
        ElnoZoApplication.getAnalytics().logEvent("FORGOT_PASSWORD", bundle);
        presenter.forgotPassword(mCountryPicker.getSelectedCountryCode()+number);
    }

    /**
     * The flag overload of Html.fromHtml exists only from API 24 (N), so older devices take the
     * single-argument form.
     */
    private void setGoToLoginText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mGoToLogin.setText(Html.fromHtml(getString(R.string.go_to_login), Html.FROM_HTML_MODE_LEGACY));
        } else {
            mGoToLogin.setText(Html.fromHtml(getString(R.string.go_to_login)));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a LoginNavigator throws ClassCastException here, which is swallowed,
        // leaving listener null.
        try {
            listener = (LoginNavigator) context;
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
        // Created in onCreate, before any view exists, with the activity and this fragment as the
        // callback target.
        presenter= new ForgotPasswordPresenter(getActivity(),this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_forgot_pwd);
        setupViews();
        mCountryPicker.setDefaultCountryUsingNameCode("In");
        setGoToLoginText();
        // Returns the base class's container view rather than a view built here.
        return mBaseFragmentContainer;
    }

    /**
     * Only the edit text receives the error; the layout TextView argument is not touched.
     */
    private void showFieldError(AppCompatEditText mObject, TextView mObjectLayout, String message) {
        mObject.setError(message);
    }

    /**
     * Checks run in order, empty text first and then the picker's validity check on code, name
     * code and trimmed number. The first failure shows its message and returns false, so only one
     * error appears at a time.
     */
    private boolean validateMobileNo() {
        if (TextUtils.isEmpty(mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, mMobileNoEtLayout, "Please mobile number");
            return false;
        }
        if (!mCountryPicker.isValidNumber(mCountryPicker.getSelectedCountryCode(), mCountryPicker.getSelectedCountryNameCode(), mMobileNoEt.getText().toString().trim())) {
            showFieldError(mMobileNoEt, mMobileNoEtLayout, "Please enter a valid number");
            return false;
        }
        return true;
    }

    /**
     * Both ids arrive here from the click listeners set in the view binding, and the view id picks
     * the action.
     */
    @OnClick({R.id.goToLogin, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goToLogin:
                if (listener != null)
                    listener.onBack();
                break;
            case R.id.submitBtn:
                submit();
                break;
        }
    }
    @Override
    public void showForgotPwdSuccess(ForgotPwdResponse response) {
        // The flag is stored and the hint changed before the dialog appears, whatever the user
        // then chooses.
        PreferenceStore.setBoolean("IS_FORGOT_PWD", true);
        mMobileNoEt.setHint("Temporary Password/ Password");
        AlertHelper.showDialogWithCallback("Autohire", "A Temporary Password has been sent to your registered mobile number and email id. Please use that password to login.", getActivity(), false, new ConfirmationListener() {
            @Override
            public void onConfirm() {

            }

            // Only cancelling the dialog navigates back; confirming leaves the user on this
            // screen.
            @Override
            public void onCancel() {
                if (listener != null)
                    listener.onBack();
            }
        });
    }

    @Override
    public void showErrorMessage2(String msg) {
        // getActivity is null once the fragment is detached, and then no dialog is shown.
        if (getActivity() != null) {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), msg, getActivity());
        }
    }
}

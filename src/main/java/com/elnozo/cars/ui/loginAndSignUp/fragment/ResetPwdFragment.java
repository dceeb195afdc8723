/*
 * Lets the user enter a current, a new and a confirmation password and sends a reset request. The
 * arguments carry a changingPassword flag and a text; onCreate reads them and builds the
 * presenter, and onCreateView inflates the layout and wires the fields. The submit button and the
 * keyboard Go action both lead to attemptSubmit, which validates the input, builds the request and
 * hands it to the presenter. The presenter reports back through onResetSuccess or onResetError.
 * The request is kept in a field so the success callback can store the new password.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.os.Bundle;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.AppPuristaTextView;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.model.loginAndSignUp.requestModel.ResetPwdRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;
import com.elnozo.cars.ui.loginAndSignUp.presenter.ResetPwdPresenter;
import com.elnozo.cars.ui.loginAndSignUp.view.ResetPwdView;

public class ResetPwdFragment extends BaseFragment implements ResetPwdView {


    /**
     * These fields are filled by ResetPwdFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.loginSignUpTitle)
    AppPuristaTextView mTitle;
    @BindView(R.id.oldPwdEt)
    AppRobotoLightEditText mOldPwdEt;
    @BindView(R.id.oldPwdEtLayout)
    TextInputLayout mOldPwdEtLayout;
    @BindView(R.id.newPwdEt)
    AppRobotoLightEditText mNewPwdEt;
    @BindView(R.id.newPwdEtLayout)
    TextInputLayout mNewPwdEtLayout;
    @BindView(R.id.confPwdEt)
    AppRobotoLightEditText mConfPwdEt;
    @BindView(R.id.confPwdEtLayout)
    TextInputLayout mConfPwdEtLayout;
    @BindView(R.id.submitBtn)
    MyRaidProBoldButton mSubmitBtn;

    private String extraText;
    /**
     * When true, the current-password field is locked and prefilled from the stored password.
     */
    private boolean changingPassword;

    private ResetPwdPresenter presenter;
    /**
     * Null until a submit passes validation; onResetSuccess reads the new password from it.
     */
    private ResetPwdRequest resetPwdRequestBody;

    public static ResetPwdFragment newInstance(boolean changingPassword, String extraText) {
        ResetPwdFragment fragment = new ResetPwdFragment();
        Bundle args = new Bundle();
        args.putBoolean("param1", changingPassword);
        args.putString("param2", extraText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            changingPassword = getArguments().getBoolean("param1");
            extraText = getArguments().getString("param2");
        }
        // The presenter is created before any view exists and receives this fragment as its view
        // callback.
        presenter = new ResetPwdPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mBaseFragmentContainer, returned below, is the view this fragment shows.
        inflateLayout(inflater, R.layout.fragment_reset_pwd);
        // Clears the forgot-password flag every time this screen's view is created.
        PreferenceStore.setBoolean("IS_FORGOT_PWD", false);
        // setupViews uses the bound fields, so it runs after the layout is inflated.
        setupViews();
        return mBaseFragmentContainer;
    }


    private void setupViews() {

        clearErrorOnTextChange(mOldPwdEt, mOldPwdEtLayout);
        clearErrorOnTextChange(mNewPwdEt, mNewPwdEtLayout);
        clearErrorOnTextChange(mConfPwdEt, mConfPwdEtLayout);
        // Only the confirmation field submits on the keyboard action.
        setupEnterKeyListener(mConfPwdEt);

        if (changingPassword) {
            mOldPwdEt.setEnabled(false);

            // If nothing is stored, the locked field stays empty, and validation then stops at the
            // enter-current-password error.
            String pwd = PreferenceStore.getString("USER_PASSWORD");
            if (!TextUtils.isEmpty(pwd)) {
                mOldPwdEt.setText(pwd);
            }
        }
    }

    private void setupEnterKeyListener(AppCompatEditText et) {
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Other editor actions are ignored. Both paths return false, so the action is not
                // reported as handled.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    attemptSubmit();
                    return false;
                }
                return false;
            }
        });
    }

    private void attemptSubmit() {
        if (validateInputs()) {
            sendResetRequest();
        }
    }

    private void sendResetRequest() {
        resetPwdRequestBody = new ResetPwdRequest();
        // The values are trimmed the same way as in validateInputs, so "  abc " is sent as "abc".
        resetPwdRequestBody.setNewPwd(mNewPwdEt.getText().toString().trim());
        resetPwdRequestBody.setOldPwd(mOldPwdEt.getText().toString().trim());
        // The security token comes from preferences, not from this screen.
        resetPwdRequestBody.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        presenter.resetPassword(resetPwdRequestBody);
    }

    private boolean validateInputs() {
        String oldPwd = mOldPwdEt.getText().toString().trim();
        String newPwd = mNewPwdEt.getText().toString().trim();
        String confPwd = mConfPwdEt.getText().toString().trim();

        // The checks run in order and only the first failure is shown. For example, new "abc" with
        // confirm "abd" passes the empty checks and shows the mismatch error on the confirm field.
        if (TextUtils.isEmpty(oldPwd)) {
            showFieldError(mOldPwdEt, mOldPwdEtLayout, getString(R.string.enter_your_current_pwd));
            return false;
        } else if (TextUtils.isEmpty(newPwd)) {
            showFieldError(mNewPwdEt, mNewPwdEtLayout, getString(R.string.enter_your_new_pwd));
            return false;
        } else if (TextUtils.isEmpty(confPwd)) {
            showFieldError(mConfPwdEt, mConfPwdEtLayout, getString(R.string.enter_your_confirm_pwd));
            return false;
        } else if (!confPwd.equals(newPwd)) {
            showFieldError(mConfPwdEt, mConfPwdEtLayout, getString(R.string.password_didnt_match));
            return false;
        }

        return true;
    }

    /**
     * The message appears on the TextInputLayout wrapping the field.
     */
    private void showFieldError(AppCompatEditText et, TextInputLayout layout, String error) {
        layout.setError(error);
        layout.setErrorEnabled(true);
    }

    private void clearErrorOnTextChange(AppCompatEditText et, final TextInputLayout layout) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to a field removes that field's error at once.
                layout.setError(null);
                layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        attemptSubmit();
    }

    @Override
    public void onResetSuccess(SignUpResponse responseBody) {
        // Storing the new password lets a later changingPassword screen prefill the
        // current-password field.
        PreferenceStore.setString("USER_PASSWORD", resetPwdRequestBody.getNewPwd());
        // Dismissing the dialog calls closeScreen(false), while the confirm callback does nothing.
        DialogHelper.showCancellableDialog("Success", getString(R.string.pwd_successfully_update_message),
                getActivity(), false, new ConfirmationListener() {
                    @Override
                    public void onCancel() {
                        closeScreen(false);
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }

    @Override
    public void onResetError(String message) {
        // The presenter's message is passed on unchanged to the base class error display.
        showError(message);
    }
}

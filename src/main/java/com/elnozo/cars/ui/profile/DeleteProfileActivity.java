/*
 * Shows the user's stored email, mobile number and an HTML notice, all read from preferences, and
 * lets the user delete their profile after entering a password. A tap on the delete button first
 * runs validatePassword and then shows a confirmation dialog. Only the dialog's positive answer
 * calls submitDeleteRequest, which builds a DeleteProfileRequest and passes it to the presenter.
 * The presenter answers through the DeleteProfileView callbacks, and onDeleteResponse shows a
 * success dialog whose positive button logs the user out.
 */
package com.elnozo.cars.ui.profile;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.DialogCallback;
import com.elnozo.cars.common.BaseNavigationDrawerActivity;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.model.common.response.GenericResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.profile.requestModel.DeleteProfileRequest;
import com.elnozo.cars.preferences.PrefHelper;
import com.elnozo.cars.preferences.PrefKeys;
import com.elnozo.cars.ui.profile.presenter.DeleteProfilePresenter;
import com.elnozo.cars.ui.profile.view.DeleteProfileView;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.RequestTypes;

public class DeleteProfileActivity extends BaseNavigationDrawerActivity implements DeleteProfileView {
    /**
     * Created at the end of onCreate; submitDeleteRequest checks it for null before sending.
     */
    private DeleteProfilePresenter presenter;

    /**
     * Both are filled by loadUserDetails. userMobileNo is read again by submitDeleteRequest, which
     * treats null as no number.
     */
    private String userEmail, userMobileNo;

    @BindView(R.id.deleteAccount)
    MyRaidProBoldButton deleteAccount;

    @BindView(R.id.emailNameValueDL)
    AppRobotoLightTextView etEmail;

    @BindView(R.id.mobileNameValueDL)
    AppRobotoLightTextView etMobileNo;

    @BindView(R.id.pwdEtDL)
    AppRobotoRegularEditText passwordEt;

    @BindView(R.id.deleteContent)
    TextView deleteContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_delete_profile);
        initDrawerScreen();
        setScreenTitle(getString(R.string.delete_profile));
        // Runs before the presenter exists, because it only reads preferences and fills views.
        loadUserDetails();
        //initializing the presenter to handle current screen details
        presenter = new DeleteProfilePresenter(this, this);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    @OnClick({R.id.deleteAccount})
    public void onClickView(View view) {
        // Only the delete button is routed here, but the id check keeps other views from
        // triggering a delete if more ids are added to the annotation.
        if (view.getId() == R.id.deleteAccount) {
            if (validatePassword())//validating the entered password in EditText
                confirmDeleteProfile();// confirming user request to delete profile
        }
    }

    private void submitDeleteRequest() {
        // The stored int is read with 1 as the fallback argument, turned into a string and parsed
        // back, so the value is unchanged; for example, 42 becomes "42" and then 42L.
        String customerID = String.valueOf(PrefHelper.getInt("LOCAL_SERVER_USER_ID", 1));

        DeleteProfileRequest requestModel = new DeleteProfileRequest();
        requestModel.setMycCustomerId(Long.parseLong(customerID));
        requestModel.setCurrentPassword(passwordEt.getText().toString().trim());
        // Only the digits of the stored mobile number are sent; a missing or digit-free number
        // leaves the field unset.
        String mobileDigits = userMobileNo == null ? "" : userMobileNo.replaceAll("[^0-9]", "");
        if (!mobileDigits.isEmpty())
            requestModel.setCustomerMobileNo(Long.parseLong(mobileDigits));
        requestModel.setDeviceType(1L);
        // once got permission from user, calling the Deleting user API
        if (presenter != null)
            presenter.deleteProfile(requestModel, RequestTypes.RequestType.DELETE_PROFILE.name());
    }

    /***
     * Loading the User details into UI
     */
    private void loadUserDetails() {
        userEmail = PrefHelper.getString(PrefKeys.PREF_EMAIL);
        userMobileNo = PrefHelper.getString("USER_MOBILE_NO");
        String deleteContentText = PrefHelper.getString("DELETE_CONTENT");
        // The two-argument Html.fromHtml exists only from API 24 (N). FROM_HTML_MODE_COMPACT
        // separates block elements with single line breaks, and older releases fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deleteContent.setText(Html.fromHtml(deleteContentText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            deleteContent.setText(Html.fromHtml(deleteContentText));
        }

        // When a value is empty, the view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(userEmail)) {
            etEmail.setText(userEmail);
        }

        if (!TextUtils.isEmpty(userMobileNo)) {
            etMobileNo.setText(userMobileNo);
        }
    }

    /***
     * preparing the confirm alert and awaiting for the user permission to delete
     */
    private void confirmDeleteProfile() {
        // The request is sent only from the positive button; the negative button closes the dialog
        // and sends nothing.
        DialogUtils.showDeleteConfirmation(this, new DialogCallback() {
            @Override
            public void onPositiveClick() {
                submitDeleteRequest();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    public void onDeleteResponse(GenericResponse response) {
        // A null response shows no dialog, and the user stays on this screen.
        if (response != null) {
            DialogUtils.showMessageDialog("Success", response.getMessage(), this, false, new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    // Calls the base class logout with false once the user acknowledges the
                    // success message.
                    logoutUser(false);
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    /***
     * checking for valid password
     *
     * @return boolean
     */
    private boolean validatePassword() {
        // Whitespace-only input counts as empty, so "   " trims to "" and shows the password error
        // instead of the confirmation.
        if (passwordEt != null && passwordEt.getText().toString().trim().isEmpty()) {
            DialogUtils.showAlertDialog(getString(R.string.error),
                    getString(R.string.password_valid), DeleteProfileActivity.this);
            return false;
        }
        return true;
    }

    @Override
    public void showAlert(String title, String message) {
        // Lets the presenter show its titled errors as a plain alert on this screen.
        DialogUtils.showAlertDialog(title, message, this);
    }

    @Override
    public void onBackNavigation() {

    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onDeleteFailed(String title, String message) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoResponse response) {
    }

    @Override
    public void onRequestFailed(String title, String message) {
    }
}

/*
 * Screen that shows the account's email, mobile number and stored deletion text, and sends a
 * delete-profile request through AccountPresenter after a confirmation dialog. onCreate inflates
 * the layout into the base activity, fills the views from PreferenceStore and creates the
 * presenter. The delete button opens the dialog and the back button finishes the activity. Results
 * come back through the WhatsappConsentView callbacks; only the info dialog and consent-saved
 * callbacks act, and the rest are left empty.
 */
package com.elnozo.cars.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.model.common.response.GenericResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.profile.requestModel.DeleteProfileRequest;
import com.elnozo.cars.model.profile.responseModel.GetWhatsappConsentResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.profile.presenter.AccountPresenter;
import com.elnozo.cars.ui.profile.view.WhatsappConsentView;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppConstants;

public class DeleteProfileActivity extends BaseActivity implements WhatsappConsentView {

    @BindView(R.id.deleteAccount)
    Button deleteAccount;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.emailValueDeleteProfile)
    AppRobotoLightTextView etEmail;
    @BindView(R.id.mobileValueDeleteProfile)
    AppRobotoLightTextView etMobileNo;
    private AccountPresenter profilePresenter;
    private String userEmail;
    private String mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_delete_profile);
        updateBottomNavIcons(R.id.profile);
        setupViews();
        // The presenter is created after setupViews, and submitDeleteProfile checks it for null
        // before use.
        profilePresenter = new AccountPresenter(this, this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    @OnClick({R.id.deleteAccount, R.id.back_btn})
    public void onClickView(View view){
        // The view binding wires both ids to this one handler. Any other id falls through the
        // switch with no action.
        switch (view.getId()){
            case R.id.deleteAccount:
                confirmDeleteProfile();

                break;
            case R.id.back_btn:
                DeleteProfileActivity.this.finish();
                break;
        }
    }


    private void submitDeleteProfile() {
        // The user id is stored as an int, defaulting to 1 when absent, and widened to long
        // through its string form. That parse cannot fail, because the text always comes from an
        // int.
        String mUserId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
        String mCustomerEmail = PreferenceStore.getString(UserKeys.userEmail);
        DeleteProfileRequest profileRequest = new DeleteProfileRequest();
        profileRequest.setMycCustomerId(Long.parseLong(mUserId));
        // An empty current password is sent. The request also carries the stored email and a
        // device type of 1.
        profileRequest.setCurrentPassword("");
        profileRequest.setCustomerEmail(mCustomerEmail);
        // The stored mobile number is sent only when it is digits only; null, empty or non-numeric
        // text leaves it unset on the request.
        try {
            // mobileNo is the value read from preferences in setupViews, not the text currently on
            // screen.
            profileRequest.setCustomerMobileNo(Long.parseLong(mobileNo));
        } catch (NumberFormatException ignored) {
        }
        profileRequest.setDeviceType(1L);

        if (this.profilePresenter != null) {
            // The action argument is the enum constant's name, the string DELETE_PROFILE.
            this.profilePresenter.deleteProfile(profileRequest, AppConstants.ProfileAction.DELETE_PROFILE.name());

        }
    }


    @Override
    public void showInfoDialog(String title, String body) {
        AlertHelper.showSingleButtonDialog(getString(R.string.alert), title, this);
    }

    public void showProfileError(String body) {

    }

    @Override
    public void onProfileUpdated(String message) {

    }

    @Override
    public void showConfirmDialog(String title, String body) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showDialog(String title, String body) {

    }

    @Override
    public void showConsentStatus(GetWhatsappConsentResponse statusResponse) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoResponse response) {
    }

    @Override
    public void showConsentUpdate(GetWhatsappConsentResponse statusResponse) {

    }

    @Override
    public void onConsentSaved(GenericResponse statusResponse) {
        // A null response shows nothing. Otherwise a success dialog shows the server message. Its
        // onCancel callback restarts to the main screen with false, and onConfirm does nothing.
        if (statusResponse != null) {
            AlertHelper.showDialogWithCallback("Success", statusResponse.getMessage(), this, false,
                    new ConfirmationListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    restartToMain(false);
                }
            });
        }
    }


    private void setupViews() {
        userEmail = PreferenceStore.getString(UserKeys.userEmail);
        mobileNo = PreferenceStore.getString("USER_MOBILE_NO");
         String htmlCSS = "<html><head><style type=\"text/css\">@font-face {font-family: 'poppins_regular';" +
                "src: url('font/poppins_regular.ttf');}body {" +
                "font-family: 'poppins_regular';font-size: 13px;color: #2C295F;}</style></head>" +
                "<body>" + PreferenceStore.getString("DELETE_CONTENT") + "</body></html>";
        WebView webView = findViewById(R.id.web_view);
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("file:///android_res/", htmlCSS, "text/html", "utf-8", null);
        // The labels keep their layout text when the stored email or mobile number is null or
        // empty.
        if (!TextUtils.isEmpty(userEmail)) {
            etEmail.setText(userEmail);

        }
        if (!TextUtils.isEmpty(mobileNo)) {
            etMobileNo.setText(mobileNo);

        }
    }

    @Override
    public void handleBack() {
        DeleteProfileActivity.this.finish();
    }

    private void confirmDeleteProfile() {
        // In this dialog's listener, onCancel is the path that submits the deletion, while
        // onConfirm only shows a prompt to agree.
        AlertHelper.showDeleteProfileDialog(this, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                showSnackbar("Kindly agree to delete the profile");
            }

            @Override
            public void onCancel() {
                submitDeleteProfile();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

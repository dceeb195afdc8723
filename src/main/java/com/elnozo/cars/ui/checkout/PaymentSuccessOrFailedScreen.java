/*
 * Shows the result of a checkout payment in a window sized to most of the screen, using a status
 * code and booking data taken from the launching intent. The screen's texts, images and analytics
 * event are chosen for each case: failed, cancelled, successful, pending or unknown. On success it
 * fills in the booking details, asks for insurance details and opens a CIBIL form. That form is
 * filled from the stored record, and locked fields are submitted silently once every field has a
 * value. A submitted result's PDF is uploaded, logged and attached to the profile, and an AML
 * request is built from the same form values.
 */
package com.elnozo.cars.ui.checkout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvora.ixvora.IRInterfaces.IRTrackingCallback;
import com.ixvora.ixvora.IRInterfaces.UserDetailsCallback;
import com.ixvora.ixvora.IxvoRaApi;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.customViews.countryCodePicker.DobFormatter;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.BaseResponseNew;
import com.elnozo.cars.model.KarzaPanVerificationRequest;
import com.elnozo.cars.model.checkout.request.CreateBookingRequest;
import com.elnozo.cars.model.checkout.request.InsuranceRequest;
import com.elnozo.cars.model.checkout.response.CreateBookingApiResponse;
import com.elnozo.cars.model.checkout.response.InsuranceBaseResponse;
import com.elnozo.cars.model.checkout.response.InsuranceResponse;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilRequest;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.model.cibil.CibilSubmitResponse;
import com.elnozo.cars.model.cibil.SendAdharOTPResponse;
import com.elnozo.cars.model.cibil.SubmitUserCibilRequestNew;
import com.elnozo.cars.model.cibil.ValidAdharResponse;
import com.elnozo.cars.model.cibil.ValidDLResponse;
import com.elnozo.cars.model.cibil.ValidPanResponse;
import com.elnozo.cars.model.common.response.UserDocumentArray;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.event.EventRequest;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadLogRequest;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadRequest;
import com.elnozo.cars.model.profile.requestModel.GenerateAmlRequest;
import com.elnozo.cars.model.profile.requestModel.UpdateUserInfoRequest;
import com.elnozo.cars.model.profile.responseModel.DocumentUploadLogResponse;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;
import com.elnozo.cars.model.profile.responseModel.UploadDocumentResponse;
import com.elnozo.cars.model.profile.responseModel.UserDocumentInfoModel;
import com.elnozo.cars.model.searchCar.BookingModelInfo;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.checkout.presenter.InsurancePresenter;
import com.elnozo.cars.ui.checkout.presenter.KycPresenter;
import com.elnozo.cars.ui.checkout.view.CibilVerificationView;
import com.elnozo.cars.ui.checkout.view.InsuranceView;
import com.elnozo.cars.ui.home.EventPresenter;
import com.elnozo.cars.ui.home.EventView;
import com.elnozo.cars.ui.profile.MyDocumentScreen;
import com.elnozo.cars.ui.profile.ProfileView;
import com.elnozo.cars.ui.profile.presenter.PanVerificationPresenter;
import com.elnozo.cars.ui.profile.presenter.ProfileDocumentPresenter;
import com.elnozo.cars.ui.profile.view.DocumentUploadView;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.NotificationHelper;
import com.elnozo.cars.util.PermissionHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class PaymentSuccessOrFailedScreen extends BaseActivity implements InsuranceView, CibilVerificationView,
        DocumentUploadView, EventView, ProfileView {
    @BindView(R.id.mPaymentStatusImage)
    ImageView mPaymentStatusImage;
    @BindView(R.id.showMoreDetail)
    AppRobotoBoldTextView mShowMoreDetail;
    @BindView(R.id.mPaymentStatusText)
    AppRobotoBoldTextView mPaymentStatusText;
    @BindView(R.id.searchAgainBtn)
    MyRaidProBoldButton mSearchAgainBtn;
    @BindView(R.id.mBookingRef)
    AppRobotoBoldTextView mBookingRef;
    @BindView(R.id.mPaymentStatusDesText)
    AppRobotoBoldTextView mPaymentStatusDesText;
    @BindView(R.id.uploadDocumentBtn)
    AppRobotoRegularTextView mUploadDocumentBtn;
    @BindView(R.id.mQueryText)
    AppRobotoRegularTextView mQueryText;
    @BindView(R.id.callButton)
    FloatingActionButton mCallButton;
    @BindView(R.id.uploadCibilBtn)
    AppRobotoRegularTextView uploadCibilBtn;
    @BindView(R.id.viewbookingBtn)
    AppRobotoRegularTextView viewbookingBtn;

    @BindView(R.id.insuranceNumber)
    AppRobotoRegularTextView insuranceNumber;
    @BindView(R.id.mBookingDate)
    AppRobotoRegularTextView mBookingDate;
    @BindView(R.id.panCard)
    AppRobotoLightEditText panCard;
    @BindView(R.id.address)
    AppRobotoLightEditText address;
    @BindView(R.id.pincode)
    AppRobotoLightEditText pincode;
    @BindView(R.id.txt_Email)
    AppRobotoBoldTextView txt_Email;
    @BindView(R.id.txt_Bank)
    AppRobotoBoldTextView txt_Bank;
    @BindView(R.id.txt_Mobile)
    AppRobotoBoldTextView txt_Mobile;
    @BindView(R.id.txt_AmountPaid)
    AppRobotoBoldTextView txt_AmountPaid;
    @BindView(R.id.txt_payment_type)
    AppRobotoBoldTextView txt_payment_type;


    @BindView(R.id.mPaymentStatusLayout)
    LinearLayout mPaymentStatusLayout;
    @BindView(R.id.mSuccessfulLayout)
    LinearLayout mSuccessfulLayout;
    @BindView(R.id.insuranceLabel)
    AppRobotoRegularTextView insuranceLabel;
    @BindView(R.id.gender)
    AppCompatSpinner gender;
    @BindView(R.id.dob)
    AppRobotoLightEditText dob;
    @BindView(R.id.addressType)
    AppCompatSpinner addressType;
    @BindView(R.id.state)
    AppCompatSpinner state;
    /**
     * Stays null unless the success branch of updatePaymentStatusView reads it from the intent, so
     * the insurance request in onCreate depends on that method running first.
     */
    CreateBookingApiResponse bookingResponse;

    /**
     * The status code from the PAYMENT_STATUS extra; it stays 0 when the extra is missing, and 0
     * takes the default failure branch.
     */
    private int paymentStatus;
    private boolean paymentDifferenceError;
    InsurancePresenter insurancePresenter;
    private int bookingType;

    private int tenureMonth;
    /**
     * Starts as "0", but getStringExtra returns null when BOOKING_AMOUNT is absent, so after
     * onCreate this may be null. It is sent only in the success analytics bundle.
     */
    private String bookingAmount = "0";

    private PanVerificationPresenter panVerificationPresenter;
    /**
     * Set to false once the fetched CIBIL record has a PAN, which locks the PAN field. The upload
     * button then asks for PAN verification only if the date of birth was changed.
     */
    private boolean isPanEditable = true;
    /**
     * The date of birth from the fetched CIBIL record. The upload click compares the trimmed DOB
     * field with it to see whether the user edited it.
     */
    private String cibilDob = "";
    KycPresenter cibilPresenter;
    ProfileDocumentPresenter documentPresenter;
    EventPresenter eventPresenter;
    /**
     * Built in showCibilSubmitted and sent later from onDocumentUploaded, so it carries the same
     * base64 PDF as the upload that triggered that callback.
     */
    DocumentUploadLogRequest uploadLogRequest;
    /**
     * Reset to null at the start of the success branch and filled only when the booking response
     * has a non-empty code. It is then passed to the rate-screen flag and to the AML request.
     */
    private String bookingCode = "";

    @Override
    public void showAlreadyChecked(AlreadyCheckedInfoResponse res) {

    }

    @Override
    public void showCibilStarted() {

    }

    @Override
    public void showCibilCompleted() {

    }

    @Override
    public void setProgressBar(ProgressBarHud progressBar) {

    }

    /**
     * Gives callers no progress bar of its own; loading is shown through showLoading and
     * hideLoading instead.
     */
    @Override
    public ProgressBarHud getProgressBar() {
        return null;
    }

    @Override
    public void onError() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showVerificationStarted() {
        hideLoading();
    }

    @Override
    public void showPanValidated(ValidPanResponse res, String panNo) {

    }

    /**
     * Locks every CIBIL input so the submitted values can't be edited, then uploads the returned
     * PDF. The PDF is named from the stored mobile number plus "_CI.pdf" and typed "CI".
     */
    @Override
    public void showCibilSubmitted(CibilSubmitResponse response) {
        gender.setEnabled(false);
        dob.setEnabled(false);
        panCard.setEnabled(false);
        address.setEnabled(false);
        addressType.setEnabled(false);
        pincode.setEnabled(false);
        state.setEnabled(false);
        //get base64 string for cibil pdf
        DocumentUploadRequest documentUploadRequest = new DocumentUploadRequest();
        documentUploadRequest.setFileImage(response.getBasepdf()); //base string
        documentUploadRequest.setFileName(PreferenceStore.getString("USER_MOBILE_NO") + "_CI.pdf");
        documentUploadRequest.setFileType("CI");
        documentPresenter.uploadDocument(documentUploadRequest);

        // The log request is built after the upload call, and the upload-success callback reads
        // it. If no mobile user id is stored, the customer id falls back to 1.
        uploadLogRequest = new DocumentUploadLogRequest();
        uploadLogRequest.setImageDataEncoded(response.getBasepdf());
        uploadLogRequest.setImageType("CI");
        uploadLogRequest.setCustomerId(String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID",1)));
    }

    @Override
    public void showDocuments(List<UserDocumentInfoModel> documentInfoModels) {

    }

    @Override
    public void showAmlGenerated(GenerateAmlResponse res) {

    }

    @Override
    public void showUploadLog(DocumentUploadLogResponse res) {

    }

    @Override
    public void showAadharStarted() {

    }

    @Override
    public void showAadharOtpSent(SendAdharOTPResponse res, String message) {

    }

    @Override
    public void showAadharVerified(ValidAdharResponse response, String message) {

    }

    @Override
    public void showAadharError(String message) {

    }

    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showAadharValidated(ValidAdharResponse response, String type) {

    }

    @Override
    public void showDrivingLicenseValidated(ValidDLResponse response, String dlNo) {

    }

    @Override
    public void showCibilError(String error) {

    }

    @Override
    public void showInfo(String result) {
        hideLoading();
    }


    @Override
    public void onUserInfoUpdated(String error) {
        Toast.makeText(this, "Document update successfully", Toast.LENGTH_SHORT).show();
        hideLoading();
    }

    @Override
    public void showSuccess(String error) {
        hideLoading();
    }

    @Override
    public void showWarning(String msg) {

    }


    /**
     * Turns a "/Date(<millis>+0530)/" string into display text. For example "/Date(123+0530)/" is
     * stripped to "123", parsed as milliseconds and formatted by formatTimestamp. Empty or null
     * input gives "". Any parse failure, such as a different offset suffix that leaves non-digits,
     * returns the input unchanged.
     */
    private String formatDateString(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Only the exact "+0530)/" suffix is removed. Any other offset leaves text that
                // Long.parseLong rejects, which sends control to the catch block.
                String timestamp = str.replace("/Date(", "").replace("+0530)/", "");
                if (!TextUtils.isEmpty(timestamp)) {
                    String formatted = formatTimestamp(Long.parseLong(timestamp));
                    if (!TextUtils.isEmpty(formatted))
                        return formatted;
                }
            }
            return "";

        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    String orderId = "";
    float paymentAmount = 0;


    /**
     * Sizes the window, creates one presenter per view interface this activity implements, reads
     * the payment extras, and renders the result. Insurance is requested only for a successful
     * payment whose booking response has a non-zero id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_payment_success_or_failed);
        // The window takes 95% of the screen width and 73% of its height. On a 1080×2400 screen
        // that is (int)1026.0 by (int)1752.0, so 1026×1752 pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * .95);
        int height = (int) (metrics.heightPixels * .73);
        getWindow().setLayout(width, height);

        setupBottomNavigation(false);
        AppState.getInstance().setTitle("");


        // Each presenter gets this activity as both context and view. Their results come back
        // through the interface methods above, such as showInsuranceDetails, showCibilResult and
        // onDocumentUploaded.
        insurancePresenter = new InsurancePresenter(this,
                this);
        cibilPresenter = new KycPresenter(this, this);
        documentPresenter = new ProfileDocumentPresenter(this, this);
        eventPresenter = new EventPresenter(this, this);
        panVerificationPresenter = new PanVerificationPresenter(this, this);

        Intent extras = getIntent();
        if (extras != null) {

            if (extras.hasExtra("PAYMENT_STATUS")) {
                // Payment Status, 1 = Failed, 2 = Cancelled, 3 = Success, 5 = Pending
                paymentStatus = extras.getIntExtra("PAYMENT_STATUS", 0);
                paymentDifferenceError = extras.getBooleanExtra("IS_PAYMENT_DIFFERENCE_ERROR", false);
                // A booking type of 1 makes the success branch show a subscription dialog that
                // uses tenureMonth; the other extras default to 0 when absent.
                bookingType = extras.getIntExtra("BOOKING_TYPE", 0);
                tenureMonth = extras.getIntExtra("TENURE_MONTH", 0);
                paymentAmount = extras.getFloatExtra("PAYMENT_AMT", 0.0F);
                orderId = extras.getStringExtra("ORDER_ID");
                BookingModelInfo bookingModelInfo=extras.getParcelableExtra("BOOKING_INFO_MODEL");
                try {
                    // The catch keeps a bad BOOKING_AMOUNT extra from stopping the screen;
                    // bookingAmount then keeps its earlier value.
                    bookingAmount = extras.getStringExtra("BOOKING_AMOUNT");
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        // This must run before the insurance check below, because bookingResponse is only assigned
        // inside the success branch of this method.
        updatePaymentStatusView();
        if (paymentStatus == 3 && bookingResponse != null && bookingResponse.id != 0) {
            InsuranceRequest insuranceRequest = new InsuranceRequest();
            insuranceRequest.setBooking_ids(String.valueOf(bookingResponse.id));
            insurancePresenter.requestInsurance(insuranceRequest);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /**
     * Handles only request code 1036, the call permission. When it is granted the support number
     * is dialled. When it is denied and Android will no longer show a rationale, a snackbar offers
     * a shortcut to the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1036:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // start dialer intent
                    dialSupportNumber();
                } else {
                    // Permission not granted. Show message
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE))
                        showSnackbarWithAction(getString(R.string.call_permission_dialog_message),
                                getString(R.string.setting), this::openAppSettings);
                }
                break;
        }
    }

    /**
     * Keeps a touch outside the resized window from finishing the activity, so the user has to
     * leave through the buttons or back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setFinishOnTouchOutside(false);
    }

    /**
     * Routes all bound clicks: search-again and show-more both go home, and the dob field opens a
     * date picker instead of taking typed input.
     */
    @OnClick({R.id.searchAgainBtn, R.id.uploadDocumentBtn, R.id.viewbookingBtn,
            R.id.callButton, R.id.showMoreDetail, R.id.dob, R.id.uploadCibilBtn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.searchAgainBtn:
                openHomeScreen();
                break;
            case R.id.uploadDocumentBtn:
                openDocumentsScreen();
                break;
            case R.id.viewbookingBtn:
                openTripsTab();
                break;
            case R.id.callButton:
                checkCallPermissionAndDial();
                break;
            case R.id.showMoreDetail:
                openHomeScreen();
                break;
            case R.id.dob:
                showDobPicker(this, dob);
                break;
            case R.id.uploadCibilBtn:
                // PAN verification is needed only when the user typed a PAN in an editable field,
                // or when the PAN is locked but the DOB differs from the fetched one. A successful
                // verification then reaches submitCibilDetails through onProfileResponse.
                // Otherwise the details go straight to submit with a progress indicator.
                if ((isPanEditable && !panCard.getText().toString().isEmpty())
                        || (!isPanEditable && !dob.getText().toString().trim().equalsIgnoreCase(cibilDob))) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        showLoading();
                        KarzaPanVerificationRequest km = new KarzaPanVerificationRequest();
                        km.setName(PreferenceStore.getString("USER_NAME"));
                        km.setCibilPan(panCard.getText().toString().trim());
                        // The DOB is trimmed before formatting because the date picker appends
                        // three trailing spaces.
                        km.setCibilDob(DobFormatter.format(dob.getText().toString().trim()));
                        km.setMobileno(PreferenceStore.getString("USER_MOBILE_NO"));
                        panVerificationPresenter.verifyPan(km, this);
                    } else {
                        AlertHelper.showSingleButtonDialog(getString(R.string.error),
                                getString(R.string.no_connection), this);
                    }
                } else {
                    submitCibilDetails(true);
                }
                break;
        }
    }
    /**
     * Writes the picked date as "dd-MM-yyyy   " with three trailing spaces. monthOfYear is
     * zero-based, so day 5 of month index 2 becomes "05-03-" and then the year. The latest allowed
     * date is today minus 18 years, on the same day and month.
     */
    void showDobPicker(Context context, AppRobotoLightEditText dob) {
        DatePickerDialog datePicker = DatePickerDialog.newInstance((e, year, monthOfYear, dayOfMonth) -> dob.setText(new StringBuilder().append(String.format(Locale.ENGLISH, "%02d", dayOfMonth))
                .append("-").append(String.format(Locale.ENGLISH, "%02d", monthOfYear + 1))
                .append("-").append(year).append("   ")));
        datePicker.setAccentColor(ContextCompat.getColor(context, R.color.mdtp_accent_color));
        datePicker.setThemeDark(true);
        Calendar calendar = AppStateHelper.getCalendar();
        // Only the year is moved back. The day and month stay as they are in AppStateHelper's
        // calendar, so the picker ends exactly on the 18th birthday boundary.
        calendar.set(Calendar.YEAR, AppStateHelper.getCalendar().get(Calendar.YEAR) - 18);
        datePicker.setMaxDate(calendar);
        datePicker.setCancelColor(ContextCompat.getColor(context, R.color.white));
        datePicker.setOkColor(ContextCompat.getColor(context, R.color.white));
        datePicker.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    /**
     * Passes true to restartToMain only for a successful payment (status 3), so home can behave
     * differently after a confirmed booking.
     */
    public void openHomeScreen() {
        restartToMain(paymentStatus == 3);
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task first, so back from
     * the document screen does not return here. The extra tells that screen it was opened after a
     * payment.
     */
    private void openDocumentsScreen() {
        finishAffinity();
        Intent mI = new Intent(this, MyDocumentScreen.class);
        mI.putExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN", true);
        startActivity(mI);

    }

    /**
     * Dials straight away only when the helper reports the call permission as granted. Otherwise
     * the result arrives later in onRequestPermissionsResult.
     */
    private void checkCallPermissionAndDial() {
        if (PermissionHelper.checkCallPermission(this,
                getString(R.string.call_permission_dialog_message))) {
            // dial phone if permission granted
            dialSupportNumber();
        }
    }

    /**
     * Opens the system details page for this package so the user can grant the call permission by
     * hand after denying it for good.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * ACTION_CALL places the call without a dialer confirmation, so it needs CALL_PHONE. Without
     * it the method quietly returns, and a device lacking telephony hardware gets a snackbar
     * instead.
     */
    private void dialSupportNumber() {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "5550100000"));

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        PackageManager packageManager = getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            startActivity(callIntent);
        } else {
            this.showSnackbar("You don't have hardware to dial a call");
        }
    }

    /**
     * Sends the stored user's name, email, mobile and campaign id (0 if unset) to IxvoRaApi. When
     * that SDK calls back with the user details, the sale is tracked.
     */
    private void registerInviteUser() {
        UserInfoResponse userInfo = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);
        IxvoRaApi.getInstance(this).userDetails(userInfo.getUserName(), userInfo.getEmail(),
                userInfo.getMobileNo(), PreferenceStore.getInt("CAMPAIGN_ID", 0), null, null);
        // The listener is registered after userDetails is called; its callback is the only place
        // that starts trackInviteSale.
        IxvoRaApi.getInstance(this).userDetailListener(new UserDetailsCallback() {
            @Override
            public void userDetails(JSONObject jsonObject) {
                Log.e("Users", "Response = " + jsonObject);
                trackInviteSale();
            }
        });
    }

    /**
     * Reports a "sale" for the current order. Math.round turns the float amount into a whole
     * number, so 1499.5 becomes 1500. If building the user JSON fails, the keys added so far are
     * still sent.
     */
    private void trackInviteSale() {
        UserInfoResponse userInfo = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);
        JSONObject userData = new JSONObject();
        try {
            userData.put("name", userInfo.getUserName());
            userData.put("email", userInfo.getEmail());
            userData.put("mobile", userInfo.getMobileNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IxvoRaApi.getInstance(this).tracking("sale", orderId, Math.round(paymentAmount), "", null, null, userData);
        IxvoRaApi.getInstance(this).ir_TrackingCallbackListener(new IRTrackingCallback() {
            @Override
            public void ir_trackingCallbackForEventName(JSONObject jsonObject) {
                Log.e("Tracking", "Response = " + jsonObject);
            }
        });
    }

    /**
     * Picks texts, image, visibility and the analytics event name for the status code. Pending (5)
     * reuses the failure description and the BOOKING_FAILURE analytics key but has its own title.
     * Any unlisted code is shown as a failure.
     */
    private void updatePaymentStatusView() {
        switch (paymentStatus) {
            case 1:
                mPaymentStatusText.setText(getString(R.string.payment_failure));
                UserSessionHelper.populateUserBundle(new Bundle(), "BOOKING_FAILURE");
                if (paymentDifferenceError)
                    mPaymentStatusDesText.setText(getString(R.string.payment_diiff_error));
                else
                    mPaymentStatusDesText.setText(getString(R.string.text_for_payment_failed));
                mQueryText.setVisibility(View.VISIBLE);
                mPaymentStatusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.booking_failed));
                sendCheckoutEvent("Failed");
                break;
            case 2:
                UserSessionHelper.populateUserBundle(new Bundle(), "BOOKING_CANCELLED_BY_USER");
                mPaymentStatusText.setText(getString(R.string.payment_cancelled));
                mPaymentStatusDesText.setText(getString(R.string.text_for_payment_cancelled));
                mCallButton.hide();
                mQueryText.setVisibility(View.GONE);
                mPaymentStatusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.booking_failed));
                sendCheckoutEvent("Cancelled");
                break;
            // The success path records analytics, fills the booking summary from the intent, marks
            // the rate screen as needed and swaps the status layout for the success layout. It
            // then opens the CIBIL form and sends the checkout and invite tracking.
            case 3:


                Bundle mBundle = new Bundle();
                mBundle.putString("BOOKING_AMOUNT",bookingAmount);
                UserSessionHelper.populateUserBundle(mBundle, "BOOKING_CONFIRMED");

                Intent extras1 = getIntent();
                bookingCode = null;

                String mSelectedCityId = PreferenceStore.getString("SELECTED_USER_CITY_NAME");
                // The three city events fire only when the stored city id equals 392, and only for
                // a case-insensitive match of the stored city name.
                if (PreferenceStore.getInt("SELECTED_USER_CITY", 0) == 392) {
                    if (mSelectedCityId.equalsIgnoreCase("HARIDWAR")) {
                        UserSessionHelper.populateUserBundle(new Bundle(), "BOOKING_FROM_HARIDWAR");
                    } else if (mSelectedCityId.equalsIgnoreCase("RISHIKESH")) {
                        UserSessionHelper.populateUserBundle(new Bundle(), "BOOKING_FROM_RISHIKESH");
                    } else if (mSelectedCityId.equalsIgnoreCase("DEHRADUN")) {
                        UserSessionHelper.populateUserBundle(new Bundle(), "BOOKING_FROM_DEHRADUN");
                    }
                }

                // The reference, amount, mobile, email and the notification are all filled only
                // when the booking response has a non-empty code.
                if (extras1.hasExtra("CREATE_BOOKING_RESPONSE")) {
                    bookingResponse = extras1.getParcelableExtra("CREATE_BOOKING_RESPONSE");
                    if (bookingResponse != null) {
                        if (!TextUtils.isEmpty(bookingResponse.getCode())) {
                            bookingCode = bookingResponse.getCode();
                            if (extras1.hasExtra("payment_type"))
                                if (extras1.getStringExtra("payment_type") != null)
                                    txt_payment_type.setText(extras1.getStringExtra("payment_type"));

                            //set booking code
                            mBookingRef.setText(bookingCode);

                            //set amount paid
                            txt_AmountPaid.setText("₹"+String.valueOf(paymentAmount)+"/-");
                            //set mobile no
                            txt_Mobile.setText(PreferenceStore.getString("USER_MOBILE_NO"));
                            //set email
                            txt_Email.setText(PreferenceStore.getString(UserKeys.userEmail));
                            // Posts a local notification with the SMS text from the response when
                            // it is present. Failures here are logged and do not stop the screen.
                            try {
                                //show notification of booking successfully
                                if (!TextUtils.isEmpty(bookingResponse.getMobileSMS())) {
                                    String msg=bookingResponse.getMobileSMS();

                                    NotificationHelper.showNotification(this, "Booking Confirm", msg);
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                // bookFromDate keeps the raw pick date, so the subscription dialog can format it
                // again through formatDateString.
                String bookFromDate = "";
                if (extras1.hasExtra("CREATE_BOOKING_REQUEST")) {
                    CreateBookingRequest bookingRequest = extras1.getParcelableExtra("CREATE_BOOKING_REQUEST");
                    if (bookingRequest != null) {
                        if (!TextUtils.isEmpty(bookingRequest.getPickDate())) {
                            bookFromDate = bookingRequest.getPickDate();
                            //set start date
                            showFormattedDate(mBookingDate, bookingRequest.getPickDate());
                        }
                    }
                }
                AppStateHelper.markRateScreenNeeded(bookingCode);
                mPaymentStatusText.setText(getString(R.string.payment_success));
                mPaymentStatusDesText.setText(getString(R.string.text_for_payment_successful));
                mCallButton.hide();
                mQueryText.setVisibility(View.GONE);
                mSearchAgainBtn.setVisibility(View.GONE);
                mPaymentStatusLayout.setVisibility(View.GONE);
                mSuccessfulLayout.setVisibility(View.VISIBLE);
                if (bookingType == 1) {
                    AlertHelper.showSingleButtonDialog("Success",
                            getString(R.string.subscription_booking_msg, tenureMonth + "", formatDateString(bookFromDate)),
                            this);
                }

                // This also starts the CIBIL fetch, whose reply goes to showCibilResult.
                setupSpinnerAdapters();
                sendCheckoutEvent("Success");
                registerInviteUser();
                break;
            case 5: {
                mPaymentStatusText.setText(getString(R.string.payment_pending));
                UserSessionHelper.populateUserBundle(new Bundle(), "BOOKING_FAILURE");

                mPaymentStatusDesText.setText(getString(R.string.text_for_payment_failed));
                mQueryText.setVisibility(View.VISIBLE);
                mPaymentStatusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.booking_failed));
                sendCheckoutEvent("Pending");
            }
            break;
            default:
                mPaymentStatusText.setText(getString(R.string.payment_failure));
                mPaymentStatusDesText.setText(getString(R.string.text_for_payment_failed));
                mQueryText.setVisibility(View.VISIBLE);
                mPaymentStatusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.booking_failed));
                sendCheckoutEvent("Failed");
                break;
        }
    }

    /**
     * Builds the "CheckoutDone" event from stored booking preferences, with the payment result as
     * mtype. USER_PREFERRED_OPTION 0 means "Self drive" and any other value "Subscription". The
     * payment method is always sent as "Card".
     */
    public void sendCheckoutEvent(String mtype) {
        String preferredOption = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) == 0 ?
                "Self drive" : "Subscription";

        String vehicleString = PreferenceStore.getString("VEHICLE_DETAILS");
        // The vehicle details count only when there are exactly seven colon-separated parts. For
        // example "a:b:c:d:e:f:g" sends a as the sixth argument, b as the ninth and c–g near the
        // end. String.split drops trailing empty parts, so "a:b:c:d:e:f:" gives six parts and
        // sends blanks.
        boolean isWithVehicle = vehicleString.split(":").length == 7;
        EventRequest mEventModel = new EventRequest(
                preferredOption,
                PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + "",
                "CheckoutDone",
                "Card",
                PreferenceStore.getString("SELECTED_USER_CITY_NAME"),
                isWithVehicle ? vehicleString.split(":")[0] : "",
                PreferenceStore.getString("PICKUP_DATETIME"),
                PreferenceStore.getString("DROPOFF_DATETIME"),
                isWithVehicle ? vehicleString.split(":")[1] : "",
                PreferenceStore.getString("PICKUP_LOC"),
                PreferenceStore.getString("DROP_LOC"),
                PreferenceStore.getString("ACCESSORIES"),
                PreferenceStore.getString("COUPEN_CODE"),
                PreferenceStore.getString("INTERMILE_MEMBERSHP"),
                isWithVehicle ? vehicleString.split(":")[2] : "",
                isWithVehicle ? vehicleString.split(":")[3] : "",
                isWithVehicle ? vehicleString.split(":")[4] : "",
                isWithVehicle ? vehicleString.split(":")[5] : "",
                isWithVehicle ? vehicleString.split(":")[6] : "",
                mtype,
                PreferenceStore.getString("EVENT_REFRENCE_ID")
        );
        eventPresenter.sendEvent(mEventModel);
    }

    @Override
    public void showMessage(String message, String errorCode) {
        hideLoading();
        AlertHelper.showSingleButtonDialog(getString(R.string.error), message, this);
    }

    @Override
    public void showError(String error) {
        hideLoading();
    }

    @Override
    public void showVerificationError(String result) {

    }

    /**
     * This is the reply to the PAN verification started from the upload button. Error 0 goes on to
     * the CIBIL submit with a progress indicator; any other value shows the server message.
     */
    @Override
    public void onProfileResponse(BaseResponseNew res) {
        hideLoading();
        int mError = res.error;

        if (mError == 0) {
            //submit user cibil details
            submitCibilDetails(true);
        } else {
            AlertHelper.showSingleButtonDialog(getString(R.string.error), res.message, this);
        }

    }

    /**
     * Sends a profile update built from the cached USER_INFO JSON and attaches one "CI" document
     * entry that points at the uploaded image key. The license and passport keys are zeroed.
     * Nothing is sent if the cache can't be parsed into a response.
     */
    private void updateUserDocument(int ImageKey) {
        String userInfoStr = PreferenceStore.getString("USER_INFO");
        UserInfoResponse response = JsonUtils.fromJson(userInfoStr, UserInfoResponse.class);
        if (response != null) {
            UpdateUserInfoRequest mModifyRequest = new UpdateUserInfoRequest();
            mModifyRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            mModifyRequest.setAddress(response.getAddress());
            mModifyRequest.setContact(response.getMobileNo());
            mModifyRequest.setEmailId(response.getEmail());
            mModifyRequest.setName(response.getUserName());
            mModifyRequest.setLoginCode(response.getUserCode());
            mModifyRequest.setLicenseImageKey(0);
            mModifyRequest.setLicenseImageKey2(0);
            mModifyRequest.setPassportImageKey(0);

            ArrayList<UserDocumentArray> userDocumentArraies = new ArrayList<>();

            //save document image key for cibil
            userDocumentArraies.add(buildDocumentEntry("CI", ImageKey));
            mModifyRequest.setUserDocumentArray(userDocumentArraies);
            if (documentPresenter != null)
                documentPresenter.updateUserInfo(mModifyRequest);
        }

    }

    /**
     * Builds a profile document entry with a key from AppStateHelper.randomInRange(1, 99999) and
     * the uploaded image key. The file name always ends in "_CI.pdf", whatever type is passed.
     */
    private UserDocumentArray buildDocumentEntry(String type, int ImageKey) {
        UserDocumentArray arr = new UserDocumentArray();

        arr.setDocumentImagekey(0);
        arr.setDocumentKey(AppStateHelper.randomInRange(1, 99999));
        arr.setDocumentName(PreferenceStore.getString("USER_MOBILE_NO") + "_CI.pdf");
        arr.setDocumentNumber(null);
        arr.setDocumentType(type);
        arr.setDocumentUploadImagekey(ImageKey);
        arr.setDocumentUpdate(false);
        arr.setImageURL("");
        arr.setValidFrom("");
        arr.setValidTo("");
        return arr;
    }

    /**
     * Runs after the CIBIL PDF upload. It sends the matching upload log, records analytics, then
     * attaches the new image key to the profile. A failure in the log call is logged and does not
     * block the profile update.
     */
    @Override
    public void onDocumentUploaded(UploadDocumentResponse response) {
        try {
            if (documentPresenter != null)
                documentPresenter.uploadDocumentLog(uploadLogRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        UserSessionHelper.populateUserBundle(new Bundle(), "UPDATE_DOCUMENT");
        updateUserDocument(response.getImageKey());
    }

    @Override
    public void showInsuranceError(String message) {
        showErrorMessage(message);
    }

    /**
     * Only the first insurance entry is read. When it reports insurance, the label and number
     * become visible, and tapping the number opens the document URL with ACTION_VIEW.
     */
    @Override
    public void showInsuranceDetails(InsuranceBaseResponse insuranceBaseResponse) {


        if (insuranceBaseResponse != null) {
            if (insuranceBaseResponse.getData().size() > 0) {
                InsuranceResponse response = insuranceBaseResponse.getData().get(0);
                if (response.isInsurance()) {
                    insuranceLabel.setVisibility(View.VISIBLE);
                    insuranceNumber.setVisibility(View.VISIBLE);
                    insuranceNumber.setText(response.getInsurance_id());
                    insuranceNumber.setOnClickListener(v -> {
                        Intent intent = new
                                Intent(Intent.ACTION_VIEW,
                                Uri.parse(response.getInsurance_document()));
                        startActivity(intent);
                    });
                }
            }
        }

    }

    /**
     * Back behaves like the search-again button, so this screen never returns to the checkout flow
     * behind it.
     */
    @Override
    public void handleBack() {
        openHomeScreen();
    }

    /**
     * Formats epoch milliseconds as "dd MMM-yyyy, hh:mm a" in English in the Asia/Kolkata zone, no
     * matter what the device zone is. Any exception gives "xx".
     */
    private String formatTimestamp(long timestamp) {
        String date = "xx";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM-yyyy, hh:mm a", Locale.ENGLISH);

            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            java.util.Date netDate = (new Date(timestamp));
            date = simpleDateFormat.format(netDate);
        } catch (Exception ex) {
            date = "xx";
        }
        return date;
    }

    /**
     * Position 0 is treated as the placeholder, so only positions 1 and up count as a choice.
     */
    boolean isSpinnerItemSelected(AppCompatSpinner spinner) {
        return spinner.getSelectedItemPosition() != 0;
    }

    /**
     * Uses the same "/Date(…+0530)/" parsing as formatDateString but writes the result into the
     * view. On empty input or a parse failure the view keeps its current text.
     */
    private void showFormattedDate(AppCompatTextView view, String date) {
        try {
            if (!TextUtils.isEmpty(date)) {
                date = date.replace("/Date(", "").replace("+0530)/", "");
                if (!TextUtils.isEmpty(date)) {
                    date = formatTimestamp(Long.parseLong(date));
                    if (!TextUtils.isEmpty(date))
                        view.setText(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records whether the CIBIL record changed since the last fetch by comparing its modified
     * value with CIBIL_DATE. It fills each form field from the record and locks the ones that have
     * values. It then tries a silent submit and asks for an AML PDF built from the form.
     */
    @Override
    public void showCibilResult(CibilResponse res) {
        long modifed = res.getModified();
        if (PreferenceStore.getLong("CIBIL_DATE") != modifed) {
            PreferenceStore.setBoolean("CIBIL_UPDATED", true);
            PreferenceStore.setLong("CIBIL_DATE", modifed);
        } else {
            PreferenceStore.setBoolean("CIBIL_UPDATED", false);
        }

        // Gender is a spinner position: a stored 2 selects position 2, and 0 leaves the spinner at
        // the placeholder and editable.
        int ggender = res.getGender();
        if (ggender != 0) {
            gender.setSelection(ggender);
            gender.setEnabled(false);
        } else {
            gender.setEnabled(true);
        }
        try {
            if (res.getDob() != null && !res.getDob().isEmpty()) {
                cibilDob = res.getDob();
                dob.setText(res.getDob());
                dob.setEnabled(false);
            } else {
                dob.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A PAN from the record locks the field and flips isPanEditable. The icon shows whether
        // the stored PAN matches the expected pattern.
        if (!res.getPan_no().isEmpty()) {
            isPanEditable = false;
            panCard.setText(res.getPan_no());
            panCard.setEnabled(false);
            if (isValidPanNumber(res.getPan_no()))
                panCard.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(PaymentSuccessOrFailedScreen.this, R.drawable.check_ok_selected), null);
            else
                panCard.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(PaymentSuccessOrFailedScreen.this, R.drawable.ic_wrong), null);

        } else {
            isPanEditable = true;
            panCard.setEnabled(true);
        }
        if (!res.getAddress().isEmpty()) {
            address.setText(res.getAddress());
            address.setEnabled(false);
        } else {
            address.setEnabled(true);
        }
        if (res.getAddress_type() != null && !res.getAddress_type().isEmpty()) {
            // The stored address type is parsed straight into a position, so "02" selects position
            // 2. The submit code rebuilds it as "0" plus the position, which gives "02" again.
            addressType.setSelection(Integer.parseInt(res.getAddress_type()));
            addressType.setEnabled(false);
        } else {
            addressType.setEnabled(true);
        }

        if (res.getPincode() != 0) {
            pincode.setText(String.valueOf(res.getPincode()));
            pincode.setEnabled(false);
        } else {
            pincode.setEnabled(true);
        }

        // The state spinner has a placeholder at position 0, so statesList index i is shown at
        // position i+1. The submit code subtracts 1 to map a position back to a state code.
        if (!res.getState().isEmpty()) {
            for (int i = 0; i < AppConstants.statesList.size(); i++) {

                {
                    if (AppConstants.statesList.get(i).getState_code().equalsIgnoreCase(res.getState())) {
                        state.setSelection(i + 1);
                        break;
                    }
                }
            }
            state.setEnabled(false);
        } else {
            state.setEnabled(true);
        }
        // With progress hidden, this submits only if the record already filled every field;
        // otherwise nothing is sent until the user completes the form.
        submitCibilDetails(false);
        //get AML pdf
        GenerateAmlRequest generateAmlRequest = new GenerateAmlRequest();
        // The AML request takes the name and mobile from preferences, and the other values from
        // the form as it stands after prefilling.
        String customerName = PreferenceStore.getString("USER_NAME");
        String customerMobile = PreferenceStore.getString("USER_MOBILE_NO");


        generateAmlRequest.setCustomerFullName(customerName);
        generateAmlRequest.setCustomerMobile(customerMobile);
        generateAmlRequest.setBookingCode(bookingCode);

        //add additional properties
        if (isSpinnerItemSelected(gender))
            generateAmlRequest.setCibilGender(gender.getSelectedItemPosition() + "");
        else
            generateAmlRequest.setCibilGender("");
        generateAmlRequest.setCibilDob(dob.getText().toString().trim());
        generateAmlRequest.setCibilAddress(address.getText().toString());
        // The address type goes out with a leading "0", so position 3 becomes "03"; no selection
        // is sent as an empty string.
        if (isSpinnerItemSelected(addressType))
            generateAmlRequest.setCibilAddrestype("0" + addressType.getSelectedItemPosition());
        else
            generateAmlRequest.setCibilAddrestype("");

        if (isSpinnerItemSelected(state))
            generateAmlRequest.setCibilState(AppConstants.statesList.get(state.getSelectedItemPosition() - 1).getState_code());
        else
            generateAmlRequest.setCibilState("");

        generateAmlRequest.setCibilPincode(pincode.getText().toString());

        cibilPresenter.generateAml(generateAmlRequest);
    }

    @Override
    public void onSuccess(String str) {

    }

    /**
     * Every field must be filled and every spinner must be past its placeholder. When that holds,
     * the upload button is hidden but keeps its layout space, and true is returned.
     */
    boolean validateCibilFields() {
        if (isSpinnerSelectionMade(gender) &&
                isFieldFilled(dob) &&
                isFieldFilled(panCard) &&
                isFieldFilled(address) &&
                isSpinnerSelectionMade(addressType) &&
                isSpinnerSelectionMade(state) &&
                isFieldFilled(pincode)
        ) {
            uploadCibilBtn.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Same test as isSpinnerItemSelected: position 0 means nothing was chosen.
     */
    boolean isSpinnerSelectionMade(AppCompatSpinner spinner) {
        return spinner.getSelectedItemPosition() != 0;
    }

    boolean isFieldFilled(AppRobotoLightEditText et) {
        return !et.getText().toString().isEmpty();
    }

    /**
     * Recolors the text of the chosen item. This assumes the spinner item view is a TextView, as
     * the simple dropdown layout used by the adapters provides.
     */
    void setSpinnerTextColorListener(AppCompatSpinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                ((TextView) view).setTextColor(ContextCompat.getColor(PaymentSuccessOrFailedScreen.this,
                        R.color.login_signup_et_text_color));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Accepts only five uppercase letters, four digits, then one uppercase letter, matched against
     * the whole string. "ABCDE1234F" passes, while lowercase "abcde1234f" or "ABCDE1234FG" fail.
     */
    public static boolean isValidPanNumber(String panNumber) {

        // if the pan number is null or empty
        // return false
        if (panNumber == null || panNumber.isEmpty())
            return false;


        // validating the pan number by regex (regular expression)
        // and returning accordingly
        String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern pattern = Pattern.compile(regex);
        // Pattern class contains matcher() method
        // to find matching between given string and regular expression
        Matcher m = pattern.matcher(panNumber);

        return m.matches();
    }

    /**
     * Connects the three spinners to option lists, sets their text color, starts the CIBIL fetch
     * for the stored user id (1 if unset), and adds the PAN icon watcher.
     */
    void setupSpinnerAdapters() {
        AppConstants.FormOptions formOptions = null;
        gender.setAdapter(new ArrayAdapter<String>
                (this, R.layout.support_simple_spinner_dropdown_item, formOptions.genderOptions));

        addressType.setAdapter(new ArrayAdapter<String>
                (this, R.layout.support_simple_spinner_dropdown_item, formOptions.addressTypeOptions));

        state.setAdapter(new ArrayAdapter<String>
                (this, R.layout.support_simple_spinner_dropdown_item, formOptions.stateNameOptions));

        setSpinnerTextColorListener(gender);
        setSpinnerTextColorListener(addressType);
        setSpinnerTextColorListener(state);
        cibilPresenter.fetchCibil(new CibilRequest(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + ""));
        panCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Checked on every keystroke, so the wrong-mark icon shows until the tenth
                // character completes a valid pattern.
                if (isValidPanNumber(charSequence.toString()))
                    panCard.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(PaymentSuccessOrFailedScreen.this, R.drawable.check_ok_selected), null);
                else
                    panCard.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(PaymentSuccessOrFailedScreen.this, R.drawable.ic_wrong), null);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends the form as a CIBIL submit request only when validateCibilFields passes. Spinner
     * values are encoded the same way as in the AML request, and the device type is fixed as "A".
     */
    void submitCibilDetails(boolean showProgress) {
        if (validateCibilFields()) {
            if (showProgress)
                showLoading();
            SubmitUserCibilRequestNew submitUserCibilRequestNew = new SubmitUserCibilRequestNew();
            submitUserCibilRequestNew.setCustomer_id(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + "");

            if (isSpinnerItemSelected(gender))
                submitUserCibilRequestNew.setGender(gender.getSelectedItemPosition() + "");
            else
                submitUserCibilRequestNew.setGender("");
            submitUserCibilRequestNew.setDob(dob.getText().toString().trim());
            submitUserCibilRequestNew.setPan(panCard.getText().toString());
            submitUserCibilRequestNew.setAddress(address.getText().toString());
            if (isSpinnerItemSelected(addressType))
                submitUserCibilRequestNew.setAddress_type("0" + addressType.getSelectedItemPosition());
            else
                submitUserCibilRequestNew.setAddress_type("");
            if (isSpinnerItemSelected(state))
                submitUserCibilRequestNew.setState(AppConstants.statesList.get(state.getSelectedItemPosition() - 1).getState_code());
            else
                submitUserCibilRequestNew.setState("");
            submitUserCibilRequestNew.setPincode(pincode.getText().toString());
            submitUserCibilRequestNew.setDevice_type("A");
            String userName = PreferenceStore.getString("USER_NAME");
            String firstname = "";
            String lastname = "";
            // The name is split on single spaces, and only the first two parts are used. "First
            // Middle Last" gives firstname "First" and lastname "Middle". A name with no space
            // leaves both empty.
            if (!userName.isEmpty()) {
                if (userName.contains(" ")) {
                    firstname = userName.split(" ")[0];
                    lastname = userName.split(" ")[1];
                }
            }
            submitUserCibilRequestNew.setFirstname(firstname);
            submitUserCibilRequestNew.setLastname(lastname);
            cibilPresenter.submitUserCibil(submitUserCibilRequestNew);
        }
    }

}

/*
 * Shows the details of one booking passed in the starting intent and drives its cancellation.
 * onCreate reads the booking extra, and bindBookingDetails fills the views, the status badge and
 * the click listeners. Cancelling runs as a chain: the button checks the cancel window,
 * fetchCancelCharges asks the presenter for charges, and confirmCancelCharges shows them and opens
 * a reason dialog. submitCancelReason then sends the chosen reason, requestCancel leads to
 * cancelBooking, and onCancelSuccess logs, toasts and closes. Any error text that mentions a
 * session triggers a re-login with stored credentials.
 */
package com.elnozo.cars.ui.history;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.callbacks.SelectionListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.model.checkout.response.InsuranceResponse;
import com.elnozo.cars.model.history.request.CancelBookingChargesRequest;
import com.elnozo.cars.model.history.request.CancelBookingReasonRequest;
import com.elnozo.cars.model.history.request.CancelBookingRequest;
import com.elnozo.cars.model.history.response.BookingListModel;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.history.booking.BookingHistoryPresenter;
import com.elnozo.cars.ui.history.view.BookingHistoryView;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TripDetailActivity extends BaseActivity implements BookingHistoryView  {
    @BindView(R.id.CancelBookingBtn) Button CancelBookingBtn;
    @BindView(R.id.BookingNo) AppCompatTextView BookingNo;
    /**
     * Loaded from the intent; while it is null no view is filled and no listener is set.
     */
    BookingListModel booking;
    @BindView(R.id.Status) AppCompatTextView Status;
    /**
     * Set only when the cancel button is tapped, and each cancel step does nothing while it is
     * null.
     */
    private BookingListModel selectedBooking;
    @BindView(R.id.Total_Amount_value) AppCompatTextView Total_Amount_value;
    @BindView(R.id.CabGroup) AppCompatTextView CabGroup;
    @BindView(R.id.cabdescription) AppCompatTextView cabdescription;
    @BindView(R.id.BookingId) AppCompatTextView BookingId;
    @BindView(R.id.Refundable_Value) AppCompatTextView Refundable_Value;
    @BindView(R.id.Rental_Value) AppCompatTextView Rental_Value;
    @BindView(R.id.cabNameText) AppCompatTextView cabNameText;
    @BindView(R.id.locationid) AppCompatTextView locationid;
    @BindView(R.id.pickUpDate) AppCompatTextView pickUpDate;
    @BindView(R.id.pickUpTime) AppCompatTextView pickUpTime;
    @BindView(R.id.dropOffDate) AppCompatTextView dropOffDate;
    @BindView(R.id.dropOffTime) AppCompatTextView dropOffTime;
    @BindView(R.id.user_name) AppCompatTextView user_name;
    @BindView(R.id.email) AppCompatTextView email;
    @BindView(R.id.phone) AppCompatTextView phone;
    @BindView(R.id.Bookingdate) AppCompatTextView Bookingdate;
    /**
     * Holds the index reported by the reason dialog; validateCancelReason treats 0 as no
     * selection.
     */
    int selectedReasonIndex = 0;
    String cancelReason = "";
    String cancelReasonComment = "";
    @BindView(R.id.dropValue) AppCompatTextView dropValue;
    @BindView(R.id.PickupValue) AppCompatTextView PickupValue;
    @BindView(R.id.back_btn) ImageView back_btn;
    private BookingHistoryPresenter presenter;
    @BindView(R.id.Refundable_label) AppCompatTextView Refundable_label;
    @BindView(R.id.Rental_label) AppCompatTextView Rental_label;
    /**
     * Kept so validateCancelReason can dismiss the reason dialog once the input passes.
     */
    Dialog reasonDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_trip_detail);
        updateBottomNavIcons(R.id.schedule);
        // The activity is passed as both context and view, so presenter results come back to the
        // overrides below.
        presenter=new BookingHistoryPresenter(this,this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat dateformat=new SimpleDateFormat("EEE,dd MMM YYYY", Locale.ENGLISH);
            SimpleDateFormat dateformat2=new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        }
        if(getIntent()!=null){
        // The extra must be a Serializable BookingListModel under "BookingModel"; without it
        // booking stays null.
        booking=  (BookingListModel) getIntent().getSerializableExtra("BookingModel");
        }
        if(booking!=null){
            bindBookingDetails();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        try {
            // The "session" test already covers "invalid session", so any message containing
            // session in any letter case re-logs in instead of showing an alert; a null message
            // throws inside the try and only a stack trace is printed.
            if (message.toLowerCase().contains("invalid session") || message.toLowerCase().contains("session")) {
                reLogin();
            } else {
                // Both listener callbacks are empty, so the dialog only informs the user.
                DialogHelper.showCancellableDialog(getString(R.string.alert), message, this, true, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   /**
    * Builds the final cancel request from the stored security token, the selected booking's id and
    * the refund amount; any exception becomes the generic error dialog.
    */
   private void cancelBooking(Float amount){
        try{
            if (selectedBooking != null) {
                if (presenter != null) {

                    CancelBookingRequest request = new CancelBookingRequest();
                    String cmd = PreferenceStore.getString("SECURITY_TOKEN");
                    request.setSecurityToken(cmd);
                    request.setBookingId(selectedBooking.getId());
                    request.setRefundAmt(amount);
                    presenter.requestCancelBooking(request, selectedBooking);
                }
            }
        }catch(Exception e){
          showErrorDialog(getString(R.string.genric_error));
        }
   }
    /**
     * The charges are not used in the request body; they are only handed on to the presenter.
     */
    final void submitCancelReason(Float charges) {
        try {
            if (selectedBooking != null) {
                if (presenter != null) {
                    CancelBookingReasonRequest cancelBookingReason = new CancelBookingReasonRequest();
                    cancelBookingReason.setCancelReason(cancelReason);
                    cancelBookingReason.setCancelReasonComment(cancelReasonComment);
                    cancelBookingReason.setDeviceType(0L);
                    // The customer ID is stored as an int, falls back to 1 when absent, and is
                    // sent as a string.
                    cancelBookingReason.setMycCustomerID(String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1)));
                    CancelBookingReasonRequest.IDData idData = new CancelBookingReasonRequest.IDData();
                    idData.setDocumentNumber(selectedBooking.getDocumentNumber());
                    // longValue drops the fraction, e.g. 4999.75 is sent as 4999; a null amount
                    // throws and ends in the generic error dialog.
                    idData.setTotalAmount(selectedBooking.getTotalAmount().longValue());
                    idData.setIDSystemAutoID(selectedBooking.getId().intValue());

                    cancelBookingReason.setIDData(idData);
                    presenter.requestCancelReason(cancelBookingReason, charges);
                }
            }
        }catch (Exception e){
            showErrorDialog(getString(R.string.genric_error));
        }
    }
    /**
     * Asks the presenter for cancellation charges for the selected booking; the charges come back
     * later through confirmCancelCharges.
     */
    private void fetchCancelCharges() {
        try {
            if (selectedBooking != null) {
                if (presenter != null) {

                    CancelBookingChargesRequest request = new CancelBookingChargesRequest();
                    String cmd = PreferenceStore.getString("SECURITY_TOKEN");
                    request.setSecurityToken(cmd);

                    request.setBookingId(selectedBooking.getId());

                    ApiType type = ApiType.CANCEL_API;
                    presenter.requestCancelCharges(request, selectedBooking);

                }
            }
        }catch(Exception e){
            showErrorDialog(getString(R.string.genric_error));

        }
    }
    /**
     * Logs in again with the stored mobile number and password; onLoginSuccess is empty, so the
     * request that failed is not repeated.
     */
    private void reLogin() {
        LoginRequest request = new LoginRequest();
        request.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));

        request.setPassword(PreferenceStore.getString(UserKeys.userPassword));
        if(presenter!=null){
        presenter.login(request);
        }

    }
    @Override
    public void confirmCancelCharges(Float charges, BookingListModel booking) {

        // The refund shown is the total minus the charges, e.g. a total of 5000 and charges of
        // 500.5 give 4499.5 and 500.5, in that order in the format string.
        String cancelMessage = String.format(getString(R.string.cancel_charges_message), booking.getTotalAmount().floatValue() - charges, charges);
        // Only the onCancel callback moves on to the reason dialog; onConfirm leaves the booking
        // as it is.
        DialogHelper.showCancelBookingDialog("Are you sure?", cancelMessage, getString(R.string.continue_booking_label), getString(R.string.cancel_booking_label), this, true, new ConfirmationListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                reasonDialog = DialogHelper.showCancelReasonDialog(TripDetailActivity.this, new SelectionListener() {
                    @Override
                    public void onSubmit() {

                        // Submits only after validation, which also dismisses the reason dialog.
                        if (validateCancelReason()) {
                            submitCancelReason(charges);
                        }
                    }

                    @Override
                    public void onItemSelected(String cancelReason, int item) {

                        // The qualified this is needed because the parameter shadows the field of
                        // the same name.
                        TripDetailActivity.this.cancelReason = cancelReason;
                        selectedReasonIndex = item;
                    }

                    @Override
                    public void onItemError(String message) {
                        // The string delivered here is kept as the comment that the "Others" check
                        // and the reason request use.
                        cancelReasonComment = message;
                    }
                });
            }
        });
    }
    /**
     * This and the following empty overrides give list and insurance callbacks no effect on this
     * screen.
     */
    @Override
    public void onInfoMessage(String message) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void appendBookings(ArrayList<BookingListModel> data) {

    }
    @Override
    public void showBookings(ArrayList<BookingListModel> data) {

    }
    @Override
    public void showRetryDialog(String message) {

    }
    @Override
    public void applyInsurance(Map<String, InsuranceResponse> insuranceResponse) {

    }
    public void onLoginSuccess() {

    }
    @Override
    public void hideEmptyState() {
    }
    private enum ApiType {
        HISTORY_API,
        CANCEL_API,
    }
    @Override
    public void onCancelSuccess(String message, BookingListModel booking) {
        try {
            // The analytics bundle carries the id and amount as strings, and any failure is
            // swallowed so the toast and finish still run.
            Bundle bundle = new Bundle();
            bundle.putString("BOOKING_ID", String.valueOf(booking.getId()));
            bundle.putString("BOOKING_AMOUNT", String.valueOf(booking.getTotalAmount()));
            UserSessionHelper.populateUserBundle(bundle, "CANCEL_BOOKING_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, getString(R.string.booking_cancelled_message), Toast.LENGTH_SHORT).show();
        finish();
    }
    long parseMillis(String dueDate) {
        long millisecond = 0;
        if (dueDate != null && !dueDate.isEmpty()) {
            // Keeps the digits between the parentheses and strips a trailing zone offset, e.g.
            // "/Date(1700000000000+0530)/" gives 1700000000000. The string must contain both
            // parentheses, and an empty or null value gives 0.
            String due = dueDate.substring(dueDate.indexOf("(") + 1, dueDate.indexOf(")")).replaceAll("(\\d)[+-]\\d{4}$", "$1");
            millisecond = Long.parseLong(due);
        }
        return millisecond;
    }
    private void bindBookingDetails() {
        cabNameText.setText(StringUtils.safeText(booking.getBrandDescription()));
        CabGroup.setText(StringUtils.safeText(booking.getGroupDesription()));
        locationid.setText(StringUtils.safeText(booking.getCity()));
        SimpleDateFormat dateformat=new SimpleDateFormat("EEE,dd MMM YYYY", Locale.ENGLISH);
        SimpleDateFormat timeFormat=new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        // Every date is passed with 0 extra time, so it is shown unshifted and is formatted with
        // calendar year yyyy.
        pickUpDate.setText(formatDateString(booking.getPickDate(), 0, "EEE,dd MMM yyyy"));
        pickUpTime.setText(formatDateString(booking.getPickDate(), 0, "hh:mm a"));
        dropOffDate.setText(formatDateString(booking.getDropDate(), 0, "EEE,dd MMM yyyy"));
        dropOffTime.setText(formatDateString(booking.getDropDate(), 0, "hh:mm a"));
        user_name.setText(StringUtils.safeText(booking.getCustomerName()));
        email.setText(StringUtils.safeText(booking.getEmail()));
        phone.setText(booking.getContact());
        dropValue.setText(StringUtils.safeText(booking.getDropModeDetails1()));
        PickupValue.setText(StringUtils.safeText(booking.getPickModeDetails1()));
        BookingId.setText(String.valueOf(booking.getId()));
        BookingNo.setText(booking.getDocumentNumber());
        Bookingdate.setText((formatDateString(booking.getDocumentDate(), 0, "EEE,dd MMM yyyy")));

        // Known codes are P, X and C, matched in any case; other codes leave the status view as
        // laid out, and only X hides the cancel button.
        if( booking.getStatus()!=null&&!TextUtils.isEmpty(booking.getStatus())){
            if(booking.getStatus().equalsIgnoreCase("P")){
                Status.setText("Pending");
                Status.setBackground(getDrawable(R.drawable.pending_border_gradiant));
                Status.setTextColor(getColor(R.color.yellow));
            }else if(booking.getStatus().equalsIgnoreCase("X")){
                Status.setText("Cancelled");
                Status.setBackground(getDrawable(R.drawable.cancelled_border_gradiant));
                Status.setTextColor(getColor(R.color.pink));
                CancelBookingBtn.setVisibility(View.GONE);
            }else if (booking.getStatus().equalsIgnoreCase("C")){
                Status.setText("Confirmed");
                Status.setBackground(getDrawable(R.drawable.selected_border_gradiant));
                Status.setTextColor(getColor(R.color.verified_color));
            }
        }

        // The total amount must be non-null here, because toString is called on it directly.
        Total_Amount_value.setText(booking.getTotalAmount().toString()+"/-");
        // Rental and refundable amounts are prefixed with the rupee sign.
        Rental_Value.setText("\u20B9 "+String.valueOf(booking.getRentalAmount()));
        Refundable_Value.setText("\u20B9 "+booking.getSecurityAmount());
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CancelBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the window check so fetchCancelCharges and the later steps can see
                // which booking is being cancelled.
                selectedBooking=booking;
                // Inside the allowed window the charges are fetched; otherwise the cancel message
                // stored in preferences is shown.
                if (canCancelBooking(booking)) {
                    fetchCancelCharges();
                } else {
                    showCancelMessage();
                }
            }
        });
        Refundable_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showSingleButtonDialog("Info", getString(R.string.refundable_alert), TripDetailActivity.this);

            }
        });
        Rental_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showSingleButtonDialog("Info", getString(R.string.rental_alert), TripDetailActivity.this);

            }
        });

    }
    private String formatDateString(String dateString, int additionalTime, String desiredFormat) {
        String dateValue = "";
        if (!TextUtils.isEmpty(dateString)) {
            // Strips the "/Date(" and ")/" wrapper and any trailing offset, e.g.
            // "/Date(1700000000000-0400)/" becomes 1700000000000; non-numeric text makes parseLong
            // throw.
            String dateTime = dateString.replace("/Date(", "").replace(")/", "").replaceAll("(\\d)[+-]\\d{4}$", "$1");
            if (!TextUtils.isEmpty(dateTime)) {
                long dateMillis = Long.parseLong(dateTime);
                if (additionalTime > 1) {
                    // 2592000000 ms is 30 days, so additionalTime 3 adds 60 days, while 0 and 1
                    // add nothing.
                    dateMillis += (additionalTime - 1) * 2592000000L;
                }
                dateValue = formatDate(dateMillis, desiredFormat);
            }
        }
        return dateValue;
    }
    private String formatDate(long timeStamp, String format) {
        String date = "xx";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            // A fixed zone makes the shown date and time independent of the device's zone; any
            // formatting exception returns "xx".
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            date = sdf.format(new Date(timeStamp));
        } catch (Exception ex) {
            date = "xx";
        }
        return date;
    }
    @Override
    public void handleBack() {
        finish();
    }
    private void showCancelMessage() {
        // The stored message is shown as-is, even when empty.
        String cancelMessage = PreferenceStore.getString("CANCEL_MESSAGE");
        DialogUtils.showSingleButtonDialog(getString(R.string.alert), cancelMessage, this);
    }
    @Override
    public void showAlert(String message) {
        DialogUtils.showSingleButtonDialog(getString(R.string.alert), message, this);
    }
    final boolean validateCancelReason() {
        // Index 0 and an empty reason both count as no selection, and the "Others" reason also
        // needs a comment.
        if (selectedReasonIndex == 0) {
            showSnackbar("Please select reason for cancellation");
            return false;
        }
        if (TextUtils.isEmpty(cancelReason)) {
            showSnackbar("Please select reason for cancellation");
            return false;
        } else if (cancelReason.equalsIgnoreCase("Others")) {
            if (TextUtils.isEmpty(cancelReasonComment)) {
                showSnackbar("Please describe other reason");
                return false;
            }
        }
        // The dialog is dismissed only on success; reasonDialog is always assigned by then,
        // because submit is reachable only from the dialog created in confirmCancelCharges.
        reasonDialog.dismiss();
        return true;
    }
    private boolean canCancelBooking(BookingListModel booking) {
        // The allowed lead time in hours comes from preferences, and parseMillis requires the pick
        // date to be in the /Date(...) form.
        long cancelHours = PreferenceStore.getLong("CANCEL_HOUR_BOOKING");

        long startDate = parseMillis(booking.getPickDate());
        Date endDate = Calendar.getInstance().getTime();
        Date begin = new Date(startDate);
        long diff = begin.getTime() - endDate.getTime();
        long mills = 1000;
        long seconds = 60;
        long minutes = 60;
        long hours = 24;
        // whole days converted to hours plus the remaining hours
        long diffHours = diff / (mills * seconds * minutes * hours) * hours + (diff % (mills * seconds * minutes * hours)) / (mills * seconds * minutes);
        // The hour count truncates toward zero, e.g. 90,000,000 ms is 1 day giving 24 hours plus 1
        // remaining hour, so 25. A pickup already past gives a negative value, and an equal value
        // still allows cancelling.
        if (diffHours >= cancelHours) {
            return true;
        }
        return false;
    }
    @Override
    public void requestCancel(String cancelReason, float amount) {
        // The reason argument is not used here; only the amount reaches the cancel request.
        cancelBooking(amount);
    }

    @Override
    public void showErrorAlert(String message) {
        try {
            // The same session rule as showErrorDialog applies; other messages get a single-button
            // alert, and any exception falls back to the generic error dialog.
            if (message.toLowerCase().contains("invalid session") || message.toLowerCase().contains("session")) {
                reLogin();
            } else {
                DialogUtils.showSingleButtonDialog(getString(R.string.alert), message, this);
            }
        } catch (Exception e) {
            showErrorDialog(getString(R.string.genric_error));
        }
    }
}

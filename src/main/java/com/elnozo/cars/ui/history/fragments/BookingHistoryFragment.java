/*
 * Shows one tab of the user's booking history (all, upcoming or cancelled, chosen by the
 * "bookingType" argument) and runs the booking cancel flow. loadBookings asks
 * BookingHistoryPresenter for lists, and the view callbacks showBookings, appendBookings,
 * showEmptyState and applyInsurance fill one list that is shared with the adapter. A tap on a
 * booking checks the cancel window and requests the charges. confirmCancelCharges then opens a
 * confirm dialog whose CancelConfirmListener opens a reason dialog, and CancelReasonListener
 * writes the choices into the package-private fields before submitCancelReason runs; requestCancel
 * and onCancelSuccess finish the flow. pendingRequest records which call to repeat after an error,
 * and dataLoaded stops repeat fetches until a refresh or a successful cancel clears it.
 */
package com.elnozo.cars.ui.history.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.checkout.response.InsuranceResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.history.SubsBookingItem;
import com.elnozo.cars.model.history.request.CancelBookingChargesRequest;
import com.elnozo.cars.model.history.request.CancelBookingReasonRequest;
import com.elnozo.cars.model.history.request.CancelBookingRequest;
import com.elnozo.cars.model.history.response.BookingListModel;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.ui.history.BookingClickListener;
import com.elnozo.cars.ui.history.adapter.BookingHistoryListAdapter;
import com.elnozo.cars.ui.history.booking.BookingHistoryPresenter;
import com.elnozo.cars.ui.history.view.BookingHistoryView;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BookingHistoryFragment extends BaseFragment implements BookingHistoryView, BookingClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set by newInstance, so it points at the most recently created fragment.
     */
    static BookingHistoryFragment instance;
    /**
     * Set by CancelConfirmListener when the reason dialog opens; validateCancelReason dismisses it
     * only after the input passes.
     */
    Dialog cancelDialog;
    /**
     * Written by CancelReasonListener; 0 and "" mean no reason has been picked yet, and
     * validateCancelReason rejects them.
     */
    int cancelReasonId = 0;
    String cancelReason = "";
    String cancelComment = "";
    /**
     * Created in setupRecyclerView and handed to the adapter, so every update mutates this same
     * instance and then calls notifyDataSetChanged; it stays null until onCreateView runs.
     */
    private ArrayList<BookingListModel> bookingList;
    /**
     * Tells retryRequest whether to repeat the charges lookup or the history load;
     * requestCancelCharges and fetchBookings set it just before they call the presenter.
     */
    private RequestType pendingRequest;
    /**
     * Must be the name of an AppConstants.ScreenId constant, because fetchBookings and
     * updateEmptyState pass it to valueOf, which throws for any other string.
     */
    private String bookingType;
    /**
     * Set on each tap and read by all three cancel requests and by the retry of CANCEL_API.
     */
    private BookingListModel selectedBooking;
    private BookingHistoryPresenter presenter;
    private BookingHistoryListAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noBookingHistoryLayout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.noResultFoundUpperText)
    AppRobotoBoldTextView mNoResultFoundUpperText;
    @BindView(R.id.noResultFoundText)
    AppRobotoLightTextView mNoResultFoundText;
    @BindView(R.id.searchAgain)
    AppRobotoRegularTextView mSearchAgain;
    @BindView(R.id.retryInternetBtn)
    AppCompatTextView mRetryInternetBtn;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout mPuRefreshLayout;
    private ProgressBarHud progressHud;
    /**
     * loadBookings fetches only while this is false; a delivered list or empty state sets it, and
     * onRefresh and onCancelSuccess clear it.
     */
    private boolean dataLoaded;
    /**
     * Handed to the adapter before each list update; it is null when onCreate loads and becomes an
     * empty map in onCreateView.
     */
    private HashMap<Integer, SubsBookingItem> subsBookings;
    public BookingHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Last step of the cancel flow: sends the cancel with the stored token, the selected booking
     * id and the refund. It returns quietly without an activity, booking or presenter, and any
     * exception ends in the generic error dialog.
     */
    private void sendCancelRequest(Float refundAmount) {
        try {
            if (getActivity() == null || selectedBooking == null || presenter == null) {
                return;
            }
            CancelBookingRequest cancelBookingRequest = new CancelBookingRequest();
            cancelBookingRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            cancelBookingRequest.setBookingId(selectedBooking.getId());
            cancelBookingRequest.setRefundAmt(refundAmount);
            presenter.requestCancelBooking(cancelBookingRequest, selectedBooking);
        } catch (Exception e) {
            showErrorDialog(getString(R.string.genric_error));
        }

    }

    /**
     * Package-private so CancelReasonListener can call it after validation. It sends the reason,
     * the comment, the stored customer id (with 1 passed as the preference default), and the
     * booking's document number, total and id. The refund is passed through to the presenter so
     * the later cancel step can use it.
     */
    final void submitCancelReason(Float refundAmount) {
        try {
            if (getActivity() == null || selectedBooking == null || presenter == null) {
                return;
            }
            CancelBookingReasonRequest cancelBookingReasonRequest = new CancelBookingReasonRequest();
            cancelBookingReasonRequest.setCancelReason(cancelReason);
            cancelBookingReasonRequest.setCancelReasonComment(cancelComment);
            cancelBookingReasonRequest.setDeviceType(0L);
            String customerId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
            cancelBookingReasonRequest.setMycCustomerID(customerId);
            CancelBookingReasonRequest.IDData idData = new CancelBookingReasonRequest.IDData();
            idData.setDocumentNumber(selectedBooking.getDocumentNumber());
            // longValue drops the fraction of a decimal total, e.g. 149.99 becomes 149.
            idData.setTotalAmount(selectedBooking.getTotalAmount().longValue());
            idData.setIDSystemAutoID(selectedBooking.getId().intValue());
            cancelBookingReasonRequest.setIDData(idData);
            presenter.requestCancelReason(cancelBookingReasonRequest, refundAmount);
        } catch (Exception e) {
            showErrorDialog(getString(R.string.genric_error));
        }
    }

    private void requestCancelCharges() {
        try {
            if (getActivity() == null || selectedBooking == null || presenter == null) {
                return;
            }
            // Recorded before the call so that a retry dialog raised by this request repeats the
            // charges lookup, not the history load.
            pendingRequest = RequestType.CANCEL_API;
            CancelBookingChargesRequest cancelBookingRequest = new CancelBookingChargesRequest();
            cancelBookingRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            cancelBookingRequest.setBookingId(selectedBooking.getId());
            presenter.requestCancelCharges(cancelBookingRequest, selectedBooking);
        } catch (Exception e) {
            showErrorDialog(getString(R.string.genric_error));
        }
    }

    /**
     * Logs in again with the stored mobile number and password instead of showing an error
     * whenever a message mentions the session.
     */
    private void redirectToLogin() {
        LoginRequest lginRq = new LoginRequest();
        lginRq.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));
        lginRq.setPassword(PreferenceStore.getString(UserKeys.userPassword));
        if (presenter != null) {
            presenter.login(lginRq);
        }
    }

    /**
     * Picks the presenter calls for the tab: all loads both the insurance map and the list,
     * upcoming uses the paged load, and cancelled uses the list load.
     */
    private void fetchBookings(String token, String mobileNo) {
        pendingRequest = RequestType.HISTORY_API;
        switch (AppConstants.ScreenId.valueOf(bookingType)) {
            case ALL_BOOKING:
                presenter.loadBookingsWithInsurance(token, mobileNo);
                hideLoading();
                presenter.loadBookingsForList(token, mobileNo);
                break;
            case UPCOMING_BOOKING:
                presenter.loadBookingsPaged(token, mobileNo);
                break;
            case CANCELLED_BOOKING:
                presenter.loadBookingsForList(token, mobileNo);
                break;
        }
    }

    /**
     * The first parameter becomes the "bookingType" argument that onCreate reads, so it must name
     * a ScreenId constant.
     */
    public static BookingHistoryFragment newInstance(String param1, String param2, HashMap<Integer, SubsBookingItem> subsBookings) {
        BookingHistoryFragment fragment = new BookingHistoryFragment();
        Bundle args = new Bundle();
        args.putString("bookingType", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        instance = fragment;
        return fragment;
    }

    private void retryRequest(RequestType pendingRequest) {

        // Nothing has been requested yet, so there is nothing to repeat.
        if(pendingRequest==null){
            return;
        }
        switch (pendingRequest) {
            case CANCEL_API:
                requestCancelCharges();
                break;
            case HISTORY_API:
                // This goes through loadBookings, so it fetches only while dataLoaded is still
                // false.
                loadBookings(subsBookings);
                break;
        }
    }

    /**
     * All and upcoming share the same empty text and offer the search link; the cancelled tab
     * clears the upper text and hides the link.
     */
    private void updateEmptyState() {
        switch (AppConstants.ScreenId.valueOf(bookingType)) {
            case ALL_BOOKING:
                mNoResultFoundUpperText.setText(getString(R.string.oh));
                mNoResultFoundText.setText(getString(R.string.no_upcoming_booking_history));
                mSearchAgain.setVisibility(View.VISIBLE);
                break;
            case UPCOMING_BOOKING:
                mNoResultFoundUpperText.setText(getString(R.string.oh));
                mNoResultFoundText.setText(getString(R.string.no_upcoming_booking_history));
                mSearchAgain.setVisibility(View.VISIBLE);
                break;
            case CANCELLED_BOOKING:
                mNoResultFoundUpperText.setText("");
                mNoResultFoundText.setText(getString(R.string.no_cancelled_booking));
                mSearchAgain.setVisibility(View.GONE);
                break;
        }
    }

    private void setupRecyclerView() {
        bookingList = new ArrayList<>();
        adapter = new BookingHistoryListAdapter(bookingList, bookingType, this,getActivity());
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void showCancelMessage() {
        String message = PreferenceStore.getString("CANCEL_MESSAGE");
        AlertHelper.showSingleButtonDialog(getString(R.string.alert), message, getActivity());
    }

    /**
     * Checks run in order, and the dialog is dismissed only when all pass, so the user can correct
     * the input in place. For example, reason "others" in any case with an empty comment is
     * rejected.
     */
    final boolean validateCancelReason() {
        if (cancelReasonId == 0) {
            showMessage("Please select reason for cancellation");
            return false;
        }
        if (TextUtils.isEmpty(cancelReason)) {
            showMessage("Please select reason for cancellation");
            return false;
        }
        if (cancelReason.equalsIgnoreCase("Others")) {
            if (TextUtils.isEmpty(cancelComment)) {
                showMessage("Please describe other reason");
                return false;
            }
        }

        // cancelDialog is always set here, because the reason dialog that triggers this check is
        // the one stored into it.
        cancelDialog.dismiss();
        return true;
    }

    /**
     * Counts whole hours until pickup and compares them with the stored threshold. For example, a
     * pickup 30 h 30 min away gives 109,800,000 ms: 1 day, 23,400,000 ms left, 6 hours, so 30 in
     * total, which passes a threshold of 24. Division truncates toward zero, so a pickup up to an
     * hour in the past still counts as 0 hours.
     */
    private boolean isCancellable(BookingListModel bookingListModel) {
        long millSeconds = parseMillis(bookingListModel.getPickDate());
        Date cal = new Date(millSeconds);
        Date cal2 = Calendar.getInstance().getTime();
        long millisecond = cal.getTime() - cal2.getTime();
        long oneDayMillis = 24 * 60 * 60 * 1000;
        long oneHourMillis = 60 * 60 * 1000;
        long diffDays = millisecond / oneDayMillis;
        long leftMilli = millisecond % oneDayMillis;
        long diffHours = leftMilli / oneHourMillis;
        long totalHours = diffDays * 24 + diffHours;
        return totalHours >= PreferenceStore.getLong("CANCEL_HOUR_BOOKING");
    }

    /**
     * Shown only while the activity is alive; cancellable means the user can dismiss the spinner.
     */
    @Override
    public void showLoading() {
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                progressHud = ProgressBarHud.create(getActivity()).
                        setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE).
                        setCancellable(true).
                        setAnimationSpeed(2).
                        setDimAmount(0.6f).
                        show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBookingClicked(BookingListModel bookingListModel) {
        selectedBooking = bookingListModel;
        if (isCancellable(bookingListModel)) {
            requestCancelCharges();
        } else {
            showCancelMessage();
        }
    }

    /**
     * Requires a stored token and mobile number, a presenter, and no data loaded yet; if any is
     * missing the call does nothing.
     */
    public void loadBookings(HashMap<Integer, SubsBookingItem> subsBookings) {
        this.subsBookings=subsBookings;
        String token = PreferenceStore.getString("SECURITY_TOKEN");
        String mobileNo = PreferenceStore.getString("USER_MOBILE_NO");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(mobileNo) && presenter != null && !dataLoaded) {
            fetchBookings(token, mobileNo);
        }
    }

    @Override
    public void showBookings(ArrayList<BookingListModel> bookingList) {
        try {
            if (this.bookingList != null && this.adapter != null && getActivity() != null) {
                this.bookingList.clear();
                 adapter.setSubsBookings(subsBookings);
                 ArrayList<BookingListModel> tempList = new ArrayList<>();
                if (bookingType != null && !bookingType.equalsIgnoreCase("UPCOMING_BOOKING")) {

                    for (int i = 0; i < bookingList.size(); i++) {
                        if (!bookingList.get(i).getStatus().equalsIgnoreCase("P")) {
                            tempList.add(bookingList.get(i));
                        }

                    }
                }

                else {
                    tempList.addAll(bookingList);
                }
                this.bookingList.addAll(tempList);
                dataLoaded = true;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            showErrorDialog(getString(R.string.genric_error));
        }

    }

    @Override
    public void showEmptyState() {
        // Set even when the empty layout stays hidden, so that loadBookings does not fetch again.
        dataLoaded = true;
        // The all tab loads two lists; an empty second one must not hide the first.
        if (bookingList != null && !bookingList.isEmpty()) return;
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void appendBookings(ArrayList<BookingListModel> bookingList) {
        try {
            if (this.bookingList != null && this.adapter != null && getActivity() != null) {
                adapter.setSubsBookings(subsBookings);
                this.bookingList.addAll(bookingList);
                dataLoaded = true;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            showRetryDialog(getString(R.string.genric_error));
        }

    }

    @Override
    public void onCancelSuccess(String status, BookingListModel selectedCancel) {
        try{
            Bundle bundle = new Bundle();
            bundle.putString("BOOKING_ID", String.valueOf(selectedCancel.getId()));
            bundle.putString("BOOKING_AMOUNT", String.valueOf(selectedCancel.getTotalAmount()));
            // Tags the analytics bundle with the cancelled booking's id and total; a failure here
            // is only printed and does not stop the removal below.
            UserSessionHelper.populateUserBundle(bundle, "CANCEL_BOOKING_SUCCESS");
        }catch (Exception e){
            e.printStackTrace();
        }



        // Removes by object equality, then clears dataLoaded so the next load fetches fresh data.
        bookingList.remove(selectedCancel);
        adapter.notifyDataSetChanged();
        dataLoaded=false;
        DialogHelper.showMessageDialog("Success", getString(R.string.booking_cancelled_message), getActivity());
    }

    @Override
    public void showRetryDialog(String errorMessage) {
        // The check is case-insensitive, and "session" alone covers "invalid session". Any match
        // logs in again instead of showing the dialog.
        if (errorMessage.toLowerCase().contains("invalid session") || errorMessage.toLowerCase().contains("session") || errorMessage.toLowerCase().contains("token/login")) {
            redirectToLogin();
        } else {
            DialogHelper.showActionDialog("Error", errorMessage, "", "Retry", getActivity(), true, new ConfirmationListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // The dialog's onCancel callback is the one that repeats the recorded request;
                    // onConfirm does nothing.
                    retryRequest(pendingRequest);
                }
            });
        }
    }

    /**
     * Reads the digits between the first "(" and ")" and strips a trailing +hhmm or -hhmm offset
     * without applying it, e.g. "/Date(123+0300)/" gives 123. Null or empty input gives 0, and
     * input with no parentheses makes substring throw.
     */
    long parseMillis(String dateString) {
        long timeStamp = 0;
        if (dateString != null && !dateString.isEmpty()) {
            int open = dateString.indexOf("(");
            int close = dateString.indexOf(")");
            timeStamp = Long.parseLong(dateString.substring(open + 1, close).replaceAll("(\\d)[+-]\\d{4}$", "$1"));
        }
        return timeStamp;

    }

    @Override
    public void applyInsurance(Map<String, InsuranceResponse> insurance) {
        try {
            for(BookingListModel bookingListModel:bookingList){
                InsuranceResponse mapModel=insurance.get(""+bookingListModel.getId());
                bookingListModel.setInsurance(mapModel.isInsurance());
                bookingListModel.setInsurance_document(mapModel.getInsurance_document());
                bookingListModel.setInsurance_id(mapModel.getInsurance_id());
            }
            adapter.notifyDataSetChanged();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showAlert(String error) {
        AlertHelper.showSingleButtonDialog(getString(R.string.alert), error, getActivity());
    }

    @Override
    public void requestCancel(String msgTitle, float cancelAmount) {
        sendCancelRequest(cancelAmount);
    }

    @Override
    public void onDataUnavailable() {
        super.onDataUnavailable();
    }

    @Override
    public void showUserInfo(UserInfoResponse model) {
        // Repeats the request recorded in pendingRequest, if any.
        retryRequest(pendingRequest);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        super.showErrorMessage(errorMessage);
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookingType = getArguments().getString("bookingType");
            // The presenter exists only when arguments were supplied, and loadBookings does
            // nothing without it.
            presenter = new BookingHistoryPresenter(getActivity(), this);
            loadBookings(subsBookings);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_booking_history);
        setupRecyclerView();
        // This reads bookingType, which onCreate has already set from the arguments.
        updateEmptyState();
        // Replaces the null map used by the load in onCreate, so later list updates pass an empty
        // map to the adapter.
        subsBookings=new HashMap<>();
        mPuRefreshLayout.setOnRefreshListener(this);
        mPuRefreshLayout.setColorSchemeResources(R.color.red_primary_color,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_purple);

        return mBaseFragmentContainer;
    }

    @Override
    public void onDestroy() {
        // Dismisses the spinner so that it does not outlive the screen; onStop does the same.
        hideLoading();
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
            // Stops the pull spinner at once and clears dataLoaded so that loadBookings really
            // fetches.
            mPuRefreshLayout.setRefreshing(false);
            dataLoaded=false;
            dataLoaded=false;
            loadBookings(subsBookings);
    }

    @Override
    public void onStop() {
        hideLoading();
        super.onStop();
    }

    @OnClick({R.id.retryInternetBtn, R.id.searchAgain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retryInternetBtn:
                loadBookings(subsBookings);
                break;
            case R.id.searchAgain:
                ((BaseActivity) getActivity()).restartToMain(false);
                break;
        }
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        try {
            // Same session check as showRetryDialog but without the "token/login" case; both
            // dialog callbacks do nothing.
            if (errorMessage.toLowerCase().contains("invalid session") || errorMessage.toLowerCase().contains("session")) {
                redirectToLogin();
            } else {
                DialogHelper.showCancellableDialog(getString(R.string.alert), errorMessage, getActivity(), true, new ConfirmationListener() {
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

    @Override
    public void showErrorAlert(String error) {
        try {
            // A failure while showing the alert falls back to the generic error dialog.
            if (error.toLowerCase().contains("invalid session") || error.toLowerCase().contains("session")) {
                redirectToLogin();
            } else {
                AlertHelper.showSingleButtonDialog(getString(R.string.alert), error, getActivity());
            }
        } catch (Exception e) {
            showErrorDialog(getString(R.string.genric_error));
        }

    }

    @Override
    public void hideEmptyState() {
        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Safe to call before any spinner exists or after it was dismissed.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void confirmCancelCharges(Float refundAmount, BookingListModel selectedBooking) {
        if (getActivity() != null) {
            // The message receives the charge (total minus refund) and then the refund, e.g. total
            // 500 and refund 350 give 150 and 350. The listener carries the refund on to the
            // reason step.
            DialogHelper.showCancelBookingDialog("Are you sure?", String.format(getString(R.string.cancel_charges_message), selectedBooking.getTotalAmount().floatValue() - refundAmount, refundAmount), getString(R.string.continue_booking_label), getString(R.string.cancel_booking_label), getActivity(), true, new CancelConfirmListener(this, refundAmount));
        }

    }

    @Override
    public void onInfoMessage(String msg) {

    }

    /**
     * Values for pendingRequest, naming the two requests that retryRequest can repeat.
     */
    private enum RequestType {
        HISTORY_API,
        CANCEL_API;
    }

}

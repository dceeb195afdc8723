/*
 * Drives a booking history screen: each public request method checks the connection, shows a view
 * state and enqueues a Retrofit call, and the callback turns the response into calls on
 * BookingHistoryView. Three list loads hit different booking endpoints, sort the result by pick
 * date, and two of them then ask the insurance endpoint about the same bookings; the insurance
 * answer is keyed by booking id and handed to the view separately. Cancellation has three separate
 * calls (charges, reason, cancel), each reporting back through its own view method and carrying
 * the booking model or charge amount through unchanged. All booking responses use an error flag
 * where "n" means success.
 */
package com.elnozo.cars.ui.history.booking;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.checkout.request.InsuranceRequest;
import com.elnozo.cars.model.checkout.response.InsuranceBaseResponse;
import com.elnozo.cars.model.checkout.response.InsuranceResponse;
import com.elnozo.cars.model.common.response.GenericResponse;
import com.elnozo.cars.model.history.request.CancelBookingChargesRequest;
import com.elnozo.cars.model.history.request.CancelBookingReasonRequest;
import com.elnozo.cars.model.history.request.CancelBookingRequest;
import com.elnozo.cars.model.history.response.BookingListModel;
import com.elnozo.cars.model.history.response.BookingListResponse;
import com.elnozo.cars.model.history.response.CancelBookingChargesResponse;
import com.elnozo.cars.model.history.response.CancelBookingResponse;
import com.elnozo.cars.ui.history.view.BookingHistoryView;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Context and view are also passed to LoginPresenter; this class keeps its own references for
 * string lookups and view callbacks.
 */
public class BookingHistoryPresenter extends LoginPresenter {

    /**
     * Every callback reports through this view, so the view must be able to take calls whenever an
     * enqueued request completes.
     */
    private final BookingHistoryView view;
    private final Context context;

    public BookingHistoryPresenter(Context context, BookingHistoryView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }

    /**
     * Also reached from fetchInsuranceForBookings after a list loads. It shows no loading state,
     * and being offline only produces an info message, so the list stays on screen without
     * insurance data.
     */
    public void requestInsurance(InsuranceRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            fetchInsurance(request);
            return;
        }
        view.onInfoMessage(context.getString(R.string.no_connection));
    }

    /**
     * A null request returns without any view call. The model is not sent to the server; it is
     * only handed back to onCancelSuccess so the view knows which booking was cancelled.
     */
    public void requestCancelBooking(CancelBookingRequest request, BookingListModel model) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            cancelBooking(request, model);
            return;
        }
        view.showErrorAlert(context.getString(R.string.no_connection));
    }

    /**
     * Offline is reported through showErrorDialog, the same surface fetchCancelCharges uses for
     * server errors in this flow.
     */
    public void requestCancelCharges(CancelBookingChargesRequest request, BookingListModel model) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            fetchCancelCharges(request, model);
            return;
        }
        view.showErrorDialog(context.getString(R.string.no_connection));
    }

    /**
     * The charges value is not sent with the request; submitCancelReason passes it on to
     * view.requestCancel once the reason is saved.
     */
    public void requestCancelReason(CancelBookingReasonRequest request, float charges) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            submitCancelReason(request, charges);
            return;
        }
        view.showAlert(context.getString(R.string.no_connection));
    }

    /**
     * An empty or null userId does nothing. The view is cleared with onDataUnavailable before the
     * request, and offline goes straight to onRetry without showing loading.
     */
    public void loadBookingsForList(String userId, String token) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            fetchBookingsForList(userId, token);
            return;
        }
        view.onRetry();
    }

    /**
     * Same guards as loadBookingsForList, but the result is kept in ascending pick-date order.
     */
    public void loadBookingsPaged(String userId, String token) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            fetchBookingsPaged(userId, token);
            return;
        }
        view.onRetry();
    }

    public void loadBookingsWithInsurance(String userId, String token) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            fetchBookingsWithInsurance(userId, token);
            return;
        }
        view.onRetry();
    }

    /**
     * Loads via getBookingHistory, shows the bookings newest first and also requests their
     * insurance status.
     */
    private void fetchBookingsWithInsurance(String userId, String token) {
        RetrofitClient.createService(CarsApiService.class, "https://app.carrental.example/Rental.MobileBookingLive/").getBookingHistory(userId, token).enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                // A missing body counts as a generic failure; the retry dialog lets the user
                // reload.
                if (response == null || response.body() == null) {
                    BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                } else {
                    String flag = response.body().getErrorFlag();
                    // With a non-empty flag, "n" in either case is success and any other flag
                    // shows the server's message. With no flag, a non-empty message is shown,
                    // otherwise the generic error.
                    if (!TextUtils.isEmpty(flag)) {
                        if (flag.equalsIgnoreCase("n")) {
                            // Raw cast: the model getter must return an ArrayList at runtime, or
                            // this throws ClassCastException.
                            ArrayList<BookingListModel> list = (ArrayList) response.body().getBookingListModel();
                            if (ListUtils.isNullOrEmpty(list)) {
                                BookingHistoryPresenter.this.view.showEmptyState();
                            } else {
                            BookingHistoryPresenter.this.view.hideEmptyState();
                                // Sorting ascending and then reversing gives newest first; for
                                // pick millis 300, 100, 200 the sort yields 100, 200, 300 and the
                                // reverse 300, 200, 100. Bookings with no pick date parse as 0 and
                                // so end up last.
                                BookingHistoryPresenter.this.sortByPickDate(list);
                                java.util.Collections.reverse(list);
                                // enqueue inside requestInsurance returns at once, so showBookings
                                // below runs before any insurance result reaches applyInsurance.
                                BookingHistoryPresenter.this.fetchInsuranceForBookings(list);
                                BookingHistoryPresenter.this.view.showBookings(list);
                            }
                        } else {
                            BookingHistoryPresenter.this.view.showRetryDialog(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        BookingHistoryPresenter.this.view.showRetryDialog(response.body().getErrorMessage());
                    } else {
                        BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                    }
                }
                // Reached after every response branch above, so loading is hidden whether the
                // list, empty state or a dialog was shown.
                BookingHistoryPresenter.this.view.hideLoading();
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                BookingHistoryPresenter.this.view.hideLoading();
                BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
            }
        });
    }

    private void fetchBookingsPaged(String userId, String token) {
        // Uses getUpcomingBookings and applies the same error-flag rules as the history load.
        RetrofitClient.createService(CarsApiService.class, "https://app.carrental.example/Rental.MobileBookingLive/").getUpcomingBookings(userId, token).enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                if (response == null || response.body() == null) {
                    BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                } else {
                    String flag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(flag)) {
                        if (flag.equalsIgnoreCase("n")) {
                            ArrayList<BookingListModel> list = (ArrayList) response.body().getBookingListModel();
                            if (ListUtils.isNullOrEmpty(list)) {
                                BookingHistoryPresenter.this.view.showEmptyState();
                            } else {
                                // No reverse here, so the list stays oldest pick date first and
                                // undated bookings (millis 0) come first. Unlike the other two
                                // loads, hideEmptyState is not called.
                                BookingHistoryPresenter.this.sortByPickDate(list);
                                BookingHistoryPresenter.this.fetchInsuranceForBookings(list);
                                BookingHistoryPresenter.this.view.showBookings(list);
                            }
                        } else {
                            BookingHistoryPresenter.this.view.showRetryDialog(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        BookingHistoryPresenter.this.view.showRetryDialog(response.body().getErrorMessage());
                    } else {
                        BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                    }
                }
                BookingHistoryPresenter.this.view.hideLoading();
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                BookingHistoryPresenter.this.view.hideLoading();
                BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
            }
        });
    }

    private void fetchBookingsForList(String userId, String token) {
        // Uses getCancelledBookings; results go to appendBookings rather than showBookings, and no
        // insurance lookup is made.
        RetrofitClient.createService(CarsApiService.class, "https://app.carrental.example/Rental.MobileBookingLive/").getCancelledBookings(userId, token).enqueue(new Callback<BookingListResponse>() {
            @Override
            public void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                if (response == null || response.body() == null) {
                    BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                } else {
                    String flag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(flag)) {
                        if (flag.equalsIgnoreCase("n")) {
                            ArrayList<BookingListModel> list = (ArrayList) response.body().getBookingListModel();
                            if (ListUtils.isNullOrEmpty(list)) {
                                BookingHistoryPresenter.this.view.showEmptyState();
                            } else {
                            BookingHistoryPresenter.this.view.hideEmptyState();
                                BookingHistoryPresenter.this.sortByPickDate(list);
                                // Reversed after the ascending sort, so the newest pick date is
                                // appended first.
                                java.util.Collections.reverse(list);
                                BookingHistoryPresenter.this.view.appendBookings(list);
                            }
                        } else {
                            BookingHistoryPresenter.this.view.showRetryDialog(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        BookingHistoryPresenter.this.view.showRetryDialog(response.body().getErrorMessage());
                    } else {
                        BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                    }
                }
                BookingHistoryPresenter.this.view.hideLoading();
            }

            @Override
            public void onFailure(Call<BookingListResponse> call, Throwable t) {
                BookingHistoryPresenter.this.view.hideLoading();
                BookingHistoryPresenter.this.view.showRetryDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
            }
        });
    }

    // Turns a "/Date(millis)/" value into its millis, 0 when there is none.
    private Long parsePickDateMillis(String pickDate) {
        // Expects the "/Date(millis)/" form; both markers are stripped with replace, so a value
        // without them passes through as is.
        String dateString = "/Date(";
        if (TextUtils.isEmpty(pickDate)) {
            return 0L;
        }
        String cleaned = pickDate.replace(dateString, "").replace(")/", "");
        // A trailing timezone offset such as "+0530" is dropped; the millis are already UTC.
        int offsetAt = Math.max(cleaned.indexOf('+', 1), cleaned.indexOf('-', 1));
        if (offsetAt > 0) {
            cleaned = cleaned.substring(0, offsetAt);
        }
        if (TextUtils.isEmpty(cleaned)) {
            return 0L;
        }
        // What remains must be a plain signed integer for Long.parseLong, or it throws
        // NumberFormatException.
        return Long.parseLong(cleaned);
    }

    /**
     * Sorts in place by parsed pick millis, ascending. Collections.sort is stable, so bookings
     * with equal millis keep their server order (a later reverse flips that order).
     */
    private void sortByPickDate(ArrayList<BookingListModel> list) {
        java.util.Collections.sort(list, new Comparator<BookingListModel>() {
            @Override
            public int compare(BookingListModel first, BookingListModel second) {
                // Each comparison parses both dates again; boxed Long compareTo orders by numeric
                // value.
                return BookingHistoryPresenter.this.parsePickDateMillis(first.getPickDate()).compareTo(BookingHistoryPresenter.this.parsePickDateMillis(second.getPickDate()));
            }
        });
    }

    /**
     * Posts the cancel request to setBookingMobileCancelSave; success and every failure both end
     * with hideLoading.
     */
    private void cancelBooking(CancelBookingRequest request, BookingListModel model) {
        RetrofitClient.createService(CarsApiService.class, "https://app.carrental.example/Rental.MobileBookingLive/").setBookingMobileCancelSave(request).enqueue(new Callback<CancelBookingResponse>() {
            @Override
            public void onResponse(Call<CancelBookingResponse> call, Response<CancelBookingResponse> response) {
                if (response == null || response.body() == null) {
                    BookingHistoryPresenter.this.view.showErrorAlert(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                } else {
                    String flag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(flag)) {
                        if (flag.equalsIgnoreCase("n")) {
                            // Success shows a fixed local string rather than the server's message,
                            // and returns the same model the caller passed in.
                            BookingHistoryPresenter.this.view.onCancelSuccess(BookingHistoryPresenter.this.context.getString(R.string.after_success_cancel_api), model);
                        } else {
                            BookingHistoryPresenter.this.view.showErrorAlert(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        BookingHistoryPresenter.this.view.showErrorAlert(response.body().getErrorMessage());
                    } else {
                        BookingHistoryPresenter.this.view.showErrorAlert(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                    }
                }
                BookingHistoryPresenter.this.view.hideLoading();
            }

            @Override
            public void onFailure(Call<CancelBookingResponse> call, Throwable t) {
                BookingHistoryPresenter.this.view.hideLoading();
                BookingHistoryPresenter.this.view.showErrorAlert(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
            }
        });
    }

    private void fetchInsurance(InsuranceRequest request) {
        // Insurance uses the second base URL and an integer error code instead of the booking
        // error flag.
        RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/").checkInsuranceStatus(request).enqueue(new Callback<InsuranceBaseResponse>() {
            @Override
            public void onResponse(Call<InsuranceBaseResponse> call, Response<InsuranceBaseResponse> response) {
                if (response == null || response.body() == null) {
                    BookingHistoryPresenter.this.view.onInfoMessage(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                } else if (response.body().getError() == 0) {
                    BookingHistoryPresenter.this.mapInsuranceByBookingId(response.body().getData());
                } else if (!TextUtils.isEmpty(response.body().getMessage())) {
                    BookingHistoryPresenter.this.view.onInfoMessage(response.body().getMessage());
                } else {
                    BookingHistoryPresenter.this.view.onInfoMessage(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<InsuranceBaseResponse> call, Throwable t) {
                BookingHistoryPresenter.this.view.onInfoMessage(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Keys each insurance entry by its booking id. If an id appears twice, the later entry
     * overwrites the earlier one. The whole map is passed to applyInsurance in one call.
     */
    void mapInsuranceByBookingId(ArrayList<InsuranceResponse> list) {
        Map<String, InsuranceResponse> map = new HashMap<>();
        for (InsuranceResponse response : list) {
            map.put(response.getBooking_id(), response);
        }
        this.view.applyInsurance(map);
    }

    /**
     * Builds a comma-separated id string for the insurance request, e.g. ids 12 and 15 give
     * "12,15,", which is trimmed to "12,15".
     */
    void fetchInsuranceForBookings(ArrayList<BookingListModel> list) {
        String ids = "";
        Iterator<BookingListModel> it = list.iterator();
        while (it.hasNext()) {
            ids = ids + it.next().getId() + ",";
        }
        // The guard keeps an empty list from calling substring with -1; the request is then sent
        // with an empty string.
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        InsuranceRequest request = new InsuranceRequest();
        request.setBooking_ids(ids);
        // Goes through requestInsurance, so the null and connectivity checks apply here too.
        requestInsurance(request);
    }

    private void fetchCancelCharges(CancelBookingChargesRequest request, BookingListModel model) {
        RetrofitClient.createService(CarsApiService.class, "https://app.carrental.example/Rental.MobileBookingLive/").getCancelCharges(request).enqueue(new Callback<CancelBookingChargesResponse>() {
            @Override
            public void onResponse(Call<CancelBookingChargesResponse> call, Response<CancelBookingChargesResponse> response) {
                // Loading is hidden first because the branches below return early.
                BookingHistoryPresenter.this.view.hideLoading();
                if (response == null || response.body() == null) {
                    BookingHistoryPresenter.this.view.showErrorDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                    return;
                }
                CancelBookingChargesResponse body = response.body();
                if (body == null) {
                    BookingHistoryPresenter.this.view.showErrorDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                    return;
                }
                String flag = body.getErrorFlag();
                if (!TextUtils.isEmpty(flag)) {
                    if (flag.equalsIgnoreCase("n")) {
                        // On success the refund amount and the original model go to the view so it
                        // can ask the user to confirm.
                        BookingHistoryPresenter.this.view.confirmCancelCharges(body.getRefundAmount(), model);
                    } else {
                        BookingHistoryPresenter.this.view.showErrorDialog(response.body().getErrorMessage());
                    }
                } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                    BookingHistoryPresenter.this.view.showErrorDialog(response.body().getErrorMessage());
                } else {
                    BookingHistoryPresenter.this.view.showErrorDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<CancelBookingChargesResponse> call, Throwable t) {
                BookingHistoryPresenter.this.view.hideLoading();
                BookingHistoryPresenter.this.view.showErrorDialog(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
            }
        });
    }

    private void submitCancelReason(CancelBookingReasonRequest request, float charges) {
        // Saves the cancellation reason on the second base URL; this response uses a numeric error
        // code, not a flag.
        RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/").saveCancelData(request).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                BookingHistoryPresenter.this.view.hideLoading();
                // Unlike the other callbacks, only the body is checked for null here.
                if (response.body() == null) {
                    BookingHistoryPresenter.this.view.showAlert(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
                } else if (response.body().getError() == 1L) {
                    BookingHistoryPresenter.this.view.showAlert(response.body().getMessage());
                } else {
                    // On success the server message and the charges from requestCancelReason are
                    // handed to requestCancel, letting the view move on with the cancellation.
                    BookingHistoryPresenter.this.view.requestCancel(response.body().getMessage(), charges);
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                BookingHistoryPresenter.this.view.hideLoading();
                BookingHistoryPresenter.this.view.showAlert(BookingHistoryPresenter.this.context.getString(R.string.genric_error));
            }
        });
    }
}

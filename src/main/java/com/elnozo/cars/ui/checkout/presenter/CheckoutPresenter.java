/*
 * Drives the checkout and payment screen by sending booking, session, customer, order,
 * payment-info and payment-status requests over Retrofit and turning each reply into a call on the
 * checkout view. Most public methods drop null or empty input and check connectivity, then start a
 * private request method; when offline, most of them report the no-connection message to the view
 * straight away. Each private method builds a service for one of two base URLs and enqueues the
 * call. Its callbacks hand the progress bar captured at the start back to the view and pick the
 * view method that matches the outcome. The context and view stored here are the shared state the
 * callbacks read after the starting method has returned.
 */
package com.elnozo.cars.ui.checkout.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.api.AnalyticsTracker;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.JuspayErrorParser;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.checkout.request.CreateBookingRequest;
import com.elnozo.cars.model.checkout.request.CreateCustomerRequest;
import com.elnozo.cars.model.checkout.request.OrderCreationRequest;
import com.elnozo.cars.model.checkout.request.SavePaymentInfoRequest;
import com.elnozo.cars.model.checkout.request.UserSessionApiRequest;
import com.elnozo.cars.model.checkout.response.CreateBookingApiResponse;
import com.elnozo.cars.model.checkout.response.JusPayPaymentStatusResponse;
import com.elnozo.cars.model.checkout.response.OrderCreationResponse;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.payment.card.JuspayErrorResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.view.CheckoutPaymentView;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds on the login presenter, whose constructor receives the same context and view; this class
 * keeps its own references to both so its callbacks can reach them.
 */
public class CheckoutPresenter extends LoginPresenter {

    /**
     * Used for string resources, connectivity checks, analytics and dialogs, often from inside
     * asynchronous callbacks.
     */
    final Context context3;
    /**
     * Receives every outcome; the callbacks call it directly when replies arrive, after the method
     * that started the request has already returned.
     */
    final CheckoutPaymentView view3;

    /**
     * Passes both arguments to the parent constructor and stores them again here for the private
     * request methods.
     */
    public CheckoutPresenter(Context context, CheckoutPaymentView view) {
        super(context, view);
        this.context3 = context;
        this.view3 = view;
    }


    // Fire-and-forget request; the result is ignored.
    private void postTrackingLog(String xml) {
        // An exception thrown while building the service or enqueuing is printed and not rethrown,
        // so a tracking problem does not reach the caller.
        try {
            CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://app.carbooking.example/MobileBookingLive/");
            // The XML text is the payload of the service's sendReceiptByEmail call.
            Call<ResponseBody> call = service.sendReceiptByEmail(xml);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Asks the status service about orderId and maps the reply to a view call. A charged payment
     * goes to showJusPayStatus and any other non-empty status to showJusPayResult. Missing bodies,
     * empty statuses and non-network failures go to showJusPayStatusWithId with the generic error.
     */
    private void fetchPaymentStatus(final String orderId, final ProgressBarHud progressBar) {
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://www.carbooking.example/apis/");
        Call<JusPayPaymentStatusResponse> call = service.getPaymentStatus(orderId);
        call.enqueue(new Callback<JusPayPaymentStatusResponse>() {
            @Override
            public void onResponse(Call<JusPayPaymentStatusResponse> call, Response<JusPayPaymentStatusResponse> response) {
                // Handing back the progress bar first means it is returned to the view on every
                // server reply, whichever branch follows.
                view3.setProgressBar(progressBar);
                // A missing body, as Retrofit gives for a non-2xx status, is turned into a locally
                // built status object, so the view gets the same type for every outcome.
                if (response.body() == null) {
                    // Default reason, replaced only when the error body parses to a non-empty
                    // message.
                    String errorReason = "Body Came Null";
                    if (response.errorBody() != null) {
                        JuspayErrorResponse errorResponse = JuspayErrorParser.parseErrorResponse(response);
                        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getErrorMessage())) {
                            errorReason = errorResponse.getErrorMessage();
                        }
                    }
                    JusPayPaymentStatusResponse response1 = new JusPayPaymentStatusResponse();
                    response1.setErrorMessage(errorReason);
                    view3.showJusPayStatusWithId(context3.getString(R.string.genric_error), response1);
                } else {
                    JusPayPaymentStatusResponse paymentStatusResponse = response.body();
                    if (!TextUtils.isEmpty(paymentStatusResponse.getStatus())) {
                        // The comparison is case-sensitive, so only the exact text CHARGED counts
                        // as paid; "charged" or "PENDING" take the other branch.
                        if (paymentStatusResponse.getStatus().equals("CHARGED")) {
                            view3.showJusPayStatus(paymentStatusResponse);
                        } else {
                            // The failed-payment analytics event is wrapped so that an exception
                            // from tracking cannot stop showJusPayResult below from running.
                            try {
                                AnalyticsTracker tracker = new AnalyticsTracker(context3);

                                // Only the order id and the selected option key carry data; every
                                // other positional field is sent as an empty string.
                                tracker.logBookingEvent("Payment Failed", "Payment Failed", "Email",
                                        paymentStatusResponse.getOrderId(),
                                        AppConstants.selectedOptionKey,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            view3.showJusPayResult(paymentStatusResponse);
                        }
                    } else {
                        // A body without a status still reaches the view, tagged with this message
                        // so it can be told apart from the null-body case.
                        paymentStatusResponse.setErrorMessage("status or juspay response came null");
                        view3.showJusPayStatusWithId(context3.getString(R.string.genric_error), paymentStatusResponse);
                    }
                }

            }

            @Override
            public void onFailure(Call<JusPayPaymentStatusResponse> call, Throwable throwable) {
                view3.setProgressBar(progressBar);
                AppLogger.logInfo("robin", "Toast check " + throwable.getMessage());
                // Connectivity failures offer a retry instead of reporting an error
                if (throwable instanceof UnknownHostException || (throwable.getMessage() != null && (throwable.getMessage().toLowerCase().contains("failed to connect") || throwable.getMessage().toLowerCase().contains("unable to resolve host")))) {
                    DialogUtils.showDialogWithButtonText("Alert", context3.getString(R.string.no_connection), "Retry", context3, false, new ConfirmationListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // Retry goes through the public checkPaymentStatus, so connectivity is
                            // checked again and a fresh progress bar is taken from the view.
                            checkPaymentStatus(orderId);
                        }
                    });
                } else {
                    // Other failures carry the throwable's message, which may be null, into the
                    // status object.
                    JusPayPaymentStatusResponse paymentStatusResponse = new JusPayPaymentStatusResponse();
                    paymentStatusResponse.setErrorMessage(throwable.getMessage());
                    view3.showJusPayStatusWithId(context3.getString(R.string.genric_error), paymentStatusResponse);
                }
            }
        });
    }

    /**
     * Confirms the user session after a booking. On success it shows the booking response passed
     * in by the caller; the session reply only decides between success and failure.
     */
    private void postUserSession(UserSessionApiRequest request, final CreateBookingApiResponse bookingApiResponse, final ProgressBarHud progressBar) {
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://app.carbooking.example/MobileBookingLive/");
        Call<CreateBookingApiResponse> call = service.checkUserSession(request);
        call.enqueue(new Callback<CreateBookingApiResponse>() {
            @Override
            public void onResponse(Call<CreateBookingApiResponse> call, Response<CreateBookingApiResponse> response) {
                view3.setProgressBar(progressBar);
                if (response.body() == null) {
                    view3.showPaymentFailure(context3.getString(R.string.genric_error));
                } else {
                    // A flag of n in any case means success, and any other non-empty flag shows
                    // the server's message. An empty or null flag falls back to the message, or
                    // the generic error when that is empty too. Example: flag "N" calls
                    // showBookingResult; flag "Y" with message "Session expired" calls
                    // showPaymentFailure("Session expired").
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view3.showBookingResult(bookingApiResponse);
                        } else {
                            view3.showPaymentFailure(response.body().getErrorMessage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view3.showPaymentFailure(response.body().getErrorMessage());
                        } else {
                            view3.showPaymentFailure(context3.getString(R.string.genric_error));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateBookingApiResponse> call, Throwable throwable) {
                view3.setProgressBar(progressBar);
                view3.showPaymentFailure(context3.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Sends the booking and, on success, hands the server's booking to showBookingSuccess; the
     * failure paths, including the error-flag cases, go to showOrderError.
     */
    private void postBooking(CreateBookingRequest bookingRequest, final ProgressBarHud progressBar) {
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://app.carbooking.example/MobileBookingLive/");
        Call<CreateBookingApiResponse> call = service.createBooking(bookingRequest);
        call.enqueue(new Callback<CreateBookingApiResponse>() {
            @Override
            public void onResponse(Call<CreateBookingApiResponse> call, Response<CreateBookingApiResponse> response) {
                view3.setProgressBar(progressBar);
                if (response.body() == null) {
                    view3.showOrderError(context3.getString(R.string.genric_error));
                } else {
                    // Uses the same error-flag rule as the session check: n in any case means
                    // success, otherwise the server message or the generic error is shown.
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            // Success is shown only when the returned id is present and not zero;
                            // a flag of n with a null or zero id calls no view method besides
                            // setProgressBar.
                            if (response.body().getId() != null && response.body().getId() != 0) {
                                view3.showBookingSuccess(response.body());
                            }
                        } else {
                            view3.showOrderError(response.body().getErrorMessage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view3.showOrderError(response.body().getErrorMessage());
                        } else {
                            view3.showOrderError(context3.getString(R.string.genric_error));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateBookingApiResponse> call, Throwable throwable) {
                view3.setProgressBar(progressBar);
                view3.showOrderError(context3.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Registers the local user with the payment service using the user id as text plus the
     * security token. A non-empty string returned in data is stored under JUSPAY_ID before the
     * view is told, with both order ids, that payment was saved.
     */
    private void postCustomer(int userId, final String orderId, final String juspayOrderID, final ProgressBarHud progressBar, String securityToken) {
        CreateCustomerRequest customerRequest = new CreateCustomerRequest(String.valueOf(userId), securityToken);
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://www.carbooking.example/apis/");
        Call<BaseResponse<String>> call = service.createCustomer(customerRequest);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    view3.showBookingError(context3.getString(R.string.genric_error));
                } else {
                    // An error code of 0 means success; any other value shows the server message,
                    // or the generic error when the message is empty.
                    if (response.body().getError() == 0) {
                        String juspayId = response.body().getData();
                        // Success also needs a non-empty data string; an error code of 0 with
                        // empty data is reported as a failure.
                        if (!TextUtils.isEmpty(juspayId)) {
                            PreferenceStore.setString("JUSPAY_ID", juspayId);
                            view3.showPaymentSaved(orderId, juspayOrderID);
                        } else {
                            view3.showBookingError(context3.getString(R.string.genric_error));
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getMessage())) {
                            view3.showBookingError(response.body().getMessage());
                        } else {
                            view3.showBookingError(context3.getString(R.string.genric_error));
                        }
                    }
                }
                // Unlike the other response handlers, this one returns the progress bar after the
                // outcome has been shown.
                view3.setProgressBar(progressBar);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                throwable.printStackTrace();
                view3.setProgressBar(progressBar);
                view3.showBookingError(context3.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Creates a payment order. Success needs a non-empty status that is not "error" in any case,
     * plus a status id of 1 or 10. Example: status "NEW" with id 10 calls showOrderSuccess; status
     * "NEW" with id 2, or "ERROR" with id 1, calls showOrderCreated with the generic error.
     */
    private void postOrder(OrderCreationRequest bookingRequest, final ProgressBarHud progressBar) {
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://www.carbooking.example/apis/");
        Call<OrderCreationResponse> call = service.createOrder(bookingRequest);
        call.enqueue(new Callback<OrderCreationResponse>() {
            @Override
            public void onResponse(Call<OrderCreationResponse> call, Response<OrderCreationResponse> response) {
                // This handler calls no setProgressBar; the progress bar is passed into
                // showOrderCreated or showOrderSuccess instead.
                if (response.body() == null) {
                    // A response built locally from the reason text lets the view handle a missing
                    // body like any other failed order.
                    OrderCreationResponse orderCreationResponse = new OrderCreationResponse("Response not came");
                    view3.showOrderCreated(context3.getString(R.string.genric_error), orderCreationResponse, progressBar);
                } else {
                    OrderCreationResponse orderCreationResponse = response.body();
                    if (!TextUtils.isEmpty(orderCreationResponse.getStatus())) {
                        if (orderCreationResponse.getStatus().equalsIgnoreCase("error") || (orderCreationResponse.getStatusId() != 1 && orderCreationResponse.getStatusId() != 10)) {
                            view3.showOrderCreated(context3.getString(R.string.genric_error), orderCreationResponse, progressBar);
                        } else {
                            view3.showOrderSuccess(orderCreationResponse, progressBar);
                        }
                    } else {
                        view3.showOrderCreated(context3.getString(R.string.genric_error), orderCreationResponse, progressBar);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderCreationResponse> call, Throwable throwable) {
                // The failure handler both returns the progress bar and passes it to
                // showOrderCreated; exceptions from either view call are printed and swallowed.
                try {

                    view3.setProgressBar(progressBar);

                    OrderCreationResponse orderCreationResponse = new OrderCreationResponse(throwable.getMessage());

                    view3.showOrderCreated(context3.getString(R.string.genric_error), orderCreationResponse, progressBar);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
    }

    /**
     * Saves payment details for the booking and always passes the original request along. Success
     * goes to showBookingCreated; every other outcome goes to showBookingCreatedForOrder with a
     * message.
     */
    private void postPaymentInfo(SavePaymentInfoRequest bookingRequest, final ProgressBarHud progressBar) {
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://app.carbooking.example/MobileBookingLive/");
        Call<CreateBookingApiResponse> call = service.savePaymentInfo(bookingRequest);
        call.enqueue(new Callback<CreateBookingApiResponse>() {
            @Override
            public void onResponse(Call<CreateBookingApiResponse> call, Response<CreateBookingApiResponse> response) {


                // The purchase event is logged for every server reply, before the body is checked,
                // so it is also sent when the body is null or the flag reports an error. The total
                // is turned into text by string concatenation.
                try {
                    AnalyticsTracker tracker = new AnalyticsTracker(context3);

                    tracker.logBookingEvent("Purchase", "transaction_complete", "",
                            bookingRequest.getDocNumber(),
                            AppConstants.selectedOptionKey,
                            "",
                            "",
                            "",
                            "",
                            AppConstants.selectedPickupDate,
                            AppConstants.selectedDropDate,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            bookingRequest.getAmountTotal() + ""
                    );
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                view3.setProgressBar(progressBar);
                if (response.body() == null) {
                    // With no body, the view receives a null response alongside the generic error,
                    // while the failure handler below builds a response object instead.
                    view3.showBookingCreatedForOrder(context3.getString(R.string.genric_error), null, bookingRequest);
                } else {
                    // Same error-flag rule as the booking call: n in any case means success,
                    // otherwise the server message or the generic error.
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view3.showBookingCreated(response.body(), bookingRequest);
                        } else {
                            view3.showBookingCreatedForOrder(response.body().getErrorMessage(), response.body(), bookingRequest);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view3.showBookingCreatedForOrder(response.body().getErrorMessage(), response.body(), bookingRequest);
                        } else {
                            view3.showBookingCreatedForOrder(context3.getString(R.string.genric_error), response.body(), bookingRequest);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateBookingApiResponse> call, Throwable throwable) {
                view3.setProgressBar(progressBar);
                // The throwable's message goes into the error reason so the view gets it next to
                // the generic text.
                CreateBookingApiResponse response = new CreateBookingApiResponse();
                response.setErrorReason(throwable.getMessage());
                view3.showBookingCreatedForOrder(context3.getString(R.string.genric_error), response, bookingRequest);
            }
        });
    }

    /**
     * Does nothing for a null request; bookingApiResponse is passed through untouched and shown
     * only if the session check succeeds.
     */
    public void requestUserSession(UserSessionApiRequest request, CreateBookingApiResponse bookingApiResponse) {
        if (request == null) return;
        if (NetworkUtils.isConnected(context3)) {
            postUserSession(request, bookingApiResponse, view3.getProgressBar());
        } else {
            view3.showPaymentFailure(context3.getString(R.string.no_connection));
        }
    }

    /**
     * An empty or null order id returns without any view call; offline, the no-connection text is
     * used both as the title and as the status error message.
     */
    public void checkPaymentStatus(String orderId) {
        if (TextUtils.isEmpty(orderId)) return;
        if (NetworkUtils.isConnected(context3)) {
            fetchPaymentStatus(orderId, view3.getProgressBar());
        } else {
            JusPayPaymentStatusResponse paymentStatusResponse = new JusPayPaymentStatusResponse();
            paymentStatusResponse.setErrorMessage(context3.getString(R.string.no_connection));
            view3.showJusPayStatusWithId(context3.getString(R.string.no_connection), paymentStatusResponse);
        }
    }

    /**
     * Logs the request serialized to JSON when serialization gives non-empty text, then sends it
     * only when connected.
     */
    public void createBooking(CreateBookingRequest bookingRequest) {
        if (bookingRequest == null) return;
        String bookingString = JsonUtils.toJson(bookingRequest);
        if (!TextUtils.isEmpty(bookingString)) {
            AppLogger.logInfo("robi", bookingString);
        }
        if (NetworkUtils.isConnected(context3)) {
            postBooking(bookingRequest, view3.getProgressBar());
        } else {
            view3.showOrderError(context3.getString(R.string.no_connection));
        }
    }

    /**
     * Reads the local user id, -1 when none is stored, and the security token from preferences.
     * Unlike most entry points, it has no input check and returns offline without telling the
     * view.
     */
    public void createCustomer(final String orderId, final String juspayOrderID) {
        int userId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", -1);
        String securityToken = PreferenceStore.getString("SECURITY_TOKEN");
        if (NetworkUtils.isConnected(context3)) {
            postCustomer(userId, orderId, juspayOrderID, view3.getProgressBar(), securityToken);
        }
    }

    /**
     * Offline, showOrderCreated receives null for the progress bar because no request was started.
     */
    public void createOrder(OrderCreationRequest request) {
        if (request == null) return;
        if (NetworkUtils.isConnected(context3)) {
            postOrder(request, view3.getProgressBar());
        } else {
            OrderCreationResponse response = new OrderCreationResponse(context3.getString(R.string.no_connection));
            view3.showOrderCreated(context3.getString(R.string.no_connection), response, null);
        }
    }

    /**
     * Both log lines run before the branch; the second records the connectivity result, and
     * connectivity is then queried again to choose the branch.
     */
    public void savePaymentInfo(SavePaymentInfoRequest request) {
        if (request == null) return;
        Log.e("paymentReq", new Gson().toJson(request));
        Log.e("paymentReq1", "" + NetworkUtils.isConnected(context3));
        if (NetworkUtils.isConnected(context3)) {
            postPaymentInfo(request, view3.getProgressBar());
        } else {
            // The offline result has the same shape as the network failure path: a locally built
            // response whose error reason is the no-connection text.
            CreateBookingApiResponse bookingApiResponse = new CreateBookingApiResponse();
            bookingApiResponse.setErrorReason(context3.getString(R.string.no_connection));
            view3.showBookingCreatedForOrder(context3.getString(R.string.no_connection), bookingApiResponse, request);
        }
    }

    /**
     * Empty text is ignored, and offline the log is dropped without any view call, because
     * postTrackingLog runs only when connected.
     */
    public void sendTrackingLog(String xml) {
        if (TextUtils.isEmpty(xml)) return;
        if (NetworkUtils.isConnected(context3)) {
            postTrackingLog(xml);
        }
    }
}

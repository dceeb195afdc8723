/*
 * Runs the login screen's network work through Retrofit. Each public entry point checks its
 * argument and, in several cases, network availability. A private sender then builds a service for
 * one of the base addresses and enqueues an asynchronous call. Results come back through the
 * LoginView callbacks, and every entry point that calls showLoading relies on its sender's
 * response or failure handler to call hideLoading. Login saves the returned session through
 * AppUtils, and sign-up stores the returned user id under LOCAL_SERVER_USER_ID, which sendUserLog
 * reads back later. Payment, review and user log calls send data without reporting anything to the
 * view.
 */
package com.elnozo.cars.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.api.AnalyticsTracker;
import com.elnozo.cars.model.ReviewRequest;
import com.elnozo.cars.model.common.response.CommonResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.firebase.MetaData;
import com.elnozo.cars.model.localApiRequset.CheckTimeRequest;
import com.elnozo.cars.model.localApiRequset.LoginSignupRequest;
import com.elnozo.cars.model.localApiRequset.PaymentInfoRequest;
import com.elnozo.cars.model.localApiRequset.UserLogRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.profile.requestModel.GetUserInfoRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request method builds its own service through RetrofitClient.createService and enqueues its
 * call, so calls can overlap. Their view callbacks arrive in whatever order the responses come
 * back, not in the order the methods were called.
 */
public class LoginPresenter {

    /**
     * Receives every result and error, always from Retrofit callbacks that run after the method
     * that started the call has already returned.
     */
    private final LoginView view;
    /**
     * Used for string resources, the network availability check and the analytics tracker created
     * after sign-up.
     */
    private final Context context;

    /*constructor to initialize the fields*/
    public LoginPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    /*called to hit the send checktime api */
    private void sendCheckTimeRequest(CheckTimeRequest checkTimeRequest) {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            Call<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> checkTimeCall = apiService.getCheckAndTime(checkTimeRequest);
            checkTimeCall.enqueue(new Callback<com.elnozo.cars.model.localApiResponse.BaseResponse<String>>() {
                @Override
                public void onResponse(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> call, Response<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> response) {
                    view.hideLoading();
                    // Retrofit leaves the body null for non-2xx statuses, so this branch also
                    // covers server error responses, not only empty ones.
                    if (response.body() == null) {
                        view.showError(context.getString(R.string.genric_error));
                        return;
                    }
                    if (response.body().getError() == 0) {
                        view.onSuccess2();

                        return;
                    }
                    if (!TextUtils.isEmpty(response.body().getMessage())) {
                        view.showError(response.body().getMessage());
                        return;
                    }
                    view.showError(context.getString(R.string.genric_error));
                }

                @Override
                public void onFailure(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> call, Throwable t) {
                    view.hideLoading();
                    view.showError(context.getString(R.string.genric_error));
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueueing the call throws. Hiding the loader here balances
            // the showLoading that checkTime called before invoking this method.
            view.hideLoading();
            view.showError("Exception   " + e.getMessage());
            AppLogger.logInfo(LoginPresenter.class.getSimpleName(), "Exception came at local login  " + e.getMessage());
        }
    }

    /*called to hit the send timestamp api */
    private void sendTimestampRequest(Long timeStamp) {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            Call<com.elnozo.cars.model.localApiResponse.BaseResponse<Long>> checkTimeCall = apiService.getTime(timeStamp);
            checkTimeCall.enqueue(new Callback<com.elnozo.cars.model.localApiResponse.BaseResponse<Long>>() {
                @Override
                public void onResponse(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<Long>> call, Response<com.elnozo.cars.model.localApiResponse.BaseResponse<Long>> response) {
                    view.hideLoading();
                    if (response.body() == null) {
                        view.showError(context.getString(R.string.genric_error));
                        return;
                    }
                    if (response.body().getError() == 0) {
                        view.onSuccess2();

                        return;
                    }
                    if (!TextUtils.isEmpty(response.body().getMessage())) {
                        view.showError(response.body().getMessage());
                        return;
                    }
                    view.showError(context.getString(R.string.genric_error));
                }

                @Override
                public void onFailure(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<Long>> call, Throwable t) {
                    view.hideLoading();
                    view.showError(context.getString(R.string.genric_error));
                }
            });
        } catch (Exception e) {
            AppLogger.logInfo(LoginPresenter.class.getSimpleName(), "Exception came at local login  " + e.getMessage());
        }
    }

    /*called to hit the get checktime api */
    public void checkTime(CheckTimeRequest checkTimeRequest) {
        if (checkTimeRequest == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            sendCheckTimeRequest(checkTimeRequest);
        } else {
            view.showError(context.getString(R.string.no_connection));
        }
    }

    /*called to hit the send login request api */
    private void sendLoginRequest(LoginRequest loginRequest) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://app.carhire.example/MobileBookingLive/");
        Call<UserInfoResponse> checkTimeCall = apiService.login(loginRequest);
        checkTimeCall.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                view.hideLoading();
                if (response.body() == null) {
                    view.showErrorMessage(context.getString(R.string.genric_error));
                    return;
                }
                // An empty flag counts as failure: the server message is shown if present,
                // otherwise the generic error. Only "n", in any letter case, counts as success.
                // Any other flag, for example "Y", shows the server's error message.
                String strErrorFLag = response.body().getErrorFlag();
                if (TextUtils.isEmpty(strErrorFLag)) {
                    if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        view.showErrorMessage(response.body().getErrorMessage());
                    } else {
                        view.showErrorMessage(context.getString(R.string.genric_error));
                    }
                } else if (strErrorFLag.equalsIgnoreCase("n")) {
                    UserInfoResponse mResponse = response.body();
                    // The session is saved before the view is told of the login. The display name
                    // joins user name and user code with one space, so "Sam" and "42" become "Sam
                    // 42".
                    AppUtils.saveUserSession(mResponse.getSecurityToken(), mResponse.getMobileNo()
                            , mResponse.getUserName() + " " + mResponse.getUserCode(), mResponse.getEmail()
                            , mResponse.getUserKey(), mResponse);
                    view.showUserInfo(response.body());
                } else {
                    view.showErrorMessage(response.body().getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                view.hideLoading();
                view.showErrorMessage(context.getString(R.string.genric_error));
            }
        });
    }

    /*called to hit the login api */
    public void login(LoginRequest loginRequest) {
        if (loginRequest == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            sendLoginRequest(loginRequest);
        } else {
            view.showErrorMessage(context.getString(R.string.no_connection));
        }
    }

    /*called to hit the sign up api */
    private void sendSignUpRequest(LoginSignupRequest loginSignupRequest) {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            Call<com.elnozo.cars.model.localApiResponse.BaseResponse<Integer>> signUpCall = apiService.loginSignup(loginSignupRequest);
            signUpCall.enqueue(new Callback<com.elnozo.cars.model.localApiResponse.BaseResponse<Integer>>() {
                @Override
                public void onResponse(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<Integer>> call, Response<com.elnozo.cars.model.localApiResponse.BaseResponse<Integer>> response) {
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getError() == 0) {
                        Integer userId = response.body().getData();
                        // A null or 0 data value is not treated as a user id, so neither the token
                        // registration nor the stored id happens.
                        if (userId != null && userId != 0) {
                            // Held in a one-element array so the lambda below can write the
                            // fetched token into it, because a lambda can capture only effectively
                            // final locals.
                            final String[] fcmToken = {PreferenceStore.getString("FCM_TOKEN")};

                            // A stored token, kept while no user id was known, is registered now;
                            // without one, a token is fetched and registered.
                            if (TextUtils.isEmpty(fcmToken[0])) {
                                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instance -> {
                                    storeFcmToken(fcmToken, userId, instance);
                                });
                            } else {
                                AppUtils.registerFcmToken(fcmToken[0], userId);
                            }
                            // Stored straight away, before any asynchronous token fetch finishes.
                            // sendUserLog later reads this same key.
                            PreferenceStore.setInt("LOCAL_SERVER_USER_ID", userId);
                        }
                    }

                }

                @Override
                public void onFailure(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<Integer>> call, Throwable t) {

                }

                // Runs only when the token fetch succeeds. It overwrites the array slot with the
                // fetched token, registers that token for the user id, then logs a sign-in event.
                // This event is logged only on this fetch path, not when a stored token was
                // reused. Analytics exceptions are caught here so they stay inside the listener.
                private void storeFcmToken(String[] fcmToken, Integer userId, InstanceIdResult instance) {
                    fcmToken[0] = instance.getToken();
                    Log.e("myfcmid", "FCM token received");
                    AppUtils.registerFcmToken(fcmToken[0], userId);


                    try {
                        AnalyticsTracker analyticsTracker1 = new AnalyticsTracker(context);
                        analyticsTracker1.logSignIn("Normal", String.valueOf(userId), "Email");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logInfo(LoginPresenter.class.getSimpleName(), "Exception came at local login  " + e.getMessage());
        }
    }

    /*called to signup and get it's result*/
    public void signUp(LoginSignupRequest loginSignupRequest) {
        if (loginSignupRequest == null) {
            return;
        }
        sendSignUpRequest(loginSignupRequest);
    }

    /*called to get the user info*/
    public void fetchUserInfo() {
        try {
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            getUserInfoRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://app.carhire.example/MobileBookingLive/");
            Call<UserInfoResponse> commonResponseCall = apiService.getUserInfo(getUserInfoRequest);
            commonResponseCall.enqueue(new Callback<UserInfoResponse>() {
                @Override
                public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {

                }

                @Override
                public void onFailure(Call<UserInfoResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*called to get the fire base meta data*/
    private void fetchMetaDataRequest() {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://carhire-user-app.example/");
            Call<MetaData> getMetaData = apiService.getNotificationMetaData();
            getMetaData.enqueue(new Callback<MetaData>() {
                @Override
                public void onResponse(Call<MetaData> call, Response<MetaData> response) {
                    if (response.body() == null) {
                        return;
                    }
                    MetaData metaData = response.body();
                    view.showMetaData(metaData);
                }

                @Override
                public void onFailure(Call<MetaData> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, returns without starting a call and without any view message, unlike checkTime
     * and login.
     */
    public void fetchMetaData() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            fetchMetaDataRequest();
        }
    }

    /**
     * Shows the loader and relies on sendTimestampRequest's response and failure handlers to hide
     * it.
     */
    public void sendTimestamp(Long timeStamp) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            sendTimestampRequest(timeStamp);
        } else {
            view.showError(context.getString(R.string.no_connection));
        }
    }


    private void sendPaymentLogRequest(PaymentInfoRequest paymentInfoRequest) {
        try {
            // A bookingstep6 entry without a payment response gets its request type changed to
            // "response" before sending. The change is made on the caller's own request object.
            if ("bookingstep6".equals(paymentInfoRequest.getType()) && paymentInfoRequest.getPaymentRes() == null) {
                paymentInfoRequest.setRequestType("response");
                Log.e("booking44", "working");
            }
            Log.e("IamSendingLog", paymentInfoRequest.getRequestType() + " - " + paymentInfoRequest.getType() + "--" + paymentInfoRequest.getPaymentRes());
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            Call<ResponseBody> paymentInfoTypeCall = apiService.logPayment(paymentInfoRequest);
            // The outcome is only written to the app log; the view is never told.
            paymentInfoTypeCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    AppLogger.logInfo("devuser42", "Payment Log Api SucceIamSendingLogss");
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    AppLogger.logInfo("devuser42", "Payment Log Api Failure");
                }
            });
        } catch (Exception e) {
            AppLogger.logInfo(LoginPresenter.class.getSimpleName(), "Exception came at local login  " + e.getMessage());

        }
    }

    /**
     * Only a null request is rejected. There is no network check, so an offline log attempt goes
     * to the failure callback.
     */
    public void sendPaymentLog(PaymentInfoRequest paymentInfoRequest) {
        if (paymentInfoRequest == null) {
            return;
        }
        sendPaymentLogRequest(paymentInfoRequest);
    }

    private void sendReviewRequest(ReviewRequest reviewRequest) {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            Call<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> reviewCall = apiService.setReview(reviewRequest);
            // The rate data is cleared on both success and failure, so a stored rating is dropped
            // even when the server never received it.
            reviewCall.enqueue(new Callback<com.elnozo.cars.model.localApiResponse.BaseResponse<String>>() {
                @Override
                public void onResponse(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> call, Response<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> response) {
                    AppUtils.clearRateData();
                }

                @Override
                public void onFailure(Call<com.elnozo.cars.model.localApiResponse.BaseResponse<String>> call, Throwable t) {
                    AppUtils.clearRateData();
                }
            });
        } catch (Exception e) {
            AppLogger.logInfo(LoginPresenter.class.getSimpleName(), "Exception came at local login  " + e.getMessage());
        }
    }


    private void sendUserLogRequest(UserLogRequest userLogRequest) {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            Call<ResponseBody> callUserLog = apiService.addLog(userLogRequest);
            // The server reply is not read; both handlers are empty.
            callUserLog.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            AppLogger.logInfo(LoginPresenter.class.getSimpleName(), "Exception came at local login  " + e.getMessage());
        }
    }

    /**
     * When offline, returns without sending and without clearing rate data, so any stored rating
     * stays in place for a later call.
     */
    public void submitReview(ReviewRequest reviewRequest) {
        if (reviewRequest == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            sendReviewRequest(reviewRequest);
        }
    }

    public void sendUserLog(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // With no stored id the default 1 is used, which passes the check below. Only a stored
        // value of 0 or less skips sending the log.
        Integer userId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1);
        if (userId > 0) {
            UserLogRequest userLogRequest = new UserLogRequest();
            userLogRequest.setId(userId);
            userLogRequest.setType(type);
            sendUserLogRequest(userLogRequest);
        }

    }

}

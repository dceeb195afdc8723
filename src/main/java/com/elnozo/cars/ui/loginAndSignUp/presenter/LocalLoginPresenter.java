/*
 * Handles phone login, OTP verification and a separate local sign-up for a LoginView. login and
 * verifyOtp check connectivity, show loading and enqueue Retrofit calls whose callbacks hide
 * loading first. The callbacks then route the reply to showUserInfo, onLoginSuccess or
 * onLoginError by the error-flag rules. localSignUp instead enqueues a sign-up to a second base
 * address and never touches the view. On success it logs an analytics event, registers a push
 * token and stores the returned user id in preferences.
 */
package com.elnozo.cars.ui.loginAndSignUp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elnozo.cars.R;
import com.elnozo.cars.api.AnalyticsTracker;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.localApiRequset.LocalSignupRequest;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.VerifyOtpRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.VerifyOtpResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.loginAndSignUp.views.LoginView;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The superclass is written with its full package name to tell it apart from the LoginPresenter
 * class in this package.
 */
public class LocalLoginPresenter extends com.elnozo.cars.common.LoginPresenter {
    /**
     * Kept here as well as passed to super, for connectivity checks, string resources and the
     * analytics tracker.
     */
    private final Context context;
    private final LoginView view;

    public LocalLoginPresenter(Context context, LoginView view) {

        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * Only a null request is rejected. Unlike login there is no connectivity check and no loading
     * indicator, and no outcome of the call is passed to the view.
     */
    public void localSignUp(LocalSignupRequest request) {
        if (request == null) {
            return;
        }
        requestLocalSignUp(request);
    }

    public void verifyOtp(VerifyOtpRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            requestVerifyOtp(request);
        } else {
            view.onLoginError(context.getString(R.string.no_connection));
        }
    }
    /**
     * Overrides the base class login. A null request returns with no callback, and when offline
     * the no_connection text goes to onLoginError without showLoading.
     */
    @Override
    public void login(LoginRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            sendLoginRequest(request);
        } else {
            view.onLoginError(context.getString(R.string.no_connection));
        }
    }


    private void sendLoginRequest(LoginRequest request) {
        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").login(request).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Loading is hidden before the reply is routed, so the view's success or error
                // handler runs with the indicator already gone.
                view.hideLoading();

                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    // Flag "n" or "N" shows the user info. Flag "Y" passes the body's error
                    // message to onLoginError unchanged, even when that message is empty.
                    if (!TextUtils.isEmpty(errorFlag)) {
                        // an error flag of "n" means the request succeeded
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view.showUserInfo(response.body());
                        } else {
                            view.onLoginError(response.body().getErrorMessage());
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.onLoginError(response.body().getErrorMessage());
                        } else {
                            view.onLoginError(context.getString(R.string.genric_error));

                        }
                    }
                } else {
                    view.onLoginError(context.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable throwable) {
                view.hideLoading();
                view.onLoginError(context.getString(R.string.genric_error));

            }
        });
    }

    private void requestLocalSignUp(LocalSignupRequest request) {
        // This try only covers building the service and enqueuing. The callbacks run later on
        // their own, so exceptions thrown inside them are not caught here.
        try {
            RetrofitClient.createService(CarsApiService.class, "https://www.rental.example/apis/").signUp(request).enqueue(new Callback<BaseResponse<Integer>>() {
                @Override
                public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                    if (response != null && response.body() != null) {
                        // An error value of 0 is treated as success. Any other value, a missing
                        // body or a network failure ends the sign-up with nothing stored and
                        // nothing registered.
                        if (response.body().getError() == 0) {
                            Integer sllg = response.body().getData();
                            // The null check comes first because comparing sllg with 0 unboxes it.
                            // Only a non-zero id goes on to the steps below.
                            if (sllg != null && sllg != 0) {
                                // Analytics runs in its own try so a failure there does not stop
                                // the token registration and id storage that follow. The id is
                                // sent as text, so 42 becomes "42".
                                try {
                                    final AnalyticsTracker tracker = new AnalyticsTracker(context);
                                    tracker.logSignUp("Normal", String.valueOf(sllg), "Email");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // fall back to the Firebase token when none is stored locally
                                String local_fcm_token = PreferenceStore.getString("FCM_TOKEN");
                                String fcmToken = "";
                                if (TextUtils.isEmpty(local_fcm_token)) {
                                    fcmToken = FirebaseInstanceId.getInstance().getToken();
                                } else {
                                    fcmToken = local_fcm_token;
                                }

                                // The token is registered against the new id before the id is
                                // saved under LOCAL_SERVER_USER_ID.
                                AppUtils.registerFcmToken(fcmToken, sllg);
                                PreferenceStore.setInt("LOCAL_SERVER_USER_ID", sllg);


                            }
                        }
                    }
                }


                @Override
                public void onFailure(Call<BaseResponse<Integer>> call, Throwable throwable) {

                }
            });
        } catch (Exception e) {
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }
    }

    /**
     * Same flow as sendLoginRequest, but success calls onLoginSuccess and passes no data from the
     * body.
     */
    private void requestVerifyOtp(VerifyOtpRequest request) {
        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").verifyOtp(request).enqueue(new Callback<VerifyOtpResponse>() {
            @Override
            public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
                view.hideLoading();

                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view.onLoginSuccess();
                        } else {
                            view.onLoginError(response.body().getErrorMessage());
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.onLoginError(response.body().getErrorMessage());
                        } else {
                            view.onLoginError(context.getString(R.string.genric_error));

                        }
                    }
                } else {
                    view.onLoginError(context.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<VerifyOtpResponse> call, Throwable throwable) {
                view.hideLoading();
                view.onLoginError(context.getString(R.string.genric_error));

            }
        });
    }
}

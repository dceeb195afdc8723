/*
 * Handles login against the app's own server and the refer-and-earn calls: the referral summary,
 * the referred list, and a two-step OTP exchange for withdrawing referral earnings. loginUser
 * reports nothing back; on success it stores the returned user id in PreferenceStore and registers
 * the push token under that id. The other four methods share one pattern: a null request or no
 * connectivity fails at once, otherwise the call is enqueued and the BaseResponse is mapped so
 * error 0 reaches the success callback and any other outcome reaches onError. Errors use the
 * server's message when it is non-empty. Sending and verifying the OTP are two independent calls,
 * and no state here links a verify to its send.
 */
package com.elnozo.cars.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.localApiRequset.LoginSignupRequest;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.referral.GetReferralListItem;
import com.elnozo.cars.model.referral.GetReferralListRequest;
import com.elnozo.cars.model.referral.GetReferralRequest;
import com.elnozo.cars.model.referral.GetReferralResponse;
import com.elnozo.cars.model.referral.SendOtpForReferralWithdraw;
import com.elnozo.cars.model.referral.VerifyOtpWithDataForReferralRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.referAndEarn.callbacks.ReferralCallback;
import com.elnozo.cars.ui.referAndEarn.callbacks.ReferralListCallback;
import com.elnozo.cars.ui.referAndEarn.callbacks.SendOtpCallback;
import com.elnozo.cars.ui.referAndEarn.callbacks.VerifyOtpCallback;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserReferralService {

    /**
     * Used for connectivity checks and for resolving error strings.
     */
    private final Context context;

    public UserReferralService(Context context) {
        this.context = context;
    }

    /**
     * Takes no callback: a null request is ignored, and a null body, a non-zero error, a null or
     * zero user id, and a call failure all end without any report. No connectivity check is made
     * before enqueueing.
     */
    public void loginUser(LoginSignupRequest signupRequest) {
        if (signupRequest == null) return;
        try {
            RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/")
                    .loginSignup(signupRequest)
                    .enqueue(new Callback<BaseResponse<Integer>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                            if (response.body() == null) return;

                            if (response.body().getError() == 0) {
                                Integer userid = response.body().getData();

                                // A user id of 0 is handled like a missing id, so neither token
                                // registration nor storing the id happens.
                                if (userid != null && userid != 0) {

                                    // The token sits in a one-element array so the lambda below
                                    // can assign to it, because a lambda can only capture
                                    // effectively final locals.
                                    final String[] fcmToken = {PreferenceStore.getString("FCM_TOKEN")};

                                    // A stored token, kept while no user id was known, is
                                    // registered at once. Without one, registration happens only
                                    // once Firebase returns a token, and it uses the new token.
                                    if (TextUtils.isEmpty(fcmToken[0])) {
                                        // no stored token yet: fetch one from Firebase
                                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                                            // Runs only when Firebase succeeds; if the lookup
                                            // fails, no registration happens for this login. The
                                            // new token is not saved to PreferenceStore here.
                                            String newToken = instanceIdResult.getToken();
                                            fcmToken[0] = newToken;
                                            AppUtils.registerFcmToken(fcmToken[0], userid);
                                        });
                                    } else {
                                        AppUtils.registerFcmToken(fcmToken[0], userid);
                                    }
                                    // The user id is stored right away, before the asynchronous
                                    // token lookup above completes.
                                    PreferenceStore.setInt("LOCAL_SERVER_USER_ID", userid);
                                }


                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            // Only an exception while creating or enqueueing the call reaches this log; the
            // response override runs outside the try.
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }
    }

    /**
     * On error 0, onSuccess receives the response data exactly as returned, with no null check. A
     * non-zero error uses the server message when it is non-empty, and otherwise genric_error.
     */
    public void fetchReferral(GetReferralRequest referralRequest, ReferralCallback callback) {
        if (referralRequest == null) {
            callback.onError(context.getString(R.string.genric_error));
            return;
        }

        if (NetworkUtils.checkConnecion(context)) {

            RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/")
                    .getReferral(referralRequest)
                    .enqueue(new Callback<BaseResponse<GetReferralResponse>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<GetReferralResponse>> call, Response<BaseResponse<GetReferralResponse>> response) {
                            if (response.body() == null) {
                                callback.onError(context.getString(R.string.genric_error));
                            } else if (response.body().getError() == 0) {
                                callback.onSuccess(response.body().getData());
                            } else {
                                if (!TextUtils.isEmpty(response.body().getMessage())) {
                                    callback.onError(response.body().getMessage());
                                } else {
                                    callback.onError(context.getString(R.string.genric_error));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<GetReferralResponse>> call, Throwable t) {
                            callback.onError(context.getString(R.string.genric_error));
                        }
                    });
        } else {
            callback.onError(context.getString(R.string.no_connection));
        }
    }

    /**
     * Like fetchReferral, except that a successful reply with a null or empty list goes to
     * onNoData instead of onSuccess.
     */
    public void fetchReferralList(GetReferralListRequest referralListRequest, ReferralListCallback callback) {
        if (referralListRequest == null) {
            callback.onError(context.getString(R.string.genric_error));
            return;
        }

        if (NetworkUtils.checkConnecion(context)) {

            RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/")
                    .getReferredList(referralListRequest)
                    .enqueue(new Callback<BaseResponse<ArrayList<GetReferralListItem>>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<ArrayList<GetReferralListItem>>> call, Response<BaseResponse<ArrayList<GetReferralListItem>>> response) {
                            if (response.body() == null) {
                                callback.onError(context.getString(R.string.genric_error));
                            } else if (response.body().getError() == 0) {
                                if (ListUtils.isEmpty(response.body().getData())) {
                                    callback.onNoData();
                                } else {
                                    callback.onSuccess(response.body().getData());
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getMessage())) {
                                    callback.onError(response.body().getMessage());
                                } else {
                                    callback.onError(context.getString(R.string.genric_error));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<ArrayList<GetReferralListItem>>> call, Throwable t) {

                            // an unparsable empty result counts as no data
                            if (t.getMessage() != null && t.getMessage().toLowerCase().contains("cannot construct instance of")) {
                                callback.onNoData();
                            } else {
                                callback.onError(context.getString(R.string.genric_error));
                            }
                        }
                    });
        } else {
            callback.onError(context.getString(R.string.no_connection));
        }
    }

    /**
     * Requests the withdrawal OTP. On error 0 the server message is passed to onSuccess, or the
     * literal "Success" when that message is empty.
     */
    public void sendWithdrawOtp(SendOtpForReferralWithdraw withdrawRequest, SendOtpCallback callback) {

        if (withdrawRequest == null) {
            callback.onError(context.getString(R.string.genric_error));
            return;
        }
        if (NetworkUtils.checkConnecion(context)) {

            RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/")
                    .withdrawReferral(withdrawRequest)
                    .enqueue(new Callback<BaseResponse<String>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                            if (response.body() == null) {
                                callback.onError(context.getString(R.string.genric_error));
                            } else if (response.body().getError() == 0) {
                                // Success carries the server message, so the caller can show the
                                // server's own text for a sent OTP.
                                if (!TextUtils.isEmpty(response.body().getMessage())) {
                                    callback.onSuccess(response.body().getMessage());
                                } else {
                                    callback.onSuccess("Success");
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getMessage())) {
                                    callback.onError(response.body().getMessage());
                                } else {
                                    callback.onError(context.getString(R.string.genric_error));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                            callback.onError(context.getString(R.string.genric_error));
                        }
                    });
        } else {
            callback.onError(context.getString(R.string.no_connection));
        }
    }

    /**
     * Applies the same response mapping as sendWithdrawOtp to the OTP verification call, including
     * the "Success" fallback for an empty message.
     */
    public void verifyWithdrawOtp(VerifyOtpWithDataForReferralRequest verifyRequest, VerifyOtpCallback callback) {
        if (verifyRequest == null) {
            callback.onError(context.getString(R.string.genric_error));
            return;
        }
        if (NetworkUtils.checkConnecion(context)) {

            RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/")
                    .verifyReferralOtp(verifyRequest)
                    .enqueue(new Callback<BaseResponse<String>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                            if (response.body() == null) {
                                callback.onError(context.getString(R.string.genric_error));
                            } else if (response.body().getError() == 0) {
                                if (!TextUtils.isEmpty(response.body().getMessage())) {
                                    callback.onSuccess(response.body().getMessage());
                                } else {
                                    callback.onSuccess("Success");
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.body().getMessage())) {
                                    callback.onError(response.body().getMessage());
                                } else {
                                    callback.onError(context.getString(R.string.genric_error));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                            // A network or parsing failure does not tell the caller whether the
                            // OTP was checked, because only genric_error is reported.
                            callback.onError(context.getString(R.string.genric_error));
                        }
                    });
        } else {
            callback.onError(context.getString(R.string.no_connection));
        }
    }
}

/*
 * Drives login, password reset, OTP verification and social login and sign-up for a
 * SocialLoginView. Each public entry method rejects null or empty input, checks connectivity and
 * calls showLoading. It then hands off to a request method that enqueues a Retrofit call, whose
 * callback turns the reply into one view call and hides loading. Phone-based calls read an error
 * flag where "n" in either case means success. The two social calls go to a second base address
 * and treat any non-null body as success.
 */
package com.elnozo.cars.ui.loginAndSignUp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.common.response.UserSocialInfoResponse;
import com.elnozo.cars.model.loginAndSignUp.requestModel.ForgotPwdRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SocialLoginRequest;
import com.elnozo.cars.model.loginAndSignUp.requestModel.VerifyOtpRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.ForgotPwdResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SocialSignUpResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.VerifyOtpResponse;
import com.elnozo.cars.ui.loginAndSignUp.views.SocialLoginView;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The superclass shares this class's simple name, so it can only be named here with its package.
 */
public class LoginPresenter extends com.elnozo.cars.common.LoginPresenter {
    private final Context context;
    /**
     * Held as SocialLoginView and also passed to super; every result of this class is reported
     * through this reference.
     */
    private final SocialLoginView view;

    public LoginPresenter(Context context, SocialLoginView view) {

        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * A null request returns silently. When offline, no_connection goes to showErrorMessage and
     * loading is not started.
     */
    public void socialLogin(SocialLoginRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            requestSocialLogin(request);
        } else {
            view.showErrorMessage(context.getString(R.string.no_connection));
        }
    }


    public void socialSignUp(SocialLoginRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            requestSocialSignUp(request);
        } else {
            view.showErrorMessage(context.getString(R.string.no_connection));
        }
    }

    /**
     * When offline the message goes to showErrorMessage2, the same channel the OTP reply errors
     * use, rather than showErrorMessage.
     */
    public void verifyOtp(VerifyOtpRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            requestVerifyOtp(request);
        } else {
            view.showErrorMessage2(context.getString(R.string.no_connection));
        }
    }
    /**
     * Overrides the base login. Every failure of this flow, including being offline, is shown
     * through showErrorMessage.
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
            view.showErrorMessage(context.getString(R.string.no_connection));
        }
    }

    /**
     * Same checks and request building as ForgotPasswordPresenter.forgotPassword, with results
     * sent to this class's view through showErrorMessage2.
     */
    public void forgotPassword(String mobileNo) {
        if (TextUtils.isEmpty(mobileNo)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            ForgotPwdRequest request = new ForgotPwdRequest();
            request.setMobileNo(mobileNo);
            requestForgotPassword(request);
        } else {
            view.showErrorMessage2(context.getString(R.string.no_connection));
        }
    }

    private void sendLoginRequest(LoginRequest request) {
        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").login(request).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Flag "N" shows the user info, and another non-empty flag shows the server
                // message. With no flag, the server message is shown if present, else the
                // genric_error string.
                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        // an error flag of "n" means the request succeeded
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view.showUserInfo(response.body());
                        } else {
                            view.showErrorMessage(response.body().getErrorMessage());
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.showErrorMessage(response.body().getErrorMessage());
                        } else {
                            view.showErrorMessage(context.getString(R.string.genric_error));

                        }
                    }
                } else {
                    view.showErrorMessage(context.getString(R.string.genric_error));
                }
                // Loading is hidden only after the view has handled the result, unlike
                // requestVerifyOtp, which hides it first.
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable throwable) {
                view.hideLoading();
                view.showErrorMessage(context.getString(R.string.genric_error));

            }
        });
    }
    private void requestForgotPassword(ForgotPwdRequest request) {

        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").forgotPassword(request).enqueue(new Callback<ForgotPwdResponse>() {
            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {
                // Success goes to showForgotPwdSuccess with the whole body, and every error path
                // uses showErrorMessage2.
                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view.showForgotPwdSuccess(response.body());
                        } else {
                            view.showErrorMessage2(response.body().getErrorMessage());
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.showErrorMessage2(response.body().getErrorMessage());
                        } else {
                            view.showErrorMessage2(context.getString(R.string.genric_error));

                        }
                    }
                } else {
                    view.showErrorMessage2(context.getString(R.string.genric_error));
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable throwable) {
                view.hideLoading();
                view.showErrorMessage2(context.getString(R.string.genric_error));

            }
        });
    }

    private void requestVerifyOtp(VerifyOtpRequest request) {
        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").verifyOtp(request).enqueue(new Callback<VerifyOtpResponse>() {
            @Override
            public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
                // Hidden first here, so each branch below runs with the indicator already gone.
                view.hideLoading();

                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            // On success the body's message text, not the whole body, is handed to
                            // onOtpVerified.
                            view.onOtpVerified(response.body().getErrorMessage());
                        } else {
                            view.showErrorMessage2(response.body().getErrorMessage());
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.showErrorMessage2(response.body().getErrorMessage());
                        } else {
                            view.showErrorMessage2(context.getString(R.string.genric_error));

                        }
                    }
                } else {
                    view.showErrorMessage2(context.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<VerifyOtpResponse> call, Throwable throwable) {
                view.hideLoading();
                view.showErrorMessage2(context.getString(R.string.genric_error));

            }
        });
    }

    /**
     * Public, so a caller can reach it directly and skip socialLogin's null and connectivity
     * checks and its showLoading. hideLoading still runs on every reply.
     */
    public void requestSocialLogin(SocialLoginRequest request) {

        RetrofitClient.createService(CarsApiService.class,
                "https://www.rental.example/apis/").socialLogin(request).enqueue(new Callback<UserSocialInfoResponse>() {
            @Override
            public void onResponse(Call<UserSocialInfoResponse> call, Response<UserSocialInfoResponse> response) {
                // No error flag is read: any non-null body, whatever its content, goes to
                // onSocialInfoLoaded.
                if (response != null && response.body() != null) {
                    Log.e("ssssss","its working");

                    view.onSocialInfoLoaded(response.body());
                } else {
                    Log.e("ssssss","its not working");

                    view.showErrorMessage2(context.getString(R.string.genric_error));
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<UserSocialInfoResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                view.hideLoading();
                // A transport failure reports through showErrorMessage, whereas a missing body
                // above uses showErrorMessage2.
                view.showErrorMessage(context.getString(R.string.genric_error));

            }
        });
    }

    /**
     * Mirrors requestSocialLogin for sign-up, with the body sent to onSocialSignUpSuccess. It is
     * public too and skips socialSignUp's checks when called directly.
     */
    public void requestSocialSignUp(SocialLoginRequest request) {

        RetrofitClient.createService(CarsApiService.class,
                "https://www.rental.example/apis/").socialSignUp(request).enqueue(new Callback<SocialSignUpResponse>() {
            @Override
            public void onResponse(Call<SocialSignUpResponse> call, Response<SocialSignUpResponse> response) {
                if (response != null && response.body() != null) {
                    Log.e("ssssss","its working");

                    // As with social login, only a null body counts as an error; the body's
                    // content is not inspected.
                    view.onSocialSignUpSuccess(response.body());
                } else {
                    Log.e("ssssss","its not working");

                    view.showErrorMessage2(context.getString(R.string.genric_error));
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<SocialSignUpResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                view.hideLoading();
                view.showErrorMessage(context.getString(R.string.genric_error));

            }
        });
    }
}

/*
 * Sends a password-reset request for a mobile number and reports the outcome to a ForgotPwdView.
 * forgotPassword checks the input and connectivity, shows loading and builds the request.
 * requestForgotPassword enqueues it through Retrofit, and its callback maps the reply to either
 * showForgotPwdSuccess or showErrorMessage2, then hides loading.
 */
package com.elnozo.cars.ui.loginAndSignUp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.loginAndSignUp.requestModel.ForgotPwdRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.ForgotPwdResponse;
import com.elnozo.cars.ui.loginAndSignUp.views.ForgotPwdView;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenter {
    private final Context context;
    private final ForgotPwdView view;

    public ForgotPasswordPresenter(Context context, ForgotPwdView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A null or empty number returns without any view callback. When offline, the no_connection
     * text is shown and loading is never started, so no hideLoading call is needed to pair with
     * it.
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

    private void requestForgotPassword(ForgotPwdRequest request) {

        // enqueue returns at once and the callbacks run later, so the result reaches the view only
        // through them.
        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").forgotPassword(request).enqueue(new Callback<ForgotPwdResponse>() {
            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {
                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    // For example, flag "N" counts as success because the match ignores case,
                    // while flag "Y" with message "Unknown number" shows that message; any other
                    // non-empty flag passes the server message on as it is.
                    if (!TextUtils.isEmpty(errorFlag)) {
                        // an error flag of "n" means the request succeeded
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view.showForgotPwdSuccess(response.body());
                        } else {
                            view.showErrorMessage2(response.body().getErrorMessage());
                        }

                    } else {
                        // With no flag, a non-empty server message is shown, otherwise the
                        // genric_error string.
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.showErrorMessage2(response.body().getErrorMessage());
                        } else {
                            view.showErrorMessage2(context.getString(R.string.genric_error));

                        }
                    }
                } else {
                    view.showErrorMessage2(context.getString(R.string.genric_error));
                }
                // Reached after every branch above, so loading ends whether the body was a
                // success, an error or missing.
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable throwable) {
                view.hideLoading();
                view.showErrorMessage2(context.getString(R.string.genric_error));

            }
        });
    }

}

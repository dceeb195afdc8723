/*
 * Runs one password change. resetPassword checks the request and the network, shows loading and
 * hands off to requestReset. requestReset posts the request asynchronously and reports exactly one
 * outcome to the view. Every reply and every failure hides loading first, then calls either
 * onResetSuccess or onResetError. A missing server message falls back to the generic error string.
 */
package com.elnozo.cars.ui.loginAndSignUp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.loginAndSignUp.requestModel.ResetPwdRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;
import com.elnozo.cars.ui.loginAndSignUp.view.ResetPwdView;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the password change and maps the reply onto ResetPwdView, with the same flag rules as
 * SignUpPresenter: "n" is success, any other flag or a missing body is an error.
 */
public class ResetPwdPresenter {
    private final Context context;
    private final ResetPwdView view;

    public ResetPwdPresenter(Context context, ResetPwdView view) {
        this.context = context;
        this.view = view;
    }

    public void resetPassword(ResetPwdRequest request) {
        // A null request is dropped silently, with no loading shown and no callback made.
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            requestReset(request);
        } else {
            // Loading was never shown on this path, so no hideLoading is owed; the error carries
            // the no-connection text.
            view.onResetError(context.getString(R.string.no_connection));
        }
    }

    private void requestReset(ResetPwdRequest request) {
        // A new service is built for each call, against a fixed base URL.
        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").changePassword(request).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // Hidden before any branch, so loading ends whatever the reply holds.
                view.hideLoading();
                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    // The case is ignored, so "n" and "N" both succeed. A null or empty flag falls
                    // through to the error branches.
                    if (!TextUtils.isEmpty(errorFlag) && errorFlag.equalsIgnoreCase("n")) {
                        view.onResetSuccess(response.body());
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        view.onResetError(response.body().getErrorMessage());
                    } else {
                        view.onResetError(context.getString(R.string.genric_error));
                    }
                } else {
                    view.onResetError(context.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable throwable) {
                // Network or parsing failure: the throwable's text is never shown.
                view.hideLoading();
                view.onResetError(context.getString(R.string.genric_error));
            }
        });
    }
}

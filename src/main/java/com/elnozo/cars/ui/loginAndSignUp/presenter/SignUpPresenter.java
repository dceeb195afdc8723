/*
 * Sends a new-account request for a SignUpView and reports the result as onSignUpSuccess or
 * onSignUpError. signUp checks for null and connectivity and shows loading. requestSignUp then
 * enqueues the createLogin call through Retrofit, and its callback applies the error-flag rules
 * before hiding loading.
 */
package com.elnozo.cars.ui.loginAndSignUp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SignUpRequest;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;
import com.elnozo.cars.ui.loginAndSignUp.views.SignUpView;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenter {
    private final Context context;
    private final SignUpView view;

    public SignUpPresenter(Context context, SignUpView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A null request returns with no callback. When offline, the no_connection text goes to
     * onSignUpError and showLoading is never called.
     */
    public void signUp(SignUpRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            requestSignUp(request);
        } else {
            view.onSignUpError(context.getString(R.string.no_connection));
        }
    }

    private void requestSignUp(SignUpRequest request) {

        RetrofitClient.createService(CarsApiService.class,
                "https://app.rental.example/mobile/").createLogin(request).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    // Flag "N" counts as success since the match ignores case. Any other non-empty
                    // flag sends the server message to onSignUpError as it is. With no flag, the
                    // server message is used if present, else genric_error.
                    if (!TextUtils.isEmpty(errorFlag)) {
                        // an error flag of "n" means the request succeeded
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view.onSignUpSuccess(response.body());
                        } else {
                            view.onSignUpError(response.body().getErrorMessage());
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.onSignUpError(response.body().getErrorMessage());
                        } else {
                            view.onSignUpError(context.getString(R.string.genric_error));

                        }
                    }
                } else {
                    view.onSignUpError(context.getString(R.string.genric_error));
                }
                // Runs after every branch, so loading ends on success, server error and missing
                // body alike.
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable throwable) {
                // On transport failure loading is hidden before the generic error is shown.
                view.hideLoading();
                view.onSignUpError(context.getString(R.string.genric_error));

            }
        });
    }

}

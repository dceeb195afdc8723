/*
 * Sends one ExperianRequest and reports the reply to an ExperianListener. checkExperian ignores a
 * null request and reports no connection when offline; otherwise it shows loading before
 * fetchExperian enqueues the call. The callback hides loading first on both paths, then maps the
 * reply to onError or onExperianResult. The listener is also handed to the LoginPresenter
 * constructor, so it serves both presenters.
 */
package com.elnozo.cars.ui.checkout.presenter;

import android.content.Context;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.checkout.request.ExperianRequest;
import com.elnozo.cars.model.checkout.response.ExperianResponse;
import com.elnozo.cars.ui.checkout.dates.ExperianListener;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExperianPresenter extends LoginPresenter {
    private ExperianListener mView;
    private Context mContext;

    public ExperianPresenter(Context context, ExperianListener view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    private void fetchExperian(ExperianRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<ExperianResponse> call = apiService.isExperianAllowed(request);
        call.enqueue(new Callback<ExperianResponse>() {
            @Override
            public void onResponse(Call<ExperianResponse> call, Response<ExperianResponse> response) {
                mView.hideLoading();
                if (response.body() == null) {
                    mView.onError(mContext.getString(R.string.genric_error));
                    return;
                }
                // Only an error value of exactly 1 is treated as failure and shows the server
                // message; 0 or any other value is passed on as a result.
                if (response.body().getError() == 1) {
                    mView.onError(response.body().getMessage());
                } else {
                    mView.onExperianResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<ExperianResponse> call, Throwable t) {
                mView.hideLoading();
                mView.onError(mContext.getString(R.string.genric_error));
            }

        });

    }

    public void checkExperian(ExperianRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mView.showLoading();
            fetchExperian(request);
        } else {
            mView.onError(mContext.getString(R.string.no_connection));
        }
    }

}

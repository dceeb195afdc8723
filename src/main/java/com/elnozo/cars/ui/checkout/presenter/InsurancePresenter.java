/*
 * Asks the server for insurance status and polls until an insurance id is present.
 * requestInsurance ignores a null request and reports no connection when offline; otherwise it
 * shows loading and calls fetchInsurance. That callback either finishes, reports an error, or
 * calls fetchInsurance again with the same request. Details reach the view only through
 * showInsuranceDetails.
 */
package com.elnozo.cars.ui.checkout.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.checkout.request.InsuranceRequest;
import com.elnozo.cars.model.checkout.response.InsuranceBaseResponse;
import com.elnozo.cars.model.checkout.response.InsuranceResponse;
import com.elnozo.cars.ui.checkout.view.InsuranceView;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsurancePresenter {
    private final Context context;
    private final InsuranceView view;

    public InsurancePresenter(Context context, InsuranceView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * hideProgress is called on every path except the retry, so
     * the indicator stays up across retries.
     */
    private void fetchInsurance(InsuranceRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<InsuranceBaseResponse> call = apiService.checkInsuranceStatus(request);
        call.enqueue(new Callback<InsuranceBaseResponse>() {
            @Override
            public void onResponse(Call<InsuranceBaseResponse> call, Response<InsuranceBaseResponse> response) {
                // With error 0, the first data element decides the outcome. An empty list, or an
                // element whose isInsurance() is false, only hides loading, so the view gets
                // neither details nor an error in those cases.
                if (response != null && response.body() != null) {
                    if (response.body().getError() == 0) {
                        if (response.body().getData().isEmpty()) {
                            view.hideLoading();
                            return;
                        }
                        // The cast requires an InsuranceResponse at index 0; later elements are
                        // never read.
                        InsuranceResponse insuranceResponse = (InsuranceResponse) response.body().getData().get(0);
                        if (!insuranceResponse.isInsurance()) {
                            view.hideLoading();
                        }else if (insuranceResponse.getInsurance_id()==null ||
                                insuranceResponse.getInsurance_id().isEmpty()) {
                            // No insurance id issued yet, so ask again.
                            fetchInsurance(request);
                        }else {
                            view.hideLoading();
                            view.showInsuranceDetails(response.body());
                        }
                    } else {
                        // A non-zero error shows the server message, or the generic error when
                        // that message is empty or null.
                        view.hideLoading();
                        if (!TextUtils.isEmpty(response.body().getMessage())) {
                            view.showInsuranceError(response.body().getMessage());
                        } else {
                            view.showInsuranceError(context.getString(R.string.genric_error));
                        }
                    }
                } else {
                    view.hideLoading();
                    view.showInsuranceError(context.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<InsuranceBaseResponse> call, Throwable t) {
                view.hideLoading();
                view.showInsuranceError(context.getString(R.string.genric_error));
            }
        });
    }


    /**
     * Each retry in fetchInsurance enqueues a new call right away with this same request object.
     */
    public void requestInsurance(InsuranceRequest request) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            fetchInsurance(request);
        } else {
            view.showInsuranceError(context.getString(R.string.no_connection));
        }
    }

}

/*
 * Fetches the fleet list from the rental API for a FleetsView. It checks connectivity first and
 * reports loading, results or a generic error back through the view. fetchFleets is the entry
 * point, and loadFleets runs the Retrofit call asynchronously. Both of its callbacks end the
 * loading state before anything else.
 */
package com.elnozo.cars.ui.fleets.presenter;

import android.content.Context;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.fleets.responseModel.FleetsItemModel;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.ui.fleets.view.FleetsView;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FleetsPresenter extends LoginPresenter {

    private final FleetsView view7;
    private final Context context7;

    public FleetsPresenter(Context context, FleetsView view) {
        super(context, view);
        this.context7 = context;
        this.view7 = view;
    }

    public void fetchFleets() {

        if (NetworkUtils.isNetworkAvailable(context7)) {
            // The loading state is shown and the data-unavailable state is set before the request
            // starts; when offline only onRetry is called and no request is made.
            view7.showLoading();
            view7.onDataUnavailable();
            loadFleets();
        } else {
            view7.onRetry();
        }
    }

    private void loadFleets() {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/");
        Call<BaseResponse<ArrayList<FleetsItemModel>>> call = apiService.getFleets();
        // enqueue returns at once, and one of the two callbacks later reports the outcome.
        call.enqueue(new Callback<BaseResponse<ArrayList<FleetsItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<ArrayList<FleetsItemModel>>> call,
                          Response<BaseResponse<ArrayList<FleetsItemModel>>> response) {
                view7.hideLoading();
                // Retrofit sets a body only for successful HTTP statuses, so error statuses reach
                // the else branch with the generic message, and the data list is passed on as-is.
                if (response != null && response.body() != null) {
                    view7.showFleets(response.body().getData());
                } else {
                    view7.showError3(context7.getString(R.string.genric_error));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<ArrayList<FleetsItemModel>>> call, Throwable t) {
                view7.hideLoading();
                // Reached on network errors or responses that cannot be converted, and shown with
                // the same generic message.
                view7.showError3(context7.getString(R.string.genric_error));
            }
        });
    }
}

/*
 * Loads the deals list for a DealsView. start checks connectivity and then either asks for a retry
 * or shows loading and sends an asynchronous Retrofit request. The response callback passes the
 * body to showDeals, showEmptyState or showError5 and then hides the loading indicator. The
 * failure callback hides the indicator and reports an error.
 */
package com.elnozo.cars.ui.deals.c;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.ui.deals.d.DealsView;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsPresenter {

    private final DealsView view;
    private final Context context;

    public DealsPresenter(Context context, DealsView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests getOffers(0, 3) from the fixed base URL and returns at once. enqueue runs the call
     * in the background, and Retrofit on Android delivers both callbacks on the main thread.
     */
    private void fetchDeals() {
        try {
            CarsApiService carsApiService = RetrofitClient.createService(CarsApiService.class, "https://api.example/apis/");
            Call<BaseResponse<ArrayList<DealModel>>> _callback = carsApiService.getOffers(0, 3);
            _callback.enqueue(new Callback<BaseResponse<ArrayList<DealModel>>>() {
                @Override
                public void onResponse(Call<BaseResponse<ArrayList<DealModel>>> call, Response<BaseResponse<ArrayList<DealModel>>> response) {
                    // Generic error messages get a suffix that names the failing path: "1" for a
                    // missing body, "2" for a non-zero error code with no message, and "3" for a
                    // transport failure.
                    if (response.body() == null) {
                        view.showError5(context.getString(R.string.genric_error) + "1");
                    } else if (response.body().getError() == 0) {
                        ArrayList<DealModel> deals = response.body().getData();
                        if (!ListUtils.isEmpty(deals)) {
                            view.showDeals(deals);
                        } else {
                            view.showEmptyState();
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getMessage()))
                            view.showError5(response.body().getMessage());
                        else
                            view.showError5(context.getString(R.string.genric_error) + "2");
                    }

                    view.hideLoading();
                }

                @Override
                public void onFailure(Call<BaseResponse<ArrayList<DealModel>>> call, Throwable throwable) {
                    view.hideLoading();
                    throwable.printStackTrace();
                    view.showError5(context.getString(R.string.genric_error) + "3");

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while creating the service or enqueueing the call land here.
            // The callbacks run later, outside this try block.
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }
    }


    /**
     * Call this once the view is ready. Without a network it only calls onRetry, and no request is
     * made.
     */
    public void start() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            //network available
            view.onDataUnavailable();
            view.showLoading();
            fetchDeals();
        } else {
            //network not available
            view.onRetry();
        }
    }

}

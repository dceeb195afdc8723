/*
 * Loads fare details for a booking request and reports the result to a FareDetailView. It also
 * sends a separate view-log request whose reply is ignored. fetchFareDetails checks connectivity,
 * then requestFareDetail enqueues an asynchronous call and maps the reply onto the view's success
 * or error callbacks. Loading is shown before the call and hidden once a reply or failure arrives.
 */
package com.elnozo.cars.ui.searchCar.farepresenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.localApiRequset.ViewUserLogRequest;
import com.elnozo.cars.model.searchCar.request.FareDetailRequest;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.ui.searchCar.fareview.FareDetailView;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.NetworkUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FareDetailPresenter extends LoginPresenter {

    private final Context context;
    private final FareDetailView fareDetailView;

    public FareDetailPresenter(Context context, FareDetailView fareDetailView) {
        super(context, fareDetailView);
        this.context = context;
        this.fareDetailView = fareDetailView;
    }

    /**
     * A null request returns without touching the view. onFareRequestStarted fires for every other
     * request before the connectivity check, so the view sees it even when the offline error
     * follows.
     */
    public void fetchFareDetails(FareDetailRequest fareRequest) {
        if (fareRequest == null) {
            return;
        }
        fareDetailView.onFareRequestStarted();
        if (NetworkUtils.isNetworkAvailable(context)) {
            fareDetailView.showLoading();
            requestFareDetail(fareRequest);
        } else {
            // On this offline path showLoading was never called, so no hideLoading is needed to
            // balance it.
            fareDetailView.showFareError(context.getString(R.string.no_connection));
        }


    }

    private void requestFareDetail(FareDetailRequest fareRequest) {
        // The service is built against this base URL on each call. The view-log call uses a
        // different base URL.
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://app.carhire.example/MobileBookingLive/");
        service.getFareDetail(fareRequest).enqueue(new Callback<FareDetailResponse>() {
            @Override
            public void onResponse(Call<FareDetailResponse> call, Response<FareDetailResponse> result) {
                // A missing body goes to showGenericError rather than showFareError. Retrofit
                // leaves body() null for non-success HTTP statuses.
                if (result.body() == null) {
                    fareDetailView.showGenericError(context.getString(R.string.genric_error));
                } else {
                    String errorFlag = result.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        // An error flag of "n", in any letter case, means success. Any other
                        // non-empty flag shows the server's message. With no flag, the server
                        // message is used when present, otherwise the generic text.
                        if (errorFlag.equalsIgnoreCase("n")) {
                            fareDetailView.showFareDetail(result.body());
                        } else {
                            fareDetailView.showFareError(result.body().getErrorMessage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.body().getErrorMessage())) {
                            fareDetailView.showFareError(result.body().getErrorMessage());
                        } else {
                            fareDetailView.showFareError(context.getString(R.string.genric_error));
                        }
                    }
                }
                // This runs after every branch above, so loading is hidden whether the reply
                // carried a fare or an error.
                fareDetailView.hideLoading();
            }

            @Override
            public void onFailure(Call<FareDetailResponse> call, Throwable t) {
                fareDetailView.hideLoading();
                fareDetailView.showFareError(context.getString(R.string.genric_error));
            }
        });
    }

    public void logViewUser(ViewUserLogRequest userLogRequest) {
        if (userLogRequest == null) {
            return;
        }

        sendViewLog(userLogRequest);
    }

    /**
     * The reply and any network failure are ignored. Only exceptions thrown while building or
     * enqueuing the call are logged.
     */
    private void sendViewLog(ViewUserLogRequest userLogRequest) {

        try {
            CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
            service.logViewers(userLogRequest).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }

    }

}

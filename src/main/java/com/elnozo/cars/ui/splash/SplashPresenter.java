/*
 * Runs the splash screen's startup network work and its deep-link submission, and reports each
 * result to a SplashView. loadInitialData checks connectivity, shows loading, then enqueues two
 * independent Retrofit calls. The app-config call fills shared static state (session timeout,
 * cancel reasons, banners, a stored campaign id) and then hands the metadata and cities to the
 * view. The state-list call fills a shared static list of states. openDeepLink also checks
 * connectivity before posting a request, and the reply message picks between a status callback and
 * an error. The callbacks are asynchronous, so the two startup calls may finish in either order.
 */
package com.elnozo.cars.ui.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elnozo.cars.R;
import com.elnozo.cars.analytics.SessionConstants;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.cibil.stateResponse.StateResponse;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.localApiResponse.CheckAppResponse;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.model.localApiResponse.MetaData;
import com.elnozo.cars.model.splash.requestModel.DeepLinkingRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SplashPresenter extends LoginPresenter {

    private final Context context;
    private final SplashView view;

    /**
     * The same context and view also go to LoginPresenter; the copies kept here are the ones the
     * callbacks below use.
     */
    SplashPresenter(Context context, SplashView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * Posts the request asynchronously, and every outcome first hides the loading indicator. A
     * reply message equal to "n" in any letter case goes to onDeepLinkStatus. Any other non-empty
     * message is shown as an error. A missing body or an empty message falls back to the generic
     * error string.
     */
    private void submitDeepLink(DeepLinkingRequest deepLinkingRequest) {
        CarsApiService carsApiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
        carsApiService.sendDeepLink(deepLinkingRequest).enqueue(new Callback<BaseResponse<Integer>>() {

            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                view.hideLoading();
                if (response != null && response.body() != null) {
                    String status = response.body().getMessage();
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equalsIgnoreCase("n")) {
                            view.onDeepLinkStatus(response.body().getMessage());
                        } else {
                            view.showError(response.body().getMessage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getMessage())) {
                            view.showError(response.body().getMessage());
                        } else {
                            view.showError(context.getString(R.string.genric_error));
                        }
                    }
                } else {
                    view.showError(context.getString(R.string.genric_error));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable th) {
                view.hideLoading();
                view.showError(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Without a network the request is never sent, and only the no-internet message is shown.
     */
    void openDeepLink(DeepLinkingRequest deepLinkingRequest) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            submitDeepLink(deepLinkingRequest);
        } else {
            view.showError(context.getString(R.string.no_internet_layout_message));
        }
    }

    /**
     * Success means a body with error code 0 and non-null data. Every other outcome ends in an
     * error dialog.
     */
    private void checkAppConfig() {
        CarsApiService carsApiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
        carsApiService.checkApp().enqueue(new Callback<CheckAppResponse<MetaData>>() {
            @Override
            public void onResponse(Call<CheckAppResponse<MetaData>> call, Response<CheckAppResponse<MetaData>> response) {
                view.hideLoading();
                if (response.body() == null) {
                    // The digit appended to the generic text marks which path failed: 1 for no
                    // body, 2 for missing metadata, 3 for an error with no message of its own.
                    view.showErrorDialog(context.getString(R.string.genric_error) + "1", "Oops");
                } else if (response.body().getError() == 0) {
                    MetaData metaData = response.body().getData();
                    ArrayList<CityData> cityData = response.body().getCityData();
                    if (metaData != null) {
                        try {
                            // The value is treated as minutes and turned into milliseconds, e.g.
                            // 15 becomes 15 * 60 * 1000 = 900,000. Any exception is logged and
                            // leaves the previous sessionTimeout in place.
                            int timeout = metaData.getPgPage();
                            timeout = timeout * 60 * 1000;
                            SessionConstants.sessionTimeout = timeout;
                        } catch (Exception e) {
                            Log.wtf("BOOKING_TIMEOUT", metaData.getPgPage() + "");
                            e.printStackTrace();
                        }
                        // The new list is stored before it is filled. If carType is null, the
                        // caught exception leaves cancelReasons as an empty list rather than its
                        // earlier contents.
                        try {
                            (AppConstants.cancelReasons = new ArrayList<>()).addAll(response.body().carType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            AppState.getInstance().setBanners(response.body().getBanners_data());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // Each earlier step catches its own exception, so a failure in one of them
                        // still lets the campaign id be saved and the metadata reach the view.
                        PreferenceStore.setInt("CAMPAIGN_ID", response.body().getRae_campaign_id());
                        view.onMetaDataLoaded(metaData, cityData);
                    } else {
                        view.showErrorDialog(context.getString(R.string.genric_error) + "2", "Oops");
                    }
                } else {
                    // A non-zero error code shows the server's own message and heading whenever a
                    // message is present.
                    Log.e("iamonerror", "yes  " + response.body().getMessage());
                    if (!TextUtils.isEmpty(response.body().getMessage())) {
                        view.showErrorDialog(response.body().getMessage(), response.body().getHeading());
                    } else {
                        view.showErrorDialog(context.getString(R.string.genric_error) + "3", "Oops");
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckAppResponse<MetaData>> call, Throwable th) {
                th.printStackTrace();
                view.hideLoading();
                view.showErrorDialog(context.getString(R.string.genric_error), "Oops");
            }
        });
    }

    /**
     * Loads the state list into AppConstants.statesList. A successful response leaves the loading
     * indicator alone, since the config call hides it; a failure hides it here.
     */
    private void loadStates() {
        CarsApiService carsApiService = RetrofitClient.createService(CarsApiService.class, "https://www.carhire.example/apis/");
        carsApiService.getStateList().enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {

                if (response.body() != null) {
                    try {
                        // As with cancelReasons, the list is published before it is filled, so a
                        // null list in the body leaves statesList empty.
                        ArrayList<StateResponse.States> ss = new ArrayList<StateResponse.States>();
                        AppConstants.statesList = ss;
                        ss.addAll(response.body().getList());
                        Log.e("StateList", "Api Success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable th) {
                view.hideLoading();
                Log.e("StateList", "Api Failure");
            }
        });
    }

    /**
     * Both calls are enqueued back to back and run independently, so neither waits for the other.
     */
    void loadInitialData() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            checkAppConfig();
            loadStates();
        } else {
            view.showErrorDialog(context.getString(R.string.no_internet_layout_message), "Oops");
        }
    }

}

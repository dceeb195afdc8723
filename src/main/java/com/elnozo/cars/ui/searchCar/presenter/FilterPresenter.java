/*
 * Three independent fetches follow one pattern: build the API, enqueue the POST, then pass the
 * list to the view or send a message through showError. They are not ordered against each other,
 * so they can finish in any order. The view may therefore receive lists and errors from separate
 * calls. No loading state is managed here. Each call ends in exactly one view call, either its
 * setter or showError.
 */
package com.elnozo.cars.ui.searchCar.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.common.request.CommonRequest;
import com.elnozo.cars.model.searchCar.response.FilterFuelTypeResponse;
import com.elnozo.cars.model.searchCar.response.FilterTransmissionTypeResponse;
import com.elnozo.cars.model.searchCar.response.FilterVehicleTypeResponse;
import com.elnozo.cars.ui.searchCar.view.FilterView;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loads the full-screen filter's options (fuel, gear and vehicle types of the city for the
 * dates) from the listing service and hands each list to the view. An error flag of "n", in any
 * case, marks success, as in the other listing calls.
 */
public class FilterPresenter {

    /** The listing service's filter option lists. */
    public interface FilterApi {
        /**
         * All three endpoints take the same CommonRequest body and return their own response
         * types. The paths are relative to the base URL in service().
         */
        @POST("ListingService/GetFuelTypeList")
        Call<FilterFuelTypeResponse> getFuelTypes(@Body CommonRequest request);

        @POST("ListingService/GetTransmissionTypeList")
        Call<FilterTransmissionTypeResponse> getGearTypes(@Body CommonRequest request);

        @POST("ListingService/GetVehicleTypeList")
        Call<FilterVehicleTypeResponse> getVehicleTypes(@Body CommonRequest request);
    }

    private final Context context;
    private final FilterView view;

    public FilterPresenter(Context context, FilterView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * A new Retrofit service is created on every fetch, against a fixed base URL.
     */
    private FilterApi service() {
        return RetrofitClient.createService(FilterApi.class, "https://app.carrental.example/MobileBookingLive/");
    }

    /**
     * A reply flagged "n" with a non-null list goes to setFuelTypes; an empty list still counts as
     * success.
     */
    public void fetchFuelTypes(CommonRequest request) {
        service().getFuelTypes(request).enqueue(new Callback<FilterFuelTypeResponse>() {
            @Override
            public void onResponse(Call<FilterFuelTypeResponse> call, Response<FilterFuelTypeResponse> response) {
                FilterFuelTypeResponse body = response.body();
                // All three conditions must hold. A reply flagged "n" but without a list is still
                // treated as an error, using the server's message if it sent one.
                if (body != null && "n".equalsIgnoreCase(body.getErrorFlag()) && body.getFuelTypeLists() != null) {
                    view.setFuelTypes(body.getFuelTypeLists());
                } else {
                    // A null body passes null, which showError turns into the generic text.
                    showError(body == null ? null : body.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<FilterFuelTypeResponse> call, Throwable t) {
                // A transport or parsing failure has no server message, so the generic text is
                // shown.
                showError(null);
            }
        });
    }

    /**
     * Same flow as fetchFuelTypes, for transmission types, delivered through setGearTypes.
     */
    public void fetchGearTypes(CommonRequest request) {
        service().getGearTypes(request).enqueue(new Callback<FilterTransmissionTypeResponse>() {
            @Override
            public void onResponse(Call<FilterTransmissionTypeResponse> call, Response<FilterTransmissionTypeResponse> response) {
                FilterTransmissionTypeResponse body = response.body();
                if (body != null && "n".equalsIgnoreCase(body.getErrorFlag()) && body.getGearTypeLists() != null) {
                    view.setGearTypes(body.getGearTypeLists());
                } else {
                    showError(body == null ? null : body.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<FilterTransmissionTypeResponse> call, Throwable t) {
                showError(null);
            }
        });
    }

    /**
     * Same flow for vehicle types, delivered through setVehicleTypes.
     */
    public void fetchVehicleTypes(CommonRequest request) {
        service().getVehicleTypes(request).enqueue(new Callback<FilterVehicleTypeResponse>() {
            @Override
            public void onResponse(Call<FilterVehicleTypeResponse> call, Response<FilterVehicleTypeResponse> response) {
                FilterVehicleTypeResponse body = response.body();
                if (body != null && "n".equalsIgnoreCase(body.getErrorFlag()) && body.getVehcileTypeList() != null) {
                    view.setVehicleTypes(body.getVehcileTypeList());
                } else {
                    showError(body == null ? null : body.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<FilterVehicleTypeResponse> call, Throwable t) {
                showError(null);
            }
        });
    }

    /**
     * A null or empty message becomes the generic error string, so the view never receives an
     * empty message.
     */
    private void showError(String message) {
        view.showError(TextUtils.isEmpty(message) ? context.getString(R.string.genric_error) : message);
    }
}

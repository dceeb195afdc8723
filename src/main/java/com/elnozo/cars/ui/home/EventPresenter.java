/*
 * Sends an event request to a fixed REST endpoint through Retrofit and reports the outcome to the
 * EventView given at construction. The call is enqueued, so sendEvent returns at once and the view
 * hears back later through the callback.
 */
package com.elnozo.cars.ui.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.event.EventRequest;
import com.elnozo.cars.model.localApiResponse.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventPresenter extends LoginPresenter {
    private final EventView eventView;

    public EventPresenter(Context context, EventView eventView) {
        super(context, eventView);
        this.eventView = eventView;
    }

    public void sendEvent(EventRequest request) {
        // A new service is built on every call.
        CarsApiService subScriptionService = RetrofitClient.createService(CarsApiService.class, "https://api.carrental.example/apis/");
        subScriptionService.captureEvent(request).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                // Success needs both a body and non-empty data; a missing body, empty data or a
                // transport failure all go to onError.
                if (response.body() != null) {
                    if (!response.body().getData().isEmpty()) {
                        eventView.onSuccess(response.body().data);
                    } else {
                        eventView.onError();
                    }
                } else {
                    eventView.onError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                eventView.onError();
            }
        });
    }
}

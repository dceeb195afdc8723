/*
 * Loads the user's subscription bookings with Retrofit and publishes them through LiveData for
 * observers. fetchBookings builds the service and queues the call, and every outcome of the call
 * goes through publishBookings. A null body, a nonzero error code, an empty data list or a network
 * failure each publish an empty list, so observers always receive a list rather than null. Only an
 * exception while building the call publishes nothing and is just logged.
 */
package com.elnozo.cars.ui.history.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.history.SubsBookingItem;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.referral.GetReferralRequest;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingHistoryViewModel extends AndroidViewModel {

    /**
     * Holds the last published list; getBookings exposes it so callers can observe it.
     */
    private final MutableLiveData<ArrayList<SubsBookingItem>> bookingsLiveData = new MutableLiveData<>();


    /**
     * The context argument is not stored or used.
     */
    public BookingHistoryViewModel(Application application, Context con) {
        super(application);

    }

    public MutableLiveData<ArrayList<SubsBookingItem>> getBookings() {
        return bookingsLiveData;
    }

    /**
     * The call runs asynchronously through enqueue, so results arrive later through the callback.
     */
    public void fetchBookings(GetReferralRequest requestModel) {
        try {
            CarsApiService apiService = RetrofitClient.createService(
                    CarsApiService.class,
                    "https://www.carhire.example/apis/"
            );
            Call<BaseResponse<ArrayList<SubsBookingItem>>> call = apiService.getSubscriptionBookings(requestModel);
            call.enqueue(new Callback<BaseResponse<ArrayList<SubsBookingItem>>>() {
                @Override
                public void onResponse(Call<BaseResponse<ArrayList<SubsBookingItem>>> call, Response<BaseResponse<ArrayList<SubsBookingItem>>> response) {

                    if(response.body()==null){
                        publishBookings(new ArrayList<>());
                        return;
                    }
                    // An error code of 0 means success; only then is the server's list published.
                    if(response.body().getError()==0){
                        ArrayList<SubsBookingItem> bookingList=response.body().getData();
                        if(!ListUtils.isEmpty(bookingList)){
                            publishBookings(bookingList);
                        }

                        else {
                            publishBookings(new ArrayList<>());

                        }

                    }
                    else {
                        // Both branches publish an empty list, whether or not the server sent a
                        // message.
                        if(!TextUtils.isEmpty(response.body().getMessage())){
                            publishBookings(new ArrayList<>());

                        }

                        else {
                            publishBookings(new ArrayList<>());

                        }

                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ArrayList<SubsBookingItem>>> call, Throwable t) {
                    publishBookings(new ArrayList<>());

                }
            });

        } catch (Exception requestError) {
            AppLogger.logInfo("LoginPresenter","Exception came at local login  "+requestError.getMessage());

        }
    }


    /**
     * setValue must run on the main thread; Retrofit on Android delivers enqueue callbacks there
     * by default.
     */
    public void publishBookings(ArrayList<SubsBookingItem> bookingList) {
        bookingsLiveData.setValue(bookingList);

    }
}

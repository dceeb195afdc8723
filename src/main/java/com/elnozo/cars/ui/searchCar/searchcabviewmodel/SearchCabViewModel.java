/*
 * Runs a cab search asynchronously and publishes either the result or an error text through two
 * LiveData fields, which observers read through the getters. On a successful reply, marked by an
 * error flag of "n", the booking list is sorted. It is then reordered so bookings with a total
 * expected charge below 1 come last. Every reply first records a search analytics event, and
 * values are set with postValue so observers get them on the main thread.
 */
package com.elnozo.cars.ui.searchCar.searchcabviewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.api.AnalyticsTracker;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.searchCar.request.SearchCabRequest;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.model.searchCar.response.SearchCabResponse;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCabViewModel extends AndroidViewModel {
    private final Context mContext;
    private final MutableLiveData<SearchCabResponse> cabResults = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * This constructor is package-private, so instances come from SearchCabViewModelFactory. The
     * extra Context supplies string resources and analytics.
     */
    SearchCabViewModel(Application application, Context context) {
        super(application);
        this.mContext = context;
    }

    public void searchCabs(SearchCabRequest searchRequest){
        // A null request returns without posting anything, so observers see no change.
        if(searchRequest == null){
            return;
        }
        CarsApiService carsService = RetrofitClient.createService(CarsApiService.class, "https://app.carhire.example/MobileBookingLive/");
        carsService.searchBookings(searchRequest).enqueue(new Callback<SearchCabResponse>() {
            @Override
            public void onResponse(Call<SearchCabResponse> call, Response<SearchCabResponse> result) {

                try {
                    // The event is logged before the body is checked, so failed searches are
                    // counted too. Any exception here is printed and the reply is still handled.
                    AnalyticsTracker tracker = new AnalyticsTracker(mContext);
                    tracker.logBookingEvent("Search", "Search Car", "Email", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "");
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A null body, as for a non-success HTTP status, posts the generic error text.
                if(result.body()==null){
                    errorMessage.postValue(mContext.getString(R.string.genric_error));
                }else{
                    String errorFlag = result.body().getErrorFlag();

                    if(!TextUtils.isEmpty(errorFlag)){
                        if(errorFlag.equalsIgnoreCase("n")){
                            SearchCabResponse searchCabResponse = result.body();
                            if(!ListUtils.isEmpty(searchCabResponse.getSearchBookingModel())) {
                                // Sorting uses SearchBookingModel's natural ordering. A null or
                                // empty list is not sorted.
                                Collections.sort(searchCabResponse.getSearchBookingModel());
                            }
                            // Bookings without an expected charge are moved to the end of the list.
                            ArrayList<SearchBookingModel> bookingDelete = new ArrayList<>();
                            ArrayList<SearchBookingModel> bookingAdd = new ArrayList<>();
                            // Partitions the list in one pass and keeps the sorted order within
                            // each group. If sorting gives [A(0), B(50), C(90)], the result is [B,
                            // C, A]. Because of the null check in the loop condition, a missing
                            // list ends up replaced by an empty one.
                            for (int i = 0; searchCabResponse.getSearchBookingModel() != null && i<searchCabResponse.getSearchBookingModel().size();i++){
                                if(searchCabResponse.getSearchBookingModel().get(i).getTotalExpCharge()<1){
                                    SearchBookingModel searchBookingModel1=new SearchBookingModel();
                                    searchBookingModel1 =searchCabResponse.getSearchBookingModel().get(i);
                                    bookingDelete.add(searchBookingModel1);
                                }else{
                                    SearchBookingModel searchBookingModel =new SearchBookingModel();
                                    searchBookingModel =searchCabResponse.getSearchBookingModel().get(i);
                                    bookingAdd.add(searchBookingModel);
                                }
                            }

                            bookingAdd.addAll(bookingDelete);

                            // The reordered list replaces the response's own list. The posted
                            // value and the JSON log below are the same object, so both show the
                            // new order.
                            searchCabResponse.searchBookingModel = bookingAdd;

                            Gson gson = new Gson();
                            Log.e("cabslists", gson.toJson(result.body()));

                            cabResults.postValue(result.body());
                        }
                        else{
                            // A non-empty flag other than "n" posts the server message as it is,
                            // with no generic fallback.
                            errorMessage.postValue(result.body().getErrorMessage());
                        }
                    }
                    else{
                        // With no flag, the server message is used when present, otherwise the
                        // generic text.
                        if(!TextUtils.isEmpty(result.body().getErrorMessage())){
                            errorMessage.postValue(result.body().getErrorMessage());
                        }else{
                            errorMessage.postValue(mContext.getString(R.string.genric_error));
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<SearchCabResponse> call, Throwable t) {
                // Network or conversion failures post the generic error, and the cause is only
                // printed.
                errorMessage.postValue(mContext.getString(R.string.genric_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * This returns mutable LiveData, so callers can also set values on it.
     */
    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<SearchCabResponse> getCabResults() {
        return cabResults;
    }

}

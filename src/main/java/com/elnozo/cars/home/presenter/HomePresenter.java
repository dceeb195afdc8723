/*
 * Loads two kinds of home-screen content and pushes the results to HomeView. loadTestimonials and
 * loadDeals are the public entry points: each checks connectivity, then either reports a
 * no-connection error or hands off to a private fetch method that enqueues an asynchronous
 * Retrofit call. Testimonial-style sections share one endpoint, and the caller's key decides both
 * the request and the type the JSON is parsed into; that key is also passed back with every
 * section error. Deals use a typed endpoint and end in one of three view calls: deals, no deals,
 * or an error.
 */
package com.elnozo.cars.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.home.view.HomeView;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.home.request.commonDataRequest.CData;
import com.elnozo.cars.model.home.request.commonDataRequest.TestimonialsRequest;
import com.elnozo.cars.model.home.request.commonDataRequest.TestimonialsRequestData;
import com.elnozo.cars.model.home.response.FeaturesDataList;
import com.elnozo.cars.model.home.response.TestimonialsResponse;
import com.elnozo.cars.model.home.response.UserCommentList;
import com.elnozo.cars.model.home.response.WhyRideDataList;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.settings.FAQData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter extends LoginPresenter {
    /**
     * Context and view kept here for this presenter's own callbacks; they are the same objects
     * given to the LoginPresenter constructor.
     */
    private final Context context2;
    private final HomeView view2;

    public HomePresenter(Context context, HomeView view) {
        super(context, view);
        this.context2 = context;
        this.view2 = view;
    }

    /**
     * This Method build the api request for calling the api
     */

    private TestimonialsRequest buildTestimonialRequest(String key, int bookingType) {
        // City id defaults to 0 when none was saved. Both it and bookingType travel as strings, so
        // city 5 and booking type 2 become "5" and "2".
        int cityId = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
        String email = PreferenceStore.getString(UserKeys.userEmail);

        // The user's email is nested one level deeper than the other fields: CData inside
        // TestimonialsRequestData inside TestimonialsRequest.
        CData data = new CData();
        data.setEmail(email);

        TestimonialsRequestData requestData = new TestimonialsRequestData();
        requestData.setData(data);
        requestData.setCityID(String.valueOf(cityId));
        requestData.setKey(key);
        requestData.setBookingType(String.valueOf(bookingType));

        TestimonialsRequest request = new TestimonialsRequest();
        request.setData(requestData);

        return request;
    }

    /**
     * This Method parse the api response
     */

    private <T> TestimonialsResponse<T> parseTestimonials(String json, TypeToken<?> typeToken) {
        // The TypeToken carries the full generic type, so Gson builds the list payload with the
        // concrete element class the caller chose. T is taken from the assignment at the call site
        // and is not checked against the token, so each caller must pair them correctly.
        return new GsonBuilder().create().fromJson(json, typeToken.getType());
    }

    private void fetchTestimonials(String key, int bookingType) {
        TestimonialsRequest request = buildTestimonialRequest(key, bookingType);

        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/");
        // The body is requested as a raw ResponseBody because its payload shape depends on key.
        // The common error and message fields are read first with org.json, before the typed
        // parse.
        Call<ResponseBody> call = apiService.getCommonApiData(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body ends in the generic error tagged with key, before any parsing
                // happens.
                if (response.body()==null) {
                    view2.showTestimonialError(context2.getString(R.string.genric_error), key);
                }else if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so the parsed JSONObject is
                        // re-serialized with toString for Gson below. getLong and getString throw
                        // JSONException when error or message is absent, which lands in the catch
                        // and shows the generic error.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        long error = jsonObject.getLong("error");
                        String message = jsonObject.getString("message");

                        // Zero means accepted; any other error value shows the server's message. A
                        // key outside the four cases below produces no view call at all.
                        if (error == 0) {
                            switch (key) {
                                case "choose_us":
                                    // Each case pairs a TypeToken with the matching view method,
                                    // and the token must name the same element type that the view
                                    // method accepts.
                                    TypeToken<TestimonialsResponse<FeaturesDataList>> featuresToken = new TypeToken<TestimonialsResponse<FeaturesDataList>>(){};
                                   TestimonialsResponse<FeaturesDataList> featuresResponse = parseTestimonials(jsonObject.toString(), featuresToken);
                                    view2.showFeatures(featuresResponse);
                                    break;
                                case "why_ride":
                                    TypeToken<TestimonialsResponse<WhyRideDataList>> whyRideToken = new TypeToken<TestimonialsResponse<WhyRideDataList>>(){};
                                    TestimonialsResponse<WhyRideDataList> whyRideResponse = parseTestimonials(jsonObject.toString(), whyRideToken);
                                    view2.showWhyRide(whyRideResponse);
                                    break;
                                case "testimonial":
                                    TypeToken<TestimonialsResponse<UserCommentList>> commentsToken = new TypeToken<TestimonialsResponse<UserCommentList>>(){};
                                     TestimonialsResponse<UserCommentList> response2 = parseTestimonials(jsonObject.toString(), commentsToken);
                                    view2.showUserComments(response2);
                                    break;
                                case "faq":
                                    TypeToken<TestimonialsResponse<FAQData>> faqToken = new TypeToken<TestimonialsResponse<FAQData>>(){};
                                    TestimonialsResponse<FAQData> faqResponse = parseTestimonials(jsonObject.toString(), faqToken);
                                    view2.showFaq(faqResponse);
                                    break;
                            }
                        } else {
                            view2.showTestimonialError(message, key);
                        }
                    } catch (JSONException | IOException e) {
                        view2.showTestimonialError(context2.getString(R.string.genric_error), key);
                        e.printStackTrace();
                    }
                } else {
                    view2.showTestimonialError(context2.getString(R.string.genric_error), key);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures hide the loading indicator, then report the generic error
                // tagged with key.
                view2.hideLoading();
                view2.showTestimonialError(context2.getString(R.string.genric_error), key);
            }
        });
    }


    private void fetchDeals() {
        try {
            CarsApiService carsApiService = RetrofitClient.createService(
                    CarsApiService.class, "https://www.rentals.example/apis/");
            // getOffers is called with fixed arguments (1, 1). Each response or failure resolves
            // to exactly one view call.
            Call<BaseResponse<ArrayList<DealModel>>> call = carsApiService.getOffers(1, 1);
            call.enqueue(new Callback<BaseResponse<ArrayList<DealModel>>>() {
                @Override
                public void onResponse(Call<BaseResponse<ArrayList<DealModel>>> call, Response<BaseResponse<ArrayList<DealModel>>> response) {
                    if (response.body() == null) {
                        // The numeric suffixes on the generic error tell the three failure paths
                        // apart: 1 for a null body, 2 for a rejection without a message, and 3 for
                        // a transport failure.
                        view2.showDealsError(context2.getString(R.string.genric_error) + "1");
                    } else if (response.body().getError() == 0) {
                        ArrayList<DealModel> data = response.body().getData();
                        // With error 0, a list that ListUtils.isEmpty reports as empty shows the
                        // no-deals state instead of an empty list.
                        if (!ListUtils.isEmpty(data)) {
                            view2.showDeals(data);
                        } else {
                            view2.showNoDeals();
                        }
                    } else if (!TextUtils.isEmpty(response.body().getMessage())) {
                        // A rejection with a non-empty server message shows that message
                        // unchanged.
                        view2.showDealsError(response.body().getMessage());
                    } else {
                        view2.showDealsError(context2.getString(R.string.genric_error) + "2");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ArrayList<DealModel>>> call, Throwable t) {
                    t.printStackTrace();
                    view2.showDealsError(context2.getString(R.string.genric_error) + "3");
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building the service or enqueueing land here. The
            // callback code runs later, outside this try. This path only logs, so the view gets no
            // deals callback.
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }
    }

    public void loadTestimonials(String key, int bookingType) {
        // A null or empty key returns without any view call.
        if (TextUtils.isEmpty(key)) return;

        if (NetworkUtils.isNetworkAvailable(context2)) {
            // onDataUnavailable is signalled before the request starts. When offline, onRetry
            // comes before the no-connection error, which still carries key.
            view2.onDataUnavailable();
            fetchTestimonials(key, bookingType);
        } else {
            view2.onRetry();
            view2.showTestimonialError(context2.getString(R.string.no_connection), key);
        }
    }


    public void loadDeals() {
        if (NetworkUtils.isNetworkAvailable(context2)) {
            fetchDeals();
        } else {
            // Offline deals get the no-connection text with no suffix, unlike the fetch errors.
            view2.showDealsError(context2.getString(R.string.no_connection));
        }
    }
}

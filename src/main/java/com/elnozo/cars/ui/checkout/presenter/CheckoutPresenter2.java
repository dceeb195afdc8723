/*
 * Runs the checkout screen's server calls through Retrofit and turns each reply into calls on
 * CheckoutMainView. Each public fetch method checks connectivity first and shows a no-connection
 * message instead of calling. Otherwise a private load method enqueues an asynchronous call whose
 * callbacks restore the progress bar or hide loading, then pick a view callback from the reply's
 * error code 0 or error flag "n". The sub-location reply fills slugNames, subLocations and
 * airportLocationKeys, and the location-list path later reads them for its header labels and for
 * the airport split, so those lists must be loaded before any location list can be shown. Deals
 * are split by coupon type and kept only while still valid.
 */
package com.elnozo.cars.ui.checkout.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.checkout.response.AdditionalAccessoriesResponse;
import com.elnozo.cars.model.checkout.response.AdditionalActivity;
import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;
import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;
import com.elnozo.cars.model.checkout.response.LocationApiResponse;
import com.elnozo.cars.model.common.request.CommonRequest;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.localApiResponse.NewSubLocationModel;
import com.elnozo.cars.model.localApiResponse.SlugNameModel;
import com.elnozo.cars.model.localApiResponse.SubLocationModel;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.profile.requestModel.GetUserInfoRequest;
import com.elnozo.cars.model.searchCar.request.FareDetailRequest;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.view.CheckoutMainView;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.DateUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for checkout that reuses the LoginPresenter base and overrides its login with a
 * request whose success result goes to showUserInfo. It keeps its own references to the context
 * and view so every callback below can reach them.
 */
public class CheckoutPresenter2 extends LoginPresenter {
    /**
     * Context used for connectivity checks and for every message string read from resources.
     */
    private final Context context5;
    /**
     * View that receives every outcome: progress-bar handover, loading state, data and all error
     * messages.
     */
    private final CheckoutMainView view5;
    /**
     * Header labels for the location sections, replaced by each successful sub-location load.
     * Index 0 labels the zero-charge section, 1 the airport section, 2 the attached-offer section
     * and 3 the paid section. With fewer entries, building a section whose label index is missing
     * throws.
     */
    public ArrayList<SlugNameModel> slugNames = new ArrayList<>();
    /**
     * Airport locations from the most recent successful sub-location reply; their keys feed
     * airportLocationKeys.
     */
    public ArrayList<SubLocationModel> subLocations = new ArrayList<>();
    /**
     * Location keys treated as airport locations by the four filter methods. Each successful
     * sub-location load appends the keys of its airport locations to this list.
     */
    public ArrayList<Integer> airportLocationKeys = new ArrayList<>();


    /**
     * Passes the context and view to the base presenter and also stores them here for this class's
     * own callbacks.
     */
    public CheckoutPresenter2(Context context, CheckoutMainView view) {
        super(context, view);
        this.context5 = context;
        this.view5 = view;
    }

    /**
     * Entry point for offers: with a network the deals load starts and takes the view's current
     * progress bar; without one only a failure message is shown.
     */
    public void fetchDeals(Double dropupKey, long pickupTime, long dropupTime) {
        if (NetworkUtils.isNetworkAvailable(context5)) {
            loadDeals(view5.getProgressBar(), dropupKey, pickupTime, dropupTime);
        } else {
            view5.showFailure(context5.getString(R.string.no_connection));
        }
    }

    /**
     * Builds and enqueues the filtered-offers request. The user mode comes from a stored
     * preference, the two timestamps are turned into text by DateUtils, and the reply goes to the
     * empty state, to handleDeals, or to a failure message.
     */
    private void loadDeals(final ProgressBarHud progressBar, Double dropupKey, long pickupTime, long dropupTime) {
        try {

            // A stored value of 0, or none at all given the default 0, gives mode 1; any other
            // value, for example 3, gives mode 2.
            Integer userMode = (PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) != 0) ? 2 : 1;
            String checkIn = DateUtils.formatTimestamp(pickupTime);
            String checkout = DateUtils.formatTimestamp(dropupTime);

            final Call<BaseResponse<ArrayList<DealModel>>> call = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/").getFilteredOffers(userMode, 1, 2, dropupKey,checkIn,checkout);

            call.enqueue(new Callback<BaseResponse<ArrayList<DealModel>>>() {
                @Override
                public void onResponse(Call<BaseResponse<ArrayList<DealModel>>> call, Response<BaseResponse<ArrayList<DealModel>>> response) {
                    // The progress bar is handed back before any result is shown, so it is
                    // restored on every reply path.
                    view5.setProgressBar(progressBar);
                    if (response.body() != null) {

                        // A body whose error code is null reaches no view call here, so only the
                        // progress-bar handover above takes effect.
                        if (response.body().getError() != null) {
                            if (response.body().getError() == 0) {
                                ArrayList<DealModel> deals = response.body().getData();

                                // A null or empty deal list counts as empty and shows the empty
                                // state; handleDeals only ever receives a non-empty list.
                                if (ListUtils.isEmpty(deals))
                                    view5.showEmptyState();
                                else
                                    handleDeals(deals);
                            } else if (!TextUtils.isEmpty(response.body().getMessage()))
                                view5.showFailure(response.body().getMessage());
                            else
                                view5.showFailure(context5.getString(R.string.genric_error));
                        }
                    } else
                        view5.showFailure(context5.getString(R.string.genric_error));
                }

                @Override
                public void onFailure(Call<BaseResponse<ArrayList<DealModel>>> call, Throwable throwable) {

                    view5.setProgressBar(progressBar);
                    view5.showFailure(context5.getString(R.string.genric_error));

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the call land here; errors inside
            // the callbacks are not covered by this try.
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }
    }

    /**
     * A null request returns without any message. The map's keys are the location keys that have
     * an attached offer; loadLocations uses them to form the attached-offer section.
     */
    public void fetchLocations(CommonRequest commonRequest, HashMap<Integer, String> listOfOffers) {
        if (commonRequest == null)
            return;
        if (NetworkUtils.isNetworkAvailable(context5)) {
            loadLocations(commonRequest, listOfOffers, view5.getProgressBar());
        } else {
            view5.showInfoMessage(context5.getString(R.string.no_connection));
        }
    }

    /**
     * Enqueues the location request. On success it picks showAirportLocations or showLocations,
     * and otherwise shows an info message. The progress bar is handed back after the outcome is
     * shown.
     */
    private void loadLocations(final CommonRequest commonRequest, final HashMap<Integer, String> listOfOffers, final ProgressBarHud progressBarHud) {
        String url = "https://app.carrental.example/MobileBookingLive/";
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, url);

        final Call<LocationApiResponse> call = service.getLocations(commonRequest);

        call.enqueue(new Callback<LocationApiResponse>() {
            @Override
            public void onResponse(Call<LocationApiResponse> call, Response<LocationApiResponse> response) {
                // Success needs a body whose error flag is "n" in any letter case. Even then, if
                // either the pickup or the drop list is empty, nothing is shown and only the
                // progress bar is restored.
                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            if (!ListUtils.isEmpty(response.body().getBranchesDropupLocationList()) && !ListUtils.isEmpty(response.body().getBranchesPickupLocationList())) {

                                String userCityName=PreferenceStore.getString("SELECTED_USER_CITY_NAME");
                                // city 392 uses a separate location list when the selected city is one of these two
                                if (commonRequest.getCityKey()==392 && (userCityName.contains("HARIDWAR") || userCityName.contains("RISHIKESH")))
                                    showAirportLocations(response.body(), listOfOffers, view5);
                                else
                                    showLocations(response.body(), listOfOffers, view5);
                            }
                        } else
                            view5.showInfoMessage(response.body().getErrorMessage());
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage()))
                        view5.showInfoMessage(response.body().getErrorMessage());
                    else
                        view5.showInfoMessage(context5.getString(R.string.genric_error));
                } else
                    view5.showInfoMessage(context5.getString(R.string.genric_error));

                // Runs after every branch above, so the progress bar is restored whether data or a
                // message was shown, unless an exception leaves the callback first.
                view5.setProgressBar(progressBarHud);
            }

            @Override
            public void onFailure(Call<LocationApiResponse> call, Throwable t) {
                // A transport failure restores the progress bar and shows the generic error as an
                // info message.
                view5.setProgressBar(progressBarHud);
                view5.showInfoMessage(context5.getString(R.string.genric_error));
            }
        });
    }

    /**
     * An empty or null token returns quietly. Otherwise loading is shown here and hidden again in
     * loadUserInfo's callbacks. Any exception is swallowed with no message.
     */
    public void fetchUserInfo(String token) {
        try {
            if (TextUtils.isEmpty(token))
                return;

            if (NetworkUtils.isNetworkAvailable(context5)) {
                view5.showLoading();

                GetUserInfoRequest request = new GetUserInfoRequest();
                request.setSecurityToken(token);

                loadUserInfo(request);
            } else {
                view5.showNotice(context5.getString(R.string.no_connection));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the sub-location load that fills slugNames and the airport data. It must have
     * finished successfully before fetchLocations replies can be shown as sectioned lists.
     */
    public void fetchSubLocations() {
        if (NetworkUtils.isNetworkAvailable(context5)) {
            loadSubLocations(view5.getProgressBar());
        } else {
            view5.showInfoMessage(context5.getString(R.string.no_connection));
        }
    }

    /**
     * Enqueues the user-info request with the security token. Flag "n" sends the whole reply to
     * showUserInfoLoaded; every other outcome becomes a notice.
     */
    private void loadUserInfo(GetUserInfoRequest request) {
        String url = "https://app.carrental.example/MobileBookingLive/";
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, url);

        final Call<UserInfoResponse> call = service.getUserInfo(request);

        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Loading is hidden first, so the spinner goes away on every reply, successful or
                // not.
                view5.hideLoading();

                if (response != null && response.body() != null) {

                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view5.showUserInfoLoaded(response.body());
                        } else {
                            // A non-"n" flag shows the server's message as given, without falling
                            // back to the generic error.
                            view5.showNotice(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        view5.showNotice(response.body().getErrorMessage());
                    } else {
                        view5.showNotice(context5.getString(R.string.genric_error));
                    }
                } else {
                    view5.showNotice(context5.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                view5.hideLoading();
                view5.showNotice(context5.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Requests sub-locations for the city key stored under SELECTED_USER_CITY, or 0 when none is
     * stored. The reply fills this presenter's shared label and airport state.
     */
    private void loadSubLocations(final ProgressBarHud progressBar) {

        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");

        final Call<BaseResponse<NewSubLocationModel>> call = service.getSubLocations(PreferenceStore.getInt("SELECTED_USER_CITY", 0));

        call.enqueue(new Callback<BaseResponse<NewSubLocationModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<NewSubLocationModel>> call, Response<BaseResponse<NewSubLocationModel>> response) {
                if (response != null && response.body() != null) {
                    BaseResponse<NewSubLocationModel> data = response.body();
                    if (data != null) {


                        // Only error code 0 counts as success; a null code takes the generic-error
                        // branch below.
                        if (data.getError() != null && data.getError() == 0) {

                            ArrayList<SubLocationModel> doorstepLocations = data.getData().getDoorstepLocation();
                            // These two assignments replace the previous labels and airport
                            // locations, while airportLocationKeys below is appended to.
                            slugNames = data.getData().getTxtLabelName();
                            subLocations = data.getData().getAirportLocation();

                            if(!subLocations.isEmpty()){
                                for (SubLocationModel sbNames: subLocations) {
                                    // Keys are collected so the filter methods can later split
                                    // location lists into airport and non-airport entries.
                                    airportLocationKeys.add(sbNames.key);
                                }
                            }

                            // Logs the doorstep locations, the whole payload and the subscription
                            // locations as JSON under one debug tag.
                            Log.e("clisatsa",new Gson().toJson(doorstepLocations));
                            Log.e("clisatsa",new Gson().toJson(data.getData()));
                            Log.e("clisatsa",new Gson().toJson(data.getData().getSubscription_locations()));


                            // The generic error is shown only when all three lists are empty. A
                            // reply with airport locations alone still reaches showSubLocations,
                            // which receives only the doorstep and subscription lists because the
                            // airport data is kept in the fields.
                            if (ListUtils.isEmpty(doorstepLocations) && ListUtils.isEmpty(data.getData().getSubscription_locations()) && ListUtils.isEmpty(data.getData().getAirportLocation())) {
                                view5.showSuccessMessage(context5.getString(R.string.genric_error));
                            } else {

                                view5.showSubLocations(doorstepLocations,data.getData().getSubscription_locations());


                            }
                        } else {
                            // Any non-zero or null error code is reported through
                            // showSuccessMessage with the generic error text.
                            view5.showSuccessMessage(context5.getString(R.string.genric_error));
                        }
                    }
                } else {
                    view5.showSuccessMessage(context5.getString(R.string.genric_error));
                }

                // The progress bar is handed back after whichever outcome was shown above.
                view5.setProgressBar(progressBar);
            }

            @Override
            public void onFailure(Call<BaseResponse<NewSubLocationModel>> call, Throwable t) {
                // A transport failure is logged, the progress bar is restored, and the generic
                // error text goes through showSuccessMessage.
                Log.e("listingerror", "error on listing" + t);
                view5.setProgressBar(progressBar);
                view5.showSuccessMessage(context5.getString(R.string.genric_error));

            }
        });
    }

    /**
     * Builds the pickup and drop lists for the general case. Each side becomes sections in a fixed
     * order: zero-charge, airport, attached-offer, then paid. Each section is preceded by a header
     * row labelled from slugNames; every header except the zero-charge one also gets the section's
     * lowest charge appended. Any exception, such as a missing label or a charge that is not a
     * number, ends the method before showBranchLocations, so the view gets nothing.
     */
    private void showLocations(LocationApiResponse resultModel, HashMap<Integer, String> attachedLocations, CheckoutMainView view) {
        // The outer try means any exception in building the sections drops the whole result
        // without a message; the progress bar is still restored in loadLocations.
        try {
            // Airport-key locations are removed before grouping, so they can appear only in the
            // airport section, which is built later from the unfiltered list. With no airport keys
            // loaded, every location stays here and the airport section is empty.
            List<BranchesDropupLocationList> branchesDropupLocationLists = filterNonAirportDropup(resultModel.getBranchesDropupLocationList());
            List<BranchesPickupLocationList> branchesPickupLocationLists = filterNonAirportPickup(resultModel.getBranchesPickupLocationList());

            HashMap<Integer, List<BranchesDropupLocationList>> dropupLocationList = new HashMap<>();
            HashMap<Integer, List<BranchesPickupLocationList>> pickupLocationList = new HashMap<>();
            if (!ListUtils.isEmpty(branchesDropupLocationLists)) {
                // Sorts by the model's own natural ordering, which sets the order in which
                // locations enter the groups; each group is sorted again by name below.
                Collections.sort(branchesDropupLocationLists);
                for (BranchesDropupLocationList location : branchesDropupLocationLists) {
                    String cost = location.getDeliveryCharge();
                    // Group 1 (attached offer) wins over the charge check, so an attached location
                    // goes there whatever its charge. Group 2 takes charges at or below 0 and
                    // group 3 takes charges above 0. An empty charge joins no group and the
                    // location is not listed. A charge such as "10.5" is compared as a decimal.
                    if (attachedLocations.containsKey(location.getLocationKey())) {
                        // A group's list is created when its first location arrives, so a group
                        // key exists only if at least one location fell into it. The later sorts
                        // and containsKey checks depend on this.
                        if (dropupLocationList.containsKey(1)) {
                            List<BranchesDropupLocationList> list = dropupLocationList.get(1);
                            list.add(location);
                            dropupLocationList.put(1, list);
                        } else {
                            List<BranchesDropupLocationList> list = new ArrayList<>();
                            list.add(location);
                            dropupLocationList.put(1, list);
                        }
                    } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) <= 0) {
                        if (dropupLocationList.containsKey(2)) {
                            List<BranchesDropupLocationList> list = dropupLocationList.get(2);
                            list.add(location);
                            dropupLocationList.put(2, list);
                        } else {
                            List<BranchesDropupLocationList> list = new ArrayList<>();
                            list.add(location);
                            dropupLocationList.put(2, list);
                        }
                    } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) > 0) {
                        if (dropupLocationList.containsKey(3)) {
                            List<BranchesDropupLocationList> list = dropupLocationList.get(3);
                            list.add(location);
                            dropupLocationList.put(3, list);
                        } else {
                            List<BranchesDropupLocationList> list = new ArrayList<>();
                            list.add(location);
                            dropupLocationList.put(3, list);
                        }
                    }
                }
            }

            try {
                // Orders the attached-offer group by name, case-sensitively, so "Zeta" comes
                // before "apple" because 'Z' sorts before 'a'. When the group is absent, get
                // returns null and the sort throws; the catch keeps the next sorts running.
                Collections.sort(dropupLocationList.get(1), new Comparator<BranchesDropupLocationList>() {
                    @Override
                    public int compare(BranchesDropupLocationList o1, BranchesDropupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Same name order for the zero-charge group; an absent group is absorbed by the
                // catch.
                Collections.sort(dropupLocationList.get(2), new Comparator<BranchesDropupLocationList>() {
                    @Override
                    public int compare(BranchesDropupLocationList o1, BranchesDropupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Same name order for the paid group; an absent group is absorbed by the catch.
                Collections.sort(dropupLocationList.get(3), new Comparator<BranchesDropupLocationList>() {
                    @Override
                    public int compare(BranchesDropupLocationList o1, BranchesDropupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            //       Dropupdata




            List<BranchesDropupLocationList> branchesDropupData = new ArrayList<>();


            // The zero-charge section comes first in the drop list and is built only when that
            // group has entries.
            if (dropupLocationList.containsKey(2) && !ListUtils.isEmpty(dropupLocationList.get(2))) {
                // This re-sort replaces the case-sensitive name order for group 2. Items with
                // enable flag 0 go after the others; within each part names are compared ignoring
                // case.
                Collections.sort(dropupLocationList.get(2), (o1, o2) -> {
                    // Only the sign of the result matters to the sort. Example: for a disabled "A"
                    // (flag 0) and an enabled "b", compare(A, b) gives 2000, so the order is b
                    // then A.
                    if (o1.getEnableFlag() == 0 && o2.getEnableFlag() != 0) {
                        return 2000;
                    } else if (o1.getEnableFlag() != 0 && o2.getEnableFlag() == 0) {
                        return -2000;
                    } else {
                        return o1.getLocationName().compareToIgnoreCase(o2.getLocationName());
                    }
                });


                // Adds a header row labelled slugNames index 0 with no cost, ahead of the
                // zero-charge locations.
                branchesDropupData.add(new BranchesDropupLocationList(slugNames.get(0).getName(),true));
                branchesDropupData.addAll(dropupLocationList.get(2));
            }

            //airport dropouy

            List<BranchesDropupLocationList> airportDropup=filterAirportDropup(resultModel.getBranchesDropupLocationList());
            // The airport section takes every airport-key location from the full drop list,
            // whatever its charge or attached offer. Example: charges "300" and "250" give the
            // label slugNames index 1 followed by " | Cost: ", the Rs string and "250".
            if(airportDropup.size() > 0){
            String airLabelextra =  slugNames.get(1).getName();
            airLabelextra += buildDropupCostLabel(airportDropup);

            branchesDropupData.add(new BranchesDropupLocationList(airLabelextra,true));
            branchesDropupData.addAll(airportDropup);
        }

            // The attached-offer section follows the airport section; its header is slugNames
            // index 2 plus the group's lowest charge.
            if (dropupLocationList.containsKey(1) && !ListUtils.isEmpty(dropupLocationList.get(1))) {
                String labelextra = slugNames.get(2).getName();
                labelextra += buildDropupCostLabel(dropupLocationList.get(1));

                branchesDropupData.add(new BranchesDropupLocationList(labelextra,true));

                branchesDropupData.addAll(dropupLocationList.get(1));
            }

            // The paid section comes last, with slugNames index 3 plus the lowest charge among the
            // paid locations.
            if (dropupLocationList.containsKey(3) && !ListUtils.isEmpty(dropupLocationList.get(3))) {
                String labelextra = slugNames.get(3).getName();
                labelextra +=  buildDropupCostLabel(dropupLocationList.get(3));

                branchesDropupData.add(new BranchesDropupLocationList(labelextra,true));
                branchesDropupData.addAll(dropupLocationList.get(3));
            }


            // Pickup locations go through the same natural sort and three-way grouping as the drop
            // locations above, into their own map.
            if (!ListUtils.isEmpty(branchesPickupLocationLists)) {
                Collections.sort(branchesPickupLocationLists);
                for (BranchesPickupLocationList location : branchesPickupLocationLists) {
                    String cost = location.getDeliveryCharge();
                    // An attached offer again takes priority over the charge, and an empty charge
                    // leaves the location out of every group.
                    if (attachedLocations.containsKey(location.getLocationKey())) {
                        if (pickupLocationList.containsKey(1)) {
                            List<BranchesPickupLocationList> list = pickupLocationList.get(1);
                            list.add(location);
                            pickupLocationList.put(1, list);
                        } else {
                            List<BranchesPickupLocationList> list = new ArrayList<>();
                            list.add(location);
                            pickupLocationList.put(1, list);
                        }
                    } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) <= 0) {
                        if (pickupLocationList.containsKey(2)) {
                            List<BranchesPickupLocationList> list = pickupLocationList.get(2);
                            list.add(location);
                            pickupLocationList.put(2, list);
                        } else {
                            List<BranchesPickupLocationList> list = new ArrayList<>();
                            list.add(location);
                            pickupLocationList.put(2, list);
                        }
                    } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) > 0) {
                        if (pickupLocationList.containsKey(3)) {
                            List<BranchesPickupLocationList> list = pickupLocationList.get(3);
                            list.add(location);
                            pickupLocationList.put(3, list);
                        } else {
                            List<BranchesPickupLocationList> list = new ArrayList<>();
                            list.add(location);
                            pickupLocationList.put(3, list);
                        }
                    }
                }
            }

            // The case-sensitive name sorts for the pickup groups mirror the drop side; a missing
            // group throws and the catch absorbs it.
            try {
                Collections.sort(pickupLocationList.get(1), new Comparator<BranchesPickupLocationList>() {
                    @Override
                    public int compare(BranchesPickupLocationList o1, BranchesPickupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pickup zero-charge group, case-sensitive name order; a missing group is absorbed by
            // the catch.
            try {
                Collections.sort(pickupLocationList.get(2), new Comparator<BranchesPickupLocationList>() {
                    @Override
                    public int compare(BranchesPickupLocationList o1, BranchesPickupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pickup paid group, case-sensitive name order; a missing group is absorbed by the
            // catch.
            try {
                Collections.sort(pickupLocationList.get(3), new Comparator<BranchesPickupLocationList>() {
                    @Override
                    public int compare(BranchesPickupLocationList o1, BranchesPickupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            //pickup



            List<BranchesPickupLocationList> branchesPickupData = new ArrayList<>();

            // Built from the unfiltered pickup list; it is empty when no airport keys have been
            // loaded.
            List<BranchesPickupLocationList> airportPickup=filterAirportPickup(resultModel.getBranchesPickupLocationList());
            // The zero-charge pickup section is re-sorted with enabled locations first and names
            // compared ignoring case, then placed first.
            if (pickupLocationList.containsKey(2) && !ListUtils.isEmpty(pickupLocationList.get(2))) {
                Collections.sort(pickupLocationList.get(2), (o1, o2) -> {
                    if (o1.getEnableFlag() == 0 && o2.getEnableFlag() != 0) {
                        return 2000;
                    } else if (o1.getEnableFlag() != 0 && o2.getEnableFlag() == 0) {
                        return -2000;
                    } else {
                        return o1.getLocationName().compareToIgnoreCase(o2.getLocationName());
                    }
                });


                // Header for the zero-charge pickup section, without a cost suffix.
                branchesPickupData.add(new BranchesPickupLocationList(slugNames.get(0).getName(),true));
                branchesPickupData.addAll(pickupLocationList.get(2));

            }

            //airport pickup
            if(airportPickup.size() > 0){
                // The airport pickup header carries the lowest charge among the airport pickup
                // locations.
                String airLabelextraPickup = slugNames.get(1).getName();
                airLabelextraPickup += buildPickupCostLabel(airportPickup);

                branchesPickupData.add(new BranchesPickupLocationList(airLabelextraPickup,true));
                branchesPickupData.addAll(airportPickup);

            }

            // The attached-offer pickup section follows the airport section.
            if (pickupLocationList.containsKey(1) && !ListUtils.isEmpty(pickupLocationList.get(1))) {


                String labelextra = slugNames.get(2).getName();
                labelextra += buildPickupCostLabel(pickupLocationList.get(1));

                branchesPickupData.add(new BranchesPickupLocationList(labelextra,true));
                branchesPickupData.addAll(pickupLocationList.get(1));
            }

            // The paid pickup section comes last.
            if (pickupLocationList.containsKey(3) && !ListUtils.isEmpty(pickupLocationList.get(3))) {
                String labelextra = slugNames.get(3).getName();
                labelextra +=  buildPickupCostLabel(pickupLocationList.get(3));

                branchesPickupData.add(new BranchesPickupLocationList(labelextra,true));
                branchesPickupData.addAll(pickupLocationList.get(3));
            }

            // Both finished lists reach the view in a single call, with pickup as the first
            // argument and drop as the second.
            view.showBranchLocations(branchesPickupData,branchesDropupData);
        } catch (Exception ignored) {
        }
    }
    /**
     * Builds the same sections in the same order as showLocations, but only the two location keys
     * listed below can enter the zero-charge, attached-offer and paid groups. The airport sections
     * are still built from airportLocationKeys. This method has no enclosing try, so a missing
     * label or a charge that is not a number throws into the onResponse of loadLocations, which
     * then skips its progress-bar restore.
     */
    private void showAirportLocations(LocationApiResponse resultModel, HashMap<Integer, String> attachedLocations, CheckoutMainView view) {
            List<BranchesDropupLocationList> branchesDropupLocationLists = filterNonAirportDropup(resultModel.getBranchesDropupLocationList());
            List<BranchesPickupLocationList> branchesPickupLocationLists = filterNonAirportPickup(resultModel.getBranchesPickupLocationList());

            HashMap<Integer, List<BranchesDropupLocationList>> dropupLocationList = new HashMap<>();
            HashMap<Integer, List<BranchesPickupLocationList>> pickupLocationList = new HashMap<>();
            if (!ListUtils.isEmpty(branchesDropupLocationLists)) {
                Collections.sort(branchesDropupLocationLists);
                for (BranchesDropupLocationList location : branchesDropupLocationLists) {
                    String cost = location.getDeliveryCharge();

                    // The key is compared against the two-key list just below.
                    int locationKey=location.getLocationKey();

                    // only these two location keys are listed here
                    ArrayList<Integer> airportKeys=new ArrayList<>();
                    // Because the loop runs over the non-airport list, a key from this pair that
                    // is also in airportLocationKeys never reaches the groups and appears only in
                    // the airport section.
                    airportKeys.add(698);
                    airportKeys.add(696);
                    if (airportKeys.contains(locationKey)) {
                        // Inside the allowed keys the rules of showLocations apply: an attached
                        // offer first, then a charge at or below 0, then a charge above 0.
                        if (attachedLocations.containsKey(location.getLocationKey())) {
                            if (dropupLocationList.containsKey(1)) {
                                List<BranchesDropupLocationList> list = dropupLocationList.get(1);
                                list.add(location);
                                dropupLocationList.put(1, list);
                            } else {
                                List<BranchesDropupLocationList> list = new ArrayList<>();
                                list.add(location);
                                dropupLocationList.put(1, list);
                            }
                        } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) <= 0) {
                            if (dropupLocationList.containsKey(2)) {
                                List<BranchesDropupLocationList> list = dropupLocationList.get(2);
                                list.add(location);
                                dropupLocationList.put(2, list);
                            } else {
                                List<BranchesDropupLocationList> list = new ArrayList<>();
                                list.add(location);
                                dropupLocationList.put(2, list);
                            }
                        } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) > 0) {
                            if (dropupLocationList.containsKey(3)) {
                                List<BranchesDropupLocationList> list = dropupLocationList.get(3);
                                list.add(location);
                                dropupLocationList.put(3, list);
                            } else {
                                List<BranchesDropupLocationList> list = new ArrayList<>();
                                list.add(location);
                                dropupLocationList.put(3, list);
                            }
                        }
                    }


                }
            }

            // Same case-sensitive name sorts as in showLocations; a missing group throws and the
            // catch absorbs it.
            try {
                Collections.sort(dropupLocationList.get(1), new Comparator<BranchesDropupLocationList>() {
                    @Override
                    public int compare(BranchesDropupLocationList o1, BranchesDropupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Zero-charge drop group in name order; a missing group is absorbed by the catch.
            try {
                Collections.sort(dropupLocationList.get(2), new Comparator<BranchesDropupLocationList>() {
                    @Override
                    public int compare(BranchesDropupLocationList o1, BranchesDropupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Paid drop group in name order; a missing group is absorbed by the catch.
            try {
                Collections.sort(dropupLocationList.get(3), new Comparator<BranchesDropupLocationList>() {
                    @Override
                    public int compare(BranchesDropupLocationList o1, BranchesDropupLocationList o2) {
                        return o1.getLocationName().compareTo(o2.getLocationName());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            //       Dropupdata




            List<BranchesDropupLocationList> branchesDropupData = new ArrayList<>();

            // Airport drop entries come from the full list, so they are not limited to the two
            // keys used for the other groups.
            List<BranchesDropupLocationList> airportDropup=filterAirportDropup(resultModel.getBranchesDropupLocationList());
            // Enabled zero-charge locations come first, each part ordered by name ignoring case,
            // as in showLocations.
            if (dropupLocationList.containsKey(2) && !ListUtils.isEmpty(dropupLocationList.get(2))) {
                Collections.sort(dropupLocationList.get(2), (o1, o2) -> {
                    if (o1.getEnableFlag() == 0 && o2.getEnableFlag() != 0) {
                        return 2000;
                    } else if (o1.getEnableFlag() != 0 && o2.getEnableFlag() == 0) {
                        return -2000;
                    } else {
                        return o1.getLocationName().compareToIgnoreCase(o2.getLocationName());
                    }
                });


                // Reading slugNames index 0 throws when no labels have been loaded, and nothing
                // here catches it.
                branchesDropupData.add(new BranchesDropupLocationList(slugNames.get(0).getName(),true));
                branchesDropupData.addAll(dropupLocationList.get(2));
            }

            //airport dropouy

            if(airportDropup.size()>0){
                // The airport header is slugNames index 1 plus the lowest airport drop charge.
                String airLabelextra =  slugNames.get(1).getName();
                airLabelextra += buildDropupCostLabel(airportDropup);

                branchesDropupData.add(new BranchesDropupLocationList(airLabelextra,true));
                branchesDropupData.addAll(airportDropup);
            }

            // Attached-offer drop section, labelled with slugNames index 2 and its lowest charge.
            if (dropupLocationList.containsKey(1) && !ListUtils.isEmpty(dropupLocationList.get(1))) {
                String labelextra = slugNames.get(2).getName();
                labelextra += buildDropupCostLabel(dropupLocationList.get(1));

                branchesDropupData.add(new BranchesDropupLocationList(labelextra,true));

                branchesDropupData.addAll(dropupLocationList.get(1));
            }

            // Paid drop section, labelled with slugNames index 3 and its lowest charge.
            if (dropupLocationList.containsKey(3) && !ListUtils.isEmpty(dropupLocationList.get(3))) {
                String labelextra = slugNames.get(3).getName();
                labelextra +=  buildDropupCostLabel(dropupLocationList.get(3));

                branchesDropupData.add(new BranchesDropupLocationList(labelextra,true));
                branchesDropupData.addAll(dropupLocationList.get(3));
            }


            // The pickup side repeats the two-key grouping on the non-airport pickup list.
            if (!ListUtils.isEmpty(branchesPickupLocationLists)) {
                Collections.sort(branchesPickupLocationLists);
                for (BranchesPickupLocationList location : branchesPickupLocationLists) {
                    String cost = location.getDeliveryCharge();

                    int locationKey=location.getLocationKey();

                    // The same two keys are rebuilt for each pickup location.
                    ArrayList<Integer> airportKeys=new ArrayList<>();
                    airportKeys.add(698);
                    airportKeys.add(696);
                    if (airportKeys.contains(locationKey)) {
                        if (attachedLocations.containsKey(location.getLocationKey())) {
                            if (pickupLocationList.containsKey(1)) {
                                List<BranchesPickupLocationList> list = pickupLocationList.get(1);
                                list.add(location);
                                pickupLocationList.put(1, list);
                            } else {
                                List<BranchesPickupLocationList> list = new ArrayList<>();
                                list.add(location);
                                pickupLocationList.put(1, list);
                            }
                        } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) <= 0) {
                            if (pickupLocationList.containsKey(2)) {
                                List<BranchesPickupLocationList> list = pickupLocationList.get(2);
                                list.add(location);
                                pickupLocationList.put(2, list);
                            } else {
                                List<BranchesPickupLocationList> list = new ArrayList<>();
                                list.add(location);
                                pickupLocationList.put(2, list);
                            }
                        } else if (!TextUtils.isEmpty(cost) && Double.parseDouble(cost) > 0) {
                            if (pickupLocationList.containsKey(3)) {
                                List<BranchesPickupLocationList> list = pickupLocationList.get(3);
                                list.add(location);
                                pickupLocationList.put(3, list);
                            } else {
                                List<BranchesPickupLocationList> list = new ArrayList<>();
                                list.add(location);
                                pickupLocationList.put(3, list);
                            }
                        }
                    }


                }
            }


            //pickup



            List<BranchesPickupLocationList> branchesPickupData = new ArrayList<>();

            // Taken from the full pickup list; empty when airportLocationKeys is empty.
            List<BranchesPickupLocationList> airportPickup=filterAirportPickup(resultModel.getBranchesPickupLocationList());
            // Enabled-first, case-insensitive order for the zero-charge pickup group before it is
            // placed first.
            if (pickupLocationList.containsKey(2) && !ListUtils.isEmpty(pickupLocationList.get(2))) {
                Collections.sort(pickupLocationList.get(2), (o1, o2) -> {
                    if (o1.getEnableFlag() == 0 && o2.getEnableFlag() != 0) {
                        return 2000;
                    } else if (o1.getEnableFlag() != 0 && o2.getEnableFlag() == 0) {
                        return -2000;
                    } else {
                        return o1.getLocationName().compareToIgnoreCase(o2.getLocationName());
                    }
                });


                // Header for the zero-charge pickup section, without a cost suffix.
                branchesPickupData.add(new BranchesPickupLocationList(slugNames.get(0).getName(),true));
                branchesPickupData.addAll(pickupLocationList.get(2));

            }

            // The airport pickup section follows the zero-charge one.
            if(airportPickup.size()>0){
                String airLabelextraPickup = slugNames.get(1).getName();
                airLabelextraPickup += buildPickupCostLabel(airportPickup);

                branchesPickupData.add(new BranchesPickupLocationList(airLabelextraPickup,true));
                branchesPickupData.addAll(airportPickup);

            }

            // Attached-offer pickup section, labelled with slugNames index 2 and its lowest
            // charge.
            if (pickupLocationList.containsKey(1) && !ListUtils.isEmpty(pickupLocationList.get(1))) {


                String labelextra = slugNames.get(2).getName();
                labelextra += buildPickupCostLabel(pickupLocationList.get(1));

                branchesPickupData.add(new BranchesPickupLocationList(labelextra,true));
                branchesPickupData.addAll(pickupLocationList.get(1));
            }

            // Only the paid pickup section is guarded, so a failure here still lets
            // showBranchLocations run with the sections built so far.
            try
            {

                if (pickupLocationList.containsKey(3) && !ListUtils.isEmpty(pickupLocationList.get(3))) {
                    String labelextra = slugNames.get(3).getName();
                    labelextra +=  buildPickupCostLabel(pickupLocationList.get(3));

                    branchesPickupData.add(new BranchesPickupLocationList(labelextra,true));
                    branchesPickupData.addAll(pickupLocationList.get(3));
                }


            }catch (Exception e)
            {
                e.printStackTrace();

            }


            // Both lists go to the view together, pickup first.
            view.showBranchLocations(branchesPickupData,branchesDropupData);

    }

    // Appends the lowest delivery charge of the list to the cost label
    private String buildDropupCostLabel(List<BranchesDropupLocationList> list) {
        // The prefix is built outside the try, so if any charge fails to parse the label ends at
        // the currency string with no amount.
        String cost = " | Cost: " + context5.getString(R.string.Rs);

        try {

            // An empty string marks that no charge has been taken yet.
            String anchorCost = "";

            for (int i = 0; i < list.size(); i++) {

                // The first charge seeds the minimum and later charges replace it only when
                // strictly lower. Example: "300", "120", "200" gives "120". The chosen charge
                // keeps its original text, so "120.00" stays as written.
                if(anchorCost.equals("")){
                    anchorCost = list.get(i).getDeliveryCharge();
                }else{
                    double A_cost=Double.parseDouble(anchorCost);
                    double d_cost=Double.parseDouble(list.get(i).getDeliveryCharge());

                    if(A_cost >  d_cost ){
                        anchorCost = list.get(i).getDeliveryCharge();
                    }
                }
            }

            // The amount is appended only once the loop finishes; an empty list appends an empty
            // string.
            cost = cost + anchorCost;


        } catch (Exception ignored) {
        }

        // Returns either the full label or, after an exception, only the prefix.
        return cost;
    }



    /**
     * Same lowest-charge label as buildDropupCostLabel, for pickup locations: " | Cost: ", the Rs
     * string, then the smallest charge in its original text, or the prefix alone when a charge
     * fails to parse.
     */
    private String buildPickupCostLabel(List<BranchesPickupLocationList> list) {
        String cost = " | Cost: " + context5.getString(R.string.Rs);
        try {
            String anchorCost ="";

            for (int i = 0; i < list.size(); i++) {
                if(anchorCost.equals("")){
                    anchorCost = list.get(i).getDeliveryCharge();
                }else{
                    double A_cost=Double.parseDouble(anchorCost);
                    double d_cost=Double.parseDouble(list.get(i).getDeliveryCharge());

                    if(A_cost >  d_cost ){
                        anchorCost = list.get(i).getDeliveryCharge();
                    }
                }
            }
            cost = cost + anchorCost;


        } catch (Exception ignored) {
        }

        return cost;
    }



    /**
     * Splits the deals by coupon type 1 or 2 and drops deals of any other type. A deal is kept
     * only while its end time, read as a number, is at or after the value from
     * AppUtils.getIstTimeMillis. Example: an end time of "5000" is kept at a current value of 4000
     * and dropped at 6000, and a deal ending exactly now is kept. Deals with an empty end time are
     * skipped silently.
     */
    private void handleDeals(ArrayList<DealModel> deals) {
        ArrayList<DealModel> couponForOneDeals = new ArrayList<>();
        ArrayList<DealModel> couponForTwoDeals = new ArrayList<>();
        // Logs how many deals the server sent, once through AppLogger and once through Log.
        AppLogger.logInfo("deals65", "server Deals size " + deals.size());

        Log.e("deals65deal", "server Deals size " + deals.size());


        for (DealModel deal : deals
        ) {
            if (deal.getCouponFor() == 1) {
                if (!TextUtils.isEmpty(deal.getToDate())) {
                    try {
                        // An end time that is not a number throws here. Each such deal shows its
                        // own failure message and the loop goes on to the next deal.
                        Long dealTime = Long.valueOf(Long.parseLong(deal.getToDate()));
                        if (dealTime >= AppUtils.getIstTimeMillis())
                            couponForOneDeals.add(deal);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view5.showFailure(context5.getString(R.string.genric_error)+"1");
                    }
                }
            } else if (deal.getCouponFor()==2) {
                if (!TextUtils.isEmpty(deal.getToDate())) {
                    try {
                        Long dealTime = Long.valueOf(Long.parseLong(deal.getToDate()));
                        if (dealTime >= AppUtils.getIstTimeMillis())
                            couponForTwoDeals.add(deal);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view5.showFailure(context5.getString(R.string.genric_error)+"1");
                    }
                }
            }


        }

        // This count covers only the type-1 list.
        AppLogger.logInfo("deals65", "total Deals size " + couponForOneDeals.size());

        Log.e("deals65deal", "total Deals size " + couponForOneDeals.size());

        // Both lists reach the view even when one or both are empty.
        view5.showDeals(couponForOneDeals, couponForTwoDeals);
    }


    /**
     * A null request returns quietly. Otherwise loading is shown here and hidden again in the
     * callbacks of sendLoginRequest.
     */
    @Override
    public void login(LoginRequest loginRequest) {
        if (loginRequest == null)
            return;

        if (NetworkUtils.isNetworkAvailable(context5)) {
            view5.showLoading();

            sendLoginRequest(loginRequest);
        } else view5.showErrorMessage(context5.getString(R.string.no_connection));
    }

    /**
     * Sends the login request. Flag "n" passes the reply to showUserInfo; every other outcome goes
     * to showErrorMessage.
     */
    private void sendLoginRequest(LoginRequest request) {
        String url = "https://app.carrental.example/MobileBookingLive/";
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, url);

        final Call<UserInfoResponse> call = service.login(request);

        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Loading is hidden before the reply is examined, so it ends on every reply path.
                view5.hideLoading();

                if (response != null && response.body() != null) {

                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view5.showUserInfo(response.body());
                        } else {
                            view5.showErrorMessage(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        view5.showErrorMessage(response.body().getErrorMessage());
                    } else {
                        view5.showErrorMessage(context5.getString(R.string.genric_error));
                    }
                } else {
                    view5.showErrorMessage(context5.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                view5.hideLoading();
                view5.showErrorMessage(context5.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Starts the accessories load, handing over the view's current progress bar; without a network
     * an info message is shown.
     */
    public void fetchAdditionalAccessories() {
        if (NetworkUtils.isNetworkAvailable(context5)) {
            loadAdditionalAccessories(view5.getProgressBar());
        } else {
            view5.showInfoMessage(context5.getString(R.string.no_connection));
        }
    }

    /**
     * Success here needs both flag "n" and a non-empty list. A flag of "n" with no activities
     * still goes to showLoadError with the server's message.
     */
    @SuppressWarnings("unchecked")
    private void loadAdditionalAccessories(final ProgressBarHud progressBar) {
        String url = "https://app.carrental.example/MobileBookingLive/";
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, url);

        final Call<AdditionalAccessoriesResponse> call = service.getAdditionalActivities();

        call.enqueue(new Callback<AdditionalAccessoriesResponse>() {
            @Override
            public void onResponse(Call<AdditionalAccessoriesResponse> call, Response<AdditionalAccessoriesResponse> response) {
                if (response != null && response.body() != null) {

                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        // The cast succeeds only when the returned list object is an ArrayList;
                        // otherwise it throws inside the callback.
                        ArrayList<AdditionalActivity> activities = (ArrayList<AdditionalActivity>) response.body().getAdditionalActivityList();
                        if (errorFlag.equalsIgnoreCase("n") && !ListUtils.isEmpty(activities)) {
                            view5.showAdditionalActivities(activities);
                        } else {
                            view5.showLoadError(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        view5.showLoadError(response.body().getErrorMessage());
                    } else {
                        view5.showLoadError(context5.getString(R.string.genric_error));
                    }
                } else {
                    view5.showLoadError(context5.getString(R.string.genric_error));
                }

                // The progress bar is restored after the outcome, whatever it was.
                view5.setProgressBar(progressBar);
            }

            @Override
            public void onFailure(Call<AdditionalAccessoriesResponse> call, Throwable t) {
                view5.setProgressBar(progressBar);
                view5.showLoadError(context5.getString(R.string.genric_error));
            }
        });
    }

    /**
     * A null request returns quietly. A missing network is reported as a warning rather than an
     * info message.
     */
    public void fetchFareDetail(FareDetailRequest fareDetailRequest) {
        if (fareDetailRequest == null)
            return;

        if (NetworkUtils.isNetworkAvailable(context5)) {
            loadFareDetail(fareDetailRequest, view5.getProgressBar());
        } else {
            view5.showWarning(context5.getString(R.string.no_connection));
        }
    }

    /**
     * Logs the request as JSON, then enqueues it. Flag "n" sends the reply to showFareDetails;
     * every other outcome becomes a warning.
     */
    private void loadFareDetail(FareDetailRequest fareDetailRequest, final ProgressBarHud progressBar) {
        String url = "https://app.carrental.example/MobileBookingLive/";
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, url);

        Log.e("requestgetcharg",new Gson().toJson(fareDetailRequest));

        final Call<FareDetailResponse> call = service.getFareDetail(fareDetailRequest);

        call.enqueue(new Callback<FareDetailResponse>() {
            @Override
            public void onResponse(Call<FareDetailResponse> call, Response<FareDetailResponse> response) {
                if (response != null && response.body() != null) {
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view5.showFareDetails(response.body());
                        } else {
                            view5.showWarning(response.body().getErrorMessage());
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        view5.showWarning(response.body().getErrorMessage());
                    } else {
                        view5.showWarning(context5.getString(R.string.genric_error));
                    }
                } else {
                    view5.showWarning(context5.getString(R.string.genric_error));
                }

                // The progress bar is handed back after the result or warning is shown.
                view5.setProgressBar(progressBar);
            }

            @Override
            public void onFailure(Call<FareDetailResponse> call, Throwable t) {
                // The transport error is printed, then the progress bar is restored and the
                // generic warning shown.
                t.printStackTrace();

                view5.setProgressBar(progressBar);
                view5.showWarning(context5.getString(R.string.genric_error));
            }
        });
    }



    /**
     * Keeps the drop locations whose key is in airportLocationKeys, in list order. An exception on
     * one item skips only that item, but a null list throws from the loop header, which is outside
     * the try.
     */
    public List<BranchesDropupLocationList> filterAirportDropup(List<BranchesDropupLocationList> list)
    {
        List<BranchesDropupLocationList> temList=new ArrayList<>();

        for (int i=0;i<list.size();i++) {
            try {
                if ((airportLocationKeys.contains(list.get(i).getLocationKey()))) {
                    temList.add(list.get(i));
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return temList;
    }

    /**
     * Complement of filterAirportDropup: together they split a list so each item lands in one
     * result. Example: with keys [10], locations 10 and 20 give [10] here as airport and [20] as
     * non-airport.
     */
    public List<BranchesDropupLocationList> filterNonAirportDropup(List<BranchesDropupLocationList> list)
    {
        List<BranchesDropupLocationList> temList=new ArrayList<>();

        for (int i=0;i<list.size();i++) {
            try {
                if (!(airportLocationKeys.contains(list.get(i).getLocationKey()))) {
                    temList.add(list.get(i));
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return temList;
    }

    /**
     * Pickup version of the airport filter. When no keys are loaded it returns an empty list, the
     * same result contains would give, and it has no per-item try.
     */
    public List<BranchesPickupLocationList> filterAirportPickup(List<BranchesPickupLocationList> list)
        {
            List<BranchesPickupLocationList> temList=new ArrayList<>();


            for (int i=0;i<list.size();i++) {


                if(!airportLocationKeys.isEmpty()) {

                    if ((airportLocationKeys.contains(list.get(i).getLocationKey()))) {
                        temList.add(list.get(i));
                    }
                }
            }

            return temList;
        }



    /**
     * Pickup version of the non-airport filter. When no keys are loaded it copies every location,
     * which matches what the contains check alone would produce.
     */
    public List<BranchesPickupLocationList> filterNonAirportPickup(List<BranchesPickupLocationList> list)
    {
        List<BranchesPickupLocationList> temList=new ArrayList<>();
        for (int i=0;i<list.size();i++) {


            if(!airportLocationKeys.isEmpty()) {

                if (!(airportLocationKeys.contains(list.get(i).getLocationKey()))) {
                    temList.add(list.get(i));
                }
            }else{
                temList.add(list.get(i));
            }
        }
        return temList;
    }




}

/*
 * Searches for a mobile number one category at a time. getBowlingDetails checks the network and
 * starts at index 0. Each reply then either ends the search with an error or a match, or calls
 * searchCategory with the next index. Requests run strictly in sequence, because each one is made
 * from the previous callback. Once loading is shown, hideLoading always comes before the single
 * final outcome: a profile, not registered, or an error.
 */
package com.elnozo.cars.ui.bowling.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.bowling.MyBowlingBaseResponse;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;
import com.elnozo.cars.ui.bowling.view.BowlingPointsView;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finds the player registered under a mobile number. The bowling server only lists players by
 * category (getInfoByCategory, the call bowling.presenter.BowlingPresenter makes), so the categories
 * 1 to 5 (A, B, C, NCM, NCW) are read in turn until an entry with that phone number turns up.
 */
public class BowlingProfilePresenter {

    /**
     * Category ids are tried in this order, and the search stops at the first match. A number
     * listed in two categories is therefore reported from the lower id.
     */
    private static final String[] CATEGORIES = {"1", "2", "3", "4", "5"};

    private final Context context;
    private final BowlingPointsView view;

    public BowlingProfilePresenter(Context context, BowlingPointsView view) {
        this.context = context;
        this.view = view;
    }

    public void getBowlingDetails(String mobileNo) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.onDataUnavailable();
            view.showLoading();
            searchCategory(mobileNo, 0);
        } else {
            // Offline: nothing is requested, and the view offers a retry instead of showing
            // loading.
            view.onRetry();
        }
    }

    private void searchCategory(String mobileNo, int index) {
        // Past the last category with no match; with five categories, index 5 ends here.
        if (index >= CATEGORIES.length) {
            view.hideLoading();
            view.showNotRegistered();
            return;
        }
        // A new service is built for every category request, against a fixed base URL.
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "http://203.0.113.10/bowling_app/apis/");
        service.getBowlingInfoByCategory(CATEGORIES[index]).enqueue(new Callback<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>>() {
            @Override
            public void onResponse(Call<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> call,
                                   Response<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> response) {
                MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>> body = response.body();
                // A missing body or an empty error field counts as a failure, because a usable
                // reply must carry a non-empty error value.
                if (body == null || TextUtils.isEmpty(body.getError())) {
                    view.hideLoading();
                    view.showError(context.getString(R.string.genric_error));
                    return;
                }
                // An error value of "0" ends the search with the server's message, or with the
                // generic text if the message is empty. Any other non-empty value lets the search
                // go on.
                if ("0".equals(body.getError())) {
                    view.hideLoading();
                    view.showError(TextUtils.isEmpty(body.getMessage()) ? context.getString(R.string.genric_error) : body.getMessage());
                    return;
                }
                // Null data is treated like a category with no match.
                if (body.getData() != null) {
                    for (MyBowlingDetailResponse player : body.getData()) {
                        if (samePhone(player.getPhoneNo(), mobileNo)) {
                            view.hideLoading();
                            view.showPlayerProfile(player);
                            return;
                        }
                    }
                }
                // No match here, so the next category is asked. Each step runs in a later
                // callback, so the calls do not pile up on the stack.
                searchCategory(mobileNo, index + 1);
            }

            @Override
            public void onFailure(Call<MyBowlingBaseResponse<ArrayList<MyBowlingDetailResponse>>> call, Throwable throwable) {
                // An empty category can come back as a body Jackson cannot read ("cannot construct
                // instance of"), as BowlingPresenter treats it: go on with the next one.
                if (throwable.getMessage() != null && throwable.getMessage().toLowerCase().contains("cannot construct instance of")) {
                    searchCategory(mobileNo, index + 1);
                } else {
                    // Any other failure stops the whole search; the remaining categories are not
                    // tried.
                    view.hideLoading();
                    view.showError(context.getString(R.string.genric_error));
                }
            }
        });
    }

    /** Compares the last ten digits, so "+91 98765 43210" matches "9876543210". */
    static boolean samePhone(String a, String b) {
        if (a == null || b == null) return false;
        // Only digits are kept, so spaces, '+' and dashes are dropped.
        String x = a.replaceAll("\\D", ""), y = b.replaceAll("\\D", "");
        // A value with no digits never matches, not even another value with no digits.
        if (x.isEmpty() || y.isEmpty()) return false;
        // Longer numbers keep their last ten digits, so "919876543210" becomes "9876543210".
        // Shorter ones are compared as they are, so "98765" matches only "98765".
        if (x.length() > 10) x = x.substring(x.length() - 10);
        if (y.length() > 10) y = y.substring(y.length() - 10);
        return x.equals(y);
    }
}

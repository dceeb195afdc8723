/*
 * Applies a checkout coupon in two server steps and records the result in static fields shared
 * with other code. applyCoupon checks for a network, shows loading and sends an allowance check.
 * Only when that check's reply reports getError() true does applyCouponRequest fetch the coupon
 * details. On acceptance, findBankCoupon looks up a matching bank deal in the background. Most
 * rejection paths clear AppUtils.pendingCoupon and set AppUtils.defaultTrue back to true, and the
 * code stored in DefaultValues.empty is kept only for an applied coupon. loadUserInfo is a
 * separate single-call path that reports the user's details or a notice.
 */
package com.elnozo.cars.ui.checkout.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.DefaultValues;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.checkout.request.CouponCodeRequest;
import com.elnozo.cars.model.checkout.response.CouponCodeResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.deals.response.DealCouponBankModel;
import com.elnozo.cars.model.deals.response.IsAlloweCouponResponse;
import com.elnozo.cars.model.deals.response.IsAllowedCouponRequest;
import com.elnozo.cars.model.profile.requestModel.GetUserInfoRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.view.CouponView;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponPresenter {
    private final Context context;
    private final CouponView view;

    public CouponPresenter(Context context, CouponView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Second step, reached only from checkCouponAllowed, so the loading indicator shown by
     * applyCoupon is still up here. The coupon counts as applied only when the reply's error flag
     * equals n, ignoring case. An empty flag or any other value is a rejection: its message is the
     * server's error message when present and the generic error otherwise. The option and phone
     * arguments are passed unchanged to whichever view callback fires.
     */
    private void applyCouponRequest(CouponCodeRequest request, int option, boolean phone) {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://app.carrental.example/Rental.MobileBookingLive/");
            Call<CouponCodeResponse> call = apiService.getCouponInfo(request);
            call.enqueue(new Callback<CouponCodeResponse>() {
                @Override
                public void onFailure(Call<CouponCodeResponse> call, Throwable t) {
                    // Failure resets all three shared coupon fields so no earlier coupon stays
                    // active: no bank deal, defaultTrue back to true and an empty stored code.
                    AppUtils.pendingCoupon = null;
                    AppUtils.defaultTrue = true;
                    DefaultValues.empty = "";
                    view.hideLoading();
                    view.showCouponResult(context.getString(R.string.genric_error), null, option, phone);
                }

                @Override
                public void onResponse(Call<CouponCodeResponse> call, Response<CouponCodeResponse> response) {
                    // A missing body reports the generic error but leaves the shared coupon fields
                    // as they were; loading is hidden after the branches.
                    if (response == null || response.body() == null) {
                        view.showCouponResult(context.getString(R.string.genric_error), null, option, phone);
                    } else {
                        String errorFlag = response.body().getErrorFlag();
                        if (!TextUtils.isEmpty(errorFlag)) {
                            if (errorFlag.equalsIgnoreCase("n")) {
                                // findBankCoupon only enqueues its request, so pendingCoupon is
                                // still null when showCouponApplied runs just after it; the bank
                                // deal is set only later, when the bank list arrives.
                                findBankCoupon(request.getCouponCode());
                                DefaultValues.empty = request.getCouponCode();
                                view.showCouponApplied(response.body(), option, phone);
                            } else {
                                AppUtils.pendingCoupon = null;
                                AppUtils.defaultTrue = true;
                                DefaultValues.empty = "";
                                view.showCouponResult(response.body().getErrorMessage(), response.body(), option, phone);
                            }
                        } else {
                            AppUtils.pendingCoupon = null;
                            AppUtils.defaultTrue = true;
                            DefaultValues.empty = "";
                            if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                                view.showCouponResult(response.body().getErrorMessage(), response.body(), option, phone);
                            } else {
                                view.showCouponResult(context.getString(R.string.genric_error), response.body(), option, phone);
                            }
                        }
                    }
                    // Placed after all the branches so every onResponse path hides loading exactly
                    // once.
                    view.hideLoading();
                }
            });
        }catch (Exception e){
            // Reached if creating the service or enqueueing throws, in which case no network
            // callback follows.
            view.showCouponResult(context.getString(R.string.genric_error), null, option, phone);
        }
    }

    /**
     * Both callbacks hide loading first. A body whose error flag is n goes to showUserInfoLoaded,
     * and anything else becomes a notice with the server message or the generic error.
     */
    private void requestUserInfo(GetUserInfoRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://app.carrental.example/Rental.MobileBookingLive/");
        Call<UserInfoResponse> call = apiService.getUserInfo(request);
        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                view.hideLoading();
                if (response == null || response.body() == null) {
                    view.showNotice(context.getString(R.string.genric_error));
                } else {
                    String errorFlag = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorFlag)) {
                        if (errorFlag.equalsIgnoreCase("n")) {
                            view.showUserInfoLoaded(response.body());
                        } else {
                            view.showNotice(response.body().getErrorMessage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.showNotice(response.body().getErrorMessage());
                        } else {
                            view.showNotice(context.getString(R.string.genric_error));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                view.hideLoading();
                view.showNotice(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * First step of applying a coupon. A body whose getError() is true hands the original
     * CouponCodeRequest to applyCouponRequest without hiding loading, so the indicator stays up
     * across both calls. A false value means the coupon is refused and the server message is
     * shown. Unlike the later step, this refusal path leaves DefaultValues.empty as it was.
     */
    private void checkCouponAllowed(IsAllowedCouponRequest request, CouponCodeRequest request1,
                                    int option, boolean openDial) {
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
            Call<IsAlloweCouponResponse> call = apiService.isCouponAllowed(request);
            call.enqueue(new Callback<IsAlloweCouponResponse>() {
                @Override
                public void onResponse(Call<IsAlloweCouponResponse> call, Response<IsAlloweCouponResponse> response) {
                    if (response.body() == null) {
                        view.hideLoading();
                        view.showCouponResult(context.getString(R.string.genric_error), null, option, openDial);
                    } else if (response.body().getError()) {
                        applyCouponRequest(request1, option, openDial);
                    } else {
                        AppUtils.pendingCoupon = null;
                        AppUtils.defaultTrue = true;
                        view.hideLoading();
                        view.showCouponResult(response.body().getMessage(), null, option, openDial);
                    }
                }

                @Override
                public void onFailure(Call<IsAlloweCouponResponse> call, Throwable t) {
                    view.hideLoading();
                    view.showCouponResult(context.getString(R.string.genric_error), null, option, openDial);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Remembers the bank deal that belongs to the applied coupon, if there is one.
    private void findBankCoupon(String couponCode) {
        // Cleared before the request is sent, so a failed lookup, whose onFailure does nothing,
        // leaves no bank deal from an earlier coupon.
        AppUtils.pendingCoupon = null;
        try {
            CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
            Call<ArrayList<DealCouponBankModel>> call = apiService.getRespectedCouponBanks();
            call.enqueue(new Callback<ArrayList<DealCouponBankModel>>() {
                @Override
                public void onResponse(Call<ArrayList<DealCouponBankModel>> call, Response<ArrayList<DealCouponBankModel>> response) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        boolean contain = false;
                        // The loop does not stop at a match, so if several entries carry the code
                        // (ignoring case), the last one is kept. A match also sets defaultTrue to
                        // false, and no branch in this callback sets it back.
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).coupon_code.equalsIgnoreCase(couponCode)) {
                                Log.e("couponbankcode", response.body().get(i).coupon_code + "--" + couponCode.toLowerCase());
                                AppUtils.pendingCoupon = response.body().get(i);
                                AppUtils.defaultTrue = false;
                                contain = true;
                            }
                        }
                        if (!contain) {
                            AppUtils.pendingCoupon = null;
                        }
                    } else {
                        AppUtils.pendingCoupon = null;
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<DealCouponBankModel>> call, Throwable t) {
                }
            });
        }catch (Exception e){}
    }

    /**
     * A null request is ignored with no view callback, and with no network only a notice is shown.
     */
    public void applyCoupon(CouponCodeRequest request, int option, boolean phone) {
        if (request == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            // Any non-zero stored preference forces rental type M on the request before it is
            // sent. A value of 0, which is also the default when nothing is stored, leaves the
            // request's type unchanged.
            int userPreBookDayValue = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
            if (userPreBookDayValue != 0) {
                request.setRentalType("M");
            }
            Log.e("coupondata", new Gson().toJson(request));

            IsAllowedCouponRequest couponRequest = new IsAllowedCouponRequest();
            // The customer id is the stored local server user id as text, for example 42 becomes
            // "42", falling back to 1 when none is stored.
            couponRequest.setCustomer_id(String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1)));
            couponRequest.setApplied_coupon_code(request.getCouponCode());
            checkCouponAllowed(couponRequest, request, option, phone);
        } else {
            view.showNotice(context.getString(R.string.no_connection));
        }
    }

    /**
     * An empty or null token returns with no view callback; otherwise loading is shown, and
     * requestUserInfo hides it in both callbacks.
     */
    public void loadUserInfo(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            GetUserInfoRequest request = new GetUserInfoRequest();
            request.setSecurityToken(token);
            requestUserInfo(request);
        } else {
            view.showNotice(context.getString(R.string.no_connection));
        }
    }
}

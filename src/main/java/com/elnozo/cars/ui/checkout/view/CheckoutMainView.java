/*
 * Declares the callbacks a checkout screen implements so that results can be pushed to it. These
 * cover messages at several levels (success, failure, info, notice, warning, load error),
 * e-verification prompts, fare details, add-on activities, deals, branch and sub-location choices,
 * and user info. It also stores and returns a ProgressBarHud, so a single loader instance can be
 * handed back out. Two methods carry @Override, so their signatures come from LoginView or one of
 * its supertypes.
 */
package com.elnozo.cars.ui.checkout.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.checkout.response.AdditionalActivity;
import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;
import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.localApiResponse.SubLocationModel;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;

import java.util.ArrayList;
import java.util.List;

public interface CheckoutMainView extends LoginView {
    void showEmptyState();

    void showLoadError(String str);

    void showSuccessMessage(String str);

    void showFailure(String str);

    void showInfoMessage(String str);

    void showNotice(String str);

    void showWarning(String str);

    void showEVerification(String str, EVerificationModel eVerificationModel);

    void showFareDetails(FareDetailResponse fareDetailResponse);

    void showAdditionalActivities(ArrayList<AdditionalActivity> arrayList);

    /**
     * Takes the main deals and the other deals as two separate lists.
     */
    void showDeals(ArrayList<DealModel> deals, ArrayList<DealModel> otherDeals);

    void showCheckoutMessage(String str);

    /**
     * setProgressBar and getProgressBar together store and return the HUD held by the view.
     */
    void setProgressBar(ProgressBarHud progressBarHud);

    ProgressBarHud getProgressBar();

    void showBranchLocations(List<BranchesPickupLocationList> pickupLocations, List<BranchesDropupLocationList> dropLocations);

    /**
     * Sub-locations and their names arrive as two separate lists.
     */
    void showSubLocations(ArrayList<SubLocationModel> subLocations, ArrayList<String> names);

    @Override
    void showUserInfo(UserInfoResponse userInfoResponse);

    /**
     * Separate from showUserInfo above, which overrides the LoginView callback, although both take
     * the same response type.
     */
    void showUserInfoLoaded(UserInfoResponse userInfoResponse);

    @Override
    void showErrorMessage(String str);
}

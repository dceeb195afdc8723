/*
 * Reports a referral list fetch in one of three ways: the items, an empty result through onNoData,
 * or an error message.
 */
package com.elnozo.cars.ui.referAndEarn.callbacks;

import com.elnozo.cars.model.referral.GetReferralListItem;

import java.util.ArrayList;

public interface ReferralListCallback {
    void onSuccess(ArrayList<GetReferralListItem> response);
    void onNoData();
    void onError(String errorMessage);
}

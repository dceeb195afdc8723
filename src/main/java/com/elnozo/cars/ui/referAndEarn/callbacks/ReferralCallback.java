/*
 * Reports the outcome of one referral lookup: a response on success, or an error message.
 */
package com.elnozo.cars.ui.referAndEarn.callbacks;

import com.elnozo.cars.model.referral.GetReferralResponse;

public interface ReferralCallback {
    void onSuccess(GetReferralResponse response);
    void onError(String errorMessage);
}

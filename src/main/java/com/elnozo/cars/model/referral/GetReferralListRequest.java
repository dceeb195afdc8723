/*
 * Request body carrying only a referral code, sent as JSON under the key referral_code and set
 * through the constructor or setter.
 */
package com.elnozo.cars.model.referral;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetReferralListRequest {

    @JsonProperty("referral_code")
    private String referralCode;

    public GetReferralListRequest(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}

/*
 * Request body pairing a customer number and a one-time code with payout details, which Jackson
 * writes from the private fields under the keys id, otp, mode and phone.
 */
package com.elnozo.cars.model.referral;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VerifyOtpWithDataForReferralRequest {

    /**
     * Primitive long, so if setCustomerId is never called the id stays 0 rather than null.
     */
    @JsonProperty("id")
    private long customerId;

    @JsonProperty("otp")
    private String otp;

    @JsonProperty("mode")
    private String referralPayoutOption;

    @JsonProperty("phone")
    private String referralPayoutNo;

    public String getReferralPayoutNo() {
        return referralPayoutNo;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setReferralPayoutNo(String referralPayoutNo) {
        this.referralPayoutNo = referralPayoutNo;
    }

    public void setReferralPayoutOption(String referralPayoutOption) {
        this.referralPayoutOption = referralPayoutOption;
    }
}

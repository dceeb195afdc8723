package com.elnozo.cars.model.referral;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Pojo Class Contains user ID to fetch referral
 */
public class GetReferralRequest {

    @JsonProperty("customer_id")
    long custId;

    /**
     * The int argument widens to the long field; setCustId accepts a full long.
     */
    public GetReferralRequest(int custId) {
        this.custId = custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }
}

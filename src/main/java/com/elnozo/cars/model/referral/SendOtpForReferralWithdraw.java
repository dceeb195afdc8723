/*
 * Request body holding one customer number, serialized under the JSON key id rather than
 * customer_id.
 */
package com.elnozo.cars.model.referral;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SendOtpForReferralWithdraw {

    @JsonProperty("id")
    long customerId;

    public SendOtpForReferralWithdraw(long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }
}

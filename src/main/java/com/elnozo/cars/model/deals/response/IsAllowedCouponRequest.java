/*
 * Jackson-mapped request body holding a customer id and an applied coupon code, both strings; the
 * fields are private, so other code reaches them only through the getters and setters.
 */
package com.elnozo.cars.model.deals.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IsAllowedCouponRequest {

    @JsonProperty("customer_id")
    private String customer_id;

    @JsonProperty("applied_coupon_code")
    private String applied_coupon_code;

    public String getApplied_coupon_code() {
        return applied_coupon_code;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setApplied_coupon_code(String applied_coupon_code) {
        this.applied_coupon_code = applied_coupon_code;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

}

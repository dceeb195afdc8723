/*
 * Jackson-mapped request body carrying one customer id string, read from and written to JSON under
 * the snake_case key juspay_customer_id.
 */
package com.elnozo.cars.model.customerfromjuspay;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CustomerFromJuspayRequest {

    @JsonProperty("juspay_customer_id")
    public String juspay_customer_id;

    public String getJuspay_customer_id() {
        return juspay_customer_id;
    }

    public void setJuspay_customer_id(String juspay_customer_id) {
        this.juspay_customer_id = juspay_customer_id;
    }
}

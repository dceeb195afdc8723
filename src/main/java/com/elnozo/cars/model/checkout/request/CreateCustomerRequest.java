/*
 * Carries a customer id and a token as a two-field JSON object under the keys id and token; both
 * are fixed at construction.
 */
package com.elnozo.cars.model.checkout.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateCustomerRequest {
    @JsonProperty("id")
    private final String custId;

    @JsonProperty("token")
    private final String token;

    public CreateCustomerRequest(String custId, String token) {
        this.custId = custId;
        this.token = token;
    }
}

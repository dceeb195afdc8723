/*
 * error is a primitive boolean, so a reply without it parses as false, while a missing message
 * stays null.
 */
package com.elnozo.cars.model.deals.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IsAlloweCouponResponse {

    @JsonProperty("error")
    private boolean error;
    @JsonProperty("message")
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

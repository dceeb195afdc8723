/*
 * Reply to a price update call, read by Jackson with unknown keys ignored. error is a boxed
 * Integer, so it is null when the key is absent.
 */
package com.elnozo.cars.model.priceUpdate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceUpdateResponse {

    @JsonProperty("error")
    private Integer error;
    @JsonProperty("message")
    private String message;

    public Integer getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Carries a single city key, sent as the JSON field "city_key", for a price-update call.
 */
package com.elnozo.cars.model.priceUpdate;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PriceUpdateRequest {

    @JsonProperty("city_key")
    public Integer cityKey;

    public void setCityKey(Integer cityKey) {
        this.cityKey = cityKey;
    }
}

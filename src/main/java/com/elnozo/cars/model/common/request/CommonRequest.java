/*
 * Carries a city key and pickup and drop-off times, which Jackson writes from the public fields
 * under the capitalised JSON names in the annotations.
 */
package com.elnozo.cars.model.common.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommonRequest {
    @JsonProperty("CityKey")
    public Integer cityKey;
    /**
     * Both times are plain strings, so they keep whatever format the caller sets; nothing here
     * parses or checks them.
     */
    @JsonProperty("DropoffDateTime")
    public String dropoffDateTime;
    @JsonProperty("PickupDateTime")
    public String pickupDateTime;

    public Integer getCityKey() {
        return cityKey;
    }

    public void setCityKey(Integer cityKey) {
        this.cityKey = cityKey;
    }

    public void setDropoffDateTime(String dropoffDateTime) {
        this.dropoffDateTime = dropoffDateTime;
    }

    public void setPickupDateTime(String pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }
}

/*
 * Request body for a rate card lookup, made of a city key, pickup and drop-off date-times and a
 * security token, which Jackson writes from the private annotated fields. There are only setters,
 * and cityKey is a primitive int that stays 0 if never set.
 */
package com.elnozo.cars.model.searchCar.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRateCardRequest {

    @JsonProperty("CityKey")
    private int cityKey;

    @JsonProperty("DropoffDateTime")
    private String dropoffDateTime;

    @JsonProperty("PickupDateTime")
    private String pickupDateTime;

    @JsonProperty("SecurityToken")
    private String securityToken;

    public void setCityKey(int cityKey) {
        this.cityKey = cityKey;
    }

    public void setDropoffDateTime(String dropoffDateTime) {
        this.dropoffDateTime = dropoffDateTime;
    }

    public void setPickupDateTime(String pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

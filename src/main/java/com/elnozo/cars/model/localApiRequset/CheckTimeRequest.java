/*
 * Immutable holder for a pickup time, a drop time and a city key. The constructor sets them once,
 * and Jackson writes them under the keys pickupTime, dropTime and cityKey.
 */
package com.elnozo.cars.model.localApiRequset;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckTimeRequest {
    @JsonProperty("pickupTime")
    private final long pickupTime;
    @JsonProperty("dropTime")
    private final long dropTime;
    @JsonProperty("cityKey")
    private final int cityKey;

    public CheckTimeRequest(long pickupTime, long dropTime, int cityKey) {
        this.pickupTime = pickupTime;
        this.dropTime = dropTime;
        this.cityKey = cityKey;
    }

    public int getCityKey() {
        return cityKey;
    }

    public long getDropTime() {
        return dropTime;
    }

    public long getPickupTime() {
        return pickupTime;
    }
}

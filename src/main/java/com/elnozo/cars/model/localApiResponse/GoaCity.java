/*
 * Holds the hours and min values that Jackson reads from the JSON keys of the same names; callers
 * can read both but can set only min.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GoaCity {
    @JsonProperty("hours")
    private int hours;

    @JsonProperty("min")
    private int min;

    public int getHours() {
        return hours;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}

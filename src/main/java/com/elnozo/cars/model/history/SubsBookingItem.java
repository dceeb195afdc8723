/*
 * Holds one booking entry whose public fields Jackson fills under the annotated JSON names, with
 * dates kept as raw strings.
 */
package com.elnozo.cars.model.history;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubsBookingItem {

    @JsonProperty("id")
    public Integer id;

    @JsonProperty("drop_date")
    public String dropDate;

    @JsonProperty("pickup_date")
    public String pickupDate;

    @JsonProperty("bookingcode")
    public String bookingcode;

    @JsonProperty("bookingno")
    public int bookingno;

    @JsonProperty("tenure")
    public String tenure;

    public String getBookingcode() {
        return bookingcode;
    }

    public int getBookingno() {
        return bookingno;
    }

    public String getTenure() {
        // A null tenure reads as "0", so callers get a value without a null check; an empty string
        // is passed through unchanged.
        if (tenure == null) return "0";
        return tenure;
    }

}

/*
 * Holds a booking id and security token written as JSON under BookingId and SecurityToken; the
 * setters only assign the public fields.
 */
package com.elnozo.cars.model.history.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CancelBookingChargesRequest {

    @JsonProperty("BookingId")
    public Integer bookingId;

    @JsonProperty("SecurityToken")
    public String securityToken;

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

/*
 * Holds the booking id, refund amount and security token written under BookingId, RefundAmt and
 * SecurityToken; the setters only assign the public fields.
 */
package com.elnozo.cars.model.history.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CancelBookingRequest {

    @JsonProperty("BookingId")
    public Integer bookingId;

    /**
     * Boxed Float, so it stays null until set and keeps fractions at float precision.
     */
    @JsonProperty("RefundAmt")
    public Float RefundAmt;

    @JsonProperty("SecurityToken")
    public String securityToken;

    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    public void setRefundAmt(Float refundAmt) {
        RefundAmt = refundAmt;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

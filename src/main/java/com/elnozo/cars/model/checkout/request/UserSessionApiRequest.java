/*
 * Serializes a booking id and a session-reset flag as a JSON request body; the fields can only be
 * set, and Jackson reads them through their annotations.
 */
package com.elnozo.cars.model.checkout.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserSessionApiRequest {
    @JsonProperty("BookingID")
    private Integer bookingID;
    @JsonProperty("IsResetSession")
    private Integer isResetSession;

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public void setIsResetSession(Integer isResetSession) {
        this.isResetSession = isResetSession;
    }
}

/*
 * An immutable JSON body carrying a booking id and an amount, both as strings and under snake_case
 * keys, that is fixed at construction.
 */
package com.elnozo.cars.model.checkout.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VerifyTransactionRequest {

    @JsonProperty("booking_id")
    private final String bookingId;

    @JsonProperty("amount")
    private final String amount;

    /**
     * The bookingKey argument becomes the value sent under "booking_id".
     */
    public VerifyTransactionRequest(String bookingKey, String amount) {
        this.bookingId = bookingKey;
        this.amount = amount;
    }
}

/*
 * Carries the fields of a payment request for Jackson to serialize under the lowercase keys given
 * by each @JsonProperty. There are no getters, so the annotations on the private fields are what
 * expose them to serialization.
 */
package com.elnozo.cars.model.checkout.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MobikwikRequest {

    /**
     * email
     */
    @JsonProperty("email")
    private String email;

    /**
     * orderid
     */
    @JsonProperty("orderid")
    private int orderid;

    /**
     * mid
     */
    @JsonProperty("mid")
    private String mid;

    /**
     * checksum
     */
    @JsonProperty("checksum")
    private String checksum;

    /**
     * amount
     */
    @JsonProperty("amount")
    private String amount;

    /**
     * cell
     */
    @JsonProperty("cell")
    private String cell;

    /**
     * redirecturl
     */
    @JsonProperty("redirecturl")
    private String redirecturl;

    /**
     * Stores each argument as given, with no checks; amount is a string, so its format is whatever
     * the caller passes.
     */
    public MobikwikRequest(String email, int orderid, String mid, String checksum, String amount, String cell, String redirecturl) {
        this.email = email;
        this.orderid = orderid;
        this.mid = mid;
        this.checksum = checksum;
        this.amount = amount;
        this.cell = cell;
        this.redirecturl = redirecturl;
    }

}

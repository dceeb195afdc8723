/*
 * Builds the JSON body for creating an order: booking code, id and amount, a payment id, device
 * and contact details, an insurance flag, UTM tags and session type, each under its @JsonProperty
 * key. Unlike the other request classes in this package it is not Parcelable. Callers fill it
 * through setters, and Jackson reads the annotated fields directly when serialising.
 */
package com.elnozo.cars.model.checkout.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderCreationRequest
{
    @JsonProperty("booking_code")
    private String  bookingCode;
    /**
     * The amount is a String, so Jackson writes it as a JSON string; the caller decides its number
     * format.
     */
    @JsonProperty("amount")
    private String  bookingAmount;
    @JsonProperty("jusPayId")
    private String  jusPayId;
    @JsonProperty("deviceType")
    private String  deviceType;
    @JsonProperty("uniquedeviceId")
    private String  uniquedeviceId;                            // device id
    @JsonProperty("phone")
    private String  userMobileNo;                              // user mobile number
    @JsonProperty("email")
    private String  userEmail;                                 // user email id
    /**
     * bookingId is a primitive long, so if setBookingId is never called, id is still written as 0,
     * never null.
     */
    @JsonProperty("id")
    private long bookingId;
    /**
     * As a primitive, insurance always has a value and is false until set.
     */
    @JsonProperty("insurance")
    private boolean  insurance;
    @JsonProperty("utm_medium")
    private String utm_medium;
    @JsonProperty("utm_source")
    private String utm_source;
    @JsonProperty("utm_campaign")
    private String utm_campaign;
    @JsonProperty("session_type")
    private String session_type;

    /**
     * Only some fields have getters; amount, jusPayId, phone, email, id and insurance can be set
     * but not read back through this class.
     */
    public String getBookingCode() {
        return bookingCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSession_type() {
        return session_type;
    }

    public String getUniquedeviceId() {
        return uniquedeviceId;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public void setBookingAmount(String bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setBookingId(long bookingId) {
        this.bookingId = bookingId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setInsurance(boolean insurance) {
        this.insurance = insurance;
    }

    public void setJusPayId(String jusPayId) {
        this.jusPayId = jusPayId;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public void setUniquedeviceId(String uniquedeviceId) {
        this.uniquedeviceId = uniquedeviceId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }
}

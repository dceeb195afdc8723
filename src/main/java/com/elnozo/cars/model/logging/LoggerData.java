/*
 * Bean for one logged API exchange: the API name, request and response text, source, status, time
 * and nested booking times. Each getter and setter pair carries the same @JsonProperty name, so
 * the object reads back under the keys it was written with.
 */
package com.elnozo.cars.model.logging;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elnozo.cars.model.common.BookingTimeData;

public class LoggerData {
    private String api;

    /**
     * Written as a nested object using BookingTimeData's own property names.
     */
    private BookingTimeData bookingTimeData;

    private String requestJSON;

    private String responseJSON;

    private String src;

    private String status;

    private String time;

    @JsonProperty("api")
    public String getAPI() {
        return api;
    }

    @JsonProperty("bookingTimeData")
    public BookingTimeData getBookingTimeData() {
        return bookingTimeData;
    }

    /**
     * The field is requestJSON but the JSON key is "request", and likewise responseJSON is written
     * as "response".
     */
    @JsonProperty("request")
    public String getRequestJSON() {
        return requestJSON;
    }

    @JsonProperty("response")
    public String getResponseJSON() {
        return responseJSON;
    }

    @JsonProperty("src")
    public String getSrc() {
        return src;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    @JsonProperty("api")
    public void setAPI(String api) {
        this.api = api;
    }

    @JsonProperty("bookingTimeData")
    public void setBookingTimeData(BookingTimeData bookingTimeData) {
        this.bookingTimeData = bookingTimeData;
    }

    @JsonProperty("request")
    public void setRequestJSON(String requestJSON) {
        this.requestJSON = requestJSON;
    }

    @JsonProperty("response")
    public void setResponseJSON(String responseJSON) {
        this.responseJSON = responseJSON;
    }

    @JsonProperty("src")
    public void setSrc(String src) {
        this.src = src;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("time")
    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Inner testimonials request payload holding booking type, city id, a nested CData and a key, each
 * written under the snake_case name on its field. Placed inside TestimonialsRequest, it produces a
 * data object nested within another data object.
 */
package com.elnozo.cars.model.home.request.commonDataRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TestimonialsRequestData {

    @JsonProperty("booking_type")
    private String bookingType;
    /**
     * The Java name cityID differs from the key; the annotation, not the accessor name, makes
     * Jackson use city_id.
     */
    @JsonProperty("city_id")
    private String cityID;
    @JsonProperty("data")
    private CData data;
    @JsonProperty("key")
    private String key;

    public String getBookingType() {
        return bookingType;
    }

    public String getCityID() {
        return cityID;
    }

    public CData getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setData(CData data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Holds six string fields that Jackson maps to and from JSON keys of the same snake_case names
 * through the @JsonProperty annotations on the package-private fields. The getters and setters
 * only read and write those fields and check nothing, so any field left unset stays null.
 */
package com.elnozo.cars.model.others;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnquireNowRequest {
    /**
     * The annotation fixes the JSON key, so renaming the field or its accessors does not change
     * the name on the wire.
     */
    @JsonProperty("customer_name")
    String customer_name;

    @JsonProperty("city_key")
    String city_key;

    @JsonProperty("email_id")
    String email_id;

    @JsonProperty("mobile")
    String mobile;

    @JsonProperty("pickup_date")
    String pickup_date;

    @JsonProperty("vehicle_name")
    String vehicle_name;


    public String getCity_key() {
        return city_key;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setCity_key(String city_key) {
        this.city_key = city_key;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPickup_date(String pickup_date) {
        this.pickup_date = pickup_date;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }
}

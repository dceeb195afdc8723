/*
 * Receives Aadhaar verification details as plain strings, each bound by Jackson to the snake_case
 * key named in its annotation. Getters and setters expose them to other code. There is no
 * @JsonIgnoreProperties, so whether an unexpected key fails parsing depends on how the
 * ObjectMapper is configured.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdharStatusModel {
    /**
     * Fields are package-private, so classes in this package can read them directly as well as
     * through the accessors.
     */
    @JsonProperty("aadhaar_city_name")
    String aadhaar_city_name;

    @JsonProperty("aadhaar_registration_no")
    String aadhaar_registration_no;

    @JsonProperty("combined_address")
    String combined_address;

    @JsonProperty("gender_id")
    String gender_id;

    /**
     * Held as a String, so any structure inside the value stays unparsed text until a caller
     * handles it.
     */
    @JsonProperty("karza_response")
    String karza_response;

    /**
     * Pincode and the state identifiers are strings, so leading zeros are kept. Callers must
     * compare them with equals, not ==.
     */
    @JsonProperty("pincode")
    String pincode;

    @JsonProperty("state_code")
    String state_code;

    @JsonProperty("state_id")
    String state_id;

    @JsonProperty("state_name")
    String state_name;

    public String getAadhaar_registration_no() {
        return aadhaar_registration_no;
    }

    public String getCombined_address() {
        return combined_address;
    }

    public String getGender_id() {
        return gender_id;
    }

    public String getKarza_response() {
        return karza_response;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState_code() {
        return state_code;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setAadhaar_registration_no(String aadhaar_registration_no) {
        this.aadhaar_registration_no = aadhaar_registration_no;
    }

    public void setCombined_address(String combined_address) {
        this.combined_address = combined_address;
    }

    public void setGender_id(String gender_id) {
        this.gender_id = gender_id;
    }

    public void setKarza_response(String karza_response) {
        this.karza_response = karza_response;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}

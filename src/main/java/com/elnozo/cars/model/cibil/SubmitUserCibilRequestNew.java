/*
 * Request body carrying a customer's name, gender, date of birth, PAN, address, state and pincode,
 * filled through setters. Jackson serializes it under the snake_case names in the annotations. It
 * has no getters, so Jackson reads the annotated private fields directly. Any field never set is
 * written as null unless the mapper is configured to omit nulls, so every field the server expects
 * has to be set before sending.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubmitUserCibilRequestNew {

    @JsonProperty("customer_id")
    private String customer_id;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("dob")
    private String dob;
    @JsonProperty("pan")
    private String pan;
    @JsonProperty("address")
    private String address;
    @JsonProperty("address_type")
    private String address_type;
    @JsonProperty("state")
    private String state;
    @JsonProperty("pincode")
    private String pincode;
    /**
     * device_type is a String here, so it is sent as a JSON string; the ValidAdhar, ValidDL and
     * ValidPan requests send it as a number.
     */
    @JsonProperty("device_type")
    private String device_type;
    @JsonProperty("firstname")
    private String firstname;
    @JsonProperty("lastname")
    private String lastname;

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
}

/*
 * Carries a credit report record: identity and address details, the score, a report link and two
 * change markers. Jackson matches each field to its annotated key. The class declares no rule for
 * unknown keys, so that behaviour comes from the ObjectMapper's settings.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CibilResponse {

    /**
     * id, gender, pincode, modified and updated_on are primitives. A key missing from the JSON
     * leaves them at 0, and a caller cannot tell that apart from a real zero.
     */
    @JsonProperty("id")
    int id;

    @JsonProperty("address")
    String address;

    @JsonProperty("address_type")
    String address_type;

    /**
     * The score is a String although other numbers here are ints, so arithmetic needs parsing. For
     * example, Integer.parseInt("750") gives 750, and a non-numeric value throws
     * NumberFormatException.
     */
    @JsonProperty("cibil_score")
    String cibil_score;

    @JsonProperty("dob")
    String dob;

    @JsonProperty("gender")
    int gender;

    /**
     * modified is a long, so it can hold values above 2,147,483,647. updated_on is an int and
     * cannot.
     */
    @JsonProperty("modified")
    long modified;

    @JsonProperty("pan_no")
    String pan_no;

    @JsonProperty("pincode")
    int pincode;

    @JsonProperty("report_url")
    String report_url;

    @JsonProperty("state")
    String state;

    @JsonProperty("updated_on")
    int updated_on;

    public String getAddress() {
        return address;
    }

    public String getAddress_type() {
        return address_type;
    }

    public String getCibil_score() {
        return cibil_score;
    }

    public String getDob() {
        return dob;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public long getModified() {
        return modified;
    }

    public String getPan_no() {
        return pan_no;
    }

    public int getPincode() {
        return pincode;
    }

    public String getReport_url() {
        return report_url;
    }

    public String getState() {
        return state;
    }

    public int getUpdated_on() {
        return updated_on;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public void setCibil_score(String cibil_score) {
        this.cibil_score = cibil_score;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setPan_no(String pan_no) {
        this.pan_no = pan_no;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdated_on(int updated_on) {
        this.updated_on = updated_on;
    }
}

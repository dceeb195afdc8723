/*
 * Body for submitting a credit check: applicant name, PAN, date of birth, gender, address, address
 * type, state and pincode, plus customer id, device type and session token. Every field is a
 * String written under the key in its annotation. Numeric values such as a gender code or a
 * pincode must therefore be converted before the setters are called.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CibilSubmitRequest {

    /**
     * Fields left unset are null, and Jackson writes them as JSON null unless the mapper is set to
     * omit nulls.
     */
    @JsonProperty("cibil_address")
    String cibil_address;

    @JsonProperty("cibil_addresstype")
    String cibil_addresstype;

    @JsonProperty("cibil_dob")
    String cibil_dob;

    /**
     * CibilResponse holds gender and pincode as int, so copying them here needs String.valueOf.
     * For example, pincode 560001 becomes "560001".
     */
    @JsonProperty("cibil_gender")
    String cibil_gender;

    @JsonProperty("cibil_pan")
    String cibil_pan;

    @JsonProperty("cibil_pincode")
    String cibil_pincode;

    @JsonProperty("cibil_state")
    String cibil_state;

    @JsonProperty("customer_id")
    String customer_id;

    @JsonProperty("device_type")
    String device_type;

    @JsonProperty("firstname")
    String firstname;

    @JsonProperty("lastname")
    String lastname;

    /**
     * The annotation on the field is what puts security_token into the JSON body, so Jackson
     * writes it without needing a getter.
     */
    @JsonProperty("security_token")
    String security_token;

    public String getCibil_address() {
        return cibil_address;
    }

    public String getCibil_addresstype() {
        return cibil_addresstype;
    }

    public String getCibil_dob() {
        return cibil_dob;
    }

    public String getCibil_gender() {
        return cibil_gender;
    }

    public String getCibil_pan() {
        return cibil_pan;
    }

    public String getCibil_pincode() {
        return cibil_pincode;
    }

    public String getCibil_state() {
        return cibil_state;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setCibil_address(String cibil_address) {
        this.cibil_address = cibil_address;
    }

    public void setCibil_addresstype(String cibil_addresstype) {
        this.cibil_addresstype = cibil_addresstype;
    }

    public void setCibil_dob(String cibil_dob) {
        this.cibil_dob = cibil_dob;
    }

    public void setCibil_gender(String cibil_gender) {
        this.cibil_gender = cibil_gender;
    }

    public void setCibil_pan(String cibil_pan) {
        this.cibil_pan = cibil_pan;
    }

    public void setCibil_pincode(String cibil_pincode) {
        this.cibil_pincode = cibil_pincode;
    }

    public void setCibil_state(String cibil_state) {
        this.cibil_state = cibil_state;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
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

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}

/*
 * Carries a person's date of birth, PAN, mobile number and name as a request body. Jackson writes
 * each field under the key named in its annotation.
 */
package com.elnozo.cars.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class KarzaPanVerificationRequest {

    /**
     * All four values are plain strings, and no format check happens in this class.
     */
    @JsonProperty("cibil_dob")
    public String cibilDob;
    @JsonProperty("cibil_pan")
    public String cibilPan;
    @JsonProperty("mobileno")
    public String mobileno;
    @JsonProperty("name")
    public String name;

    public String getCibilDob() {
        return this.cibilDob;
    }

    public String getCibilPan() {
        return this.cibilPan;
    }

    public String getMobileno() {
        return this.mobileno;
    }

    public String getName() {
        return this.name;
    }

    public void setCibilDob(String cibilDob) {
        this.cibilDob = cibilDob;
    }

    public void setCibilPan(String cibilPan) {
        this.cibilPan = cibilPan;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds PAN details (the name on the PAN, the registration number and the date of birth) as
 * strings bound to their annotated keys. Unlike its sibling status models, it ignores unknown JSON
 * keys, so new server fields do not break its parsing.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PanStatusModel {
    @JsonProperty("dob")
    String dob;

    @JsonProperty("name_on_pan")
    String name_on_pan;

    @JsonProperty("pan_registration_no")
    String pan_registration_no;

    public String getDob() {
        return dob;
    }

    public String getName_on_pan() {
        return name_on_pan;
    }

    public String getPan_registration_no() {
        return pan_registration_no;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setName_on_pan(String name_on_pan) {
        this.name_on_pan = name_on_pan;
    }

    public void setPan_registration_no(String pan_registration_no) {
        this.pan_registration_no = pan_registration_no;
    }
}

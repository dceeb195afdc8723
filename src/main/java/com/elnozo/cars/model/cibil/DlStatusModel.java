/*
 * Holds a driving licence registration number and date of birth, both kept as the strings the
 * server sent, so callers parse the date themselves.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DlStatusModel {
    @JsonProperty("dl_registration_no")
    String dl_registration_no;

    @JsonProperty("dob")
    String dob;

    public String getDl_registration_no() {
        return dl_registration_no;
    }

    public String getDob() {
        return dob;
    }

    public void setDl_registration_no(String dl_registration_no) {
        this.dl_registration_no = dl_registration_no;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}

/*
 * Holds six Integer settings read from the api_config_data object, one per key named in each
 * annotation.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiConfigModel {

    /**
     * Boxed Integer keeps a missing key (null) apart from any number the server sent, including 0.
     * Callers that unbox these values need a null check first.
     */
    @JsonProperty("adhar")
    Integer adhar;

    @JsonProperty("dlc")
    Integer dlc;

    @JsonProperty("eadhar")
    Integer eadhar;

    @JsonProperty("edlc")
    Integer edlc;

    @JsonProperty("epan")
    Integer epan;

    @JsonProperty("pan")
    Integer pan;

    public Integer getAdhar() {
        return adhar;
    }

    public Integer getDlc() {
        return dlc;
    }

    public Integer getEadhar() {
        return eadhar;
    }

    public Integer getEdlc() {
        return edlc;
    }

    public Integer getEpan() {
        return epan;
    }

    public Integer getPan() {
        return pan;
    }

    public void setAdhar(Integer adhar) {
        this.adhar = adhar;
    }

    public void setDlc(Integer dlc) {
        this.dlc = dlc;
    }

    public void setEadhar(Integer eadhar) {
        this.eadhar = eadhar;
    }

    public void setEdlc(Integer edlc) {
        this.edlc = edlc;
    }

    public void setEpan(Integer epan) {
        this.epan = epan;
    }

    public void setPan(Integer pan) {
        this.pan = pan;
    }
}

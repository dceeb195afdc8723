/*
 * Receives the transmission filter response: Jackson fills the error flag, error message and
 * GearTypeList entries while skipping unknown keys, and the getters return the fields unchanged.
 */
package com.elnozo.cars.model.searchCar.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterTransmissionTypeResponse {

    @JsonProperty("ErrorFlag")
    public String errorFlag;
    @JsonProperty("ErrorMessage")
    public String errorMessage;
    /**
     * Stays null, not empty, when the response has no GearTypeList key.
     */
    @JsonProperty("GearTypeList")
    public ArrayList<GearTypeList> gearTypeLists = null;

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<GearTypeList> getGearTypeLists() {
        return gearTypeLists;
    }
}

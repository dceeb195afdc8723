/*
 * Jackson binds a vehicle-type filter reply here: an error flag, an error message and the list of
 * vehicle types, all read through getters. Unknown JSON keys are ignored.
 */
package com.elnozo.cars.model.searchCar.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterVehicleTypeResponse
{

    @JsonProperty("ErrorFlag")
    public String errorFlag;
    @JsonProperty("ErrorMessage")
    public String errorMessage;
    /**
     * Stays null when the reply has no VehcileTypeList key, so callers check it before iterating.
     */
    @JsonProperty("VehcileTypeList")
    public ArrayList<VehcileTypeList> vehcileTypeList = null;

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }


    public ArrayList<VehcileTypeList> getVehcileTypeList() {
        return vehcileTypeList;
    }

}

/*
 * Reads the city list reply: the "CityList" array maps to cityList, other keys are ignored, and a
 * missing array leaves the getter returning null.
 */
package com.elnozo.cars.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CityListResponse {

    @JsonProperty("CityList")
    private ArrayList<CityList> cityList;

    public ArrayList<CityList> getCityList() {
        return cityList;
    }
}

/*
 * Read-only holder for one package entry in a city's list, mapped by Jackson from rateBasicType
 * and tenureMonth, with both values kept as strings.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CiazPackageTypesModel {

    @JsonProperty("rateBasicType")
    private String rateBasicType;

    @JsonProperty("tenureMonth")
    private String tenureMonth;

    public String getRateBasicType() {
        return rateBasicType;
    }

    public String getTenureMonth() {
        return tenureMonth;
    }

}

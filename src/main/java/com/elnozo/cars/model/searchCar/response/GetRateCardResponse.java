/*
 * Jackson binds a rate-card reply here: an error flag, an error message and a list of RateCardInfo
 * entries. The fields are private and bound through their JsonProperty names, and unknown keys are
 * ignored.
 */
package com.elnozo.cars.model.searchCar.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRateCardResponse
{

    @JsonProperty("ErrorFlag")
    private String errorFlag;
    @JsonProperty("ErrorMessage")
    private String errorMessage;
    @JsonProperty("RateCardInfo")
    private final ArrayList<RateCardInfo> rateCardInfo = null;

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<RateCardInfo> getRateCardInfo() {
        return rateCardInfo;
    }

}

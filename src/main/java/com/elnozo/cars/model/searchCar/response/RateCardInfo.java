/*
 * Jackson binds one rate-card entry here: its rate basis code, basis description and card number,
 * all strings read through getters. Unknown keys are ignored.
 */
package com.elnozo.cars.model.searchCar.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RateCardInfo
{

    @JsonProperty("RateBasis")
    private String rateBasis;
    @JsonProperty("RateBasisDesc")
    private String rateBasisDesc;
    @JsonProperty("RateCardNo")
    private String rateCardNo;

    public String getRateBasis() {
        return rateBasis;
    }

    public String getRateBasisDesc() {
        return rateBasisDesc;
    }

    public String getRateCardNo() {
        return rateCardNo;
    }


}

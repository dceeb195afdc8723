/*
 * Maps the server's reply to a coupon code check: an error flag and message, a Boolean result, and
 * the discount's amount, key and type. Unknown keys are ignored, and the object is only read
 * through its getters.
 */
package com.elnozo.cars.model.checkout.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponCodeResponse {


    @JsonProperty("ErrorFlag")
    public String errorFlag;

    @JsonProperty("ErrorMessage")
    public String errorMessage;

    /**
     * The three discount fields are private and are exposed only through the getr-prefixed getters
     * below.
     */
    @JsonProperty("RDCDiscount")
    private Float rDCDiscount;

    @JsonProperty("RDCKey")
    private Integer rDCKey;

    @JsonProperty("RDCType")
    private String rDCType;

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * result is a Boolean, so it is null when the reply leaves out the "Result" key.
     */
    @JsonProperty("Result")
    public Boolean result;



    public Boolean getResult() {
        return result;
    }




    public Float getrDCDiscount() {
        return rDCDiscount;
    }

    public Integer getrDCKey() {
        return rDCKey;
    }

    public String getrDCType() {
        return rDCType;
    }

}

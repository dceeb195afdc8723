/*
 * Describes a card lookup result that Jackson maps from JSON; the class-level ignore setting skips
 * any unknown keys, so extra fields in the reply do not stop parsing.
 */
package com.elnozo.cars.model.payment.card;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardInfo {

    public CardInfo() {
    }

    public String getBank() {
        return bank;
    }

    public String getBrand() {
        return brand;
    }



    public String getCountry() {
        return country;
    }


    /**
     * Returns the value of the error_code key, which stays null when the reply has no such key.
     */
    public String getErrorCode() {
        return errorCode;
    }

    @JsonProperty("bank")
    public String bank;

    @JsonProperty("brand")
    public String brand;

    @JsonProperty("country")
    public String country;

    @JsonProperty("error_code")
    public String errorCode;

    @JsonProperty("error_message")
    public String errorMessage;

    @JsonProperty("id")
    public String id;


    /**
     * Bound to the JSON key named object; it has nothing to do with java.lang.Object.
     */
    @JsonProperty("object")
    public String object;

    @JsonProperty("status")
    public String status;

    @JsonProperty("type")
    public String type;


}

/*
 * Jackson binds a car search reply here: an error flag, an error message and the list of
 * SearchBookingModel options. statusFlag has no JsonProperty and can be set through setStatusFlag,
 * and setErrorMessage lets the message be replaced after binding.
 */
package com.elnozo.cars.model.searchCar.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchCabResponse
{

    @JsonProperty("ErrorFlag")
    public String errorFlag;
    @JsonProperty("ErrorMessage")
    public String errorMessage;
    /**
     * Stays null when the reply has no SearchBookingModel key, so callers check it before
     * iterating.
     */
    @JsonProperty("SearchBookingModel")
    public List<SearchBookingModel> searchBookingModel = null;
    /**
     * A primitive int, so it reads 0 until setStatusFlag assigns another value.
     */
    public int statusFlag;
    public SearchCabResponse() {}

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<SearchBookingModel> getSearchBookingModel() {
        return searchBookingModel;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }
}

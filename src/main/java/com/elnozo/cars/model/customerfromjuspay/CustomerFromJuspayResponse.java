/*
 * Jackson-mapped response pairing an integer error value with a nested JuspayDataModel under
 * juspay_data; both are object types, so either stays null when the JSON omits its key.
 */
package com.elnozo.cars.model.customerfromjuspay;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CustomerFromJuspayResponse {

    @JsonProperty("error")
    public Integer error;

    @JsonProperty("juspay_data")
    public JuspayDataModel juspay_data;

    public Integer getError() {
        return error;
    }

    public JuspayDataModel getJuspay_data() {
        return juspay_data;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public void setJuspay_data(JuspayDataModel juspay_data) {
        this.juspay_data = juspay_data;
    }
}

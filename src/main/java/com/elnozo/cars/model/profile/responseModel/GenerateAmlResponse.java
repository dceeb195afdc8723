/*
 * Reply that keeps only its error string; Jackson skips every other key in the JSON.
 */
package com.elnozo.cars.model.profile.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenerateAmlResponse {

    @JsonProperty("error")
    private String error;

    public String getError() {
        return error;
    }
}

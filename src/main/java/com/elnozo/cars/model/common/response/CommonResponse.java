/*
 * Reads the success and error fields of a JSON reply and skips any other keys; with no setters,
 * the values come only from deserialization.
 */
package com.elnozo.cars.model.common.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponse {

    @JsonProperty("ErrorFlag")
    private String errorFlag;

    @JsonProperty("ErrorMessage")
    private String errorMessage;

    /**
     * Primitive boolean, so it stays false when the key is missing from the reply.
     */
    @JsonProperty("IsSuccess")
    private boolean isSuccess;

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}

/*
 * Reads a sign-up reply's error flag, error message and success marker, and ignores any unknown
 * keys.
 */
package com.elnozo.cars.model.loginAndSignUp.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignUpResponse {


    @JsonProperty("ErrorFlag")
    private String errorFlag;
    @JsonProperty("ErrorMessage")
    private String errorMessage;
    /**
     * This is a primitive boolean, so a reply without "IsSuccess" reads as false rather than null.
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

/*
 * Holds a social sign-up reply of data, error and message under lower-case keys and ignores any
 * other keys. Its setters let it also be built by hand.
 */
package com.elnozo.cars.model.loginAndSignUp.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialSignUpResponse {

    @JsonProperty("data")
    private String data;
    /**
     * This is a boxed Integer, so it is null when "error" is absent, and unboxing it then throws.
     */
    @JsonProperty("error")
    private Integer error;
    @JsonProperty("message")
    private String message;

    public String getData() {
        return data;
    }

    public Integer getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Generic reply envelope whose fields are public as well as exposed through getters.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of the local API: an integer error code (0 = success), a message, and the payload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse<T> {

    @JsonProperty("error")
    public Integer error;
    @JsonProperty("message")
    public String message;
    /**
     * T is erased at runtime, so Jackson fills data with the intended type only when it is given
     * the full generic type; otherwise data holds maps and lists.
     */
    @JsonProperty("data")
    public T data;

    /**
     * Boxed, so an absent error key gives null, not 0.
     */
    public Integer getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

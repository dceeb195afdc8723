/*
 * Generic envelope for API responses: a payload of type T under "data", a numeric "error" and a
 * "message". Unknown JSON fields are ignored.
 */
package com.elnozo.cars.model.common.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonRes<T> {

    @JsonProperty("data")
    private T data;

    /**
     * Reads as 0 when the JSON omits it.
     */
    @JsonProperty("error")
    private long error;

    @JsonProperty("message")
    private String message;

    public T getData() {
        return data;
    }

    public long getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(long error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Maps a JSON reply with data, error and message keys; error is a primitive long, so it stays 0
 * when the key is missing.
 */
package com.elnozo.cars.model.common.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Generic Model class for response
 */

public class GenericResponse {

    @JsonProperty("data")
    private Data data;
    @JsonProperty("error")
    private long error;
    @JsonProperty("message")
    private String message;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Declares no fields and turns off field auto-detection, so no content of the data object is
     * bound into it.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    public class Data {
    }

    public long getError() {
        return error;
    }

    public void setError(long error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Maps a JSON reply that holds an integer error code, a message and a data value. Jackson skips
 * any keys that are not listed here.
 */
package com.elnozo.cars.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseNew<T> {

    @JsonProperty("error")
    public Integer error;
    @JsonProperty("message")
    public String message;
    @JsonProperty("data")
    public String data=null;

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

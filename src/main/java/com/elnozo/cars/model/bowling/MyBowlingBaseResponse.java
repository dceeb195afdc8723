/*
 * Generic JSON reply wrapper whose data field has type T, with error and message kept as strings
 * and an extra top string. Unknown keys are ignored.
 */
package com.elnozo.cars.model.bowling;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyBowlingBaseResponse<T> {

    @JsonProperty("error")
    public String error;
    @JsonProperty("message")
    public String message;
    /**
     * top is package-private but is still bound through its annotation. It has a getter and no
     * setter.
     */
    @JsonProperty("top")
    String top;
    @JsonProperty("data")
    public T data =null;

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getTop() {
        return top;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Wraps one LoggerData under the JSON key "data" as the body of a logging request.
 */
package com.elnozo.cars.model.logging;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoggerRequest {

    private LoggerData data;

    @JsonProperty("data")
    public LoggerData getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(LoggerData data) {
        this.data = data;
    }

}

/*
 * Serializable holder for notifications read from the JSON "data" array, each one a
 * string-to-string map. When Jackson builds the LimitedSizeQueue it uses the no-argument
 * constructor, so the cap is Integer.MAX_VALUE.
 */
package com.elnozo.cars.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

public class NotificationCollection implements Serializable{

    @JsonProperty("data")
     LimitedSizeQueue<Map<String,String>> data;

    public LimitedSizeQueue<Map<String,String>> getData() {
        return data;
    }

    public void setData(LimitedSizeQueue<Map<String,String>> data) {
        this.data = data;
    }
}

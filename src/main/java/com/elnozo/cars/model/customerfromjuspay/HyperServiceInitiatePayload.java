/*
 * Jackson-mapped wrapper that pairs a service name string with a JuspayPayload, serialized as a
 * JSON object with keys service and payload, the latter nesting clientId.
 */
package com.elnozo.cars.model.customerfromjuspay;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HyperServiceInitiatePayload {

    @JsonProperty("payload")
    public JuspayPayload payload;

    @JsonProperty("service")
    public String service;

    public JuspayPayload getPayload() {
        return payload;
    }

    public String getService() {
        return service;
    }

    public void setPayload(JuspayPayload payload) {
        this.payload = payload;
    }

    public void setService(String service) {
        this.service = service;
    }

}

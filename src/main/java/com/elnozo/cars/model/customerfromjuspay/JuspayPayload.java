/*
 * Jackson-mapped payload holding one client id under the camelCase JSON key clientId, nested in
 * HyperServiceInitiatePayload.
 */
package com.elnozo.cars.model.customerfromjuspay;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JuspayPayload {

    @JsonProperty("clientId")
    public String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}

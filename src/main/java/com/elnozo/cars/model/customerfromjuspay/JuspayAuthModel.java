/*
 * Jackson-mapped holder for a client auth token and its expiry, nested inside JuspayDataModel
 * under the juspay key; both values are kept as raw strings.
 */
package com.elnozo.cars.model.customerfromjuspay;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JuspayAuthModel {

    @JsonProperty("client_auth_token")
    public String client_auth_token;

    /**
     * The expiry stays a String, so a caller comparing it with the current time must parse it
     * first; nothing here checks its format.
     */
    @JsonProperty("client_auth_token_expiry")
    public String client_auth_token_expiry;

    public String getClient_auth_token() {
        return client_auth_token;
    }

    public String getClient_auth_token_expiry() {
        return client_auth_token_expiry;
    }

    public void setClient_auth_token(String client_auth_token) {
        this.client_auth_token = client_auth_token;
    }

    public void setClient_auth_token_expiry(String client_auth_token_expiry) {
        this.client_auth_token_expiry = client_auth_token_expiry;
    }
}

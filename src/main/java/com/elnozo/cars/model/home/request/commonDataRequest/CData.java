/*
 * Request part carrying only an email, written by Jackson from its annotated private field.
 */
package com.elnozo.cars.model.home.request.commonDataRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CData {

    @JsonProperty("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}

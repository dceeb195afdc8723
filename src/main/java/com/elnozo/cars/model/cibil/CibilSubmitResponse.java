/*
 * Reply to a credit check submission, holding a message, a success flag and a basepdf string.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CibilSubmitResponse {
    @JsonProperty("basepdf")
    String basepdf;

    @JsonProperty("message")
    String message;

    /**
     * A primitive boolean, so a reply without a status key reads as false, the same as an explicit
     * failure.
     */
    @JsonProperty("status")
    boolean status;

    public String getBasepdf() {
        return basepdf;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setBasepdf(String basepdf) {
        this.basepdf = basepdf;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

/*
 * Reply to a document upload log call, read with unknown keys ignored. Its error is a String here,
 * not an Integer as in PriceUpdateResponse.
 */
package com.elnozo.cars.model.profile.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentUploadLogResponse {

    @JsonProperty("error")
    private String error;
    @JsonProperty("message")
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

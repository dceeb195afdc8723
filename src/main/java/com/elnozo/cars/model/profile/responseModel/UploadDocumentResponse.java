/*
 * Maps an upload reply into an error flag, an error message and an Integer image key, and ignores
 * unknown JSON keys.
 */
package com.elnozo.cars.model.profile.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadDocumentResponse {

    @JsonProperty("ErrorFlag")
    public String errorFlag;

    @JsonProperty("ErrorMessage")
    public String errorMessage;

    /**
     * Integer keeps the key null when the reply omits it, where an int would read as 0.
     */
    @JsonProperty("ImageKey")
    public Integer imageKey;

    public UploadDocumentResponse() {
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getImageKey() {
        return imageKey;
    }
}

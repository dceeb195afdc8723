/*
 * Holds the JSON reply to a profile deletion: a data object, a numeric error value and a message,
 * each bound to its JSON key and exposed through getters and setters.
 */
package com.elnozo.cars.model.profile.responseModel;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteProfileResponse {

    @JsonProperty("data")
    private Data data;
    @JsonProperty("error")
    private long error;
    @JsonProperty("message")
    private String message;

    /**
     * With field auto-detection turned off and no members declared, the data object carries no
     * properties.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    public class Data {


    }

    public Data getData() {
        return data;
    }

    public long getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;

    }

    public void setError(long error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

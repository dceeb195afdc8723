/*
 * Mutable pair of a token and a user id, filled by setters and written by Jackson as fcm_token and
 * id.
 */
package com.elnozo.cars.model.localApiRequset;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FcmRequest {

    @JsonProperty("fcm_token")
    String fcmId;

    @JsonProperty("id")
    Integer userId;



    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

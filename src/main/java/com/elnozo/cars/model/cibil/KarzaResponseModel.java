/*
 * Maps a reply with a request id, a nested result and a status code whose hyphenated key needs the
 * annotation.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class KarzaResponseModel {
    @JsonProperty("request_id")
    String request_id;

    @JsonProperty("result")
    KarzaResponseResultModel result;

    @JsonProperty("status-code")
    String status_code;
}

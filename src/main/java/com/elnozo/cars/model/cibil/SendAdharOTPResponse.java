/*
 * Reply to an OTP request: consent and log ids, two mandate markers, the upstream request id and
 * response, and a status, each read from its annotated key.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SendAdharOTPResponse {

    /**
     * The ids are boxed Integer, so a missing key gives null. A caller passing one on as an int
     * must check for null first, or unboxing throws NullPointerException.
     */
    @JsonProperty("aadhaar_consent_id")
    Integer aadhaar_consent_id;

    @JsonProperty("aadhaar_otp_api_log_id")
    Integer aadhaar_otp_api_log_id;

    /**
     * is_emandate and is_mandate arrive as strings, not booleans, so any check on them compares
     * text with equals.
     */
    @JsonProperty("is_emandate")
    String is_emandate;

    @JsonProperty("is_mandate")
    String is_mandate;

    @JsonProperty("karza_request_id")
    String karza_request_id;

    /**
     * Kept as raw text. Nothing here parses it into KarzaResponseModel or any other type.
     */
    @JsonProperty("karza_response")
    String karza_response;

    @JsonProperty("status")
    String status;

    public Integer getAadhaar_consent_id() {
        return aadhaar_consent_id;
    }

    public Integer getAadhaar_otp_api_log_id() {
        return aadhaar_otp_api_log_id;
    }

    public String getIs_emandate() {
        return is_emandate;
    }

    public String getIs_mandate() {
        return is_mandate;
    }

    public String getKarza_request_id() {
        return karza_request_id;
    }

    public String getKarza_response() {
        return karza_response;
    }

    public String getStatus() {
        return status;
    }

    public void setAadhaar_consent_id(Integer aadhaar_consent_id) {
        this.aadhaar_consent_id = aadhaar_consent_id;
    }

    public void setAadhaar_otp_api_log_id(Integer aadhaar_otp_api_log_id) {
        this.aadhaar_otp_api_log_id = aadhaar_otp_api_log_id;
    }

    public void setIs_emandate(String is_emandate) {
        this.is_emandate = is_emandate;
    }

    public void setIs_mandate(String is_mandate) {
        this.is_mandate = is_mandate;
    }

    public void setKarza_request_id(String karza_request_id) {
        this.karza_request_id = karza_request_id;
    }

    public void setKarza_response(String karza_response) {
        this.karza_response = karza_response;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

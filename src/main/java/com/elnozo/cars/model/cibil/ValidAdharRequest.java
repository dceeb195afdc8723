/*
 * Request body holding an Aadhaar OTP with its api log id, consent id and request id, plus the
 * customer id, device type and security token. Setters fill it, and Jackson writes it from the
 * annotated private fields.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidAdharRequest {

    @JsonProperty("aadhaar_otp")
    private String aadhaar_otp;
    /**
     * The ids and the device type are boxed Integers, so one left unset is sent as null rather
     * than 0.
     */
    @JsonProperty("aadhaar_otp_api_log_id")
    private Integer aadhaar_otp_api_log_id;
    @JsonProperty("aadhaar_consent_id")
    private Integer aadhaar_consent_id;
    @JsonProperty("karza_request_id")
    private String karza_request_id;
    @JsonProperty("myc_customer_id")
    private String myc_customer_id;
    @JsonProperty("device_type")
    private Integer device_type;
    @JsonProperty("security_token")
    private String security_token;

    public void setAadhaar_otp(String aadhaar_otp) {
        this.aadhaar_otp = aadhaar_otp;
    }

    public void setAadhaar_otp_api_log_id(Integer aadhaar_otp_api_log_id) {
        this.aadhaar_otp_api_log_id = aadhaar_otp_api_log_id;
    }

    public void setAadhaar_consent_id(Integer aadhaar_consent_id) {
        this.aadhaar_consent_id = aadhaar_consent_id;
    }

    public void setKarza_request_id(String karza_request_id) {
        this.karza_request_id = karza_request_id;
    }

    public void setMyc_customer_id(String myc_customer_id) {
        this.myc_customer_id = myc_customer_id;
    }

    public void setDevice_type(Integer device_type) {
        this.device_type = device_type;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}

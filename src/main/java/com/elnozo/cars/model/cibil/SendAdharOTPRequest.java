/*
 * Request body asking for an Aadhaar OTP, carrying the Aadhaar number, device type, customer id
 * and session token under their annotated keys.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SendAdharOTPRequest {

    @JsonProperty("aadhaar_no")
    String aadhaar_no;

    /**
     * An Integer here, so Jackson writes device_type as a JSON number, or null when unset, unlike
     * the quoted string that AlreadyCheckedInfoRequest sends.
     */
    @JsonProperty("device_type")
    Integer device_type;

    @JsonProperty("myc_customer_id")
    String myc_customer_id;

    @JsonProperty("security_token")
    String security_token;

    public String getAadhaar_no() {
        return aadhaar_no;
    }

    public Integer getDevice_type() {
        return device_type;
    }

    public String getMyc_customer_id() {
        return myc_customer_id;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setAadhaar_no(String aadhaar_no) {
        this.aadhaar_no = aadhaar_no;
    }

    public void setDevice_type(Integer device_type) {
        this.device_type = device_type;
    }

    public void setMyc_customer_id(String myc_customer_id) {
        this.myc_customer_id = myc_customer_id;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}

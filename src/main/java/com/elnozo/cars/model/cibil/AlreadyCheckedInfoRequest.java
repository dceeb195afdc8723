/*
 * Request body with three string fields, each serialized under the key in its annotation. The
 * setters fill it before it is sent, and any field left unset stays null.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AlreadyCheckedInfoRequest {

    /**
     * device_type is a String here, while SendAdharOTPRequest sends the same key as an Integer.
     * The JSON value is therefore quoted in one request and a number in the other.
     */
    @JsonProperty("device_type")
    String device_type;

    @JsonProperty("myc_customer_id")
    String myc_customer_id;

    @JsonProperty("security_token")
    String security_token;

    public String getDevice_type() {
        return device_type;
    }

    public String getMyc_customer_id() {
        return myc_customer_id;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setMyc_customer_id(String myc_customer_id) {
        this.myc_customer_id = myc_customer_id;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}

/*
 * Request body holding a PAN number with the holder's name and date of birth, plus the customer
 * id, device type and security token. Setters fill it and Jackson writes the annotated private
 * fields; any value left unset goes out as null.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidPanRequest {

    @JsonProperty("customer_name")
    private String customer_name;
    @JsonProperty("customer_pan_dob")
    private String customer_pan_dob;
    @JsonProperty("pan_no")
    private String pan_no;
    @JsonProperty("myc_customer_id")
    private String myc_customer_id;
    /**
     * A boxed Integer sent as a JSON number, unlike the String device type of
     * SubmitUserCibilRequestNew.
     */
    @JsonProperty("device_type")
    private Integer device_type;
    @JsonProperty("security_token")
    private String security_token;

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_pan_dob(String customer_pan_dob) {
        this.customer_pan_dob = customer_pan_dob;
    }

    public void setPan_no(String pan_no) {
        this.pan_no = pan_no;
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

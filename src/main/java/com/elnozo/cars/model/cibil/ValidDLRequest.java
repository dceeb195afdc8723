/*
 * Request body holding a driving licence number and date of birth, plus the customer id, device
 * type and security token. Setters fill it, and Jackson writes the annotated private fields.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidDLRequest {

    @JsonProperty("customer_dl_dob")
    private String customer_dl_dob;
    @JsonProperty("dl_no")
    private String dl_no;
    @JsonProperty("myc_customer_id")
    private String myc_customer_id;
    /**
     * Boxed, so an unset device type is sent as null.
     */
    @JsonProperty("device_type")
    private Integer device_type;
    @JsonProperty("security_token")
    private String security_token;

    public void setCustomer_dl_dob(String customer_dl_dob) {
        this.customer_dl_dob = customer_dl_dob;
    }

    public void setDl_no(String dl_no) {
        this.dl_no = dl_no;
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

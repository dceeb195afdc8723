/*
 * Holds the customer id and device type, both as strings, for a consent lookup. Because the fields
 * are private, Jackson binds them through their annotated names and the public accessors.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetWhatsappConsentRequest {


    @JsonProperty("myc_customer_id")
    private String mycCustomerID;
    @JsonProperty("device_type")
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public String getMycCustomerID() {
        return mycCustomerID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMycCustomerID(String mycCustomerID) {
        this.mycCustomerID = mycCustomerID;
    }

}

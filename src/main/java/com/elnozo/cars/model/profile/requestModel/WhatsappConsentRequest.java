/*
 * Carries a consent update for one customer: the customer id and device type as strings and the
 * consent value as a primitive long, each under its snake_case key.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WhatsappConsentRequest {


    @JsonProperty("myc_customer_id")
    private String mycCustomerID;
    @JsonProperty("myc_whatsapp_consent")
    private long mycWhatsappConsent;
    @JsonProperty("device_type")
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public String getMycCustomerID() {
        return mycCustomerID;
    }

    public long getMycWhatsappConsent() {
        return mycWhatsappConsent;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMycCustomerID(String mycCustomerID) {
        this.mycCustomerID = mycCustomerID;
    }

    public void setMycWhatsappConsent(long mycWhatsappConsent) {
        this.mycWhatsappConsent = mycWhatsappConsent;
    }
}

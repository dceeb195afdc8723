/*
 * Holds the fields of a delete-profile request, each written to and read from JSON under the
 * snake_case key in its annotation. The email and password are strings that stay null until they
 * are set. The mobile number, customer id and device type are primitive longs, so an unset one is
 * sent as 0 rather than left out.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteProfileRequest {


    @JsonProperty("customer_email")
    public String customerEmail;
    @JsonProperty("customer_mobile_no")
    public long customerMobileNo;

    @JsonProperty("current_password")
    public String currentPassword;

    @JsonProperty("myc_customer_id")
    public long mycCustomerId;

    @JsonProperty("device_type")
    public long deviceType;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public long getCustomerMobileNo() {
        return customerMobileNo;
    }

    public long getDeviceType() {
        return deviceType;
    }

    public long getMycCustomerId() {
        return mycCustomerId;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerMobileNo(long customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public void setDeviceType(long deviceType) {
        this.deviceType = deviceType;
    }

    public void setMycCustomerId(long mycCustomerId) {
        this.mycCustomerId = mycCustomerId;
    }

}

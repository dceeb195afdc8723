/*
 * Carries eleven public fields mapped by @JsonProperty to snake_case JSON keys. Strings sit beside
 * Integer and Boolean wrappers, so an absent value stays null rather than defaulting to 0 or
 * false. The fields are public and also have getters and setters, and both paths touch the same
 * storage, so a write through either one is seen by the other. Most accessors use camelCase names,
 * while inventory_type, free_auto_upgrade and flexible_travel_date keep underscore names.
 */
package com.elnozo.cars.model.others;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SoldEnquiryInventoryRequest {

    /**
     * Integer rather than int, so an unset city key stays null instead of 0.
     */
    @JsonProperty("city_key")
    public Integer cityKey;


    @JsonProperty("customer_name")
    public String customerName;

    @JsonProperty("device_type")
    public Integer deviceType;

    @JsonProperty("email_id")
    public String emailId;

    @JsonProperty("inventory_type")
    public Integer inventory_type;


    @JsonProperty("mobile")
    public String mobile;

    /**
     * Kept as a plain String: no date format is parsed or checked here, so whatever text is set is
     * carried as is.
     */
    @JsonProperty("pickup_date_and_time")
    public String pickupDateAndTime;

    @JsonProperty("user_consent")
    public Integer userConsent;

    @JsonProperty("vehicle_name")
    public String vehicleName;

    /**
     * As a Boolean wrapper this has three distinct states (null, true and false), so a caller
     * reading it through the getter must handle null before unboxing.
     */
    @JsonProperty("free_auto_upgrade")
    public Boolean free_auto_upgrade;

    @JsonProperty("flexible_travel_date")
    public Boolean flexible_travel_date;

    public Integer getInventory_type() {
        return inventory_type;
    }

    public void setInventory_type(Integer inventory_type) {
        this.inventory_type = inventory_type;
    }

    public Boolean getFree_auto_upgrade() {
        return free_auto_upgrade;
    }

    public void setFree_auto_upgrade(Boolean free_auto_upgrade) {
        this.free_auto_upgrade = free_auto_upgrade;
    }

    public Boolean getFlexible_travel_date() {
        return flexible_travel_date;
    }

    public void setFlexible_travel_date(Boolean flexible_travel_date) {
        this.flexible_travel_date = flexible_travel_date;
    }

    public Integer getCityKey() {
        return cityKey;
    }

    public void setCityKey(Integer cityKey) {
        this.cityKey = cityKey;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPickupDateAndTime() {
        return pickupDateAndTime;
    }

    public void setPickupDateAndTime(String pickupDateAndTime) {
        this.pickupDateAndTime = pickupDateAndTime;
    }

    public Integer getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(Integer userConsent) {
        this.userConsent = userConsent;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }
}

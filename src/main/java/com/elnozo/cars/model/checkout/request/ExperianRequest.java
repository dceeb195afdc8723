/*
 * Groups identity, address and amount details into a flat JSON object whose snake_case keys come
 * from the @JsonProperty annotations. Callers fill it field by field through setters and read it
 * back through matching getters. Every field is a String except gender, which is a long, and
 * nothing is parsed, validated or formatted here, so callers decide the exact text of each field.
 */
package com.elnozo.cars.model.checkout.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExperianRequest {

    @JsonProperty("device_type")
    private String deviceType;

    @JsonProperty("customer_pan_dob")
    private String customerPanDob;

    @JsonProperty("customer_name")
    private String customerName;

    @JsonProperty("dl_number")
    private String dlNumber;

    @JsonProperty("myc_customer_id")
    private String mycCustomerID;

    @JsonProperty("pincode")
    private String pincode;

    /**
     * gender is a primitive long, so it can never be null: left unset it holds 0, unlike the
     * String fields, which start null.
     */
    @JsonProperty("gender")
    private long gender;

    @JsonProperty("dl_dob")
    private String dlDob;

    @JsonProperty("pan_no")
    private String panNo;

    @JsonProperty("address")
    private String address;

    @JsonProperty("aadhaar_no")
    private String aadhaarNo;

    @JsonProperty("city_name")
    private String cityName;

    /**
     * total_amount and tenure are strings, so numbers are sent as whatever text the caller
     * supplies; for example, setting "1500.00" sends exactly that text rather than a JSON number.
     */
    @JsonProperty("total_amount")
    private String totalAmount;

    @JsonProperty("tenure")
    private String tenure;

    @JsonProperty("state_code")
    private String stateCode;

    /**
     * Getters and setters are plain field access with no conversion; a getter returns null for any
     * String field whose setter was never called.
     */
    public String getAadhaarNo() {
        return aadhaarNo;
    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPanDob() {
        return customerPanDob;
    }

    /**
     * The accessors for dlDob and dlNumber are spelled with upper-case DL (getDLDob, setDLNumber
     * and so on), so callers must use that spelling.
     */
    public String getDLDob() {
        return dlDob;
    }

    public String getDLNumber() {
        return dlNumber;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getGender() {
        return gender;
    }

    public String getMycCustomerID() {
        return mycCustomerID;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getPincode() {
        return pincode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getTenure() {
        return tenure;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setAadhaarNo(String aadhaarNo) {
        this.aadhaarNo = aadhaarNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPanDob(String customerPanDob) {
        this.customerPanDob = customerPanDob;
    }

    public void setDLDob(String dlDob) {
        this.dlDob = dlDob;
    }

    public void setDLNumber(String dlNumber) {
        this.dlNumber = dlNumber;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGender(long gender) {
        this.gender = gender;
    }

    public void setMycCustomerID(String mycCustomerID) {
        this.mycCustomerID = mycCustomerID;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}

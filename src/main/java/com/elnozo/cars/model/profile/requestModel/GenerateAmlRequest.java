/*
 * Gathers personal details and a booking code for a generate-AML request, each bound to the JSON
 * key in its annotation. Every field is a plain string, including the date of birth and the
 * pincode, so their format is whatever the caller sets; nothing here parses or checks them. The
 * getters and setters only read and write the public fields, which Jackson can also reach
 * directly.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GenerateAmlRequest {


    @JsonProperty("cibil_address")
    public String cibilAddress;
    /**
     * The key is matched verbatim, so the annotation value, not the Java field name, decides what
     * is sent.
     */
    @JsonProperty("cibil_addrestype")
    public String cibilAddrestype;
    @JsonProperty("cibil_dob")
    public String cibilDob;
    @JsonProperty("cibil_gender")
    public String cibilGender;
    @JsonProperty("cibil_pincode")
    public String cibilPincode;
    @JsonProperty("cibil_state")
    public String cibilState;
    @JsonProperty("customer_full_name")
    public String customerFullName;

    @JsonProperty("customer_mobile")
    public String customerMobile;

    /**
     * Unlike the other fields, the booking code's key has no cibil_ or customer_ prefix.
     */
    @JsonProperty("booking_code")
    public String bookingCode;

    public String getBookingCode() {
        return bookingCode;
    }

    public String getCibilAddress() {
        return cibilAddress;
    }

    public String getCibilAddrestype() {
        return cibilAddrestype;
    }

    public String getCibilDob() {
        return cibilDob;
    }

    public String getCibilGender() {
        return cibilGender;
    }

    public String getCibilPincode() {
        return cibilPincode;
    }

    public String getCibilState() {
        return cibilState;
    }

    public String getCustomerFullName() {
        return customerFullName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setCibilAddress(String cibilAddress) {
        this.cibilAddress = cibilAddress;
    }

    public void setCibilAddrestype(String cibilAddrestype) {
        this.cibilAddrestype = cibilAddrestype;
    }

    public void setCibilDob(String cibilDob) {
        this.cibilDob = cibilDob;
    }

    public void setCibilGender(String cibilGender) {
        this.cibilGender = cibilGender;
    }

    public void setCibilPincode(String cibilPincode) {
        this.cibilPincode = cibilPincode;
    }

    public void setCibilState(String cibilState) {
        this.cibilState = cibilState;
    }

    public void setCustomerFullName(String customerFullName) {
        this.customerFullName = customerFullName;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

}

/*
 * Pairs a mobile number with the OTP code entered for it, sent as "MobileNo" and "OTPCode"; both
 * fields are public as well as settable.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VerifyOtpRequest {

    @JsonProperty("MobileNo")
    public String mobileNo;
    @JsonProperty("OTPCode")
    public String oTPCode;


    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setoTPCode(String oTPCode) {
        this.oTPCode = oTPCode;
    }
}

/*
 * Carries a mobile number as the JSON key "MobileNo", exposed by the field annotation since there
 * is no getter.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotPwdRequest  {
    @JsonProperty("MobileNo")
    private String mobileNo;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}

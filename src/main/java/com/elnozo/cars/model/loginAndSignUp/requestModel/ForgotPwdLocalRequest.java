/*
 * Holds a mobile number written out under the JSON key "mobile" through its field annotation.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotPwdLocalRequest  {

    @JsonProperty("mobile")
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

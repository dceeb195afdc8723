/*
 * Carries the mobile number, new password and email for a password change as one JSON body; each
 * field is tied to its capitalized key by its own annotation, and plain getters and setters read
 * and fill them.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotChangePasswordRequest {
    @JsonProperty("MobileNo")
    private String MobileNo;
    @JsonProperty("NewPassword")
    private String NewPassword;
    @JsonProperty("Email")
    private String Email;

    public String getEmail() {
        return Email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}

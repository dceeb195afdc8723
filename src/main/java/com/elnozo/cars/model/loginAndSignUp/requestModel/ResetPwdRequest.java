/*
 * Password change body posted by ResetPwdPresenter: Jackson writes the new password, the old
 * password and the security token under NewPassword, OldPassword and SecurityToken. Only the new
 * password can be read back.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResetPwdRequest {

    @JsonProperty("NewPassword")
    private String newPwd;
    @JsonProperty("OldPassword")
    private String oldPwd;
    @JsonProperty("SecurityToken")
    private String securityToken;

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

/*
 * Wraps one security token as the "SecurityToken" JSON field for a get-user-info request.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserInfoRequest {


    @JsonProperty("SecurityToken")
    public String securityToken;

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

}

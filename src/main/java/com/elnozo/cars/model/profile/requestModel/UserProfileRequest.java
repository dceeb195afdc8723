/*
 * Request body identifying a customer for a profile call, sent as customer_id and security_token.
 */
package com.elnozo.cars.model.profile.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserProfileRequest {

    /**
     * A primitive long, so an unset id is sent as 0 rather than left out.
     */
    @JsonProperty("customer_id")
    private long customerID;

    @JsonProperty("security_token")
    private String securityToken;

    public long getCustomerID() {
        return customerID;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

/*
 * Request body for a payment order status check, carrying the order id and a security token.
 */
package com.elnozo.cars.model.payment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetStatusRequest {

    /**
     * The field is orderID, but the JSON key is "orderId".
     */
    @JsonProperty("orderId")
    private String orderID;

    @JsonProperty("securityToken")
    private String securityToken;

    public String getOrderID() {
        return orderID;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

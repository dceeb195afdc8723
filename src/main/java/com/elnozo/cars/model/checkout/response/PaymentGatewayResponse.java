/*
 * Maps the gateway's raw reply nested inside a payment-status response; Jackson fills the fields
 * and ignores unknown keys.
 */
package com.elnozo.cars.model.checkout.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentGatewayResponse {

    @JsonProperty("auth_id_code")
    private String authIdCode;
    @JsonProperty("created")
    private String created;
    @JsonProperty("epg_txn_id")
    private String epgTxnId;
    @JsonProperty("resp_code")
    private String respCode;
    @JsonProperty("resp_message")
    private String respMessage;
    /**
     * rrn is typed Object, so Jackson stores whatever JSON type arrives, such as a string, a
     * number or null.
     */
    @JsonProperty("rrn")
    private Object rrn;
    @JsonProperty("txn_id")
    private String txnId;

}

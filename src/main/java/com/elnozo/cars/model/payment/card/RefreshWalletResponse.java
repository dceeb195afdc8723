/*
 * Maps a wallet refresh reply from JSON; keys such as Token, Linked and Object are capitalised,
 * and each annotation pins that exact spelling for Jackson.
 */
package com.elnozo.cars.model.payment.card;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RefreshWalletResponse {

    public RefreshWalletResponse() {
    }

    @JsonProperty("Token")
    private  String Token;

    @JsonProperty("walletId")
    private String walletId;

    /**
     * A primitive, so a missing Linked key reads as false.
     */
    @JsonProperty("Linked")
    private  boolean Linked;

    @JsonProperty("Object")
    private  String Object;

    @JsonProperty("wallet")
    private String wallet;

    @JsonProperty("currentBalance")
    private  String currentBalance;

    @JsonProperty("lastRefreshed")
    private  String lastRefreshed;
}

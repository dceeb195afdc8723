/*
 * Maps a JSON object with six camelCase keys onto private fields through @JsonProperty, so Jackson
 * can fill them from the annotated fields themselves. Every field is a String except linked, which
 * is a Boolean that stays null when its key is absent from the JSON.
 */
package com.elnozo.cars.model.payment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AmazonResponseModel {
    @JsonProperty("currentBalance")
    private String currentBalance;

    /**
     * No setter exists for id, and Jackson still fills it from JSON through this annotated private
     * field, so code outside deserialization can only read it.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("lastRefreshed")
    private String lastRefreshed;

    @JsonProperty("linked")
    private Boolean linked;

    @JsonProperty("token")
    private String token;

    @JsonProperty("wallet")
    private String wallet;

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getId() {
        return id;
    }

    public String getLastRefreshed() {
        return lastRefreshed;
    }

    public Boolean getLinked() {
        return linked;
    }

    public String getToken() {
        return token;
    }

    public String getWallet() {
        return wallet;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setLastRefreshed(String lastRefreshed) {
        this.lastRefreshed = lastRefreshed;
    }

    public void setLinked(Boolean linked) {
        this.linked = linked;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}

/*
 * Carries the result of removing a saved card, read by Jackson from snake_case keys with unknown
 * keys ignored; isDeleted reports the deleted flag.
 */
package com.elnozo.cars.model.payment.card;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteCardResponse {
    public String getCardReference() {
        return cardReference;
    }

    public String getCardToken() {
        return cardToken;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    @JsonProperty("card_token")
    public String cardToken;


    @JsonProperty("card_reference")
    public String cardReference;

    /**
     * A primitive, so a reply without the deleted key leaves this false rather than null.
     */
    @JsonProperty("deleted")
    public boolean deleted;


}

/*
 * Card removal body: Jackson sends the card token under the key card_token.
 */
package com.elnozo.cars.model.payment.card;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteCardRequest {

    @JsonProperty("card_token")
    private String cardToken;

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}

/*
 * Holds the reply to adding a card, which Jackson fills from snake_case JSON keys through the
 * no-argument constructor and the field annotations.
 */
package com.elnozo.cars.model.payment.card;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddCardResponse {



    @JsonProperty("card_token")
    private String cardToken;

    @JsonProperty("card_reference")
    private String cardReference;

    @JsonProperty("card_fingerprint")
    private String cardFingerPrint;

    public AddCardResponse() {
    }

    public String getCardToken() {
        return cardToken;
    }
}

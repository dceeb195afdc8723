/*
 * Two outcomes: an error message, or the tokenized card response on success.
 */
package com.elnozo.cars.payment.callback;

import com.elnozo.cars.model.payment.card.TokenizeCardResponse;

/**
 * Callback for tokenization
 */
public interface TokenizeCallback {
    void onError(String error);
    void onTokenized(TokenizeCardResponse response);
}

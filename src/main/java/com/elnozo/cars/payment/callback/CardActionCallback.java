/*
 * Receives the outcomes of card actions: plain success, an error message, or the details of an
 * added card.
 */
package com.elnozo.cars.payment.callback;

import com.elnozo.cars.model.payment.card.CardInfo;

public interface CardActionCallback {
    void onSuccess();
    void onError(String error);
    void onCardAdded(CardInfo cardInfo);
}

/*
 * Reports saved cards, with an explicit no-cards outcome kept separate from a loaded list.
 */
package com.elnozo.cars.payment.callback;

import com.elnozo.cars.model.payment.card.SavedCardDetail;

import java.util.ArrayList;

public interface SavedCardsCallback {
    void onNoCards();

    void onSavedCardsLoaded(ArrayList<SavedCardDetail> cards);
}

/*
 * Callback contract for reporting a chosen saved card or an error message to the implementer.
 */
package com.elnozo.cars.payment.listener;

import com.elnozo.cars.model.payment.card.SavedCardDetail;

public interface CardListener {
  /**
   * Invoked when a saved card is selected.
   *
   * @param savedCardDetail selected saved card
   */
  void onSavedCardSelected(SavedCardDetail savedCardDetail);

  /**
   * Invoked with an error message.
   *
   * @param error error message
   */
  void onCardError(String error);
}

package com.elnozo.cars.payment.listener;

import com.elnozo.cars.model.payment.PopularBankModel;

/**
 * Listener for popular bank selection.
 */
public interface PopularBankListener {
  /**
   * Invoked when a popular bank is selected.
   * @param popularBankId selected popular bank
   **/
  void onPopularBankSelected(PopularBankModel popularBankId);
}

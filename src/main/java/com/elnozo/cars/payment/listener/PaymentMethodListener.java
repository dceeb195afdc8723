package com.elnozo.cars.payment.listener;

import com.elnozo.cars.model.payment.PaymentMethodModel;

/**
 * Listener for payment method selection.
 */
public interface PaymentMethodListener {
  /**
   * Invoked when a payment method is selected.
   * @param paymentMethodId selected payment method
   */
  void onPaymentMethodSelected(PaymentMethodModel paymentMethodId);
}

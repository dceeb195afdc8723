/*
 * Reports either a saved payment method or that none exist.
 */
package com.elnozo.cars.payment.listener;

import com.elnozo.cars.model.payment.PaymentMethodModel;

public interface PaymentMethodsCallback {

  void onPaymentMethodSaved(PaymentMethodModel paymentMethod);

  void onPaymentMethodsEmpty();
}

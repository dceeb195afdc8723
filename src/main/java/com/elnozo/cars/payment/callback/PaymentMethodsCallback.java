/*
 * Delivers the list of available payment methods once it is loaded.
 */
package com.elnozo.cars.payment.callback;

import com.elnozo.cars.model.payment.PaymentMethodModel;

import java.util.ArrayList;

public interface PaymentMethodsCallback {
    void onPaymentMethodsLoaded(ArrayList<PaymentMethodModel> methods);
}

/*
 * Two-outcome result: a failure carrying an error message, or plain success.
 */
package com.elnozo.cars.payment.callback;

public interface MessageCallback {
    void onFailure(String error);
    void onSuccess();
}

/*
 * Receives the result of sending a withdrawal OTP as either a success string or an error string.
 */
package com.elnozo.cars.ui.referAndEarn.callbacks;

public interface SendOtpCallback {
    void onSuccess(String response);
    void onError(String errorMessage);
}

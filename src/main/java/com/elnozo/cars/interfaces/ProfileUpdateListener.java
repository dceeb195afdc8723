package com.elnozo.cars.interfaces;

/**
 * Told by the older e-verification steps: the personal details were saved to the server, or a
 * document check passed or failed.
 */
public interface ProfileUpdateListener {

    void onProfileUpdated();

    void onVerificationResult(boolean verified);
}

package com.elnozo.cars.interfaces;

/**
 * Told by the checkout's document and personal-detail steps when a verification ends and when the
 * profile has been updated.
 */
public interface ProfileUpdateListener {
    void onVerificationResult(boolean isVerified);

    void onProfileUpdated();
}

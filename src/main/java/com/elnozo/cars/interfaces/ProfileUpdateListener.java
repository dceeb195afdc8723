/*
 * A single callback with no arguments: implementers learn only that the save finished, not what
 * changed.
 */
package com.elnozo.cars.interfaces;

/**
 * Told by the older personal-details step (PersonalDetailFragment) that the user's details were
 * saved to the server.
 */
public interface ProfileUpdateListener {

    void onProfileUpdated();
}

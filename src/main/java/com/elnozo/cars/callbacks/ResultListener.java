/*
 * A single callback delivering a chosen option as a string.
 */
package com.elnozo.cars.callbacks;

public interface ResultListener {

    void onResult(String option);
}

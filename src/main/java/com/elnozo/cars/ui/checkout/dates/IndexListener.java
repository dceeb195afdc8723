/*
 * Callback that reports a changed int index to its implementer.
 */
package com.elnozo.cars.ui.checkout.dates;

public interface IndexListener {
    void onIndexChanged(int index);
}

/*
 * Reports one of two outcomes, a confirm or a cancel, with no data.
 */
package com.elnozo.cars.callbacks;

public interface ConfirmationListener {

    void onConfirm();

    void onCancel();
}

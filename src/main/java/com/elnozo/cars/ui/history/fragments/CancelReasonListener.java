package com.elnozo.cars.ui.history.fragments;

import com.elnozo.cars.callbacks.SelectionListener;

/**
 * Writes dialog choices into the fragment fields. onSubmit validates first, then sends
 * the reason request with the refund from the charges step.
 */
class CancelReasonListener implements SelectionListener {
    final CancelConfirmListener confirmListener;

    CancelReasonListener(CancelConfirmListener cancelConfirmListener) {
        confirmListener = cancelConfirmListener;
    }

    @Override
    public void onSubmit() {
        if (confirmListener.fragment.validateCancelReason()) {
            confirmListener.fragment.submitCancelReason(confirmListener.refundAmount);
        }
    }

    @Override
    public void onItemSelected(String reason, int id) {
        confirmListener.fragment.cancelReason = reason;
        confirmListener.fragment.cancelReasonId = id;
    }

    @Override
    public void onItemError(String comment) {
        confirmListener.fragment.cancelComment = comment;
    }
}

/*
 * Carries the refund amount from confirmCancelCharges into the reason step. onCancel opens the
 * reason dialog and stores it in fragment.cancelDialog so that validateCancelReason can dismiss
 * it; onConfirm does nothing.
 */
package com.elnozo.cars.ui.history.fragments;

import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.util.DialogHelper;

class CancelConfirmListener implements ConfirmationListener {
    final BookingHistoryFragment fragment;
    final Float refundAmount;

    CancelConfirmListener(BookingHistoryFragment booking, Float refund) {
        fragment = booking;
        refundAmount = refund;
    }

    @Override
    public void onCancel() {
        fragment.cancelDialog = DialogHelper.showCancelReasonDialog(fragment.getActivity(), new CancelReasonListener(this));
    }

    @Override
    public void onConfirm() {

    }

}

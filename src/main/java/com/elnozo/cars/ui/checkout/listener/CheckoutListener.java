/*
 * Three button callbacks with no arguments; the implementer keeps any booking state it needs.
 */
package com.elnozo.cars.ui.checkout.listener;

/**
 * The host of the older fragment checkout's summary step (SecondCheckOutFragment): its proceed,
 * edit-booking and car-summary buttons.
 */
public interface CheckoutListener {

    void onProceedClicked();

    void onEditBookingClicked();

    void onCarSummaryClicked();
}

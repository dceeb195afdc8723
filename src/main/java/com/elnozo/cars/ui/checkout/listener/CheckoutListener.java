package com.elnozo.cars.ui.checkout.listener;

import com.elnozo.cars.model.searchCar.request.FareDetailRequest;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;

/**
 * The host of the two-step fragment checkout (FirstCheckOutFragment, SecondCheckOutFragment):
 * step one hands over the fare and the typed pickup and drop addresses, step two reports its
 * buttons.
 */
public interface CheckoutListener {

    void proceedToNextStep(FareDetailRequest fareDetailRequest, FareDetailResponse fareDetailResponse,
                           String pickUpLocation, String dropOffLocation);

    void onProceedClicked();

    void onEditBookingClicked();

    void onCarSummaryClicked();
}

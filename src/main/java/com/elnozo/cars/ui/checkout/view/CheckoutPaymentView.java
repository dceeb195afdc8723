/*
 * Declares the callbacks a checkout payment screen implements for order creation, JusPay payment
 * status, saved payment info and booking creation, with error variants for orders, bookings and
 * payment. Some order callbacks carry the ProgressBarHud along with the response. The two
 * booking-created callbacks also receive a SavePaymentInfoRequest next to the booking response.
 */
package com.elnozo.cars.ui.checkout.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.checkout.request.SavePaymentInfoRequest;
import com.elnozo.cars.model.checkout.response.CreateBookingApiResponse;
import com.elnozo.cars.model.checkout.response.JusPayPaymentStatusResponse;
import com.elnozo.cars.model.checkout.response.OrderCreationResponse;

public interface CheckoutPaymentView extends LoginView {
    void showOrderSuccess(OrderCreationResponse orderCreationResponse, ProgressBarHud progressBarHud);

    void showOrderError(String str);

    /**
     * setProgressBar and getProgressBar store and return the HUD held by the view.
     */
    void setProgressBar(ProgressBarHud progressBarHud);

    void showOrderCreated(String str, OrderCreationResponse orderCreationResponse, ProgressBarHud progressBarHud);

    void showJusPayStatus(JusPayPaymentStatusResponse jusPayPaymentStatusResponse);

    /**
     * Like showJusPayStatus, but with an extra leading string.
     */
    void showJusPayStatusWithId(String str, JusPayPaymentStatusResponse jusPayPaymentStatusResponse);

    void showPaymentSaved(String str, String message);

    void showBookingSuccess(CreateBookingApiResponse createBookingApiResponse);

    void showBookingError(String str);

    void showBookingResult(CreateBookingApiResponse createBookingApiResponse);

    void showBookingCreated(CreateBookingApiResponse createBookingApiResponse, SavePaymentInfoRequest savePaymentInfoRequest);

    /**
     * Same pair of arguments as showBookingCreated, with an extra leading string.
     */
    void showBookingCreatedForOrder(String str, CreateBookingApiResponse createBookingApiResponse, SavePaymentInfoRequest savePaymentInfoRequest);

    void showJusPayResult(JusPayPaymentStatusResponse jusPayPaymentStatusResponse);

    ProgressBarHud getProgressBar();

    void showPaymentFailure(String str);
}

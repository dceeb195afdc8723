/*
 * Callbacks that BookingHistoryFragment implements for BookingHistoryPresenter, covering list
 * delivery, empty state, insurance data, loading, errors and each step of the cancel flow. It
 * extends LoginView, so the same view also receives the login results used after a session error.
 */
package com.elnozo.cars.ui.history.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.checkout.response.InsuranceResponse;
import com.elnozo.cars.model.history.response.BookingListModel;

import java.util.ArrayList;
import java.util.Map;

public interface BookingHistoryView extends LoginView {

    void showAlert(String msg);

    /**
     * Continues the cancel flow with the given amount; the fragment ignores the message.
     */
    void requestCancel(String msg, float cancelAmount);

    void showBookings(ArrayList<BookingListModel> bookingList);

    void showEmptyState();

    void appendBookings(ArrayList<BookingListModel> bookingList);

    void showErrorDialog(String msg);

    void showErrorAlert(String msg);

    void showRetryDialog(String msg);

    void hideEmptyState();

    @Override
    void showLoading();

    @Override
    void hideLoading();

    /**
     * Delivers the refund for the booking; the fragment shows the charge as the total minus this
     * amount.
     */
    void confirmCancelCharges(Float cancelAmount, BookingListModel msg);

    void onCancelSuccess(String status, BookingListModel bookingListModel);

    void onInfoMessage(String msg);

    /**
     * Keys are booking ids written as strings.
     */
    void applyInsurance( Map<String, InsuranceResponse> insurance);
}

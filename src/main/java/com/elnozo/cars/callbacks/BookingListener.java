/*
 * Callbacks for bookings: a plain message, or a booking being selected or deselected, updated or
 * cancelled, each passing the search model with its booking info.
 */
package com.elnozo.cars.callbacks;

import com.elnozo.cars.model.searchCar.BookingModelInfo;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;

public interface BookingListener {

    void onMessage(String message);

    void onBookingSelected(SearchBookingModel searchBookingModel, BookingModelInfo bookingModelInfo, Boolean isSelected);

    void onBookingUpdated(SearchBookingModel searchBookingModel, BookingModelInfo bookingModelInfo);

    void onBookingCancelled(SearchBookingModel searchBookingModel, BookingModelInfo bookingModelInfo);

}

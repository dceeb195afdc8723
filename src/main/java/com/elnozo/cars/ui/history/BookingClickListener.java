/*
 * Callback the booking history adapter calls with the booking whose cancel control was tapped.
 */
package com.elnozo.cars.ui.history;

import com.elnozo.cars.model.history.response.BookingListModel;

public interface BookingClickListener {
    void onBookingClicked(BookingListModel bookingModel);
}

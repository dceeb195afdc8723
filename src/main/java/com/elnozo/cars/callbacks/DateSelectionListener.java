/*
 * Reports pickup and return date changes as Calendar values, with a flag set when the change came
 * from the user.
 */
package com.elnozo.cars.callbacks;

import java.util.Calendar;

public interface DateSelectionListener {

    void onPickupDateChanged(Calendar selectedPickupDate, boolean isUserSelection);

    void onReturnDateChanged(Calendar selectedReturnDate, boolean isUserSelection);
}

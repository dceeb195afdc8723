/*
 * Callbacks that pass a chosen pick-up or drop-off date as a Calendar.
 */
package com.elnozo.cars.ui.home;

import java.util.Calendar;

public interface DateSelectionListener {
    void onPickUpDateSelected(Calendar calendar);

    void onDropOffDateSelected(Calendar calendar);
}

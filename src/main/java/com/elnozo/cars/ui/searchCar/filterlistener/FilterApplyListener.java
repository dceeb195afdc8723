/*
 * Callback run when the filter sheet's apply button is pressed, after the sheet is dismissed.
 */
package com.elnozo.cars.ui.searchCar.filterlistener;

public interface FilterApplyListener {
    public void onFilterApplied();
}

/*
 * The type callbacks carry no data, so the host must read the current selections itself. position
 * is a row index in the left list.
 */
package com.elnozo.cars.ui.searchCar.listener;

/**
 * The full-screen filter's adapters report to their host (FilterScreen): a filter type tapped in
 * the left list, or a fuel, gear or vehicle type checked or unchecked in the right panel.
 */
public interface FilterChangeListener {

    void onFilterTypeSelected(int position);

    void onFuelTypeFilterChanged();

    void onGearTypeFilterChanged();

    void onVehicleTypeFilterChanged();
}

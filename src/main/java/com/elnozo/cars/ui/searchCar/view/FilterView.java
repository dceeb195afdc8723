/*
 * The three set methods receive FilterPresenter's lists, which can be empty but are never null.
 * The on* methods are screen events (city, date, car type, cancel) that FilterPresenter never
 * calls.
 */
package com.elnozo.cars.ui.searchCar.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.searchCar.response.FuelTypeList;
import com.elnozo.cars.model.searchCar.response.GearTypeList;
import com.elnozo.cars.model.searchCar.response.VehcileTypeList;

import java.util.ArrayList;

/**
 * FilterPresenter's view: the fetched filter options, and the filter screen's own events.
 */
public interface FilterView extends LoginView {

    void setFuelTypes(ArrayList<FuelTypeList> fuelTypes);

    void setGearTypes(ArrayList<GearTypeList> gearTypes);

    void setVehicleTypes(ArrayList<VehcileTypeList> vehicleTypes);

    void onLocationChanged(String city);

    void onDateChanged(String date);

    void onCarTypeSelected(String carType);

    void onCancelRequested();
}

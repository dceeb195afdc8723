/*
 * Holds one process-wide set of filter selections, created on the first getInstance call. Three
 * lists and one flag are the whole state. Every getter hands out the live list itself, so an add
 * or remove by any caller is seen by all others at once. clearSelections empties the lists in
 * place, keeping the same list objects that callers may already hold.
 */
package com.elnozo.cars.manager;

import com.elnozo.cars.model.searchCar.response.FuelTypeList;
import com.elnozo.cars.model.searchCar.response.GearTypeList;
import com.elnozo.cars.model.searchCar.response.VehcileTypeList;

import java.util.ArrayList;

/**
 * The full-screen filter's shared selections (FilterScreen, its panels and their adapters): the
 * chosen vehicle, fuel and gear types and whether a filter is applied. Each kind has one list;
 * the adapters add to and remove from it, the panels and FilterScreen read it.
 */
public class FilterManager {

    private static FilterManager instance;

    private final ArrayList<FuelTypeList> fuelTypes = new ArrayList<>();
    private final ArrayList<GearTypeList> gearTypes = new ArrayList<>();
    private final ArrayList<VehcileTypeList> vehicleTypes = new ArrayList<>();
    private boolean filterApplied;

    /**
     * Synchronized so that two threads making the first call cannot create two instances; the
     * lists themselves carry no locking.
     */
    public static synchronized FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    public ArrayList<FuelTypeList> getFuelTypes() {
        return fuelTypes;
    }

    public ArrayList<GearTypeList> getGearTypes() {
        return gearTypes;
    }

    public ArrayList<VehcileTypeList> getVehicleTypes() {
        return vehicleTypes;
    }

    /**
     * Each kind has three getter names that all return one list: getFuelTypes, getFuelTypeFilters
     * and getSelectedFuelTypes are the same object, and likewise for gear and vehicle types.
     * Nothing stops duplicates, so adding one type twice leaves two entries.
     */
    public ArrayList<FuelTypeList> getFuelTypeFilters() {
        return fuelTypes;
    }

    public ArrayList<GearTypeList> getGearTypeFilters() {
        return gearTypes;
    }

    public ArrayList<VehcileTypeList> getVehicleTypeFilters() {
        return vehicleTypes;
    }

    public ArrayList<FuelTypeList> getSelectedFuelTypes() {
        return fuelTypes;
    }

    public ArrayList<GearTypeList> getSelectedGearTypes() {
        return gearTypes;
    }

    public ArrayList<VehcileTypeList> getSelectedVehicleTypes() {
        return vehicleTypes;
    }

    public void setFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    public boolean isFilterApplied() {
        return filterApplied;
    }

    /**
     * filterApplied is left as it is.
     */
    public void clearSelections() {
        fuelTypes.clear();
        gearTypes.clear();
        vehicleTypes.clear();
    }
}

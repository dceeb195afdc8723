/*
 * Holds the search filter groups in one static insertion-ordered map keyed by fixed names such as
 * Brands and Segment. Each setter stores a new FilterModel built from the given set plus a fresh
 * empty set. Each getter returns that group's selected set, and clearSelections empties every
 * group's selected set while keeping the groups.
 */
package com.elnozo.cars.filter;

import com.elnozo.cars.model.searchCar.model.FilterModel;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class FilterStore {

  /**
   * Created lazily on the first getInstance call; the map is static, so every instance shares the
   * same filters.
   */
  private static FilterStore instance = null;
  private static final LinkedHashMap<String, FilterModel> filterMap = new LinkedHashMap<>();

  private FilterStore() {
  }

  public static FilterStore getInstance() {
    if (instance == null) {
      instance = new FilterStore();
    }
    return instance;
  }

  public void clearSelections() {
    for (Map.Entry<String, FilterModel> entry : filterMap.entrySet()) {
      FilterModel value = entry.getValue();

      value.setSelectedFilterList(new HashSet<>());

    }
  }

  public HashSet<String> getBrands() {
    // Each getter needs its setter to have run first; an absent key makes get return null and the
    // chained call throw NullPointerException.
    return filterMap.get("Brands").getSelectedFilterList();

  }

  public LinkedHashMap<String, FilterModel> getFilterMap() {
    return filterMap;
  }

  public HashSet<String> getFuelTypes() {
    return filterMap.get("Fuel Types").getSelectedFilterList();

  }

  public HashSet<String> getSeatingCapacity() {
    return filterMap.get("Seating Capacity").getSelectedFilterList();

  }

  public HashSet<String> getSegments() {
    return filterMap.get("Segment").getSelectedFilterList();

  }

  public HashSet<String> getTransmissions() {
    return filterMap.get("Transmission").getSelectedFilterList();

  }

  public void setBrands(HashSet<String> list) {
    // Replacing an existing key keeps its original position in the LinkedHashMap but drops any
    // earlier selections for that group.
    filterMap.put("Brands", new FilterModel(list, new HashSet<>()));

  }

  public void setFuelTypes(HashSet<String> list) {
    filterMap.put("Fuel Types", new FilterModel(list, new HashSet<>()));

  }

  public void setSeatingCapacity(HashSet<String> list) {
    filterMap.put("Seating Capacity", new FilterModel(list, new HashSet<>()));

  }

  public void setSegments(HashSet<String> list) {
    filterMap.put("Segment", new FilterModel(list, new HashSet<>()));

  }

  public void setTransmissions(HashSet<String> list) {
    filterMap.put("Transmission", new FilterModel(list, new HashSet<>()));

  }
}

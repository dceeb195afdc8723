/*
 * Pairs two string sets for a filter, the values on offer and those selected. The constructor and
 * setters store the given sets themselves and the getters return them, so changes a caller makes
 * to a returned set show up here too.
 */
package com.elnozo.cars.model.searchCar.model;

import java.util.HashSet;

/**
 * model to store filter data for shortlisted cars and search car list
 */

public class FilterModel {

    private HashSet<String> filterValueList;
    private HashSet<String> selectedFilterList;


    public FilterModel(HashSet<String> filterValueList, HashSet<String> selectedFilterList) {
        this.filterValueList = filterValueList;
        this.selectedFilterList = selectedFilterList;
    }

    public HashSet<String> getFilterValueList() {
        return filterValueList;
    }

    public HashSet<String> getSelectedFilterList() {
        return selectedFilterList;
    }

    public void setFilterValueList(HashSet<String> filterValueList) {
        this.filterValueList = filterValueList;
    }

    public void setSelectedFilterList(HashSet<String> selectedFilterList) {
        this.selectedFilterList = selectedFilterList;
    }


}

/*
 * Holds a SearchCabScreen in a final field so it can be passed wherever a Marker is expected.
 */
package com.elnozo.cars.ui.searchCar;

import com.elnozo.cars.callbacks.Marker;

public final class SearchCabScreenHolder implements Marker {
  public final SearchCabScreen screen;

  public SearchCabScreenHolder(SearchCabScreen screen) {
    this.screen = screen;
  }
}

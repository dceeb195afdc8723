/*
 * Callback that hands back the CityList the user picked.
 */
package com.elnozo.cars.ui.checkout.dates;

import com.elnozo.cars.model.CityList;

public interface CityPickListener {
    void onCityPicked(CityList cityList);
}

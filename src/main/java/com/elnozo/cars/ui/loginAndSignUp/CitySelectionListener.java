/*
 * Callback through which a city list reports the city a user picked.
 */
package com.elnozo.cars.ui.loginAndSignUp;

import com.elnozo.cars.model.CityList;

public interface CitySelectionListener {
   public void onCitySelected(CityList city, String cityType);
}

/*
 * Callbacks through which a fleet list screen receives fetched fleets or an error message.
 */
package com.elnozo.cars.ui.fleets.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.fleets.responseModel.FleetsItemModel;

import java.util.ArrayList;

public interface FleetsView extends LoginView {
    void showError3(String message);

    void showFleets(ArrayList<FleetsItemModel> data);

}

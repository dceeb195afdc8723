/*
 * Callbacks FareDetailPresenter uses to report a fare lookup: a start notice, the fare on success,
 * and two kinds of error message.
 */
package com.elnozo.cars.ui.searchCar.fareview;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;

public interface FareDetailView extends LoginView {
    public void showFareDetail(FareDetailResponse fareDetail);

    public void showFareError(String message);

    public void onFareRequestStarted();

    public void showGenericError(String message);
}

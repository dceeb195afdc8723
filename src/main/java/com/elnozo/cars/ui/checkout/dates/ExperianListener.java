/*
 * View contract that adds to LoginView an error message callback and an ExperianResponse result
 * callback.
 */
package com.elnozo.cars.ui.checkout.dates;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.checkout.response.ExperianResponse;

public interface ExperianListener extends LoginView {
    void onError(String str);

    void onExperianResult(ExperianResponse experianResponse);
}

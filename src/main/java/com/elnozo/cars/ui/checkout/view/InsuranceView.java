/*
 * Declares the callbacks for receiving insurance details or an insurance error message.
 */
package com.elnozo.cars.ui.checkout.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.checkout.response.InsuranceBaseResponse;

public interface InsuranceView extends LoginView {
    void showInsuranceDetails(InsuranceBaseResponse insuranceBaseResponse);

    void showInsuranceError(String str);
}

/*
 * Calls a login-flow fragment makes on its host to open another screen or go back.
 */
package com.elnozo.cars.ui.loginAndSignUp;

import com.elnozo.cars.model.loginAndSignUp.requestModel.SignUpRequest;

public interface LoginNavigator {
    void openSignUp();

    void onBack();

    void openSelectCity();

    void openVerifyOtp(SignUpRequest signUpRequest, String userMobileNo);

    void openForgotPassword();

    void openSelectOption();
}

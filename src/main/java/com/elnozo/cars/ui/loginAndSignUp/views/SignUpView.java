/*
 * Sign-up screen callbacks: success with the server response or an error message, added to the
 * common LoginView.
 */
package com.elnozo.cars.ui.loginAndSignUp.views;

import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;

public interface SignUpView extends com.elnozo.cars.common.LoginView {
    void onSignUpSuccess(SignUpResponse response);
    void onSignUpError(String message);
}

/*
 * Callbacks for the forgot-password screen: success with the response or an error message, added
 * to the common LoginView.
 */
package com.elnozo.cars.ui.loginAndSignUp.views;

import com.elnozo.cars.model.loginAndSignUp.responseModel.ForgotPwdResponse;

public interface ForgotPwdView extends com.elnozo.cars.common.LoginView {
    void showForgotPwdSuccess(ForgotPwdResponse response);
    void showErrorMessage2(String msg);
}

/*
 * Login screen callbacks for success or error, plus the user info and error methods redeclared
 * from the common LoginView of the same simple name.
 */
package com.elnozo.cars.ui.loginAndSignUp.views;

import com.elnozo.cars.model.common.response.UserInfoResponse;

public interface LoginView extends com.elnozo.cars.common.LoginView {
    void onLoginSuccess();
    void onLoginError(String message);
    @Override
    void showUserInfo(UserInfoResponse response);
    @Override
    void showErrorMessage(String error);
}

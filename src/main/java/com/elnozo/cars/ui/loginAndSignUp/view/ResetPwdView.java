package com.elnozo.cars.ui.loginAndSignUp.view;

import com.elnozo.cars.model.loginAndSignUp.responseModel.SignUpResponse;

/**
 * Password change outcome: the response on success, message text on failure.
 */
public interface ResetPwdView extends com.elnozo.cars.common.LoginView {
    void onResetSuccess(SignUpResponse response);
    void onResetError(String message);
}

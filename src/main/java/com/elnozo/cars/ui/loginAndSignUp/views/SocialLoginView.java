/*
 * Callbacks for a social login screen: social sign-up results, loaded social profile info, login
 * errors and an OTP verification message. Also holds the forgot-password success and error pair,
 * on top of the common LoginView's user info and error methods.
 */
package com.elnozo.cars.ui.loginAndSignUp.views;

import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.common.response.UserSocialInfoResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.ForgotPwdResponse;
import com.elnozo.cars.model.loginAndSignUp.responseModel.SocialSignUpResponse;

public interface SocialLoginView extends com.elnozo.cars.common.LoginView {
    void onSocialSignUpSuccess(SocialSignUpResponse response);
    void onSocialSignUpError(String message);
    @Override
    void showUserInfo(UserInfoResponse response);
    @Override
    void showErrorMessage(String error);
    void onSocialInfoLoaded(UserSocialInfoResponse response);
    void onSocialLoginError(String message);
    /**
     * These two signatures match ForgotPwdView exactly, so one class can implement both interfaces
     * with a single pair of methods.
     */
    void showForgotPwdSuccess(ForgotPwdResponse response);
    void showErrorMessage2(String msg);
    void onOtpVerified(String message);
}

package com.elnozo.cars.common;

import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.firebase.MetaData;

/**
 * Callbacks the LoginPresenter drives. checkTime and timestamp calls use showError and onSuccess2;
 * login uses showErrorMessage and showUserInfo.
 */
public interface LoginView {
    /*called to show the loading*/
    void showLoading();
    /*called on data unavailable*/
    void onDataUnavailable();
    /*called to show the meta data*/
    void showMetaData(MetaData metaData);
    /*called to show the error*/
    void showError(String msg);
    /*called to show the user info*/
    void showUserInfo(UserInfoResponse userInfoResponse);

    /*called to show the error message*/
    void showErrorMessage(String strMessage);
    /*called to get the retry*/
    void onRetry();
    /*called to hide the loading*/
    void hideLoading();
    /*called to get success*/
    void onSuccess2();

}

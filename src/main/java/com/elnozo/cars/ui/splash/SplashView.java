package com.elnozo.cars.ui.splash;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.model.localApiResponse.MetaData;

import java.util.ArrayList;

/**
 * Callbacks SplashPresenter drives, on top of LoginView's loading and error ones.
 */
interface SplashView extends LoginView {
    /*called when the server accepted the deep link (status "n")*/
    void onDeepLinkStatus(String status);

    /*called with the message and title of a failed start-up request*/
    void showErrorDialog(String message, String title);

    /*called with the app configuration and the meta data of each city*/
    void onMetaDataLoaded(MetaData metaData, ArrayList<CityData> cityData);
}

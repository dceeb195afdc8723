/*
 * Profile screen callbacks added to LoginView: a message with a button label, and the profile
 * response.
 */
package com.elnozo.cars.ui.profile;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.BaseResponseNew;

public interface ProfileView extends LoginView {

    void showMessage(String message, String buttontext);
    void onProfileResponse(BaseResponseNew baseResponse);
}

/*
 * Declares the callbacks a consent screen implements. They deliver the stored consent status, an
 * updated status, user info, the result of saving consent and a profile update. Others show three
 * kinds of dialog, a toast and an error. It inherits LoginView's callbacks.
 */
package com.elnozo.cars.ui.profile.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.common.response.GenericResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.profile.responseModel.GetWhatsappConsentResponse;

public interface WhatsappConsentView extends LoginView {
    void showConsentStatus(GetWhatsappConsentResponse response);

    void showConfirmDialog(String title, String message);

    void showDialog(String title, String message);

    void showInfoDialog(String title, String message);

    void showToast(String message);
    void showError(String message);

    void showConsentUpdate(GetWhatsappConsentResponse whatsappConsentResponse);

    void onUserInfoLoaded(UserInfoResponse userInfo);
    void onConsentSaved(GenericResponse response);

    void onProfileUpdated(String message);

}

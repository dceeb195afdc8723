package com.elnozo.cars.common;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.elnozo.cars.prefs.PreferenceStore;

/**
 * Ends the signed-in session of the drawer screens: signs out of the Facebook login and clears
 * the stored login flag. The caller then clears the rest of the session.
 */
public class LogoutHelper {
    private final Context context;
    private final LoginView view;

    public LogoutHelper(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    public void logout() {
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", false);
    }
}

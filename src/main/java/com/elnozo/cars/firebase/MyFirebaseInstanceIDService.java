/*
 * Receives Firebase token refresh callbacks, logs the new token, and either registers it at once
 * with the user id stored in preferences or saves it under FCM_TOKEN.
 */
package com.elnozo.cars.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        AppLogger.logInfo("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        sendTokenToServer(refreshedToken);
    }

    // Sends the token right away for a logged-in user, otherwise keeps it for later.
    private void sendTokenToServer(String token) {

        int localDbUserId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", -1);
        // -1 is the getInt default, so it marks that no user id has been stored yet.
        if (localDbUserId != -1) {
            AppUtils.registerFcmToken(token, localDbUserId);
        } else {
            PreferenceStore.putString("FCM_TOKEN", token);
        }
    }
}

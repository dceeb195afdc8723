/*
 * Forwards user details and events to the analytics object from ElnoZoApplication, adding values
 * read back through AppPreferenceManager to each event.
 */
package com.elnozo.cars.tracking;

import android.os.Bundle;

import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.preference.AppPreferenceManager;

public class AppEventManager {

    /**
     * Stores the user's e-mail, mobile number and name as analytics user properties.
     */
    public static void saveUserInfo(String mobileNumber, String userName, String email) {

        ElnoZoApplication.getAnalytics().setUserProperty("USER_EMAIL", email);
        ElnoZoApplication.getAnalytics().setUserProperty("USER_MOBILE_NUMBER", mobileNumber);
        ElnoZoApplication.getAnalytics().setUserProperty("USER_NAME", userName);

    }

    /**
     * Adds the stored user data to the params and logs the event.
     */
    public static void logEvent(Bundle eventParams, String eventName) {
        // A null bundle logs nothing. Any exception while reading preferences or logging is caught
        // and printed, so callers never see it.
        if (eventParams != null) {
            try {
                // getString decrypts the stored value and returns an empty string when the key is
                // missing, so the user id sent can be empty.
                String mobileNumber = AppPreferenceManager.getString("USER_MOBILE_NO");

                ElnoZoApplication.getAnalytics().setUserId(mobileNumber);
                // The city falls back to 0 when no city was saved.
                eventParams.putInt("SELECTED_CITY", AppPreferenceManager.getInt("SELECTED_USER_CITY", 0));
                eventParams.putString("USER_ID", mobileNumber);
                eventParams.putString("USER_NAME", (AppPreferenceManager.getString("USER_NAME")));

                ElnoZoApplication.getAnalytics().logEvent(eventName, eventParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}

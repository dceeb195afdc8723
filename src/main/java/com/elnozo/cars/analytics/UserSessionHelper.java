/*
 * Pushes the stored user's identity to the application's analytics instance. It either attaches
 * mobile number, selected city and name to an event bundle before logging it, or sets email,
 * number and name as user properties.
 */
package com.elnozo.cars.analytics;

import android.os.Bundle;

import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.prefs.PreferenceStore;

public class UserSessionHelper {

  public static void populateUserBundle(Bundle bundle, String eventName) {
    // A null bundle logs nothing, and the city defaults to 0 when unset. Any exception inside is
    // printed and swallowed, so a failure while reading preferences or logging does not reach the
    // caller.
    if (bundle != null) {
      try {
        String userNumber = PreferenceStore.getString("USER_MOBILE_NO");
        ElnoZoApplication.getAnalytics().setUserId(userNumber);
        bundle.putInt("SELECTED_CITY", PreferenceStore.getInt("SELECTED_USER_CITY", 0));
        bundle.putString("USER_ID", userNumber);
        bundle.putString("USER_NAME", PreferenceStore.getString("USER_NAME"));
        ElnoZoApplication.getAnalytics().logEvent(eventName, bundle);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
  }

  public static void saveUserDetails(String userNumber, String userName, String userEmail) {
    ElnoZoApplication.getAnalytics().setUserProperty("USER_EMAIL", userEmail);
    ElnoZoApplication.getAnalytics().setUserProperty("USER_MOBILE_NUMBER", userNumber);
    ElnoZoApplication.getAnalytics().setUserProperty("USER_NAME", userName);
  }
}

/*
 * Tracks whether the app is in the foreground by counting started activities, and expires stored
 * SDK data once the app has been away too long. When the count falls to zero the time is saved.
 * When an activity next starts from zero, the minutes elapsed are compared with each configured
 * expiry and the matching preference entries are removed. The first foreground start initialises
 * Firebase and the SDK. An AutoStartHelper flag is carried through saved instance state, and each
 * created activity's intent data goes to handleDeepLink.
 */
package com.welmetix.welmetix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.SdkConfig;

import java.util.concurrent.TimeUnit;

import app.datetime.NvUtils;
import app.autostart.AutoStartHelper;

public class NVActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

  /**
   * Static count of activities between started and stopped. Zero means no activity is visible.
   */
  private static int startedActivityCount;
  /**
   * Package-visible and static. registerSession clears it, so a later registerSession skips
   * initialisation.
   */
  static boolean firstLaunch = true;
  /**
   * inBackground is set when the last activity stops and cleared on the next return from zero. It
   * gates the expiry checks.
   */
  private boolean firstStart = true, inBackground = false;


  /**
   * Called only when the started count reaches zero. The stored time is read back in
   * onActivityStarted to measure time away.
   */
  private void recordBackgroundTime(Activity activity) {
    inBackground = true;
    PrefsStore preferenceManager = new PrefsStore(activity);
    long ss = System.currentTimeMillis();
    preferenceManager.putLong("nv_app_bg_time", ss);
  }


  private void registerSession(Activity activity) {
    try {
      NvLogger.log(activity, NvLogger.LogLevel.INFO, "NV-ALCCs", "Now App in Foreground", 0);
      if (firstLaunch) {
        // The flag is cleared before the initialisation calls, so an exception from them is logged
        // and not retried.
        firstLaunch = false;
        NvLogger.log(activity, NvLogger.LogLevel.INFO, "NV-ALCCs", "Going to call register method", 1);

        com.google.firebase.FirebaseApp.initializeApp(activity);
        WelmeTixSdk.getInstance(activity).initFirstCall();
        WelmeTixSdk.getInstance(activity).onAppLaunch();
      }
    } catch (Exception e) {
      NvLogger.log(activity, NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error1 = " + e, 0);
    }


  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    if (firstLaunch)
      NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "SDK Activated on App Open.", 1);

    // getData is null for an activity opened without a data URI, and that null is passed on. This
    // runs on every creation, including recreation.
    Intent startIntent = activity.getIntent();
    Uri uri = startIntent.getData();
    WelmeTixSdk.getInstance(activity).handleDeepLink(uri);

    try {
      // This fires when the app is in background and
      // comes to foreground after configuration change
      // then configChangeFlag will be 1
      if (savedInstanceState != null) {
        // A bundle without these keys yields 0 and false.
        AutoStartHelper.configChangeFlag = savedInstanceState
          .getInt("nv_configChangeFlag");
        // Get if any permission Dialog Cancelled
        AutoStartHelper.permissionDialogCancelled = savedInstanceState
          .getBoolean("nv_as_isDialogCancelled");
      }

      NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "configChangeFlag = "
        + AutoStartHelper.configChangeFlag
        + ", isPermissionDialogCancelled = "
        + AutoStartHelper.permissionDialogCancelled, 2);

      // configChangeFlag is static and is set directly in onActivitySaveInstanceState. So it can
      // be 1 here even when savedInstanceState is null.
      if (AutoStartHelper.configChangeFlag == 1 && !AutoStartHelper.permissionDialogCancelled) {

        String deviceBrandName = android.os.Build.BRAND;
        AutoStartHelper.openAutoStartSettings(deviceBrandName.toLowerCase());

      }
    } catch (Exception e) {

      NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error2 = " + e, 0);
    }

  }


  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Dismiss alert dialog on activity is paused
    // Check if the alert dialog is visible
    if (AutoStartHelper.dialog != null) {
      // Runs on every activity pause, not only when the whole app goes to background.
      if (AutoStartHelper.dialog.isShowing()) {
        AutoStartHelper.dialog.dismiss();
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    NvUtils.captureActivityName(activity);
    PrefsStore preferenceManager = new PrefsStore(activity);
    long ss = System.currentTimeMillis();
    // Overwritten on every resume, unlike nv_app_bg_time, which is written only when all
    // activities have stopped.
    preferenceManager.putLong("nv_app_bg_time_alternate", ss);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    // Called before the activity can be killed so,
    // set configChangeFlag = 1
    // this flag will be checked in onActivityCreated() when
    // activity is recreated
    try {
      // The static flag is set even when the bundle is null. The bundle keys must match those read
      // in onActivityCreated.
      AutoStartHelper.configChangeFlag = 1;
      if (savedInstanceState != null) {
        savedInstanceState.putInt("nv_configChangeFlag", 1);
        // Set isDialogCancelled as savedInstanceState parameter
        savedInstanceState.putBoolean(
          "nv_as_isDialogCancelled", AutoStartHelper.permissionDialogCancelled);
      }
    } catch (Exception e) {

      NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error3 = " + e, 0);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Only a start from zero counts as returning to the foreground. For example, A starts (0→1), B
    // starts (1→2), A stops (2→1): no background is recorded.
    if (startedActivityCount == 0) {
      if (firstStart) {
        firstStart = false;
        registerSession(activity);
      }

      // inBackground is false on the first start, so a cold launch skips every expiry check.
      if (inBackground) {
        inBackground = false;
        PrefsStore preferenceManager = new PrefsStore(activity);
        // With no stored time the default 0 makes diff the full current epoch time in
        // milliseconds.
        long bgTime = preferenceManager.getPreferences().getLong("nv_app_bg_time", 0);
        long endTime = System.currentTimeMillis();
        long diff = endTime - bgTime;
        com.welmetix.welmetix.internal.CookieReader config = new com.welmetix.welmetix.internal.CookieReader(activity.getApplicationContext());

        // The time away is logged in seconds, while the limits are compared in minutes.
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "Session Resumed After " + TimeUnit.MILLISECONDS.toSeconds(diff) +
          " Second(s). Expiry set by developer is " + config.getSessionTimeout() + " Minutes.", 2);

        // Each check has its own try, so a failing getter or removal does not skip the later
        // checks.
        try {
          // toMinutes truncates and the test is strictly greater. With expiry 1, 119,999 ms gives
          // 1 minute, which is not expired; 120,000 ms gives 2, which is expired.
          if (TimeUnit.MILLISECONDS.toMinutes(diff) > config.getUtmExpiry()) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV UTMs Expired!!", 0);
            preferenceManager.remove("nv_utm_data");
          } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV UTMs not expired!!", 0);
          }
        } catch (Exception e) {
          NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error4 = " + e, 0);
        }




        try {
          if (TimeUnit.MILLISECONDS.toMinutes(diff) > config.getUidExpiry()) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV UIDs Expired!!", 0);
            preferenceManager.remove("nv_uid_data");
          } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV UIDs not expired!!", 0);
          }
        } catch (Exception e) {
          NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error5 = " + e, 0);
        }


        try {
          if (TimeUnit.MILLISECONDS.toMinutes(diff) > config.getSessionTimeout()) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV Session Expired!!", 1);
            // The session entry is removed before initializeApi runs.
            preferenceManager.remove("nv_session_data");
            WelmeTixSdk.getInstance(activity.getApplicationContext()).initializeApi();
          } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV Session Resumed!!", 1);
          }
        } catch (Exception e) {
          NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error6 = " + e, 0);
        }

        try {
          if (TimeUnit.MILLISECONDS.toMinutes(diff) > config.getSessionEventsExpiry()) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV Session Events Expired!", 1);
            preferenceManager.remove("nv_hit_data");
          } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV Session Events Resumed!", 0);
          }
        } catch (Exception e) {
          NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error7 = " + e, 0);
        }

        try {
          if (TimeUnit.MILLISECONDS.toMinutes(diff) > config.getLifetimeEventsExpiry()) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV LifeTime Events Expired!", 1);
            preferenceManager.remove("nv_hit_uid_data");
          } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ALCCs", "NV LifeTime Events Resumed!", 0);
          }
        } catch (Exception e) {
          NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ALCCs", "Error8 = " + e, 0);
        }

        // Removed after all checks, so a later start cannot reuse this timestamp. The next stop to
        // zero writes a fresh one.
        preferenceManager.remove("nv_app_bg_time");
      }
    }

    // Incremented after the checks, so the zero test above sees the count from before this start.
    startedActivityCount++;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // A configuration change stops and then restarts the activity, so the count briefly hits zero
    // and records a background time. The immediate return gives a diff near zero.
    startedActivityCount--;
    if (startedActivityCount == 0) {
      recordBackgroundTime(activity);
    }
  }
}

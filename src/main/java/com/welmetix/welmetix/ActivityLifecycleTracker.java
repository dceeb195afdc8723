/*
 * Tracks whether the app is in the foreground by counting activities that are started and not yet
 * stopped, using callbacks the Application registers. The first start at a count of zero
 * initialises Firebase and runs the SDK's first-call and launch hooks, at most once per process.
 * When the count falls back to zero, a background timestamp is saved to preferences. The next
 * start at zero reads that timestamp and removes each kind of stored UTM, UID, session and event
 * data whose expiry, in minutes, has passed. The tracker also forwards each created activity's
 * intent URI to deep-link handling and carries AutoStartHelper dialog flags through instance-state
 * save and restore.
 */
package com.welmetix.welmetix;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.autostart.AutoStartHelper;
import app.datetime.NvUtils;
import com.welmetix.welmetix.internal.CookieReader;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import java.util.concurrent.TimeUnit;

import static com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR;
import static com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every tracker instance shares it; it rises on each start and falls on each stop,
     * and zero means no activity is visible.
     */
    private static int activityCount = 0;
    /**
     * Cleared by onAppForeground before the registration calls run, so a failure in those calls is
     * logged and not retried on a later foreground.
     */
    static boolean registrationPending = true;
    /**
     * Per-instance guard, so onAppForeground runs only on this tracker's first zero-count start.
     */
    private boolean isFirstStart = true;
    /**
     * Set only when the count drops to zero, so a cold start skips the expiry checks in
     * onActivityStarted.
     */
    private boolean inBackground = false;

    /**
     * Saves the wall-clock time under nv_app_bg_time, which the next foreground start reads and
     * then removes.
     */
    private void recordBackgroundTime(Activity activity) {
        inBackground = true;
        PrefsStore prefsStore = new PrefsStore(activity);
        prefsStore.putLong("nv_app_bg_time", System.currentTimeMillis());
    }

    private void onAppForeground(Activity activity) {
        try {
            NvLogger.log(activity, INFO, "NV-ALCCs", "Now App in Foreground", 0);

            if (registrationPending) {
                registrationPending = false;
                NvLogger.log(activity, INFO, "NV-ALCCs", "Going to call register method", 1);

                com.google.firebase.FirebaseApp.initializeApp(activity);

                WelmeTixManager.from(activity).initFirstCall();

                WelmeTixManager.from(activity).onAppLaunch();
            }
        } catch (Exception e) {
            NvLogger.log(activity, ERROR, "NV-ALCCs", "Error1 = " + e, 0);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (registrationPending) {
            NvLogger.logWithoutContext(INFO, "NV-ALCCs", "SDK Activated on App Open.", 1);
        }

        // The data is null when the activity was not opened from a URI, and it is passed on as is.
        Uri data = activity.getIntent().getData();
        WelmeTixManager.from(activity).handleDeepLink(data);

        try {
            // Non-null only when the activity is being recreated, and then it holds the values
            // onActivitySaveInstanceState wrote; getInt gives 0 if the key is absent.
            if (savedInstanceState != null) {
                AutoStartHelper.configChangeFlag = savedInstanceState.getInt("nv_configChangeFlag");
                AutoStartHelper.permissionDialogCancelled = savedInstanceState.getBoolean("nv_as_isDialogCancelled");
            }
            NvLogger.logWithoutContext(INFO, "NV-ALCCs", "configChangeFlag = " + AutoStartHelper.configChangeFlag +
                    ", isPermissionDialogCancelled = " + AutoStartHelper.permissionDialogCancelled, 2);

            // The flag is 1 after any instance-state save, so a recreated activity reopens
            // autostart settings unless the user cancelled the dialog.
            if (AutoStartHelper.configChangeFlag == 1) {
                if (!AutoStartHelper.permissionDialogCancelled) {
                    String manufacturer = Build.BRAND.toLowerCase();
                    AutoStartHelper.openAutoStartSettings(manufacturer);
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(ERROR, "NV-ALCCs", "Error2 = " + e, 0);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Closes a showing dialog when its activity pauses, so it is not left attached to an
        // activity that is leaving the screen.
        if (AutoStartHelper.dialog != null && AutoStartHelper.dialog.isShowing()) {
            AutoStartHelper.dialog.dismiss();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        NvUtils.captureActivityName(activity);

        PrefsStore prefsStore = new PrefsStore(activity);
        // Refreshed on every resume, unlike nv_app_bg_time, which is written only when the last
        // activity stops.
        prefsStore.putLong("nv_app_bg_time_alternate", System.currentTimeMillis());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        try {
            // Set even when outState is null, so the static flag still marks that a save happened.
            AutoStartHelper.configChangeFlag = 1;
            if (outState != null) {
                outState.putInt("nv_configChangeFlag", 1);
                outState.putBoolean("nv_as_isDialogCancelled", AutoStartHelper.permissionDialogCancelled);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(ERROR, "NV-ALCCs", "Error3 = " + e, 0);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        // The count is read before this activity is added, so zero means the app is coming from
        // background or cold start.
        if (activityCount == 0) {
            if (isFirstStart) {
                isFirstStart = false;
                //Foreground code goes here -- the start of first activity!!
                onAppForeground(activity);
            }

            if (inBackground) {
                inBackground = false;
                //App resumed from background; drop the stored data whose expiry has passed.


                PrefsStore prefsStore = new PrefsStore(activity);
                // A missing timestamp defaults to 0, which makes timeDiff the whole epoch time and
                // so passes every expiry below.
                long bgTime = prefsStore.getPreferences().getLong("nv_app_bg_time", 0);
                // Example: backgrounded at 10:00:00 and resumed at 10:31:30 gives 1,890,000 ms,
                // which toMinutes truncates to 31; a 30-minute timeout clears the data (31 > 30),
                // but a 31-minute one does not.
                long timeDiff = System.currentTimeMillis() - bgTime;

                CookieReader reader = new CookieReader(activity.getApplicationContext());

                NvLogger.logWithoutContext(INFO, "NV-ALCCs", "Session Resumed After " + TimeUnit.MILLISECONDS.toSeconds(timeDiff) + " Second(s). " +
                        "Expiry set by developer is " + reader.getSessionTimeout() + " Minutes.", 2);

                // Each expiry check has its own try, so a failing getter skips only its own
                // removal.
                try {
                    if (TimeUnit.MILLISECONDS.toMinutes(timeDiff) > reader.getUtmExpiry()) {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV UTMs Expired!!", 0);
                        prefsStore.remove("nv_utm_data");
                    } else {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV UTMs not expired!!", 0);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(ERROR, "NV-ALCCs", "Error4 = " + e, 0);
                }

                try {
                    if (TimeUnit.MILLISECONDS.toMinutes(timeDiff) > reader.getUidExpiry()) {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV UIDs Expired!!", 0);
                        prefsStore.remove("nv_uid_data");
                    } else {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV UIDs not expired!!", 0);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(ERROR, "NV-ALCCs", "Error5 = " + e, 0);
                }

                try {
                    if (TimeUnit.MILLISECONDS.toMinutes(timeDiff) > reader.getSessionTimeout()) {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV Session Expired!!", 1);
                        prefsStore.remove("nv_session_data");
                        // Once the session data is dropped, the API is initialised again so that a
                        // new session starts.
                        WelmeTixSdk.getInstance(activity.getApplicationContext()).initializeApi();
                    } else {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV Session Resumed!!", 1);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(ERROR, "NV-ALCCs", "Error6 = " + e, 0);
                }

                try {
                    if (TimeUnit.MILLISECONDS.toMinutes(timeDiff) > reader.getSessionEventsExpiry()) {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV Session Events Expired!", 1);
                        prefsStore.remove("nv_hit_data");
                    } else {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV Session Events Resumed!", 0);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(ERROR, "NV-ALCCs", "Error7 = " + e, 0);
                }

                try {
                    if (TimeUnit.MILLISECONDS.toMinutes(timeDiff) > reader.getLifetimeEventsExpiry()) {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV LifeTime Events Expired!", 1);
                        prefsStore.remove("nv_hit_uid_data");
                    } else {
                        NvLogger.logWithoutContext(INFO, "NV-ALCCs", "NV LifeTime Events Resumed!", 0);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(ERROR, "NV-ALCCs", "Error8 = " + e, 0);
                }

                // Removed so a later foreground cannot measure against an old background time.
                prefsStore.remove("nv_app_bg_time");
            }
        }
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // When the count reaches zero, the last visible activity has stopped and the background
        // time is saved.
        --activityCount;
        if (activityCount == 0) {
            recordBackgroundTime(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

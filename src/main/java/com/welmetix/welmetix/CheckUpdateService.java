/*
 * Decides on a background thread whether this run follows an install or an update, using the
 * installed versionCode and the VER_CODE and IsUpdated preferences. It then posts the matching
 * report to the main thread. An update calls reportUpdate and clears IsUpdated and isFirstLaunch;
 * an install calls sendFirstLaunchEvent. When the installed code is higher but IsUpdated is not
 * yet set, it polls about once a second, up to 20 times, before treating the run as an install.
 */
package com.welmetix.welmetix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import tracking.events.AppLifecycleReporter;

import static com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR;
import static com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO;

/**
 * <p>
 * CheckUpdateService-class used to check if App is Installed/Updated.
 */
public class CheckUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    /**
     * The report runs later on the main looper, while the flags are cleared at once on the calling
     * thread, before the posted runnable runs.
     */
    private void sendUpdateEvent(final PrefsStore prefsStore) {
        try {
            final Context appContext = this.getApplicationContext();

            Handler handler = new Handler(appContext.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    NvLogger.logWithoutContext(INFO, "NV-CUS", "Found Install/Update Event!!", 0);
                    new AppLifecycleReporter(CheckUpdateService.this).reportUpdate();
                }
            });

            // Clearing IsUpdated stops the next check from reporting the same update again.
            prefsStore.putBoolean("IsUpdated", false);

            prefsStore.putBoolean("isFirstLaunch", false);

        } catch (Exception e) {
            NvLogger.log(this, ERROR, "NV-CUS", "Error6 = " + e, 1);
        }
    }

    /**
     * Only posts the first-launch event; any VER_CODE write is left to the caller.
     */
    private void sendInstallEvent() {
        try {
            final Context appContext = this.getApplicationContext();

            Handler handler = new Handler(appContext.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    WelmeTixSdk.getInstance(appContext).sendFirstLaunchEvent();
                }
            });
        } catch (Exception e) {
            NvLogger.log(this, ERROR, "NV-CUS", "Error7 = " + e, 1);
        }

    }

    public void checkForUpdate() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                Service context = CheckUpdateService.this;

                PrefsStore prefsStore = new PrefsStore(context);

                int verCode;
                int prevVersion;
                // Stays false if the read below fails, which sends the flow to the version
                // comparison.
                boolean isUpdated = false;

                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                    verCode = pInfo.versionCode;

                } catch (Exception e1) {
                    verCode = 1;
                    NvLogger.logWithoutContext(ERROR, "NV-CUS", "Error1 = " + e1, 0);
                }
                try {
                    prevVersion = prefsStore.getPreferences().getInt("VER_CODE", 1);
                } catch (Exception e1) {
                    prevVersion = 1;
                    NvLogger.logWithoutContext(ERROR, "NV-CUS", "Error2 = " + e1, 0);
                }

                try {
                    isUpdated = prefsStore.getPreferences().getBoolean("IsUpdated", false);
                } catch (Exception e1) {
                    NvLogger.logWithoutContext(ERROR, "NV-CUS", "Error3 = " + e1, 0);
                }
                if (isUpdated) {
                    //Found Update Event.
                    NvLogger.log(CheckUpdateService.this, INFO, "NV-CUS", "Event-UPDATE!", 2);
                    sendUpdateEvent(prefsStore);
                } else if (verCode > prevVersion) {
                    //Found INSTALL Event.
                    int iter = 0;
                    // Gives AppUpdateReceiver about 20 seconds to set IsUpdated for this new
                    // version code.
                    while (iter < 20) {
                        try {
                            isUpdated = prefsStore.getPreferences().getBoolean("IsUpdated", false);
                        } catch (Exception e1) {
                            NvLogger.logWithoutContext(ERROR, "NV-CUS", "Error4 = " + e1, 0);
                        }

                        if (!isUpdated) {
                            try {
                                Thread.sleep(1000);
                                // iter grows only after a full sleep, so an interrupted sleep does
                                // not use up an attempt.
                                iter++;
                            } catch (InterruptedException e) {
                                NvLogger.log(CheckUpdateService.this, ERROR, "NV-CUS", "Error5 = " + e, 1);
                            }
                        } else {
                            NvLogger.log(CheckUpdateService.this, INFO, "NV-CUS", "Event-UPDATE!!", 2);
                            sendUpdateEvent(prefsStore);
                            // Breaking leaves iter below 20, so the install branch after the loop
                            // is skipped.
                            break;
                        }
                    }
                    // iter reaches 20 only if every poll saw false; storing verCode keeps the next
                    // run out of this branch.
                    if (iter == 20) {
                        NvLogger.log(CheckUpdateService.this, INFO, "NV-CUS", "Event-INSTALL.", 2);
                        prefsStore.putInt("VER_CODE", verCode);
                        sendInstallEvent();

                    }
                } else {
                    //Found INSTALL Event.
                    NvLogger.log(CheckUpdateService.this, INFO, "NV-CUS", "Event-INSTALL..", 2);
                    // Reached when the installed code is not above the stored one and no update is
                    // flagged. Example: nothing stored (default 1) and installed 1.
                    sendInstallEvent();
                }
                NvLogger.log(CheckUpdateService.this, INFO, "NV-CUS", "****Checking for App Update is completed****", 2);
            }
        }.start();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NvLogger.log(this, INFO, "NV-CUS", "****Checking for the App Update****", 2);
        checkForUpdate();
        return super.onStartCommand(intent, flags, startId);
    }

}

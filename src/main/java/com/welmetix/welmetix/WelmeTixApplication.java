/*
 * Registers the SDK with an Application. It logs whether registration came from the manifest or
 * from a call, connects to the Play Store install referrer on first launch, and registers
 * ActivityLifecycleTracker. It works as the manifest application class through onCreate, or
 * through a direct register call from another Application.
 */
package com.welmetix.welmetix;

import android.app.Application;

import com.welmetix.welmetix.internal.NvLogger;

import app.tracking.InstallReferrerHandler;

import static com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR;
import static com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO;

public class WelmeTixApplication extends Application {
    /**
     * True only after this class's own onCreate has run; it affects only which log line register
     * writes.
     */
    private static boolean registeredViaManifest;

    public static void register(Application application) {
        if (registeredViaManifest) {
            NvLogger.log(application.getApplicationContext(), INFO, "NV-NVA", "App is registered with WelmeTix using Manifest.", 1);
        } else {
            NvLogger.log(application.getApplicationContext(), INFO, "NV-NVA", "App is registered with WelmeTix using FunctionCall.", 1);
        }

        try {
            InstallReferrerHandler referrerHandler = new InstallReferrerHandler(application.getApplicationContext());
            if (referrerHandler.isFirstLaunch()) {
                referrerHandler.connectToPlayStore();
            }
        } catch (Exception e) {
            NvLogger.log(application.getApplicationContext(), ERROR, "NV-NVA", "Error2 = " + e, 0);
        }

        // Separate try, so the lifecycle tracker is still registered when the referrer step fails.
        try {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        } catch (Exception e) {
            NvLogger.log(application.getApplicationContext(), ERROR, "NV-NVA",
                    "Received error while registering with Activity-Lifecycle-Callbacks.\n" + "Error1 = " + e, 0);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before register so its log reports manifest registration.
        registeredViaManifest = true;
        register(this);
    }
}

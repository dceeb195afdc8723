/*
 * Hooks an ActivityLifecycleCallbacks into the host Application, and only the create and resume
 * events do any work. Creation routes the new activity into the instance, runs the first-call
 * set-up and hands the intent's data to handleDeepLink. Resume retries the pending install
 * tracking.
 */
package com.ixvora.ixvora;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.ixvora.ixvora.utils.Logger;

/**
 * Starts the SDK from the host's Application: register(application) follows the activities, so
 * the SDK always holds the current one, runs its first-call set-up once per process when the first
 * activity is created, hands it each opening link, and re-issues a pending install tracking call.
 */
public class IxvoRaApplication {

    /**
     * Register before the first activity is created, or that activity never runs checkFirstCall.
     * Each call adds another callback with its own started flag, so registering twice repeats all
     * this work for every activity.
     */
    public static void register(Application application) {
        try {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                /** Set once the first activity of this application has run the first-call set-up. */
                private boolean started = false;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Done for every created activity, before the flag check, so the instance
                    // follows this activity even after the first-call set-up has already run.
                    IxvoRaImpl sdk = IxvoRaImpl.obtainInstance(activity);
                    if (!started) {
                        started = true;
                        sdk.checkFirstCall();
                    }
                    // getIntent can be null, so it is checked first; only activities opened with a
                    // data URI, such as a tapped link, reach handleDeepLink.
                    Uri data = activity.getIntent() != null ? activity.getIntent().getData() : null;
                    if (data != null)
                        sdk.handleDeepLink(data);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Runs on every resume, not only the first, so trackPendingInstall is tried
                    // again each time an activity comes back to the front.
                    IxvoRaImpl.obtainInstance(activity).trackPendingInstall();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } catch (Exception e) {
            // A failed registration is only logged, and the app carries on without any of these
            // hooks.
            Logger.log(Logger.LogLevel.ERROR, "IR-APP", "Error1 = " + e, 1);
        }
    }
}

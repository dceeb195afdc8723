/*
 * Sends fixed lifecycle events through WelmeTixManager. Install and update go out at once on the
 * calling thread. App launch waits about two seconds on a new background thread and is then sent
 * from the main thread. The stored Context is the only state the three methods share.
 */
package tracking.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welmetix.welmetix.WelmeTixManager;
import com.welmetix.welmetix.internal.NvLogger;

/**
 * Reports app lifecycle/system events (install/update/app_launch).
 */

public class AppLifecycleReporter {

    /**
     * Kept for the object's whole life and passed to WelmeTixManager.from on every report,
     * including the delayed launch report that runs later on the main thread.
     */
    Context context;

    public AppLifecycleReporter(Context context) {
        this.context = context;
    }

    public void reportInstall() {
        try {
            WelmeTixManager.from(context).trackEvent("install", null, null, "1");
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SE", "Error2 = " + e, 0);
        }
    }

    public void reportUpdate() {
        try {
            WelmeTixManager.from(context).trackEvent("update", null, null, "1");
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SE", "Error3 = " + e, 0);
        }
    }

    public void reportAppLaunch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only logs and cuts the 2000 ms wait short; the launch event is
                    // still posted afterwards.
                    Thread.sleep(2000);
                } catch (InterruptedException error) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SE", "Error4 = " + error, 0);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        WelmeTixManager.from(context).trackEvent("app_launch", null, "10", "2");
                    }
                });
            }
        }).start();
    }
}

/*
 * Reads the device's advertising ID off the main thread and saves it in preferences. fetchAdId
 * starts an AdIdTask, whose background step asks the Play services advertising client for the ID
 * with the stored context and writes it to PrefsStore. Nothing is handed back to the caller, so
 * the ID can only be read later from preferences.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import app.datetime.DeviceInfo;

public class GoogleAdIdFetcher implements DeviceInfo {
    Context context;

    public GoogleAdIdFetcher(Context context) {
        this.context = context;
    }

    @SuppressLint("ObsoleteSdkInt")
    public void fetchAdId() {
        AdIdTask adIdTask;
        // On API 11 and later, the thread-pool executor lets this task run alongside other
        // AsyncTasks instead of waiting in the default serial queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adIdTask = new AdIdTask();
            adIdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            adIdTask = new AdIdTask();
            adIdTask.execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class AdIdTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // This call blocks and must not run on the main thread, which is why it sits in
                // doInBackground.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(GoogleAdIdFetcher.this.context);
                if (adInfo != null) {
                    String strNewAdId = adInfo.getId();
                    PrefsStore prefsStoreGA = new PrefsStore(GoogleAdIdFetcher.this.context);
                    // Each successful run overwrites the previous value. On any exception the
                    // stored ID is left as it was and the error is only logged.
                    prefsStoreGA.putString("G_A_ID", strNewAdId);
                }
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGA", "Error1 = " + e, 0);
            }
            return null;
        }
    }
}

/*
 * Fetches an attribution click id in the background, stores it in shared preferences and then
 * raises the "ClickIdCheck" flag that EventTracker.prepare waits on before building an event
 * request. fetchClickId starts a ClickIdTask. Its onPreExecute reads cookie data on the calling
 * thread into the shared cookieData field. Its doInBackground first waits for a click id saved at
 * install time, and asks the server only when none was found and the 15-minute interval has
 * elapsed.
 */
package app.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import app.datetime.DeviceInfo;
import app.datetime.NvUtils;
import com.welmetix.welmetix.internal.CookieReader;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.UrlFetcher;

public class ClickIdFetcher implements DeviceInfo {
    Context context;
    /**
     * Starts true and is overwritten by the interval check in doInBackground before it is used.
     */
    boolean clickIdPending = true;
    PrefsStore prefs;
    long clickTimeStored;
    long clickTime;
    String packageName;
    private String cookieData;

    public ClickIdFetcher(Context context) {
        this.context = context;
        prefs = new PrefsStore(context);
    }

    @SuppressLint("ObsoleteSdkInt")
    public void fetchClickId() {
        // From API 11 the task is put on the shared thread pool so it runs in parallel with other
        // tasks; below that it uses plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ClickIdTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ClickIdTask().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ClickIdTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If reading cookies fails, cookieData stays null and the request below leaves out the
            // cookieData parameter.
            try {
                CookieReader cookieHelper = new CookieReader(context);
                cookieData = cookieHelper.getCookieData();
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-CICA", "Error4 = " + e, 0);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stays true unless a click id saved at install time is found.
            boolean isSDKFreshInstall = true;

            // The wait for an install-time id happens only when "isFirstLaunch" was stored as
            // true; a missing key reads as false.
            boolean isFreshInstallAndFirstLaunch = prefs.getPreferences().getBoolean("isFirstLaunch", false);

            if (isFreshInstallAndFirstLaunch) {
                // Polls up to 10 times, one second apart, so for at most about 10 seconds. When
                // "install_nv_anal_id" appears, it is copied into "nv_anal_id" and the server
                // request below is skipped.
                for (int i = 0; i < 10; i++) {
                    String inst_click_id = prefs.getPreferences().getString("install_nv_anal_id", null);
                    if (inst_click_id != null) {
                        isSDKFreshInstall = false;
                        prefs.putString("nv_anal_id", prefs.getPreferences().getString("install_nv_anal_id", null));
                        break;
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-CICA", "Error1 = " + e, 0);
                        }
                    }
                }
            }

            clickTimeStored = prefs.getPreferences().getLong("click_id_stored_time", 0);
            clickTime = System.currentTimeMillis();
            NvUtils nvUtils = new NvUtils(context);
            // Passes the current time, the last stored click time (0 when none was saved) and a
            // window of 15 * 60 * 1000 = 900000 ms.
            clickIdPending = nvUtils.isIntervalElapsed(context, clickTime, clickTimeStored, 15 * 60 * 1000L);

            // The server is asked only when no install-time id was found and the interval check
            // allows it.
            if (isSDKFreshInstall) {
                if (clickIdPending) {
                    int bid = prefs.getPreferences().getInt("bid", 0);
                    String bid_e = prefs.getPreferences().getString("bid_e", "");
                    String ga_id = prefs.getPreferences().getString("G_A_ID", "");
                    String mode = prefs.getPreferences().getString("mode", "");
                    packageName = context.getPackageName();
                    String inst_click_id = null;
                    try {
                        // Missing preferences fall back to bid 0 and empty strings, and these are
                        // sent as they are.
                        Uri.Builder uriBuilder = app.datetime.NvUtils.onServer(new Uri.Builder()
                                .scheme("https")
                                .authority("analytics.welmetix.com"))
                                .path("mobile/api/fetch_click")
                                .appendQueryParameter("bid", String.valueOf(bid))
                                .appendQueryParameter("bid_e", bid_e)
                                .appendQueryParameter("ga_id", ga_id)
                                .appendQueryParameter("package", packageName)
                                .appendQueryParameter("mode", mode)
                                .appendQueryParameter("device", "1")
                                .appendQueryParameter("sdk_version", "5.3.4");

                        if (!(cookieData == null) && !cookieData.isEmpty()) {
                            uriBuilder.appendQueryParameter("cookieData", cookieData);
                        }

                        String urlString = uriBuilder.build().toString();
                        URL httpURL = new URL(urlString);
                        UrlFetcher provider = new UrlFetcher(context, httpURL, 10000, 15000);
                        String response = provider.fetchText();

                        // A body that is not JSON throws here and is caught by the outer handler,
                        // so nothing is stored.
                        JSONObject jObject = new JSONObject(response);
                        // A missing "Authentication" or "nv_anal_id" key, or any status other than
                        // "success", leaves inst_click_id null.
                        try {
                            String status = jObject.getString("Authentication");
                            if (status != null && status.equals("success"))
                                inst_click_id = jObject.getString("nv_anal_id");
                        } catch (JSONException e) {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-CICA", "Error2 = " + e, 0);
                        }
                        // The stored time changes only after a successful fetch, so another run
                        // within 15 minutes of it skips the request.
                        if (inst_click_id != null) {
                            prefs.putString("nv_anal_id", inst_click_id);
                            prefs.putLong("click_id_stored_time", System.currentTimeMillis());
                        }
                    } catch (Exception e) {

                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-CICA", "Error3 = " + e, 0);
                    }
                }
            }

            // Set whether the request succeeded, failed or was skipped, so that
            // EventTracker.prepare can stop waiting and read "nv_anal_id".
            prefs.putBoolean("ClickIdCheck", true);
            return null;
        }
    }
}

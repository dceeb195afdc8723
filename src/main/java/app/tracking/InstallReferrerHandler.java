/*
 * Connects to the Play Store install referrer service, reads how the app was installed and acts on
 * it. connectToPlayStore opens the connection, and its listener calls fetchReferrerDetails once
 * setup reports OK. That method reads the referrer, closes the connection and hands the data to
 * parseReferrerData. parseReferrerData saves the click and install timestamps as a JSON string in
 * preferences, then decodes the referrer query to store an ID and install source, start the SDK
 * and open a deep link. getStoredReferrerData, getAppInstallTime and getReferrerClickTime read
 * that saved JSON back later.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import app.datetime.DeviceInfo;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class InstallReferrerHandler implements DeviceInfo {
    /**
     * Replaced on every call to connectToPlayStore, including the reconnect after a disconnect;
     * fetchReferrerDetails works on whichever client is current.
     */
    private InstallReferrerClient referrerClient;
    Context context;

    public InstallReferrerHandler(Context context) {
        this.context = context;
    }

    /**
     * The timestamps are stored first, in their own try block, so they are saved even when
     * decoding or parsing the referrer string fails further down.
     */
    private void parseReferrerData(String installRef, long refClickTime, long appInstallTime, boolean instantExperienceLaunched) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "IN parseReferrerData!!", 2);
        PrefsStore prefsStoreFIR = new PrefsStore(this.context);
        //To store Install Referrer Detail
        try {
            JSONObject referrerDetails = new JSONObject();
            referrerDetails.put("nv_ref_click_time", refClickTime);
            referrerDetails.put("nv_app_install_time", appInstallTime);
            referrerDetails.put("nv_instant_exp_launch", instantExperienceLaunched);
            // getStoredReferrerData reads this key back, and the field names here must match the
            // ones read by getAppInstallTime and getReferrerClickTime.
            prefsStoreFIR.putString("nv_install_ref_detail", referrerDetails.toString());
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FIR", "Error2 = " + e, 0);
        }

        String referrerString = installRef;
        String stringURLDecode;
        try {
            //URLdecoding
            stringURLDecode = URLDecoder.decode(referrerString, "UTF-8");

            UtmParser utmParser = new UtmParser();
            HashMap<String, String> queryStringMap = utmParser.parseQueryString(stringURLDecode);

            //Initialize the SDK if UTM parameters are available
            try {
                JSONObject utmJSON = utmParser.buildUtmJson(queryStringMap);
                // The object is non-empty only when at least one of utm_campaign, utm_medium,
                // utm_source, utm_content or utm_term has a non-empty value; "utm_source=google"
                // alone is enough to initialize the SDK.
                if (utmJSON != null && utmJSON.length() > 0) {
                    WelmeTixSdk.getInstance(this.context).initializeApi();
                }
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FIR", "Error17 = " + e, 0);
            }

            //Receiver ID
            if (queryStringMap.get("nv_anal_id") != null) {
                NvLogger.log(this.context, NvLogger.LogLevel.INFO, "NV-FIR", "Rcvr ID = " + queryStringMap.get("nv_anal_id"), 1);
                prefsStoreFIR.putString("install_nv_anal_id", queryStringMap.get("nv_anal_id"));
            }
            //NV_INSTALL_SOURCE
            if (queryStringMap.get("gclid") != null) {
                // Any gclid entry counts, even one with no value, because parseQueryString maps a
                // bare key to an empty string rather than null.
                prefsStoreFIR.putString("nv_install_source", "google_adwords");
            }
            //Deeplink
            if (queryStringMap.get("nv_deeplink") != null) {
                try {
                    //Deferred DeepLinking
                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                    // Failures in building or starting the deep link, such as no app handling the
                    // URI, are caught and logged here without affecting the steps already done.
                    Uri deeplinkData = Uri.parse(queryStringMap.get("nv_deeplink"));
                    deeplinkIntent.setData(deeplinkData);
                    // The context may not be an Activity, and Android refuses to start an activity
                    // from a non-Activity context unless this flag is set.
                    deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Very IMPORTANT line else crash
                    this.context.startActivity(deeplinkIntent);
                } catch (Exception e) {
                    NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-FIR", "Error3 = " + e, 1);
                }
            }
        } catch (Exception e) {
            NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-FIR", "Error4 = " + e, 1);
        }
    }

    /**
     * Must run only after the connection reports OK, so it is called from the setup listener. The
     * connection is ended after one read whether or not a referrer came back, so reading again
     * needs another connectToPlayStore.
     */
    private void fetchReferrerDetails() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "IN getReferrerDetails!!", 2);
        try {
            if (referrerClient != null) {
                ReferrerDetails response = referrerClient.getInstallReferrer();
                if (response != null) {
                    String referrerUrl = response.getInstallReferrer();
                    // Both timestamps are in seconds and are passed on and stored without
                    // conversion.
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                    StringBuilder strReferrerResponse = new StringBuilder()
                            .append("**********ReferrerInfo Details**********")
                            .append("\nReferrerUrl => ").append(referrerUrl)
                            .append("\nReferrerClickTime => ").append(referrerClickTime)
                            .append("\nAppInstallTime => ").append(appInstallTime)
                            .append("\nInstantExperienceLaunched => ").append(instantExperienceLaunched);

                    NvLogger.log(this.context, NvLogger.LogLevel.INFO, "NV-FIR", "Referrer Details = " + strReferrerResponse, 2);
                    NvLogger.log(this.context, NvLogger.LogLevel.INFO, "NV-FIR", "AppInstallTime => " + appInstallTime
                            + ", ReferrerClickTime => " + referrerClickTime, 1);
                    parseReferrerData(referrerUrl, referrerClickTime, appInstallTime, instantExperienceLaunched);
                } else {
                    NvLogger.log(this.context, NvLogger.LogLevel.INFO, "NV-FIR", "No Referrer Found!!", 0);
                }
                referrerClient.endConnection();
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FIR", "Found instance of InstallReferrerClient NULL.", 1);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FIR", "Error1 = " + e, 0);
        }
    }

    /**
     * Returns the install time in seconds that parseReferrerData saved, taking the JSON string
     * from getStoredReferrerData. It yields 0 for null, empty or malformed input or a missing
     * field, so a result of 0 can't be told apart from absent data.
     */
    public long getAppInstallTime(String installReferrerDetails) {
        long appInstallTime = 0;
        if (installReferrerDetails != null && !installReferrerDetails.isEmpty()) {
            try {
                JSONObject installReferrerDetailsJson = new JSONObject(installReferrerDetails);
                if (installReferrerDetailsJson.has("nv_app_install_time")) {
                    appInstallTime = installReferrerDetailsJson.getLong("nv_app_install_time");
                }
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FIR", "Error15 = " + e, 0);
            }
        }
        return appInstallTime;
    }

    /**
     * May be called at any time: each call builds a new client and overwrites referrerClient. The
     * listener runs asynchronously, so nothing has been fetched by the time this returns.
     */
    public void connectToPlayStore() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "Connecting to PlayStore...", 1);
        referrerClient = InstallReferrerClient.newBuilder(this.context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "PlayStore Connection Setup completed!!", 0);
                // Response codes other than the three handled here fall through silently, with no
                // fetch and no retry.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "Connection established.!!", 1);
                        fetchReferrerDetails();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "API not available on the current Play Store app.!!", 1);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "Connection couldn't be established.!!", 1);
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Restart the connection right away.
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "Trying to restart the connection.!!", 1);
                // Reconnecting replaces the client and, on the next OK, fetches and parses the
                // referrer again, which repeats the preference writes, the SDK initialization and
                // the deep link launch.
                connectToPlayStore();
            }
        });
    }

    /**
     * Same contract as getAppInstallTime, but for the referrer click time: 0 when the input is
     * null, empty or unparsable or lacks the field.
     */
    public long getReferrerClickTime(String installReferrerDetails) {
        long referrerClickTime = 0;
        if (installReferrerDetails != null && !installReferrerDetails.isEmpty()) {
            try {
                JSONObject installReferrerDetailsJson = new JSONObject(installReferrerDetails);
                if (installReferrerDetailsJson.has("nv_ref_click_time")) {
                    referrerClickTime = installReferrerDetailsJson.getLong("nv_ref_click_time");
                }
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FIR", "Error16 = " + e, 0);
            }
        }
        return referrerClickTime;
    }

    /**
     * Returns the JSON written by parseReferrerData, or null when the context is null, the key was
     * never written, the stored string is empty or reading fails. A null result is accepted by
     * getAppInstallTime and getReferrerClickTime, which return 0 for it.
     */
    public String getStoredReferrerData() {
        String installReferrerDetails = null;
        if (this.context != null) {
            try {
                PrefsStore prefsStore = new PrefsStore(this.context);
                if (prefsStore.getPreferences().contains("nv_install_ref_detail")) {
                    String storedDetails = prefsStore.getPreferences().getString("nv_install_ref_detail", null);
                    if (storedDetails != null && !storedDetails.isEmpty()) {
                        installReferrerDetails = storedDetails;
                    } else {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "Error8 = Stored Referrer Data is NULL/Empty in Preference.", 2);
                    }
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FIR", "Error9 = No Referrer Data available in Preference.", 2);
                }
            } catch (Exception e) {
                NvLogger.log(this.context, NvLogger.LogLevel.ERROR, "NV-FIR", "Error10 = " + e, 0);
            }
        } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FIR", "Error11 = Context found NULL.", 0);
        }
        return installReferrerDetails;
    }

    /**
     * Defaults to true when isFirstLaunch was never written; nothing in this class writes it, so
     * it stays true until other code sets it to false.
     */
    public boolean isFirstLaunch() {
        PrefsStore prefsStoreFIR = new PrefsStore(this.context);
        return prefsStoreFIR.getPreferences().getBoolean("isFirstLaunch", true);
    }
}

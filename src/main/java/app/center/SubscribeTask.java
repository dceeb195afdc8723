/*
 * Registers the device's push subscription id with a subscribe endpoint in a background task.
 * doInBackground gathers cookie data, device and app details, the time offset, brand ids and
 * stored identifiers, and sends them in one GET request. On a reply with Authentication "success"
 * it stores the id under GCM_Registration_ID, the key TokenRegistrar compares against and
 * StatsSender sends. On the SDK's first run it also reports a Push_Registered event to the SDK's
 * push callback. Missing brand ids or a null subscription id stop the task before any request.
 */
package app.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URL;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.datetime.DeviceInfo;
import app.datetime.NvUtils;

public class SubscribeTask extends AsyncTask<Void, Void, Void> implements DeviceInfo {
    String subscriptionId;
    @SuppressLint("StaticFieldLeak")
    Context context;

    String category;
    /**
     * When true, the request carries unsubscribeFlag and category as extra parameters.
     */
    boolean unsubscribe = false;
    int unsubscribeFlag;
    com.welmetix.welmetix.internal.SdkConfig appInfo;
    com.welmetix.welmetix.internal.PrefsStore prefs;
    /**
     * Computed in doInBackground; stays 0 if the time zone lookup fails.
     */
    int gmOffset;
    int appVersion;
    double osVersion;
    private String screenName;
    private JSONObject deviceInfo;
    private String mobileAppId;

    public SubscribeTask(Context c, String s) {
        this.context = c;
        this.subscriptionId = s;
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            String cookieData = null;
            try {
                com.welmetix.welmetix.internal.CookieReader cookieReader = new com.welmetix.welmetix.internal.CookieReader(context);
                // A failure here leaves cookieData null, so the cookieData parameter is omitted.
                cookieData = cookieReader.getCookieData();
            } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSI","Error5 = " + e,0); }

            try {
                // These steps share one try, so a failure leaves that field and every field after
                // it at its default. The request still goes out with those defaults.
                NvUtils u = new NvUtils(context);
                mobileAppId = u.getPackageName();
                // Taken from the DeviceInfo interface constant, not read from the device.
                screenName = DeviceInfo.platformName;
                appVersion = u.getVersionCode();
                osVersion = u.getOsVersion();
                deviceInfo = u.buildDeviceInfo();
            } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSI","Error2 = " + e,0); }

            try {
                TimeZone tzUTC = TimeZone.getTimeZone("UTC");
                TimeZone tzDefault = TimeZone.getDefault();
                int offsetUTC = tzUTC.getRawOffset();
                int offsetDefault = tzDefault.getRawOffset();
                int gmtOffset = offsetUTC - offsetDefault;
                // Same minute offset as StatsSender, with the sign flipped. For a device at UTC+1,
                // 0 - 3,600,000 ms gives -60.
                gmOffset = gmtOffset / (60 * 1000);
            } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSI","Error7 = " + e,0); }

            appInfo = new com.welmetix.welmetix.internal.SdkConfig(context);
            int id = appInfo.getBrandId();
            String idEnc = appInfo.getEncryptedBrandId();

            prefs = new com.welmetix.welmetix.internal.PrefsStore(context);
            String userID = prefs.getPreferences().getString("userID", "");
            String clickID = prefs.getPreferences().getString("nv_anal_id", "");
            String mode = prefs.getPreferences().getString("mode", "");

            // Checked after the device lookups, so those lookups run even when the task stops
            // here. In that case nothing is sent and nothing is stored.
            if (id == 0 || idEnc == null || subscriptionId == null) {
                com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.WARN, "NV-SSI", "SendRegID :: incorrect parameter",1);
                return null;
            }

            Uri.Builder b = app.datetime.NvUtils.onServer(new Uri.Builder()
                    .scheme("https")
                    .authority("push.welmetix.com"))
                    .path("mobile/api/android_subscribe")
                    .appendQueryParameter("bid", String.valueOf(id))
                    .appendQueryParameter("bid_e", idEnc)
                    .appendQueryParameter("device_id", prefs.getPreferences().getString("ANDROID_ID", ""))
                    .appendQueryParameter("userID", userID)
                    .appendQueryParameter("gmOffset", String.valueOf(gmOffset))
                    .appendQueryParameter("subscriptionId", subscriptionId)
                    .appendQueryParameter("clickID", clickID)
                    .appendQueryParameter("mode", mode)
                    .appendQueryParameter("sdk_version", "5.3.4")
                    .appendQueryParameter("app_version", String.valueOf(appVersion))
                    .appendQueryParameter("os_version", String.valueOf(osVersion))
                    .appendQueryParameter("device","1");

            // Only in unsubscribe mode are the flag and category attached. A null category is sent
            // as an empty string, so the key is always present in that mode.
            if (unsubscribe) {
                b.appendQueryParameter("unsubscribe", String.valueOf(unsubscribeFlag));
                if (category != null) {
                        b.appendQueryParameter("category", category);
                } else {
                        b.appendQueryParameter("category", "");
                }
            }
            if (cookieData != null && !cookieData.isEmpty()) {
                b.appendQueryParameter("cookieData", cookieData);
            }
            if(screenName != null && !screenName.isEmpty()){
                b.appendQueryParameter("screen_name",screenName);
            }
            if(deviceInfo != null && deviceInfo.length() > 0) {
                b.appendQueryParameter("device_info",deviceInfo.toString());
            }
            if(mobileAppId != null && !mobileAppId.isEmpty()){
                b.appendQueryParameter("mobile_app_id",mobileAppId);
            }
            URL u = new URL(b.build().toString());
            String res = new com.welmetix.welmetix.internal.UrlFetcher(context, u, 10000, 15000).fetchText();
            // A reply that is not JSON throws here. The outer handler logs it as Error4, and both
            // storage and the callback are skipped.
            JSONObject s = new JSONObject(res);
            boolean x = false;
            try {
                if (s.length() > 0) {
                    if (s.has("Authentication")) {
                        String ath = s.getString("Authentication");
                        // Only an exact "success" stores the id. Any other reply leaves the
                        // earlier stored id in place, so a later TokenRegistrar run still sees the
                        // token as new.
                        if (ath != null && !ath.isEmpty() && ath.equals("success")) {
                            prefs.putString("GCM_Registration_ID", subscriptionId);
                            // The callback below fires only when this first-run flag was true at
                            // the time of a successful reply.
                            x = com.welmetix.welmetix.WelmeTixSdk.isFirstRun;
                        }
                    }
                }
            } catch (JSONException e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSI","Error2 = " + e,0); return null; }

            // Report the registration to the registered callback, if any
            try {
                // The event sent is
                // {"status":"success","eventName":"Push_Registered","attributes":{"subscriptionId":id}}.
                // An exception thrown by the callback is caught and logged.
                if (x && com.welmetix.welmetix.WelmeTixSdk.pushCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", "success");
                    jsonObject.put("eventName","Push_Registered");
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("subscriptionId",subscriptionId);
                    jsonObject.put("attributes",jsonObject1);
                    com.welmetix.welmetix.WelmeTixSdk.pushCallback.onJsonResult(jsonObject);
                }
            } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSI","Error1 = " + e,0); }

        } catch (IOException e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSI","Error3 = " + e,0); } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSI","Error4 = " + e,0); }

        // The task always yields null. Its outcome shows only through preferences, logs and the
        // callback.
        return null;
    }
}

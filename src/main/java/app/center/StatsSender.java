/*
 * Sends one statistics event, such as a delivery, click or action, to a stats endpoint on a
 * background thread. The constructor captures the event fields. send starts a new thread that
 * gathers identifiers from preferences, SDK configuration, device utilities, cookies, journeys and
 * parsed UTM data, builds a GET URL from them and fetches the reply. The thread may block until a
 * click-id lookup elsewhere sets the ClickIdCheck preference. The reply only decides what is
 * logged; nothing is stored from it, and failures are caught and logged inside the thread.
 */
package app.center;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import app.datetime.DeviceInfo;
import app.datetime.NvUtils;
import tracking.events.JourneyStore;
import app.tracking.UtmParser;

public class StatsSender implements DeviceInfo {
    String notificationId;
    String sid;
    String type;
    /**
     * Selects which parameter actionValue is sent under: "clickType" or "actionType". Any other
     * value sends neither. It must be non-null, because send compares it with equals.
     */
    String actionKind;
    String actionValue;

    Context context;
    /**
     * Written by the sending thread and read later in that same thread. Each send call overwrites
     * it.
     */
    private String cookieData;
    /**
     * Optional endpoint override; null or empty means the default stats path is used. send may
     * rewrite this field by appending "?".
     */
    private String baseUrl;

    public StatsSender(Context c, String nId, String s, String t, String aK, String aV) {
        this.context = c;
        this.notificationId = nId;
        this.sid = s;
        this.type = t;
        this.actionKind = aK;
        this.actionValue = aV;
    }

    public void send() {
        // Each call starts a fresh thread, and calls are neither queued nor merged. Two sends on
        // one instance run concurrently and share cookieData and baseUrl.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    com.welmetix.welmetix.internal.CookieReader cookieReader = new com.welmetix.welmetix.internal.CookieReader(context);
                    // If reading cookies throws, cookieData keeps its previous value (null on the
                    // first send). In that case the cookieData parameter is omitted.
                    cookieData = cookieReader.getCookieData();
                } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error3 = " + e,0); }

                com.welmetix.welmetix.internal.SdkConfig appInfo = new com.welmetix.welmetix.internal.SdkConfig(context);
                int id = appInfo.getBrandId();
                String idEnc = appInfo.getEncryptedBrandId();
                String subscriptionId;

                com.welmetix.welmetix.internal.PrefsStore prefs = new com.welmetix.welmetix.internal.PrefsStore(context);
                String userID = prefs.getPreferences().getString("userID", "");
                String deviceID = prefs.getPreferences().getString("ANDROID_ID", "");
                String language = Locale.getDefault().getDisplayLanguage();
                JourneyStore journeyStore = new JourneyStore(context);
                String clickID = prefs.getPreferences().getString("nv_anal_id", "");
                boolean clickIdChk = prefs.getPreferences().getBoolean("ClickIdCheck", false);

                // Wait until the click id lookup has finished
                if (clickID.equals("") && !clickIdChk && !clickIdChk) {
                    // Polls the preference every 500 ms with no upper bound, so the thread
                    // continues only after ClickIdCheck becomes true. An interruption is logged
                    // and polling carries on. The click id is then reread once and may still be
                    // empty.
                    while (!clickIdChk) {
                        clickIdChk = prefs.getPreferences().getBoolean("ClickIdCheck", false);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error4 = " + e,0);
                        }
                    }
                    clickID = prefs.getPreferences().getString("nv_anal_id", "");
                }

                // Read after the wait, so it reflects the id that SubscribeTask stores under this
                // key after a successful subscribe.
                subscriptionId = prefs.getPreferences().getString("GCM_Registration_ID", "");
                int gmOffset = 0;
                try {
                    TimeZone tzUTC = TimeZone.getTimeZone("UTC");
                    TimeZone tzDefault = TimeZone.getDefault();
                    int offsetUTC = tzUTC.getRawOffset();
                    int offsetDefault = tzDefault.getRawOffset();
                    // Raw offsets ignore daylight saving, and UTC's raw offset is 0, so the result
                    // is the device offset with its sign flipped. At UTC+5:30 the raw offset is
                    // 19,800,000 ms, giving -19,800,000 / 60,000 = -330 minutes.
                    int gmtOffset = offsetUTC - offsetDefault;
                    gmOffset = gmtOffset / (60 * 1000);
                } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error5 = " + e,0); }
                NvUtils u = new NvUtils(context);
                int appVersion = 0;
                double osVersion = 0;
                String mobileAppId = "";
                try {
                    // These three calls share one try, so a failure leaves that value and the ones
                    // after it at their defaults. app_version and os_version are then still sent,
                    // as 0 and 0.0, while an empty package name drops mobile_app_id.
                    appVersion = u.getVersionCode();
                    osVersion = u.getOsVersion();
                    mobileAppId = u.getPackageName();
                } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error6 = " + e,0); }

                JSONObject deviceInfo = null;
                try {
                    // Stays null on failure, which leaves device_info out of the request.
                    deviceInfo = u.buildDeviceInfo();
                } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error7 = " + e,0); }

                // Without a brand id and its encrypted form, nothing is sent and the thread ends
                // without logging.
                if(id != 0 && idEnc != null) {
                    try {
                        Uri.Builder b;
                        if (baseUrl != null && !baseUrl.isEmpty()) {
                            if (!baseUrl.contains("?")) {
                                baseUrl = baseUrl + "?";
                            }
                            Uri baseURI = Uri.parse(baseUrl);
                            b = baseURI.buildUpon();
                        } else {
                            b = app.datetime.NvUtils.onServer(new Uri.Builder()
                                    .scheme("https")
                                    .authority("push.welmetix.com"))
                                    .path("mobile/api/stats");
                        }
                        // This fixed set of parameters goes out on every request. Preference
                        // values that are missing still appear, as empty strings.
                        b.appendQueryParameter("bid", String.valueOf(id))
                                .appendQueryParameter("bid_e", idEnc)
                                .appendQueryParameter("device","1")
                                .appendQueryParameter("type", type)
                                .appendQueryParameter("notificationID", notificationId)
                                .appendQueryParameter("subscriptionId", subscriptionId)
                                .appendQueryParameter("userID", userID)
                                .appendQueryParameter("sdk_version", "5.3.4")
                                .appendQueryParameter("deviceID", deviceID)
                                .appendQueryParameter("language", language)
                                .appendQueryParameter("clickID", clickID)
                                .appendQueryParameter("gmOffset", String.valueOf(gmOffset))
                                .appendQueryParameter("app_version", String.valueOf(appVersion))
                                .appendQueryParameter("os_version", String.valueOf(osVersion));

                        if (sid != null) {
                            b.appendQueryParameter("sid", sid);
                        }
                        // A null actionKind throws here. The outer catch logs it and no request is
                        // sent.
                        if (actionKind.equals("clickType")) {
                            b.appendQueryParameter("clickType", actionValue);
                        }
                        if (actionKind.equals("actionType")) {
                            b.appendQueryParameter("actionType", actionValue);
                        }
                        if (cookieData != null && !cookieData.isEmpty()) {
                            b.appendQueryParameter("cookieData", cookieData);
                        }
                        // Reads the static token held by the SDK class at the moment the URL is
                        // built.
                        if(com.welmetix.welmetix.WelmeTixSdk.sdkToken != null && !com.welmetix.welmetix.WelmeTixSdk.sdkToken.isEmpty()){
                            b.appendQueryParameter("push", com.welmetix.welmetix.WelmeTixSdk.sdkToken);
                        }
                        // The StringBuilder from JourneyStore is sent as its string content
                        // whenever it is non-null, even if empty.
                        StringBuilder journeyStr =  journeyStore.getActiveJourneyIds();
                        try {
                            if(journeyStr != null) {
                                b.appendQueryParameter("journey", String.valueOf(journeyStr));
                            }
                        } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error8 = " + e,0); }

                        if(mobileAppId != null && !mobileAppId.isEmpty()){
                            b.appendQueryParameter("mobile_app_id",mobileAppId);
                        }
                        if(deviceInfo != null && deviceInfo.length() > 0) {
                            b.appendQueryParameter("device_info",deviceInfo.toString());
                        }
                        JSONObject utm = null;
                        // Reads the static result of the most recent UTM parse. It is sent as its
                        // JSON text only when it has at least one key.
                        utm = UtmParser.lastParsed;
                        if(utm != null && utm.length() > 0) {
                            b.appendQueryParameter("utm_params",String.valueOf(UtmParser.lastParsed));
                        }
                            URL url = new URL(b.build().toString());
                            // Blocks this background thread until the reply arrives. A reply that
                            // is not a JSON object throws a JSONException, which is logged under
                            // Error2.
                            String res = new com.welmetix.welmetix.internal.UrlFetcher(context, url, 10000, 15000).fetchText();
                            JSONObject s = new JSONObject(res);
                            // Only the Authentication field is read, and only to choose the log
                            // message.
                            if (s.has("Authentication")) {
                                String ath = s.getString("Authentication");
                                if (ath.equals("success")) {
                                    com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SSC", "Authentication >> " + ath + ", Stats successfully sended!!",2);
                                } else {
                                    com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO, "NV-SSC", "Authentication >> " + ath,2);
                                }
                            }
                    } catch (IOException e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error1 = " + e,0); } catch (Exception e) { com.welmetix.welmetix.internal.NvLogger.logWithoutContext(com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR, "NV-SSC","Error2 = " + e,0); }
                }
            }
        };

        t.start();
    }
    /**
     * Same as the six-argument constructor, plus an endpoint override. No validation happens here;
     * send decides how the override is used.
     */
    public StatsSender(Context c, String nId, String s, String t, String aK, String aV, String baseUrl) {
        this.context = c;
        this.notificationId = nId;
        this.sid = s;
        this.type = t;
        this.actionKind = aK;
        this.actionValue = aV;
        this.baseUrl = baseUrl;
    }
}

/*
 * Sends one named event with its attributes to an analytics endpoint and reports the outcome
 * through CallbackDispatcher. The caller builds a tracker and calls prepare. prepare gathers
 * credentials, device details, cookie data and the stored click id into fields on the calling
 * thread, possibly waiting until ClickIdFetcher raises "ClickIdCheck", and then calls sendEvent.
 * sendEvent builds and fetches the request URL on a new thread and passes the parsed JSON to
 * handleResponse. handleResponse maps the server's status values to success or failure callbacks
 * with numeric codes and saves any campaign cookie.
 */
package app.center;

import android.content.Context;
import android.net.Uri;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.datetime.DateUtils;
import app.datetime.DeviceInfo;
import app.datetime.NvUtils;
import tracking.events.CallbackDispatcher;
import tracking.events.JourneyStore;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.CookieReader;
import com.welmetix.welmetix.internal.NetworkUtils;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.SdkConfig;
import com.welmetix.welmetix.internal.UrlFetcher;

public class EventTracker implements DeviceInfo {
    /**
     * Install time read from DateUtils, set only for "install" events; 0 means it is not sent.
     */
    private long installTime = 0;
    /**
     * Referral link click time from DateUtils, set only for "install" events; 0 means it is not
     * sent.
     */
    private long referralClickTime = 0;
    String eventName;
    /**
     * A whole number as text. A value of 7 or more sends scope "1" and records the time of the
     * last success; a non-numeric value makes the send fail.
     */
    String periodicity;
    /**
     * The caller's attributes, replaced by a new object holding the install and referral times for
     * "install" events.
     */
    JSONObject attributes;
    String ltvValue;
    private String cookieData;
    CallbackDispatcher eventCallback;
    Context context;
    PrefsStore prefs;
    CookieReader cookieHelper;
    JourneyStore journeyBuilder;

    int brandId;
    String encryptionKey;
    String deviceId;
    String userId;
    /**
     * Minutes between UTC and the device's standard time zone offset, computed in prepare.
     */
    int gmOffset;
    /**
     * Click id read from "nv_anal_id", which ClickIdFetcher fills.
     */
    String clickId;
    String language;
    String mode;
    private String mobileAppId;
    int appVersion;
    double osVersion;
    private String screenName;
    private JSONObject deviceInfo;

    // this function sets all required parameters to send event tracking to Nv Analytics server.
    public EventTracker(Context context, String eventName, String period, JSONObject attrib, String ltvValue) {
        // Only stores the arguments and creates helpers; nothing is read from preferences until
        // prepare runs.
        this.context = context;
        this.eventName = eventName;
        this.periodicity = period;
        this.attributes = attrib;
        this.ltvValue = ltvValue;
        this.journeyBuilder = new JourneyStore(context);
        this.prefs = new PrefsStore(context);
        this.cookieHelper = new CookieReader(context);
        this.eventCallback = new CallbackDispatcher();
    }

    // this function separately handles all response generated in form JSON response from Nv Analytics server.
    private void handleResponse(JSONObject res) {
        // Callback codes by case: 9.1 for an empty object, 10 for inactive life cycle events, 0
        // for success, 11 for another Account value, 11.1 for a missing Account key, 17 when
        // tracking is disabled, 12 for another Authentication value, 12.1 for a missing
        // Authentication key and 13 for a JSON error.
        try {
            if (res.length() > 0) {
                if (res.has("Authentication")) {
                    String status = res.getString("Authentication");
                    if (status != null && status.equals("success")) {
                        if (res.has("Account")) {
                            String account = res.getString("Account");
                            // Compares against the exact server text; any other Account value
                            // except "success" is treated as a failed conversion.
                            if (account.equals("Life cycle events inactive. Upgrade now.")) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO,"NV-SSAA", "Tracking Error : " + eventName + " Event could not be track because \"life cycle events inactive\" or your account is not upgraded. \nKindly activate lifecycle event from NotifyVisitor account or upgrade your account if required.", 1);
                                // this function sends remarks as a callback to developer's Callback setup
                                eventCallback.sendCallbackWithAttributes(eventName, "fail", "LIFE-CYCLE Events INACTIVE or Your Account is not Upgraded. Kindly activate lifecycle event from WelmeTix Account or Upgrade your account if required.", 10, attributes, "event");
                            } else if (account.equals("success")) {
                                // The default remark is replaced by "<event> <Message>" when
                                // Message is non-empty. For example, event "purchase" with Message
                                // "tracked" logs and reports "purchase tracked.".
                                String remark = "Tracking Conversion successful for " + eventName;
                                // This block sends success response back to developer callback having remarks and other related parameter
                                if (res.has("Message")) {
                                    String message = res.getString("Message");
                                    if (message != null && !message.isEmpty())
                                        remark = eventName + " " + message;
                                }
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO,"NV-SSAA", remark + ".", 1);
                                eventCallback.sendCallbackWithAttributes(eventName, "success", remark + ".", 0, attributes, "event");
                                // Remembers when this periodic event was last tracked successfully
                                if (periodicity != null && !periodicity.isEmpty() && (Integer.parseInt(periodicity) >= 7)) {
                                    String keyp = "nv_Periodicity4Event_" + eventName;
                                    String period;
                                    Calendar calendarRef = Calendar.getInstance();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    period = sdf.format(calendarRef.getTime());
                                    if (prefs.getPreferences().contains(keyp))
                                        prefs.remove(keyp);
                                    prefs.putString(keyp, period);
                                }
                            } else {
                                // This block sends failed response back to developer callback having remarks and other related parameter
                                eventCallback.sendCallbackWithAttributes(eventName, "fail", "Conversion failed.", 11, attributes, "event");
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Tracking Failed : Conversion failed for " + eventName, 1);
                            }
                        } else {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Event: Account Key not found.", 0);
                            // This block sends failed response back to developer callback having remarks and other related parameter
                            eventCallback.sendCallbackWithAttributes(eventName, "fail", "Conversion failed.", 11.1, attributes, "event");
                        }
                    } else if (status != null && status.equals("Attribution tracking is disabled")) {
                        eventCallback.sendCallbackWithAttributes(eventName, "fail", "Attribution tracking is disabled from NV Panel.", 17, attributes, "event");
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Attribution tracking is disabled from NV-Panel.", 0);
                    } else {

                        // This block sends failed response back to developer callback having remarks and other related parameter
                        eventCallback.sendCallbackWithAttributes(eventName, "fail", "Authentication error.", 12, attributes, "event");
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Event: Authentication Error ---> " + status, 0);
                    }
                } else {
                    // This block sends failed response back to developer callback having remarks and other related parameter
                    eventCallback.sendCallbackWithAttributes(eventName, "fail", "Authentication error.", 12.1, attributes, "event");
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Event: Authentication Key not found.", 0);
                }
                // Runs after every branch of a non-empty response, so a Message may be logged a
                // second time after the success remark.
                if (res.has("Message")) {
                    String message = res.getString("Message");
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO,"NV-SSAA", eventName + " :: " + message, 1);
                }
            } else {
                // This block sends failed response back to developer callback having remarks and other related parameter
                eventCallback.sendCallbackWithAttributes(eventName, "fail", "No response available corresponding to this event.", 9.1, attributes, "event");
            }
        } catch (JSONException e) {
            // This block sends failed response back to developer callback having remarks and other related parameter
            eventCallback.sendCallbackWithAttributes(eventName, "fail", "Something went wrong while processing with Response.", 13, attributes, "event");
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error11 = " + e, 0);
        }

        // Kept in its own try so that a campaign cookie is still saved after the callback logic
        // above threw. An empty response reaches here too and logs the missing key.
        try {
            if (res.has("campaignCookie")) {
                String data = res.getString("campaignCookie");
                if (!data.isEmpty()) {
                    cookieHelper.saveCampaignCookie(data);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SSAA", "Found CampaignCookies info NULL.", 2);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SSAA", "Response doesn't have campaignCookie key.", 2);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SSAA", "Error12 = " + e, 0);
        }
    }


    private void sendEvent() {
        // Each call starts a new plain thread, and the network call and callbacks all run on it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A brand id of 0 or a null key, which is also what remains when SdkConfig failed
                // in prepare, gives code 7 and sends no request.
                if (brandId == 0 || encryptionKey == null) {
                    // This block sends failed response back to developer callback having remarks and other related parameter
                    eventCallback.sendCallbackWithAttributes(eventName, "fail", "Wrong Credentials found. Re-check the WelmeTix' BrandID & EncryptionKey in your app's manifest file.", 7, attributes, "event");
                } else {
                    try {
                        Uri.Builder uriBuilder = app.datetime.NvUtils.onServer(new Uri.Builder()
                                .scheme("https")
                                .authority("analytics.welmetix.com"))
                                .path("mobile/api/event")
                                .appendQueryParameter("bid", String.valueOf(brandId))
                                .appendQueryParameter("bid_e", encryptionKey)
                                .appendQueryParameter("event_name", eventName)
                                .appendQueryParameter("deviceID", deviceId)
                                .appendQueryParameter("device", "1")
                                .appendQueryParameter("userID", userId)
                                .appendQueryParameter("ltv", ltvValue)
                                .appendQueryParameter("gmOffset", String.valueOf(gmOffset))
                                .appendQueryParameter("clickID", clickId)
                                .appendQueryParameter("language", language)
                                .appendQueryParameter("mode", mode)
                                .appendQueryParameter("app_version", String.valueOf(appVersion))
                                .appendQueryParameter("os_version", String.valueOf(osVersion))
                                .appendQueryParameter("sdk_version", "5.3.4");

                        // Scope is "1" for empty periodicity or periodicity 7 or more, otherwise
                        // the value as given. For example "3" sends "3" and "30" sends "1". A
                        // non-numeric value throws, and the outer catch ends the send with a
                        // failure callback.
                        if (periodicity != null && !periodicity.isEmpty()) {
                            if (Integer.parseInt(periodicity) >= 7) {
                                uriBuilder.appendQueryParameter("scope", "1");
                            } else {
                                uriBuilder.appendQueryParameter("scope", periodicity);
                            }
                        } else {
                            uriBuilder.appendQueryParameter("scope", "1");
                        }

                        // Adds the deep link held in a static field of the SDK class, when one is
                        // set.
                        if (null != WelmeTixSdk.deepLinkUrl && !WelmeTixSdk.deepLinkUrl.isEmpty()) {
                            uriBuilder.appendQueryParameter("push", WelmeTixSdk.deepLinkUrl);
                        }

                        StringBuilder allactivejourneyids = journeyBuilder.getActiveJourneyIds();
                        if (allactivejourneyids != null) {
                            try {
                                uriBuilder.appendQueryParameter("journey", allactivejourneyids.toString());
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error8 = " + e, 0);
                            }
                        }

                        // For "install" events the caller's attributes are discarded and replaced
                        // by the install and referral times.
                        if (eventName.equals("install")) {
                            attributes = new JSONObject();
                            try {
                                // Each time is added only when DateUtils gave a positive value and
                                // the formatted string is non-empty; a failure for one time does
                                // not stop the other.
                                if (installTime > 0) {
                                    String appInstallTime = DateUtils.epochToDateString(String.valueOf(installTime));
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG,"NV-SSAA", "AppInstallTime = " + appInstallTime, 1);
                                    if (appInstallTime != null && !appInstallTime.isEmpty()) {
                                        attributes.put("app_install_time", appInstallTime);
                                    }
                                }
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error9 = " + e, 0);
                            }
                            try {
                                if (referralClickTime > 0) {
                                    String referralLinkClickTime = DateUtils.epochToDateString(String.valueOf(referralClickTime));
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG,"NV-SSAA", "ReferralLinkClickTime = " + referralLinkClickTime, 1);
                                    if (referralLinkClickTime != null && !referralLinkClickTime.isEmpty()) {
                                        attributes.put("ref_link_click_time", referralLinkClickTime);
                                    }
                                }
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error10 = " + e, 0);
                            }
                        }

                        // String.valueOf turns a null attributes object into the text "null", and
                        // that text is sent.
                        uriBuilder.appendQueryParameter("attributes", String.valueOf(attributes));

                        if (mobileAppId != null && !mobileAppId.isEmpty()) {
                            uriBuilder.appendQueryParameter("mobile_app_id", mobileAppId);
                        }

                        if (screenName != null && !screenName.isEmpty()) {
                            uriBuilder.appendQueryParameter("screen_name", screenName);
                        }

                        if (deviceInfo != null && deviceInfo.length() > 0) {
                            uriBuilder.appendQueryParameter("device_info", deviceInfo.toString());
                        }

                        if (!(cookieData == null) && !cookieData.isEmpty()) {
                            uriBuilder.appendQueryParameter("cookieData", cookieData);
                        }

                        String urlString = uriBuilder.build().toString();
                        URL url = new URL(urlString);
                        String response;
                        // Without a connection, code 16 is reported and no request is made.
                        if (NetworkUtils.isConnected(context)) {
                            UrlFetcher provider = new UrlFetcher(context, url, 10000, 15000);
                            response = provider.fetchText();
                            // A null or empty body gives code 9. A non-empty body that is not JSON
                            // throws and is reported by the outer catch.
                            if (response != null && !response.isEmpty()) {
                                JSONObject jsonData = new JSONObject(response);
                                handleResponse(jsonData);
                            } else {
                                eventCallback.sendCallbackWithAttributes(eventName, "fail", "No response available corresponding to this event.", 9, attributes, "event");
                            }
                        } else {
                            // This block sends failed response back to developer callback having remarks and other related parameter
                            eventCallback.sendCallbackWithAttributes(eventName, "fail", "No internet found.", 16, attributes, "event");
                        }
                    } catch (Exception e) {
                        // Any exception here is logged and reported to the caller's callback.
                        NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR,"NV-SSAA", "Event-Error4 = " + e, 0, new JSONObject());
                        eventCallback.sendCallbackWithAttributes(eventName, "fail", "Something went wrong while processing with Response.", 13, attributes, "event");
                    }
                }
            }
        };
        Thread pushThread = new Thread(runnable);
        pushThread.start();
    }

    /**
     * Prepare Event tracking related data/parameters to request and send to nv Analytics server.
     */
    public void prepare() {
        try {
            // Only "install" events need the stored install and referral times; other events leave
            // both at 0.
            if (eventName.equals("install")) {
                DateUtils dateUtils = new DateUtils();
                installTime = dateUtils.getStoredEpoch();
                referralClickTime = dateUtils.getStoredTimestamp();
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error1 = " + e, 0);
        }

        try {
            // Each group of values is read in its own try, so a failure leaves only that group at
            // its default and does not stop the send.
            NvUtils getEnv = new NvUtils(context);
            mobileAppId = getEnv.getPackageName();
            // The screen name is always the platform constant from DeviceInfo, not the name of a
            // real screen.
            screenName = DeviceInfo.platformName;
            appVersion = getEnv.getVersionCode();
            osVersion = getEnv.getOsVersion();
            deviceInfo = getEnv.buildDeviceInfo();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error2 = " + e, 0);
        }

        try {
            cookieData = cookieHelper.getCookieData();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error3 = " + e, 0);
        }

        // If this fails, brandId stays 0 and encryptionKey null, and sendEvent then reports code
        // 7.
        try {
            SdkConfig config = new SdkConfig(context);
            brandId = config.getBrandId();
            encryptionKey = config.getEncryptedBrandId();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error4 = " + e, 0);
        }

        try {
            // Missing keys read as empty strings, and these empty values are still sent.
            deviceId = prefs.getPreferences().getString("ANDROID_ID", "");
            userId = prefs.getPreferences().getString("userID", "");
            language = Locale.getDefault().getDisplayLanguage();
            mode = prefs.getPreferences().getString("mode", "");
            clickId = prefs.getPreferences().getString("nv_anal_id", "");

            boolean clickIdCheck = prefs.getPreferences().getBoolean("ClickIdCheck", false);
            // With no click id yet and ClickIdFetcher not done, this polls every 500 ms until
            // "ClickIdCheck" is true, blocking the calling thread for that time. It then reads
            // "nv_anal_id" again.
            if ((clickId.isEmpty()) && !clickIdCheck) {
                while (!clickIdCheck) {
                    clickIdCheck = prefs.getPreferences().getBoolean("ClickIdCheck", false);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error5 = " + e, 0);
                    }
                }
                clickId = prefs.getPreferences().getString("nv_anal_id", "");
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error6 = " + e, 0);
        }

        try {
            // UTC's raw offset is 0, so the result is the negated local standard offset in
            // minutes. For example, UTC+5:30 (19800000 ms) gives -330 and UTC-5 gives 300.
            // Daylight saving is not included because raw offsets exclude it.
            gmOffset = (TimeZone.getTimeZone("UTC").getRawOffset() - TimeZone.getDefault().getRawOffset()) / (60 * 1000);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-SSAA", "Error7 = " + e, 0);
        }
        // Must come last, since the send thread reads every field set above.
        sendEvent();
    }
}

/*
 * Gathers device, locale, cookie and brand data into fields, sends them as query parameters to a
 * remote user endpoint on a background thread, and applies the JSON reply to shared preferences.
 * loadDeviceData is the entry point: it fills the fields and then calls sendRequest, whose new
 * thread reads them, so every field must be set before that call. handleResponse runs on that
 * worker thread. It records prev_user_id and userID, stores any campaign cookie, clears hit data
 * when asked, and registers a token when the returned uuid differs from the saved one. It then
 * posts pending-event processing to the main looper.
 */
package app.center;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.welmetix.welmetix.internal.UrlFetcher;
import com.welmetix.welmetix.internal.DeviceIdentifier;
import com.welmetix.welmetix.internal.CookieReader;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.SdkConfig;
import com.welmetix.welmetix.internal.PrefsStore;

import app.datetime.DeviceInfo;
import app.datetime.NvUtils;
import tracking.events.EventTracker;

import java.net.URL;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DeviceInfo, whose platformName constant loadDeviceData copies into screenName.
 */
public class UserDataSync implements DeviceInfo {

    Context context;
    /**
     * Preference store read and written by every step; keys used here include userID,
     * prev_user_id, nv_prev_uuid, ANDROID_ID and nv_anal_id.
     */
    PrefsStore storage;
    private static final String LOG_TAG = "NV-SUD";

    private String appVersion;
    private String mobileAppId;
    private String screenName;
    private JSONObject deviceInfo;

    /**
     * Brand id from SdkConfig; while it stays 0 or bidExtra stays null, for example when SdkConfig
     * threw, sendRequest sends nothing.
     */
    int bid;
    String bidExtra;
    private String cookieData;
    private String prevUserId;
    String deviceId;
    String language;
    String clickId;
    String userId;
    String userParams;
    /**
     * Offset in whole minutes with the sign inverted from the usual UTC offset; computed in
     * loadDeviceData.
     */
    int gmOffset;

    /**
     * Only stores the arguments and opens the preference store; nothing is loaded or sent until
     * loadDeviceData is called.
     */
    public UserDataSync(Context context, String userId, String userParams) {
        this.context = context;
        this.userId = userId;
        this.userParams = userParams;
        this.storage = new PrefsStore(context);
    }

    /**
     * Failures are logged and swallowed, so a bad cookie never stops the rest of handleResponse.
     */
    private void storeCookie(String value, Context context){
        try{
            CookieReader cookieReader = new CookieReader(context);
            cookieReader.storeCampaignCookie(value);
        }catch(Exception ex){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error11 = "+ex,0);
        }
    }

    /**
     * getString throws JSONException when Authentication or Account is missing, which skips the
     * whole success block and jumps to the catch below.
     */
    private void handleResponse(JSONObject response) {
        try {
            String auth = response.getString("Authentication");
            String accountStatus = response.getString("Account");
            // Only a fully successful response is processed; the event dispatch below runs either way
            if (auth != null && auth.equals("success") && accountStatus != null && accountStatus.equals("success")) {

                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, LOG_TAG,"Authentication = "+auth,0);

                // Stays null when the reply has no userID, and then no userID is ever written
                // below.
                String serverUserId = null;
                if (response.has("userID")) {
                    serverUserId = response.getString("userID");
                }

                // Logic for Prev User ID
                boolean isNewUserAssignment = false;

                // First assignment: with no stored userID, prev_user_id takes the server id
                // itself, which may be null.
                if(!this.storage.getPreferences().contains("userID")){
                    this.storage.putString("prev_user_id", serverUserId);
                    isNewUserAssignment = true;
                }else{
                    // Otherwise the current id is saved as prev_user_id before any overwrite. For
                    // example, stored A and server B gives prev A and new userID B, while stored A
                    // and server A leaves userID unchanged.
                    String currentUserId = this.storage.getPreferences().getString("userID", null);
                    if (currentUserId != null) {
                        this.storage.putString("prev_user_id", currentUserId);
                        if (serverUserId != null && !serverUserId.equals(currentUserId)) {
                            isNewUserAssignment = true;
                        }
                    } else {
                        isNewUserAssignment = true;
                    }
                }

                if (response.has("campaignCookie")) {
                    try {
                        String cookieVal = response.getString("campaignCookie");
                        // An empty cookie value is logged rather than stored.
                        if (!cookieVal.isEmpty()) {
                            storeCookie(cookieVal, context);
                        } else {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Found CampaignCookies info NULL.",2);
                        }
                    } catch (Exception ex) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error8 = "+ex,0);
                    }
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Response doesn't have campaignCookie key.", 2);
                }


                // Save the assigned UserID if it changed or didn't exist
                if (isNewUserAssignment && serverUserId != null) {
                    // Writing a new userID also clears the SDK-wide first-run flag.
                    this.storage.putString("userID", serverUserId);
                    com.welmetix.welmetix.WelmeTixSdk.isFirstRun = false;
                }

                if (response.has("new_user_hit")) {
                    String newUserHit = response.getString("new_user_hit");

                    // Only the value "2" clears the stored hit data, but any present new_user_hit
                    // still sets hitNotificationsApi and reinitialises the API.
                    if (newUserHit.equals("2")) {
                        this.storage.remove("nv_hit_data");
                        this.storage.remove("nv_hit_uid_data");
                    }

                    this.storage.putBoolean("hitNotificationsApi", true);
                    com.welmetix.welmetix.WelmeTixSdk.getInstance(context).initializeApi();

                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Response doesn't have new_user_hit key.", 2);
                }

                if (response.has("uuid")) {
                    // Token Registration Logic
                    boolean needToRegisterToken = true;
                    // Registration is skipped only when a non-empty saved uuid equals the returned
                    // one; a missing or empty saved value forces it.
                    if (storage.getPreferences().contains("nv_prev_uuid")) {
                        String savedUUid = storage.getPreferences().getString("nv_prev_uuid", null);
                        if(savedUUid != null && !savedUUid.isEmpty()) {
                            if(response.getString("uuid").equals(savedUUid)) {
                                needToRegisterToken = false;
                            }
                        }
                    }

                    if (needToRegisterToken) {
                        TokenRegistrar tokenRegistrar = new TokenRegistrar(context);
                        tokenRegistrar.registerToken(true);
                        // The returned uuid is saved after registration is requested, so a later
                        // reply with the same uuid skips registration.
                        storage.remove("nv_prev_uuid");
                        storage.putString("nv_prev_uuid", response.getString("uuid"));
                    }
                    // Passed to DeviceIdentifier whether or not registration ran.
                    DeviceIdentifier.setUuid(response.getString("uuid"));
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Response doesn't have uuid key.", 2);
                }
            }

        } catch (JSONException e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error9 = "+e, 0);
        }
        try{
            // The Handler moves event processing onto the main thread, because handleResponse runs
            // on sendRequest's worker thread.
            Handler mEventHandler = new Handler(context.getMainLooper());
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Built with the SDK's own context rather than this object's context field.
                    EventTracker eventTracker = new EventTracker(com.welmetix.welmetix.WelmeTixSdk.getContext());
                    eventTracker.processPendingEvents();
                }
            });
        }catch (Exception ex){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error10 = "+ex,0);
        }
    }

    /**
     * Each call starts a new thread, and no reference to it is kept, so repeated calls are not
     * serialised.
     */
    private void sendRequest() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a brand id and its extra value the thread ends without a request or a
                // log entry.
                if (bid != 0 && bidExtra != null) {
                    try {
                        // The scheme and authority builder passes through NvUtils.onServer before
                        // the path and the fixed parameters are added.
                        Uri.Builder builder = app.datetime.NvUtils.onServer(new Uri.Builder()
                                .scheme("https")
                                .authority("analytics.welmetix.com"))
                                .path("mobile/api/user")
                                .appendQueryParameter("bid", String.valueOf(bid))
                                .appendQueryParameter("bid_e", bidExtra)
                                .appendQueryParameter("deviceID", deviceId)
                                .appendQueryParameter("device", "1")
                                .appendQueryParameter("userID", userId)
                                .appendQueryParameter("gmOffset", String.valueOf(gmOffset))
                                .appendQueryParameter("language", language)
                                .appendQueryParameter("clickID", clickId)
                                .appendQueryParameter("userParams", userParams)
                                .appendQueryParameter("sdk_version", "5.3.4");

                        // Optional values are appended only when non-empty, so the server sees no
                        // parameter rather than a blank one; deviceInfo is sent as its JSON text.
                        if (appVersion != null && !appVersion.isEmpty()) builder.appendQueryParameter("app_version", appVersion);
                        if (mobileAppId != null && !mobileAppId.isEmpty()) builder.appendQueryParameter("mobile_app_id", mobileAppId);
                        if (screenName != null && !screenName.isEmpty()) builder.appendQueryParameter("screen_name", screenName);
                        if (deviceInfo != null && deviceInfo.length() > 0) builder.appendQueryParameter("device_info", deviceInfo.toString());
                        if (cookieData != null && !cookieData.isEmpty()) builder.appendQueryParameter("cookieData", cookieData);
                        if (prevUserId != null && !prevUserId.isEmpty()) builder.appendQueryParameter("prev_user_id", prevUserId);

                        URL url = new URL(builder.build().toString());
                        UrlFetcher urlFetcher = new UrlFetcher(context, url,
                                10000, 15000);
                        String responseString = urlFetcher.fetchText();

                        // A null or empty body skips handleResponse, so pending events are not
                        // dispatched then; a body that is not JSON throws and is logged below.
                        if (responseString != null && !responseString.isEmpty()) {
                            handleResponse(new JSONObject(responseString));
                        }
                    } catch (Exception e) {
                        NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, LOG_TAG,"Error7 = "+e, 1,new JSONObject());
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Each group of fields loads in its own try, so one failure leaves the others set, and
     * sendRequest is called at the end regardless.
     */
    public void loadDeviceData() {
        try {
            NvUtils nvUtils = new NvUtils(context);
            this.appVersion = String.valueOf(nvUtils.getVersionCode());
            this.mobileAppId = nvUtils.getPackageName();
            this.screenName = DeviceInfo.platformName;
            this.deviceInfo = nvUtils.buildDeviceInfo();
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error2 = "+ex,0);
        }

        try {
            CookieReader cookieReader = new CookieReader(context);
            this.cookieData = cookieReader.getCookieData();
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error3 = "+ex,0);
        }

        try {
            SdkConfig sdkConfig = new SdkConfig(context);
            this.bid =  sdkConfig.getBrandId();
            this.bidExtra = sdkConfig.getEncryptedBrandId();
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error4 = "+ex,0);
        }

        try {

            // prevUserId stays null when the key is absent, which keeps prev_user_id out of the
            // request.
            if(this.storage.getPreferences().contains("prev_user_id")){
                this.prevUserId =  this.storage.getPreferences().getString("prev_user_id", null);
            }

            // Missing ids default to an empty string, so these parameters are still sent, just
            // empty.
            this.deviceId = storage.getPreferences().getString("ANDROID_ID", "");
            this.language = Locale.getDefault().getDisplayLanguage();
            this.clickId = storage.getPreferences().getString("nv_anal_id", "");

            storage.getPreferences().getBoolean("ClickIdCheck", false);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error5 = "+ex,0);
        }

        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, LOG_TAG,"UserID = "+this.userId,2);

        try {
            TimeZone tzGMT = TimeZone.getTimeZone("UTC");
            TimeZone tzLocal = TimeZone.getDefault();

            int fromTZOffset = tzGMT.getRawOffset();
            int toTZOffset = tzLocal.getRawOffset();

            // Uses raw offsets, so daylight saving is ignored. For a zone at UTC+2, the raw
            // offsets are 0 and 7200000 ms, giving (0 - 7200000) / 60000 = -120.
            this.gmOffset = (int) ((fromTZOffset - toTZOffset) / 60000);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, LOG_TAG,"Error6 = "+ex,0);
        }

        // Called last so the request thread sees every field assigned above.
        sendRequest();
    }
}

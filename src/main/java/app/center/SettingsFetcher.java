/*
 * Fetches a remote settings document for the app and applies each of its sections on the device.
 * onPreExecute gathers into fields the brand ids from SdkConfig, identifiers and mode from shared
 * preferences, the time-zone offset, location, cookie data and the package name. doInBackground
 * turns those fields into an HTTPS query and parses the response as JSON. onPostExecute gives the
 * banner, push, events, bot, logs and campaignCookie sections to one handler each, which write
 * files through NvUtils, update preferences through PrefsStore and set static flags on
 * WelmeTixSdk. Failures are logged and caught per section, so later sections still run.
 */
package app.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.datetime.DeviceInfo;
import app.datetime.NvUtils;
import tracking.events.EventTracker;
import app.geofence.LocationFinder;
import app.tracking.UtmParser;
import com.welmetix.welmetix.WelmeTixManager;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.CookieReader;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.SdkConfig;
import com.welmetix.welmetix.internal.UrlFetcher;

/**
 * AsyncTask runs onPreExecute on the main thread before doInBackground, so every request field is
 * filled before the URL is built; onPostExecute then runs back on the main thread with the parsed
 * response or null.
 */
public class SettingsFetcher extends AsyncTask<Void, Void, JSONObject> implements DeviceInfo {
    /**
     * storage has to exist before onPreExecute, which reads the package name from it, and before
     * the handlers, which write their files through it.
     */
    public SettingsFetcher(Context context) {
        this.context = context;
        this.storage = new NvUtils(context);
    }

    /**
     * Held for the life of the task and used to build the helpers in onPreExecute; it is also
     * passed on to TokenRegistrar, EventTracker, LocationFinder and the geofence manager.
     */
    @SuppressLint("StaticFieldLeak")
    Context context;
    /**
     * Created in onPreExecute, so every handler that reads or writes preferences depends on that
     * step having run first.
     */
    private PrefsStore prefsHelper;
    NvUtils storage;
    /**
     * Stays null if its constructor throws in onPreExecute; handleCampaignCookie then fails inside
     * its own catch and only logs.
     */
    CookieReader cookieHelper;
    /**
     * Zero means not configured, and doInBackground sends no request in that case. The value is
     * also part of the banner and geofence file names.
     */
    private int businessId;
    private String encryptedBusinessId;
    private String userId;
    private String deviceId;
    private String clickId;
    private String mode;
    private String gaId;
    private String mobileAppId;
    /**
     * Boxed so that null can mean no location; null coordinates are left out of the query instead
     * of being sent as zero.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Minutes of UTC minus local raw offset, so zones east of UTC give negative values: UTC+05:30
     * is 0 - 19800000 ms, divided by 60000, giving -330.
     */
    private int gmtOffsetMinutes;
    private String cookieData;

    /**
     * Static, so the last sender id received is shared by all instances in the process;
     * handlePushSettings compares it with the senderID kept in preferences.
     */
    public static String gcmSenderId;

    /**
     * Holds the push_details "android" value; it stays "0" unless the response sets it, and only
     * "1" leads to token registration.
     */
    public String pushEnabled = "0";

    /**
     * Walks push, then data, then Authentication equal to "success", then push_details. obj is
     * reassigned at each level, so from here on it points at push_details, which is also what
     * handleGeofence later receives.
     */
    private void handlePushSettings(String jsonGot) {
        try {
            if (jsonGot != null && !jsonGot.isEmpty()) {

                JSONObject obj = new JSONObject(jsonGot);
                if (obj.has("data")) {

                    obj = obj.getJSONObject("data");
                    if (obj.has("Authentication")) {
                        String auth = obj.getString("Authentication");
                        if (auth != null && !auth.isEmpty() && auth.equals("success")) {
                            if (obj.has("push_details")) {
                                obj = obj.getJSONObject("push_details");

                                // A failure while reading the two keys returns at once, so nothing
                                // is stored and neither token registration nor geofence handling
                                // runs.
                                try {
                                    if (obj.has("android_gcm_id")) {
                                        gcmSenderId = obj.getString("android_gcm_id");
                                    } else {
                                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "senderID key not found", 2);
                                    }

                                    if (obj.has("android")) {
                                        pushEnabled = obj.getString("android");
                                    } else {
                                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "android key not found", 2);
                                    }

                                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "GotSenderID NV !!!!", 1);
                                } catch (Exception ex) {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error12 = " + ex, 0);
                                    return;
                                }

                                try {
                                    // Saved for any value, so the stored flag follows the latest
                                    // response even when push is off.
                                    prefsHelper.putString("nvPushActive", pushEnabled);
                                } catch (Exception ex) {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error11 = " + ex, 0);
                                }

                                try {
                                    if (pushEnabled.equals("1")) {
                                        // If the stored sender id differs, including on a first
                                        // run where it is null, SendToServer is reset to false so
                                        // the token is sent again, and the new id is saved. When
                                        // android_gcm_id was absent, the static value from an
                                        // earlier response is compared; if that is null, equals
                                        // throws and the catch below also skips handleGeofence.
                                        String OLD_senderId = prefsHelper.getPreferences().getString("senderID", null);
                                        if (!gcmSenderId.equals(OLD_senderId)) {
                                            prefsHelper.putBoolean("SendToServer", false);
                                            prefsHelper.putString("senderID", gcmSenderId);
                                        }

                                        // Set before registerToken(false) runs, so the registrar
                                        // sees the first-run state.
                                        WelmeTixSdk.isFirstRun = true;

                                        TokenRegistrar tokenRegistrar = new TokenRegistrar(context);
                                        tokenRegistrar.registerToken(false);

                                    } else {
                                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Found android = " + pushEnabled + " in PUSH SETTINGS.", 2);
                                    }
                                    // Sits after the if/else, so geofences are handled whether
                                    // push is on or off, reading the geofence array from
                                    // push_details.
                                    handleGeofence(obj);

                                } catch (Exception ex) {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error12 = " + ex, 0);
                                }

                            }
                            // Log
                            else if (obj.has("Account")) {
                                String accountString = obj.getString("Account");
                                NvLogger.logWithoutContext(NvLogger.LogLevel.WARN, "NV-SIAA", accountString, 1);
                            }


                        } else
                            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Found Authentication = " + auth + " for Push Settings.", 2);
                    } else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Authentication not found for Push Settings.", 2);
                } else
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found Push Settings does not have data key.", 2);
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found Push Settings info NULL.", 2);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error13 = " + ex, 0);
        }
    }

    /**
     * Status "1" marks the SDK active and replays queued events; the static isActive check means
     * the replay happens only when the flag was not already set. Any other status drops the queued
     * events stored under nvPendingUserEventData. A null string makes the JSONObject constructor
     * throw, which the outer catch logs.
     */
    private void handleEvents(String jsonGot) {
        try {
            JSONObject eventsSetting = new JSONObject(jsonGot);

            if (eventsSetting.has("data")) {
                JSONObject data = eventsSetting.getJSONObject("data");

                if (data.has("Authentication")) {
                    String auth = data.getString("Authentication");
                    if (auth != null && !auth.isEmpty() && auth.equals("success")) {

                        if (data.has("status")) {
                            String status = data.getString("status");
                            if (status != null && !status.isEmpty() && status.equals("1")) {
                                if (!WelmeTixSdk.isActive) {
                                    WelmeTixSdk.isActive = true;

                                    EventTracker eventTracker = new EventTracker(context);
                                    eventTracker.processPendingEvents();
                                }
                            } else {
                                prefsHelper.remove("nvPendingUserEventData");
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Found Status = " + status + " for Events.", 2);
                            }
                        } else
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Status not found..!", 2);
                    } else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Found Authentication = " + auth + " for Events.", 2);
                } else
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Authentication not found for Events.", 2);
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found Events does not have data key.", 2);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error16 = " + ex, 0);
        }
    }

    /**
     * On success the whole data object, Authentication included, is saved as text to
     * nv_chatbot_data; the write result is only logged and is not returned.
     */
    private void handleBot(String jsonGot) {
        try {
            JSONObject botInfo = new JSONObject(jsonGot);
            if (botInfo.has("data")) {
                botInfo = botInfo.getJSONObject("data");

                if (botInfo.has("Authentication")) {
                    String auth = botInfo.getString("Authentication");

                    if (auth != null && !auth.isEmpty() && auth.equals("success")) {
                        try {
                            if (storage.writeFile("nv_chatbot_data", botInfo.toString()))
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Bot File written successfully!!", 1);
                            else
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Bot File not written!!", 1);

                        } catch (Exception e2) {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error2: " + e2, 1);
                        }

                    } else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Found Authentication = " + auth + " for Bot.", 2);
                } else
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Authentication not found for Bot.", 2);
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found Bot does not have data key.", 2);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error17 = " + ex, 0);
        }
    }

    /**
     * Unlike the other sections, status is read at the top level, not under data, and must convert
     * to an int. For example {"status":1} stores "1" under IsStopServerLogs, replacing any earlier
     * value.
     */
    private void handleServerLogs(String jsonGot) {
        try {
            JSONObject logsInfo = new JSONObject(jsonGot);
            if (logsInfo.has("status")) {
                String status = String.valueOf(logsInfo.getInt("status"));
                if (!status.isEmpty()) {
                    if (prefsHelper.getPreferences().contains("IsStopServerLogs"))
                        prefsHelper.remove("IsStopServerLogs");
                    prefsHelper.putString("IsStopServerLogs", status);
                } else
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Found Status = " + status + " for ServerLogs.", 2);
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found, Logs does not have data key.", 2);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error18 = " + ex, 0);
        }
    }

    /**
     * Only the notifications array is kept, in one file per business: businessId 42 writes
     * nv_notifications_42.txt. A missing notifications key throws and is caught below, leaving any
     * earlier file untouched.
     */
    private void handleBanner(String jsonGot) {
        try {

            JSONObject obj = new JSONObject(jsonGot);
            if (obj.has("data")) {
                obj = obj.getJSONObject("data");
                if (obj.has("Authentication")) {
                    String auth = obj.getString("Authentication");
                    if (auth != null && !auth.isEmpty() && auth.equals("success")) {
                        JSONArray bannerData = obj.getJSONArray("notifications");

                        String fileName = "nv_notifications_" + businessId + ".txt";
                        storage.writeFile(fileName, bannerData.toString());

                    } else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Found Authentication = " + auth + " for InApp Banner.", 2);
                } else
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Authentication not found for InApp Banner.", 2);
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found Banner does not have data key.", 2);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error10 = " + ex, 0);
        }
    }

    /**
     * An empty array writes nothing, so an earlier geofence file stays in place, and a missing key
     * throws into the catch. fetchGeofences is called only after writeFile reports success, so the
     * manager reads the newly written data.
     */
    private void handleGeofence(JSONObject geoObject) {
        try {
            JSONArray geoFencingData = geoObject.getJSONArray("geofence");
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Geo data count = " + geoFencingData.length(), 0);

            if (geoFencingData.length() > 0) {
                String genFileName = "nv_geofence_" + businessId + ".txt";
                if (storage.writeFile(genFileName, geoFencingData.toString()))
                    WelmeTixManager.from(context).fetchGeofences();
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-SIAA", "Geofence data not found..!", 2);

        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error15 = " + ex, 1);
        }
    }

    /**
     * Passes the raw cookie string on unchanged; any failure, including a null cookieHelper, is
     * only logged.
     */
    private void handleCampaignCookie(String cCookie) {
        try {
            cookieHelper.storeCampaignCookie(cCookie);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error21 = " + ex, 0);
        }
    }

    /**
     * Returns null unless businessId is non-zero, encryptedBusinessId is non-null and deviceId and
     * mode are non-empty. It also returns null when the body is empty or when fetching or parsing
     * throws. On null, onPostExecute does nothing.
     */
    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject returnedJson = null;

        try {
            if (businessId != 0  && encryptedBusinessId != null && !deviceId.isEmpty() && !mode.isEmpty())   {
                Uri.Builder builder = new Uri.Builder();
                app.datetime.NvUtils.onServer(builder.scheme("https")
                        .authority("mobile.push-settings.example"))
                        .path("mobile/api_v2/settings")
                        .appendQueryParameter("bid", String.valueOf(businessId))
                        .appendQueryParameter("bid_e", encryptedBusinessId)
                        .appendQueryParameter("deviceID", deviceId)
                        .appendQueryParameter("device", "1")
                        .appendQueryParameter("ga_id", gaId)
                        .appendQueryParameter("userID", userId)
                        .appendQueryParameter("gmOffset", String.valueOf(gmtOffsetMinutes))
                        .appendQueryParameter("clickID", clickId)
                        .appendQueryParameter("mode", mode)
                        .appendQueryParameter("sdk_version", "5.3.4");

                // The optional parameters below are appended only when they hold a value, so
                // absent data is left out instead of being sent empty.
                if (latitude != null)
                    builder.appendQueryParameter("lat", String.valueOf(latitude));

                if (longitude != null)
                    builder.appendQueryParameter("long", String.valueOf(longitude));

                // UtmParser.lastParsed is a static read when the request is built, so it reflects
                // whatever was parsed most recently.
                if (UtmParser.lastParsed != null && UtmParser.lastParsed.length() > 0)
                    builder.appendQueryParameter("utm_params", String.valueOf(UtmParser.lastParsed));

                if (cookieData != null && !cookieData.isEmpty())
                    builder.appendQueryParameter("cookieData", cookieData);

                if (mobileAppId != null && !mobileAppId.isEmpty())
                    builder.appendQueryParameter("mobile_app_id", mobileAppId);

                String myUrl = builder.build().toString();

                try {
                    // The response body must be a JSON object; an empty body leaves returnedJson
                    // null, while malformed text throws and is logged as Error1.
                    URL url = new URL(myUrl);
                    UrlFetcher fetcher = new UrlFetcher(context,url, 10000, 15000);
                    String jsonString = fetcher.fetchText();
                    if (jsonString != null && !jsonString.isEmpty())
                        returnedJson = new JSONObject(jsonString);
                } catch (Exception ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error1 = " + ex, 0);
                }
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error2 = " + ex, 0);
        }

        return returnedJson;
    }

    /**
     * Each section runs in its own try, so a bad section is logged and the later ones still run.
     * Sections are read with getString, which gives the text of a nested object, and each handler
     * parses that text again. The order is banner, push (which also drives geofences), events,
     * bot, logs, campaignCookie.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        if (result != null) {
            // BANNER
            if (result.has("banner")) {
                try {
                    String bannerGot = result.getString("banner");
                    if (bannerGot != null && !bannerGot.isEmpty())
                        handleBanner(bannerGot);
                    else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found Banner info NULL.", 2);
                } catch (JSONException ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error4 = " + ex, 0);
                }
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Response doesn't have BANNER key.", 2);

            // PUSH & GEOFENCE
            if (result.has("push")) {
                try {
                    // Not checked for empty here; handlePushSettings checks null and empty itself.
                    String pushGot = result.getString("push");
                    handlePushSettings(pushGot);
                } catch (Exception ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error5 = " + ex, 0);
                }
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Response doesn't have PUSH SETTINGS key.", 2);

            // EVENTS
            if (result.has("events")) {
                try {
                    String eventsGot = result.getString("events");
                    if (eventsGot != null && !eventsGot.isEmpty())
                        handleEvents(eventsGot);
                    else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found Events info null.", 2);
                } catch (Exception ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error6 = " + ex, 0);
                }
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Response doesn't have EVENTS key.", 2);
            // BOT
            if (result.has("bot")) {
                try {
                    String botGot = result.getString("bot");
                    if (botGot != null && !botGot.isEmpty())
                        handleBot(botGot);
                    else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found BOT info NULL.", 2);
                } catch (Exception ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error7 = " + ex, 0);
                }
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Response doesn't have BOT key.", 2);
            // LOGS
            if (result.has("logs")) {
                try {
                    String logsGot = result.getString("logs");
                    if (logsGot != null && !logsGot.isEmpty())
                        handleServerLogs(logsGot);
                    else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found LOGS info NULL.", 2);
                } catch (Exception ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error8 = " + ex, 0);
                }
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Response doesn't have LOGS key.", 2);
            // CAMPAIGN COOKIES
            if (result.has("campaignCookie")) {
                try {
                    String campaignCookieGot = result.getString("campaignCookie");
                    // An empty cookie is logged rather than stored.
                    if (!campaignCookieGot.isEmpty())
                        handleCampaignCookie(campaignCookieGot);
                    else
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Found CampaignCookies info NULL.", 2);
                } catch (Exception ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error20 = " + ex, 0);
                }
            } else
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Response doesn't have campaignCookie key.", 2);

        }
    }

    /**
     * Runs on the main thread before doInBackground and gathers every value the URL needs.
     * Preference reads default to "", so a missing deviceId or mode makes doInBackground skip the
     * request.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        SdkConfig sdkConfig = new SdkConfig(context);
        businessId = sdkConfig.getBrandId();
        encryptedBusinessId = sdkConfig.getEncryptedBrandId();

        prefsHelper = new PrefsStore(context);
        deviceId = prefsHelper.getPreferences().getString("ANDROID_ID", "");
        gaId = prefsHelper.getPreferences().getString("G_A_ID", "");
        userId = prefsHelper.getPreferences().getString("userID", "");
        clickId = prefsHelper.getPreferences().getString("nv_anal_id", "");
        mode = prefsHelper.getPreferences().getString("mode", "");

        // Difference between UTC and local time, in minutes
        gmtOffsetMinutes = (TimeZone.getTimeZone("UTC").getRawOffset() - TimeZone.getDefault().getRawOffset()) / (60 * 1000);

        // The location is read in a Runnable posted to the main looper, so it runs after
        // onPreExecute returns, not here. latitude and longitude stay null without permission or
        // when getLocation returns null.
        final LocationFinder finder = new LocationFinder(context);
        if (finder.hasLocationPermission()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finder.getLocation() != null) {
                        latitude = finder.getLocation().getLatitude();
                        longitude = finder.getLocation().getLongitude();
                    }
                }
            });
        }

        // If reading cookies fails, cookieData stays null and the cookieData parameter is omitted
        // from the query.
        try {
            cookieHelper = new CookieReader(context);
            cookieData = cookieHelper.getCookieData();
        } catch (Exception ex){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-SIAA", "Error19 = " + ex, 0);
        }

        // The package name is sent as mobile_app_id when it is non-empty.
        mobileAppId = storage.getPackageName();
    }

}

/*
 * Utility methods for an Android SDK: reading device and app facts, saving and loading carousel
 * images and JSON files in private storage, parsing strings, and checking and resetting stored
 * credentials. Most methods work through the Context given to the constructor. resetSdkState is
 * the central teardown: it deletes files and preferences, resets badge state and clears static
 * fields across the SDK. authenticate compares the brand credentials from SdkConfig with the pair
 * saved in preferences, and on a mismatch it calls resetSdkState before starting the SDK again.
 * Failures are mostly caught and logged, and the method then returns null, false or a default
 * value.
 */
package app.datetime;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.center.NotificationsListActivity;
import com.welmetix.welmetix.internal.NetworkUtils;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.SdkConfig;
import com.welmetix.welmetix.push.GifNotificationBuilder;

import app.tracking.UtmParser;
import app.center.SettingsFetcher;
import app.center2.CenterState;
import app.center2.CenterUnreadCounter;
import push.notification.StandardPushNotifier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import welmetix.badge.BadgeManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NvUtils {

    /**
     * Result kept by isIntervalElapsed between calls. It starts as true, so a debuggable build
     * that has never set it returns true.
     */
    private boolean canProceed = true;
    /**
     * Context used by every instance method to reach files, preferences and the package manager.
     */
    Context context;
    /**
     * Simple class name of the last activity passed to captureActivityName. The static initializer
     * sets it to an empty string, and resetSdkState sets it to null.
     */
    public static String activityName;

    static {
        activityName = "";
    }
    public NvUtils(Context context){
        this.context = context;
    }
    public static void initialize(Context c) {
        }


    public String getPackageName(){
        return context.getPackageName();
    }
    /**
     * Falls back to 1 when the package manager cannot find this app's own package info.
     */
    public int getVersionCode(){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error12 = " + exception, 1);
            return 1;
        }
    }

    /**
     * Keeps the first three characters of release strings that are four or more characters long.
     * For example, "8.1.0" becomes "8.1" and parses to 8.1, and "12.1.3" becomes "12." and parses
     * to 12.0. Shorter strings such as "14" parse whole. If parsing fails, the method returns 1.0.
     */
    public double getOsVersion(){
        double osVersion = 1.0;
        try{
            String version;
            version = Build.VERSION.RELEASE;
            if (version.length() >= 4) {
                version = version.substring(0, 3);
            }
            osVersion = Double.parseDouble(version);
        } catch (Exception exception){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error13 = " + exception, 1);
        }
        return osVersion;
    }

    /**
     * The object is created before any put, so a failure partway through returns the fields added
     * so far rather than null.
     */
    public JSONObject buildDeviceInfo() {
        JSONObject deviceJsonObject = null;
        try {
            deviceJsonObject = new JSONObject();
            deviceJsonObject.put("manufacturer", DeviceInfo.manufacturer);
            deviceJsonObject.put("model", DeviceInfo.model);
            deviceJsonObject.put("carrier", NetworkUtils.getCarrierName(this.context));
            deviceJsonObject.put("network_type", NetworkUtils.getNetworkType(this.context));
            deviceJsonObject.put("wifi_enabled", NetworkUtils.isWifiConnected(this.context));

            // Bluetooth counts as enabled only when the reported state is exactly "Enabled". Any
            // other value, null included, gives false.
            boolean isBluetoothEnabled = "Enabled".equals(NetworkUtils.getBluetoothState());
            deviceJsonObject.put("bluetooth_enabled", isBluetoothEnabled);

        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error1 = " + exception, 0);
        }
        return deviceJsonObject;
    }

    /**
     * Everything runs inside one try block, so an exception at any step skips every step after it.
     * The stored "bid" and "bid_e" keys are removed here, which is why authenticate writes them
     * again after calling this method.
     */
    public void resetSdkState() {
        try {
            deleteFilesWithPrefix("rating_");
            deleteFilesWithPrefix("crousel_file_custom_");
            deleteFilesWithPrefix("crousel_file_icon_");
            deleteFile("nv_push_notifications.txt");
            deleteFile("nv_chatbot_data");
            deleteFile("gif_file.txt");
            // The geofence and notifications file names include the brand id from SdkConfig, not
            // from the preferences removed below.
            deleteGeofenceFile();
            deleteNotificationsFile();
            resetBadgeCount();
            clearSourcePreference();
            PrefsStore sharedPrefs = new PrefsStore(this.context);
            sharedPrefs.remove("FirstCall");
            sharedPrefs.remove("ClickIdCheck");
            sharedPrefs.remove("mode");
            sharedPrefs.remove("bid");
            sharedPrefs.remove("bid_e");
            sharedPrefs.remove("app_launches");
            sharedPrefs.remove("G_A_ID");
            sharedPrefs.remove("ANDROID_ID");
            sharedPrefs.remove("NotificationLists");
            sharedPrefs.remove("install_nv_anal_id");
            sharedPrefs.remove("nv_install_source");
            sharedPrefs.remove("isFirstLaunch");
            sharedPrefs.remove("click_Signal");
            sharedPrefs.remove("click_Data");
            sharedPrefs.remove("GCM_Registration_ID");
            sharedPrefs.remove("nv_app_bg_time");
            sharedPrefs.remove("nv_utm_data");
            sharedPrefs.remove("nv_uid_data");
            sharedPrefs.remove("nv_session_data");
            sharedPrefs.remove("nv_hit_data");
            sharedPrefs.remove("nv_hit_uid_data");
            sharedPrefs.remove("nv_session_data");
            sharedPrefs.remove("nv_uid_data");
            sharedPrefs.remove("nv_utm_data");
            sharedPrefs.remove("nv_app_bg_time_alternate");
            sharedPrefs.remove("VER_CODE");
            sharedPrefs.remove("IsUpdated");
            sharedPrefs.remove("hitNotificationsApi");
            sharedPrefs.remove("badge_count");
            sharedPrefs.remove("nvLastPushRecTime");
            sharedPrefs.remove("nvLastADShownTime");
            sharedPrefs.remove("IsStopServerLogs");
            sharedPrefs.remove("nv_clicked_nid_in_center");
            sharedPrefs.remove("click_Data");
            sharedPrefs.remove("click_Signal");
            sharedPrefs.remove("PushNotificationLists");
            sharedPrefs.remove("app_launches");
            sharedPrefs.remove("ViewedIds");
            sharedPrefs.remove("ClickedIds");
            sharedPrefs.remove("NeverShowList");
            sharedPrefs.remove("currentDate");
            sharedPrefs.remove("NV_ClosedNotificationList");
            sharedPrefs.remove("userID");
            sharedPrefs.remove("nv_anal_id");
            sharedPrefs.remove("nv_GeoTransactionalEventStoredDate");
            sharedPrefs.remove("nv_blockGeofencePushForHours");
            sharedPrefs.remove("nv_GeofenceNidAndTime");
            sharedPrefs.remove("nv_mTimeStamp");
            sharedPrefs.remove("nv_journeyInfo");
            sharedPrefs.remove("nv_centerOpenDate");
            sharedPrefs.remove("nv_ReadPushResetTime");
            sharedPrefs.remove("nv_viewed_nid_in_center");
            sharedPrefs.remove("nv_viewed_push_nid_list");
            sharedPrefs.remove("nv_removed_notifications");
            sharedPrefs.remove("senderID");
            sharedPrefs.remove("nvPushActive");
            sharedPrefs.remove("SendToServer");
            sharedPrefs.remove("prev_user_id");
            sharedPrefs.remove("nv_prev_uuid");
            sharedPrefs.remove("click_id_stored_time");
            sharedPrefs.remove("nv_install_ref_detail");
            // These two keys live in the default SharedPreferences, not in the PrefsStore, so they
            // need their own editor.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext()).edit();
            editor.remove("iconBmp");
            editor.remove("GifData");
            editor.apply();
            // Keys with a dynamic suffix cannot be listed one by one, so they are found by prefix.
            clearPeriodicityPrefs(sharedPrefs);
            resetEventPreferences(sharedPrefs);
            WelmeTixSdk.centerItems = null;
            WelmeTixSdk.isFirstRun = true;
            WelmeTixSdk.sdkToken = null;
            WelmeTixSdk.pendingApps = null;
            WelmeTixSdk.installedApps = null;
            WelmeTixSdk.isActive = Boolean.FALSE;
            WelmeTixSdk.deepLinkUrl = null;
            WelmeTixSdk.views = null;
            // A new main-looper Handler replaces the old one, so the field is not left null after
            // the reset.
            WelmeTixSdk.handler = new Handler(Looper.getMainLooper());
            UtmParser.lastParsed = null;
            SettingsFetcher.gcmSenderId = null;
            CenterUnreadCounter.viewInCenterListener = null;
            CenterUnreadCounter.tabUnreadListener = null;
            NotificationsListActivity.notificationsCallback = null;
            CenterState.instance = null;
            GifNotificationBuilder.notificationId = 0;
            GifNotificationBuilder.notificationTag = null;
            StandardPushNotifier.notificationManager = null;
            NvUtils.activityName = null;
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error21 = " + exception, 0);
        }
    }

    /**
     * Returns null when the intent is null or carries no extras.
     */
    public  Bundle getIntentExtras(Intent intent) {
        Bundle extras = null;
        try {
            if (intent != null && intent.getExtras() != null) {
                extras = intent.getExtras();
            }

        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error15 = " + exception, 0);
        }
        return extras;
    }

    /**
     * Writes each non-null bitmap as a PNG in the private directory folderName. It then writes a
     * JSON array of {k, v, imageName} entries to carouselFileName. If iconImages is not null, it
     * also saves the first icon and writes its name to iconFileName. The loop always stops with
     * index equal to resImages.length, so whenever the method returns normally it returns true.
     */
    public Boolean saveCarouselImages(Bitmap[] resImages, String notificationId, JSONArray carouselData, String carouselFileName, Bitmap[] iconImages, String iconFileName, String folderName, String folderNameIcon) {
        JSONArray carouselArray = new JSONArray();
        ContextWrapper wrapper = new ContextWrapper(this.context);
        File directory = wrapper.getDir(folderName, Context.MODE_PRIVATE);
        int savedNumber = 0;
        String label = null;
        String deepLinkUrl = null;
        int index;
        // savedNumber counts only saved images, so file names stay consecutive while carouselData
        // is read by the original index. For example, with images [a, null, b], a becomes
        // image_N_0.png and uses carouselData[0], and b becomes image_N_1.png and uses
        // carouselData[2].
        for (index = 0; index < resImages.length; index++) {
            if (resImages[index] != null) {
                String imageName = "image_" + notificationId + "_" + savedNumber + ".png";
                File file = new File(directory, imageName);
                try {
                    // label and deepLinkUrl are declared outside the loop. If reading an entry
                    // fails, the values from the previous image are reused.
                    label = carouselData.getJSONObject(index).getString("k");
                    deepLinkUrl = carouselData.getJSONObject(index).getString("v");
                } catch (JSONException e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error6 = " + e, 0);
                }
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    resImages[index].compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    try {
                        JSONObject carouselItem = new JSONObject();
                        carouselItem.put("k", label);
                        carouselItem.put("v", deepLinkUrl);
                        carouselItem.put("imageName", imageName);
                        // Entries are placed at savedNumber, so the array has no gaps where null
                        // images were skipped.
                        carouselArray.put(savedNumber, carouselItem);
                    } catch (Exception exception) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error7 = " + exception, 0);
                    }
                } catch (Exception exception) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error8 = " + exception, 0);
                }
                savedNumber++;
            }
        }
        writeFile(carouselFileName, carouselArray.toString());
        if (iconImages != null) {
            // The icon always goes to the fixed folder "CrouselIconFolder", whatever
            // folderNameIcon holds. Only iconImages[0] is saved.
            File iconDirectory = wrapper.getDir("CrouselIconFolder", Context.MODE_PRIVATE);
            String iconName = "crousel_" + notificationId + "_icon" + ".png";
            File iconFile = new File(iconDirectory, iconName);
            try (OutputStream outputStream = new FileOutputStream(iconFile)) {
                iconImages[0].compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                try {
                    JSONArray iconData = new JSONArray();
                    JSONObject iconItem = new JSONObject();
                    iconItem.put("icon", iconName);
                    iconData.put(iconItem);
                    writeFile(iconFileName, iconData.toString());
                } catch (Exception exception) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error9 = " + exception, 0);
                }
            } catch (Exception exception) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error`0 = " + exception, 0);
            }
        }
        return index == resImages.length;
    }

    /**
     * When stringBreak is true, the method logs one "key: value" line per entry and returns null.
     * When it is false, it returns the pairs joined with ", ", including a trailing separator. For
     * example, {a=1, b=x} gives "a: 1, b: x, ", and an empty bundle gives "".
     */
    public String bundleToString(Bundle outgoingBundle, boolean stringBreak){
        StringBuilder builder;
        if (stringBreak){
            builder = new StringBuilder("\n");
        } else {
            builder = new StringBuilder();
        }

        for (String key: outgoingBundle.keySet()){

            Object value = outgoingBundle.get(key);
            builder.append(key);
            builder.append(": ");
            builder.append(value);

            if (stringBreak) {
                builder.append("\n");
            } else {
                builder.append(", ");
            }
        }


        if (stringBreak){
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO,"NV-U", "Extras --> " + builder.toString(),2);
        } else {
            String extrasString = builder.toString();
            return extrasString;
        }
        return null;
    }

    /**
     * Returns null when the parameter is absent. It also returns null when parsing throws, for
     * example because android.net.Uri rejects query lookups on opaque URIs such as "mailto:"
     * links.
     */
    public  String getQueryParameter (String endUri, String parameterName){
        try {
            Uri linkUri = Uri.parse(endUri);
            String paramaterValue = linkUri.getQueryParameter(parameterName);
            return paramaterValue;
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error14 = " + exception, 0);
        }
        return null;
    }


    /**
     * Reads a whole private file and parses it as a JSONArray. It returns null if the file never
     * opens or its content is not a valid array.
     */
    public JSONArray readJsonArrayFile(Context context, String fileName, int maxRetries) {
        // Any maxRetries of zero or less still gives one attempt.
        int retryCount = maxRetries > 0 ? maxRetries : 1;
        InputStream inputStream = null;
        JSONArray jsonArray = null;
        int currentRetry = 0;

        try {
            // Try to open the file, waiting a second between attempts
            while (currentRetry < retryCount) {
                // With a null context no attempt can open the file. Each attempt still sleeps, so
                // maxRetries = 3 blocks for about three seconds and then returns null.
                if (context != null) {
                    try {
                        inputStream = context.openFileInput(fileName);
                    } catch (Exception exceptionError2){
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error2 = " + exceptionError2, 0);
                    }
                }
                if (inputStream != null) {
                    break;
                } else {
                    try {
                        // Each failed open sleeps one second before the next attempt, so this
                        // method blocks the calling thread and should be kept off the main thread.
                        Thread.sleep(1000L);
                    } catch (InterruptedException exceptionError3) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error3 = " + exceptionError3, 0);
                    }
                    ++currentRetry;
                }
            }
        } catch (Exception exceptionError4){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error4 = " + exceptionError4, 0);
            return jsonArray;
        }
        try{
            if (inputStream != null){
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String receiveString = "";
                // Lines are joined without their line breaks. JSON still parses this way, because
                // line breaks between tokens are only whitespace.
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                String ret = stringBuilder.toString();
                jsonArray = new JSONArray(ret);
            }
        } catch (Exception exceptionError1){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error4 = " + exceptionError1, 0);
        }
        return jsonArray;
    }

    public void clearAnalyticsId(PrefsStore sharedPrefs) {
        sharedPrefs.putString("nv_anal_id", null);
    }

    /**
     * The prefix is compared with startsWith, not matched as a pattern. If listFiles returns null,
     * requireNonNull throws, and the exception is caught and logged.
     */
    public void deleteFilesWithPrefix(String string) {
        try {
            for (File file : Objects.requireNonNull(this.context.getFilesDir().listFiles())) {
                if (file.getName().startsWith(string)) {
                    deleteFile(file.getName());
                }
            }
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error23 = " + exception, 0);
        }
    }

    /**
     * Returns true only when SdkConfig supplies a positive brand id and a non-empty encrypted id.
     * In that case the pair is saved as "bid"/"bid_e" for the next comparison. Missing or invalid
     * current credentials return false and leave the stored pair unchanged.
     */
    public boolean authenticate() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-U", "<<----Authenticating SDK---->>", 1);
        boolean z = false;
        try {
            PrefsStore sharedPrefs = new PrefsStore(this.context);
            int previousBid = sharedPrefs.getPreferences().getInt("bid", 0);
            String previousBidEnc = sharedPrefs.getPreferences().getString("bid_e", null);
            SdkConfig config = new SdkConfig(this.context);
            int currentBid = config.getBrandId();
            String currentBidEnc = config.getEncryptedBrandId();
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-U", "NV BrandID = " + currentBid, 1);
            if (currentBid <= 0 || currentBidEnc == null || currentBidEnc.isEmpty()) {
                if (!(previousBid <= 0 || previousBidEnc == null || previousBidEnc.isEmpty())) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.WARN, "NV-U", "<<---- Found wrong credentials. Login to https://analytics.welmetix.com/brand/admin/integration_javaScriptCode to access your correct credentials.---->>", 1);
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-U", "<<---- NV-SDK activated first time & found wrong credentials. Kindly check BrandID & EncryptionKey you entered in Android Manifest file of your app must be correct. Login to https://analytics.welmetix.com/brand/admin/integration_javaScriptCode ---->>", 1);
                    z = false;
                }
            } else {
                // There are three cases. With no valid stored pair, this is treated as the first
                // activation. A matching stored pair means nothing changed. A different stored
                // pair triggers a full reset and a restart of the SDK.
                if (previousBid <= 0 || previousBidEnc == null || previousBidEnc.isEmpty()) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-U", "<<---- NV-SDK activated first time. You can also cross-check BrandID & EncryptionKey you entered in Android Manifest file of your app must be correct. Login to https://analytics.welmetix.com/brand/admin/integration_javaScriptCode ---->>", 1);
                } else if (currentBid == previousBid && currentBidEnc.equals(previousBidEnc)) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-U", "<<----Authentication matched with the previous build.---->>", 0);
                } else {
                    // The reset runs before the new pair is stored, because it removes "bid" and
                    // "bid_e". The restart calls that follow depend on the activity currently held
                    // by the SDK singleton.
                    resetSdkState();
                    NvLogger.logWithoutContext(NvLogger.LogLevel.WARN, "NV-U", "<<----ALERT:: Credentials Changed!! NV SDK is reset now.---->>", 1);
                    NvLogger.log(this.context, NvLogger.LogLevel.INFO, "NV-U", "Going to call register method", 1);
                    com.google.firebase.FirebaseApp.initializeApp(WelmeTixSdk.getActivity());
                    WelmeTixSdk.getInstance(WelmeTixSdk.getActivity()).initFirstCall();
                    WelmeTixSdk.getInstance(WelmeTixSdk.getActivity()).onAppLaunch();
                }
                sharedPrefs.putInt("bid", currentBid);
                sharedPrefs.putString("bid_e", currentBidEnc);
                z = true;
            }
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error20 = " + exception, 0);
        }
        return z;
    }


    /**
     * Computes interval minus startTime and compares it with endTime. For example, interval 5000,
     * startTime 2000 and endTime 3000 give a difference of 3000, which is at least 3000, so the
     * result is true. With endTime 3001 the result is false.
     */
    public boolean isIntervalElapsed(Context context, Long interval, Long startTime, Long endTime){
        // Debuggable builds keep the previous result
        int deb_dev = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        if (deb_dev==0){
            long diff = interval - startTime;
            if( diff >= endTime){
                canProceed = true;
            } else {
                canProceed = false;
            }
        }
        return canProceed;
    }

    /**
     * Stores the simple class name of the activity. For example, "com.example.ui.HomeActivity"
     * gives "HomeActivity". If the lookup fails, activityName keeps its previous value.
     */
    public static void captureActivityName(Activity activity) {
        try {
            ComponentName componentName = activity.getComponentName();
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(componentName, 0);
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-U", "Activity name:" + activityInfo.name, 2);
            activityName = lastSegment(activityInfo.name, "\\.");
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error16 = " + e, 0);
        }
    }

    /**
     * The SDK's servers can be replaced: when the system property elnozo.server is set (e.g.
     * http://127.0.0.1:8089), a built URL gets its scheme and host, keeping path and query.
     */
    public static Uri.Builder onServer(Uri.Builder builder) {
        String server = System.getProperty("elnozo.server");
        if (server != null && !server.isEmpty()) {
            Uri base = Uri.parse(server);
            // Only the scheme and encoded authority are taken from the property, so a port in it
            // carries over. The builder's path, query and fragment are kept.
            builder.scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority());
        }
        return builder;
    }

    /**
     * splitSymbel is a regular expression, so a dot has to be passed as "\\.". String.split drops
     * trailing empty pieces, so "a.b." gives "b". An input with no separator is returned whole,
     * and a null input is caught and gives "".
     */
    public static String lastSegment(String str, String splitSymbel){
        String lStr = "";

        try {
            String nStr[] = str.split(splitSymbel);
            for (String sNStr:nStr) {
                lStr = sNStr;
            }
        }catch (Exception e){

            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error17 = " + e, 0);
        }
        return lStr;

    }

    /**
     * Reads only the label resource id. A label set as a plain string, with labelRes equal to 0,
     * gives "".
     */
    public String getAppLabel() {
        String appLabel = "";
        int stringId = this.context.getApplicationInfo().labelRes;
        if (stringId != 0) {
            appLabel = this.context.getString(stringId);
        }
        if (appLabel == null) {
            return "";
        }
        return appLabel;
    }

    /**
     * Reads files written by saveCarouselImages, with bt as the image file name.
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    public Bitmap loadBitmap(String bt, String folderName) {
        ContextWrapper cw = new ContextWrapper(this.context);
        File directory = cw.getDir(folderName, Context.MODE_PRIVATE);
        File myImageFile = new File(directory, bt);
        return BitmapFactory.decodeFile(myImageFile.getAbsolutePath(), new BitmapFactory.Options());
    }

    /**
     * Zero is stored first, then the badge refresh is requested.
     */
    public void resetBadgeCount() {
        PrefsStore sharedPrefs = new PrefsStore(this.context);
        sharedPrefs.putInt("badge_count", 0);
        BadgeManager.refreshBadge(this.context);
    }

    public void resetEventPreferences(PrefsStore sharedPrefs) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-U", "Events/Users Preference Reset!!!", 2);
        try {
            sharedPrefs.remove("nvPendingUserEventData");
        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, "NV-U", "Error26 = " + e, 0, new JSONObject());
        }
    }


    /**
     * The success message is logged no matter what Context.deleteFile reports, including when the
     * file did not exist.
     */
    public void deleteFile(String string) {
        try {
            this.context.deleteFile(string);
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-U", string + "_file deleted successfully!!!!!!!!!!!!!", 2);
        } catch ( Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error5 = " + exception, 0);
        }
    }

    /**
     * Returns null for a malformed URL string instead of throwing.
     */
    public URL toUrl(String url) {
        try {
            URL wrkUrl = new URL(url);
            return wrkUrl;
        } catch (MalformedURLException e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error11 = " + e, 0);
            return null;
        }
    }


    /**
     * Makes a linear scan over every installed application and compares package names exactly.
     */
    public Boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = this.context.getPackageManager();
        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(0);

        for(ApplicationInfo applicationInfo : applicationInfoList) {
            if(applicationInfo.packageName.equals(packagename)) return true;
        }
        return false;
    }

    public void deleteGeofenceFile(){
        try {
            SdkConfig config = new SdkConfig(this.context);
            int bid = config.getBrandId();
            // For example, brand id 42 gives "nv_geofence_42.txt". The notifications file below
            // follows the same pattern.
            String fileName = "nv_geofence_" + bid + ".txt";
            deleteFile(fileName);
        }catch (Exception e){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error24 = " + e, 0);
        }
    }

    public void deleteNotificationsFile(){
        try {
            SdkConfig config = new SdkConfig(this.context);
            int bid = config.getBrandId();
            String fileName = "nv_notifications_" + bid + ".txt";
            deleteFile(fileName);
        }catch (Exception e){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error25 = " + e, 0);
        }
    }


    /**
     * Returns everything before the last dot. For example, "com.example.app.Main" gives
     * "com.example.app". A string without a dot gives null, not an empty buffer.
     */
    public StringBuffer getPackagePrefix(String string) {
        StringBuffer stringBuffer = null;
        try {
            String[] stringArray = string.split("\\.");
            for (int i = 0; i < stringArray.length; i++) {
                if (i < stringArray.length - 1) {
                    if (stringBuffer == null) {
                        stringBuffer = new StringBuffer();
                        stringBuffer.append(stringArray[i]);
                    } else {
                        stringBuffer.append(".");
                        stringBuffer.append(stringArray[i]);
                    }
                }
            }
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error19 = " + exception, 0);
        }
        return stringBuffer;
    }

    public void clearSourcePreference() {
        new PrefsStore(this.context).putString("nv_source", null);
    }

    /**
     * Walks every stored key and removes those starting with "nv_Periodicity4Event_". Each key is
     * removed through PrefsStore.
     */
    public void clearPeriodicityPrefs(PrefsStore sharedPrefs) {
        try {
            Map<String, ?> keys = sharedPrefs.getPreferences().getAll();
            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                if (entry.getKey() != null && entry.getKey().startsWith("nv_Periodicity4Event_")) {
                    sharedPrefs.remove(entry.getKey());
                }
            }
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error22 = " + exception, 0);
        }
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name. Returns false when there is no context
     * or when opening or writing throws.
     */
    public Boolean writeFile(String FILENAME, String string_body) {
        try {
            if (this.context == null){
                return false;
            }
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.context.openFileOutput(FILENAME, Context.MODE_PRIVATE));
            outputStreamWriter.write(string_body);
            outputStreamWriter.close();
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-U", "File Written!!!!!!!!!!!!!", 0);
            return true;
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error1 = " + exception, 0);
        }
        return false;
    }

    /**
     * Unlike readJsonArrayFile, this method tries once with no retry. A missing file makes
     * openFileInput throw, which is logged, and the method returns null.
     */
    public org.json.JSONObject readJsonObjectFile(String fileName) {
        org.json.JSONObject jsonObject = null;
        try {
            InputStream inputStream = context.openFileInput(fileName);
            if (inputStream != null){
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String receiveString = "";
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                String ret = stringBuilder.toString();
                jsonObject = new org.json.JSONObject(ret);
            }
        } catch (Exception exception) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-U", "Error18 = " + exception, 0);
        }
        return jsonObject;
    }


}

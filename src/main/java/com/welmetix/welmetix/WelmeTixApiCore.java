/*
 * Starts the SDK and routes app-level entry points through one singleton that holds the last
 * context passed to getInstance. getInstance must run before any instance method, because each
 * method reads that context back through a weak reference; the same context is also kept strongly
 * in the static appContext. initialize does its main work only while the stored FirstCall flag is
 * true, and resetFirstCall sets that flag back. On that pass it records the build mode, zeroes
 * stored list counters and, if authentication succeeds, resets the shared static state, counts the
 * launch, fetches ids and configuration, and starts the update service after a delay. Events and
 * deep links either go straight to their handlers or are queued through EventRecorder, while push
 * payloads are handed to a WorkManager job.
 */
package com.welmetix.welmetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welmetix.welmetix.analytics.AdIdFetcher;
import com.welmetix.welmetix.analytics.UTMDetails;
import com.welmetix.welmetix.api.AppConfigFetcher;
import com.welmetix.welmetix.api.PushApiClient;
import com.welmetix.welmetix.api.SettingsFetchTask;
import com.welmetix.welmetix.center.NotificationCenterLoader;
import com.welmetix.welmetix.events.EventRecorder;
import com.welmetix.welmetix.events.LaunchEventTracker;
import com.welmetix.welmetix.events.NVEventResponseHandler;
import com.welmetix.welmetix.geofence.GeofenceChecker;
import com.welmetix.welmetix.geofence.GeofenceFetcher;
import com.welmetix.welmetix.inapp.StoredListDetails;
import com.welmetix.welmetix.interfaces.DataCallback;
import com.welmetix.welmetix.interfaces.EventCallback;
import com.welmetix.welmetix.interfaces.OnPushRuntimePermission;
import com.welmetix.welmetix.interfaces.ResultObserver;
import com.welmetix.welmetix.internal.AppInstallSetup;
import com.welmetix.welmetix.internal.ConnectivityChecker;
import com.welmetix.welmetix.internal.DeviceIdGenerator;
import com.welmetix.welmetix.internal.StoredListManager;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.push.NVPushWorkManager;
import app.datetime.NvUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Concrete WelmeTixApi whose working state lives mostly in public static fields, so every caller
 * shares it no matter which reference to the instance they hold.
 */
public class WelmeTixApiCore extends WelmeTixApi {


    /**
     * Created lazily on the first getInstance call and never replaced afterwards; later calls only
     * swap the context it holds.
     */
    private static WelmeTixApiCore instance;
    private final String logTag = "NV-AC";
    /**
     * Raw weak reference to the latest context. Every method casts get() to Context, so once the
     * context is collected those calls receive null.
     */
    private WeakReference contextRef;

    // Class level callback methods for different cases.
    public static EventCallback eventCallback;
    public static DataCallback dataCallback;
    public static OnPushRuntimePermission pushPermissionListener;

    /**
     * Bound to the main looper when the class loads, so anything posted to it runs on the UI
     * thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ResultObserver resultObserver;
    /**
     * storedLists, pendingList, attributeArray and pendingEvents are replaced with empty
     * containers by initialize, and only after authentication succeeds on a first-call pass.
     */
    public static ArrayList storedLists;
    public static ArrayList pendingList;
    public static JSONArray attributeArray;
    public static JSONArray pendingEvents;
    public static String storedToken = null;

    /**
     * In event, true sends the event straight to EventRecorder and false queues it for a later
     * send; it starts as false.
     */
    public static Boolean analyticsEnabled = false;
    public static String pendingSource = null;

    public static boolean pushEnabled = false;
    public static boolean trackingEnabled = true;
    /**
     * Stays true until initializeApi starts the first settings request in this process; after
     * that, every initializeApi call queues a re-trigger instead.
     */
    public static boolean settingsPending = true;

    /**
     * Set by every getInstance call and held strongly, unlike contextRef. getCurrentActivity casts
     * it to Activity, so it must hold an Activity whenever that method is called.
     */
    public static Context appContext;

    public static boolean pushPermissionAsked = false;
    /**
     * This method is used to get current activity for ui apis.
     */
    public static Activity getCurrentActivity() {
        return (Activity) appContext;
    }

    /**
     * This method is used to get the stored context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Singleton class to make it single instance for whole application.
     */
    public static WelmeTixApiCore getInstance(Context context) {
        if (instance == null) {
            instance = new WelmeTixApiCore();
        }
        // Each call replaces the stored context, so the most recent caller's context is the one
        // every later instance method uses.
        instance.contextRef = new WeakReference(context);

        appContext = context;
        return instance;
    }

    /**
     * Runs the SDK start-up. On the first call it stores the build mode, resets the stored lists,
     * loads the settings and, when they allow it, prepares the runtime state and starts the launch tasks.
     */
    @Override
    public void initialize() {
        // Called on every initialize, before the FirstCall check, as is resetEventPreferences
        // below; only the code after that check is limited to a first-call pass.
        StartupTasks.start();
        try {
            PrefsStore preferenceStore = new PrefsStore((Context) contextRef.get());
            NvUtils settingsHelper = new NvUtils((Context) contextRef.get());
            settingsHelper.resetEventPreferences(preferenceStore);
            // Defaults to true, so a fresh install takes the first-call path. The flag is cleared
            // right away, so later calls skip everything below until resetFirstCall sets it back.
            boolean firstCall = preferenceStore.getPreferences().getBoolean("FirstCall", true);
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "First Call NV " + firstCall, 1);
            if (firstCall) {
                // Set the value of FirstCall as false.
                preferenceStore.putBoolean("FirstCall", false);


                // Make sure we initialize clickIdCheck as false.
                preferenceStore.putBoolean("ClickIdCheck", false);

                // For debug and release.
                if ((((Context) contextRef.get()).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    // FLAG_DEBUGGABLE is set for debuggable builds, so those store "debug"; any
                    // other build stores "live".
                    preferenceStore.putString("mode", "debug");
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "Mode--> NV debug", 0);
                } else {
                    preferenceStore.putString("mode", "live");
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "Mode--> NV live", 1);
                }

                // Runs before the stored lists are reset and before authentication, so install
                // setup happens even when authentication later fails.
                AppInstallSetup referralReceiver = new AppInstallSetup((Context) contextRef.get());
                referralReceiver.setup();


                // Reset the counters of the stored lists.
                resetStoredLists();


                settingsHelper.clearAnalyticsId(preferenceStore);
                settingsHelper.clearSourcePreference();
                settingsHelper.resetBadgeCount();

                // Everything below depends on this check. If it returns false the pass ends here
                // with FirstCall already cleared, so no later initialize retries unless
                // resetFirstCall runs.
                if (settingsHelper.authenticate()) {
                    // Fresh containers replace any earlier shared state; pendingList must exist
                    // before it is passed to the notification center loader.
                    storedLists = new ArrayList<>();
                    attributeArray = new JSONArray();
                    pendingEvents = new JSONArray();


                    pendingList = new ArrayList();


                    NotificationCenterLoader notificationCenterLoader = new NotificationCenterLoader((Context) contextRef.get());
                    notificationCenterLoader.load(pendingList);
                    // Increment the number of app launches.
                    int appLaunchCount = preferenceStore.getPreferences().getInt("app_launches", 0);
                    // A missing key counts as 0, so the first launch stores 1; a stored 4 becomes
                    // 5.
                    preferenceStore.putInt("app_launches", (appLaunchCount + 1));
                    // get a google advertising id for tracking purpose.
                    String adId = preferenceStore.getPreferences().getString("G_A_ID", null);
                    // The advertising id is fetched only when none is stored, so another
                    // first-call pass does not fetch it again.
                    if (adId == null) {
                        fetchGoogleAdId();
                    }

                    // get device id, here we store android id actually.
                    String androidId = preferenceStore.getPreferences().getString("ANDROID_ID", null);
                    if (androidId == null) {
                        DeviceIdGenerator.generate((Context) contextRef.get());
                    } else {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "DeviceID = " + androidId, 1);
                    }

                    // Starts or queues the settings request before the install source is moved and
                    // the app config is fetched.
                    initializeApi();
                    // Moves the install source to the generic source key.
                    moveInstallSource();

                    fetchAppConfig();

                    LaunchEventTracker launchEventTracker = new LaunchEventTracker((Context) contextRef.get());
                    launchEventTracker.trackLaunch();


                    checkPushPermission();

                    // The background thread sleeps for two one-second steps, about two seconds in
                    // all, before starting the update service; an interruption or a failure to
                    // start the service is only printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // Wait for 2 seconds before starting the update check.
                                for (int j = 0; j < 2; j++) {
                                    Thread.sleep(1000);
                                }

                                // Start service for checking updates.
                                startCheckUpdateService();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                }
            }

        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, logTag, "Error2 = " + e, 0, new JSONObject());
        }
    }

    /**
     * This method is used to move the Install Source to the generic source key.
     */
    private void moveInstallSource() {
        PrefsStore preferenceStore = new PrefsStore((Context) contextRef.get());
        String source = preferenceStore.getPreferences().getString("nv_install_source", null);
        if (source != null) {
            preferenceStore.putString("nv_source", source);
            preferenceStore.remove("nv_install_source");
        }
    }

    /**
     * This method is used to fetch configurations for the application.
     */
    private void fetchAppConfig() {
        new AppConfigFetcher((Context) contextRef.get()).fetch();
    }

    private void startCheckUpdateService() {
        ((Context) contextRef.get()).startService(new Intent((Context) contextRef.get(), CheckUpdateService.class));
    }

    /**
     * Loads the saved notification lists, sets each count to 0 and writes the list back under the
     * same key. A null or empty list leaves storage untouched. Any exception is logged and
     * swallowed, so initialize carries on.
     */
    private void resetStoredLists() {
        try {
            StoredListManager storedListManager = new StoredListManager((Context) contextRef.get());
            ArrayList storedLists = storedListManager.loadList("NotificationLists");
            if (storedLists != null) {
                for (int i = 0; i < storedLists.size(); i++) {
                    StoredListDetails storedList = (StoredListDetails) storedLists.get(i);
                    storedList.count = 0;
                    storedListManager.saveList(storedLists, "NotificationLists");
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,logTag, "Error4 = " + e,0);
        }
    }

    /**
     * This method is used to check if there is any push permission pending.
     */
    private void checkPushPermission() {
        PrefsStore preferenceStore = new PrefsStore((Context) contextRef.get());

        // A token is requested only when notifications are allowed and no token is stored; an
        // empty string counts as no token. The popup flag is stored as true before the request.
        boolean isPushEnabled = NotificationManagerCompat.from((Context) contextRef.get()).areNotificationsEnabled();
        String token = preferenceStore.getPreferences().getString("GCM_Registration_ID", null);

        if (isPushEnabled && (token == null || token.isEmpty())) {
            preferenceStore.putBoolean("nv_isPushPermissionPopupShown", true);
            requestSenderId();
        }
    }

    /**
     * Fetches the device Google advertising id.
     */
    private void fetchGoogleAdId() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "InGaid!!!!!!", 1);
        AdIdFetcher ga = new AdIdFetcher((Context) contextRef.get());
        ga.fetch();
    }

    /**
     * Requests the push token.
     */
    private void requestSenderId() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "GetSenderID NV", 1);
        PushApiClient pushApiClient = new PushApiClient((Context) contextRef.get());
        pushApiClient.requestToken(false);
    }

    /**
     * Called with the result of the push permission request; when granted, the push token is requested.
     */
    @Override
    public void onPushPermissionResult(boolean granted) {
        // A denial does nothing. On a grant the popup flag is stored and a token is requested, and
        // any exception is logged at INFO level, not rethrown.
        if (granted) {
            try {
                new PrefsStore((Context) contextRef.get()).putBoolean("nv_isPushPermissionPopupShown", true);
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "Push Notification Permission is enabled!!!", 0);
                new PushApiClient((Context) contextRef.get()).requestToken(false);
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "Push Notification Permission failed to enable!!!", 0);
            }
        }
    }

    /**
     * This method is used to check if the intent carries the WelmeTix source flag.
     *
     * @param newIntent New pending intent.
     * @return boolean
     */
    @Override
    public Boolean isNvPayload(Intent newIntent) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, logTag, "Checking for Payload...", 2);
        boolean isNvIntent = false;
        try {
            // Returns true only when the nv_source extra is exactly the string "1". A missing
            // extra, a non-string value (Bundle.getString gives null) or any other text such as
            // "0" gives false, as does any exception.
            if (newIntent.getExtras() != null && newIntent.hasExtra("nv_source")) {
                String sourceCheck = newIntent.getExtras().getString("nv_source");
                if (sourceCheck != null && sourceCheck.equals("1")) {
                    isNvIntent = true;
                }
            }

        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, logTag, "Error12 = " + e, 1, new JSONObject());
        }
        return isNvIntent;
    }

    /**
     * Fetches the geofence data when geofencing is enabled.
     */
    @Override
    public void fetchGeofence() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, logTag, "Fetching Geofence Data !!", 1);
        GeofenceChecker geofenceExp = new GeofenceChecker((Context) contextRef.get());
        // The fetcher is only constructed, and only when GeofenceChecker reports geofencing
        // enabled; no method is called on it and it is not kept.
        if (geofenceExp.isEnabled()) {
            new GeofenceFetcher((Context) contextRef.get(), new PrefsStore((Context) contextRef.get()).getPreferences());
        }
    }

    @Override
    public void resetFirstCall() {
        // Setting FirstCall back to true makes the next initialize run the whole first-call path
        // again, including install setup, mode detection and the launch count increment.
        try {
            PrefsStore preferenceStore = new PrefsStore((Context) contextRef.get());
            preferenceStore.putBoolean("FirstCall", true);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error1 = " + e,0);
        }
    }

    /**
     * Handles a deep link: stores its analytics id and re-initializes the API when UTM details are present.
     */
    @Override
    public void handleDeepLink(Uri appLinkData){
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO,logTag,"Deep Link, values,\n URL = "+appLinkData, 1);
        // A null link is only logged. The nv_anal_id query value is stored under
        // install_nv_anal_id only when it is non-empty, whether or not UTM details are found
        // afterwards.
        if (appLinkData != null) {

            String anal=null;
            anal = appLinkData.getQueryParameter("nv_anal_id");
            if(!TextUtils.isEmpty(anal))
            {
                PrefsStore preferenceStore=new PrefsStore((Context) contextRef.get());
                preferenceStore.putString("install_nv_anal_id",anal);
            }

            try {
                UTMDetails UTMParams = new UTMDetails();
                String uri_title = appLinkData.toString();
                JSONObject UTMdetails = UTMParams.parseUrl(uri_title);
                JSONObject UTM = UTMParams.extractUtm(UTMdetails);
                // initializeApi runs only when the extracted UTM object has at least one key;
                // whether that starts the settings request or queues a re-trigger depends on
                // settingsPending.
                if (UTM != null && UTM.length() > 0) {
                    initializeApi();
                }
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,logTag, "Error8 = " + e,0);
            }
        }
    }

    @Override
    public void handlePushPayload(Intent intent){

        try{
            Bundle extras = intent.getExtras();
            JSONObject fcmJsObj = new JSONObject();

            if (extras != null) {
                // Each extra is converted with JSONObject.wrap, which turns collections, arrays
                // and maps into JSON types and gives null for values it cannot wrap; putting a
                // null removes the key, so those extras are dropped.
                for (String key : extras.keySet()) {
                    fcmJsObj.put(key, JSONObject.wrap(extras.get(key)));
                }

                // The payload reaches NVPushWorkManager as a single JSON string under
                // nv_fcm_payload. Because Throwable is caught, any failure while building or
                // enqueuing is logged and never reaches the caller.
                Data inputData = new Data.Builder().putString("nv_fcm_payload", fcmJsObj.toString()).build();
                OneTimeWorkRequest nvPushWorker = new OneTimeWorkRequest.Builder(NVPushWorkManager.class).setInputData(inputData).build();
                WorkManager workManager = WorkManager.getInstance((Context)contextRef.get());
                workManager.enqueue(nvPushWorker);

            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.WARN, logTag, "NULL fcm bundle !!", 1);
            }

        } catch (Throwable err){
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, logTag, "Error11 = " + err, 1, new JSONObject());
        }

    }

    /**
     * Starts the settings request on the first call; afterwards queues a request to trigger the settings again.
     */
    public void initializeApi(){
        // Both cached files are deleted on every call, before the settings decision. The first
        // call in this process starts SettingsFetchTask and clears settingsPending; later calls
        // only queue a settings entry flagged to trigger the API again.
        NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE,logTag,"InitializeAPI!!!!", 2);

        NvUtils settingsHelper = new NvUtils((Context) contextRef.get());

        settingsHelper.deleteGeofenceFile();

        settingsHelper.deleteNotificationsFile();

        if(settingsPending) {

            SettingsFetchTask st = new SettingsFetchTask((Context)contextRef.get());
            // The serial executor runs queued tasks one at a time in submission order.
            st.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            settingsPending = false;

        } else {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiType", "settings");
                jsonObject.put("nvIsTriggerSettingsApiAgain", true);
                EventRecorder eventRecorder=new EventRecorder((Context) contextRef.get());
                eventRecorder.queue(jsonObject);

            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,logTag,"Error5 = " + e,0);
            }

        }

    }

    /**
     * isFirstLaunch defaults to true and is cleared before tracking, so the first-launch event is
     * tracked at most once per stored preferences, even when the tracker fails.
     */
    void recordFirstLaunch(){
        PrefsStore preferenceStore = new PrefsStore((Context) contextRef.get());
        if(preferenceStore.getPreferences().getBoolean("isFirstLaunch", true)){
            preferenceStore.putBoolean("isFirstLaunch", false);

            LaunchEventTracker launchEventTracker=new LaunchEventTracker((Context) contextRef.get());
            launchEventTracker.trackFirstLaunch();
        }
    }

    @Override
    public void event(final String name, final JSONObject attributes, final String ltv, final String scope) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO,logTag,"event name "+ name+", ltv "+ltv, 1);
        final NVEventResponseHandler nvEventResponseHandler = new NVEventResponseHandler();

        // A null or empty name is reported as a failure with code 1.0, and nothing is recorded or
        // queued.
        if (name == null || name.isEmpty()) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,logTag,"Please check for EventName, it shouldn't be NULL/Empty.", 1);
            String status = "fail";
            String error = "Please check for EventName, it shouldn't be NULL or Empty.";
            nvEventResponseHandler.sendResponse(name, status, error, 1.0, attributes, "event");
        } else {
            EventRecorder eventRecorder=new EventRecorder((Context) contextRef.get());
            // With analytics enabled, install and update go to recordLifecycleEvent, which takes
            // no ltv; every other name goes to recordEvent.
            if(analyticsEnabled){
                //install or update
                if ("install".equals(name) || "update".equals(name)) {
                    eventRecorder.recordLifecycleEvent(name, attributes, scope);
                } else {
                    eventRecorder.recordEvent(name, attributes, ltv, scope);
                }

            } else {

                    // Otherwise the event is queued for a later send. Install and update are
                    // queued with only their name and apiType, so their attributes, ltv and scope
                    // are not kept.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("eventName", name);
                        jsonObject.put("apiType", "nv_event");
                        if (!name.equals("install") && !name.equals("update")) {
                            jsonObject.put("attributes", attributes);
                            jsonObject.put("ltv", ltv);
                            jsonObject.put("scope", scope);
                        }
                        eventRecorder.queue(jsonObject);
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,logTag,"Failed to record events, for future hit.",0);
                    }

                    // After the queue attempt a failure response is always sent, even when queuing
                    // threw: code 16.1 with no connection, 6.2 otherwise.
                    if (!ConnectivityChecker.isConnected((Context) contextRef.get())) {
                        // No internet connection.
                        nvEventResponseHandler.sendResponse(name, "fail", "No internet found.", 16.1, attributes, "event");
                    } else {
                        String status = "fail";
                        String error = "Analytics/Events Status is InActive from NV-Panel.";
                        nvEventResponseHandler.sendResponse(name, status, error, 6.2, attributes, "event");
                    }
            }
        }
    }

}

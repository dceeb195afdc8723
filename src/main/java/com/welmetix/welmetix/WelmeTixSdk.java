/*
 * Acts as a single process-wide instance that extends WelmeTixManager and implements its
 * lifecycle, event, geofence, push and deep-link hooks. getInstance must be called before any
 * instance method, because it sets the weak contextRef that every method dereferences, and it also
 * overwrites the static appContext. onAppLaunch always resets event preferences, but it runs the
 * full setup only while the stored "FirstCall" flag is true; initFirstCall sets that flag back to
 * true. trackEvent either sends events through EventTracker or, while the static isActive is
 * false, queues them and reports a failure callback. handleDeepLink and onAppLaunch both end in
 * initializeApi, which clears stored files and fetches settings serially.
 */
package com.welmetix.welmetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.JobIntentService;

import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.interfaces.IntCallback;
import com.welmetix.welmetix.interfaces.JsonCallback;
import com.welmetix.welmetix.interfaces.JsonListener;
import com.welmetix.welmetix.interfaces.JsonUpdateListener;
import com.welmetix.welmetix.internal.CookieReader;
import com.welmetix.welmetix.internal.DeviceIdentifier;
import com.welmetix.welmetix.internal.NetworkUtils;
import com.welmetix.welmetix.internal.NotificationStore;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.push.PushIntentService;
import app.center.ClickIdFetcher;
import app.center.SettingsFetcher;
import app.center2.PushNotificationLoader;
import app.tracking.GoogleAdIdFetcher;
import app.tracking.UtmParser;
import tracking.events.AppLifecycleReporter;
import tracking.events.CallbackDispatcher;
import tracking.events.EventTracker;
import app.geofence.GeofenceManager;
import app.geofence.LocationFinder;
import app.model.DataRecord;
import app.datetime.NvUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Core SDK implementation class.
 * <p>
 * Singleton; the context passed to {@link #getInstance(Context)} is kept
 * weakly for the instance and statically for {@link #getContext()}.
 * <p>
 * Responsible for:
 * - Session lifecycle (first-run identification, launch reporting)
 * - Campaign attribution (UTM, click IDs, source tracking)
 * - Device identification (Android ID, ad identifier)
 * - Deep link processing and deferred install attribution
 * - Event tracking and queue management
 * - Geofence and location services
 * - Push payload detection and intent routing
 */
public class WelmeTixSdk extends WelmeTixManager {
    
    // ========================================
    // Static Fields
    // ========================================
    
    public static String sdkToken = null;
    /**
     * This is a strong static reference that every getInstance call overwrites. getContext and
     * getActivity return whatever context was passed most recently.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    
    public static IntCallback listener;
    public static JsonListener pushCallback;
    public static JsonCallback eventListener;
    public static JsonUpdateListener callback;
    
    /**
     * centerItems is replaced with a new list during first-call setup and filled by
     * PushNotificationLoader. Code that holds the previous list keeps the old contents.
     */
    public static ArrayList<View> views;
    public static ArrayList<CenterItem> centerItems;
    
    public static JSONArray installedApps;
    public static JSONArray pendingApps;
    
    public static Handler handler;
    
    public static String deepLinkUrl = null;

    /** The nid of the last push whose call to action was clicked (set by NVClickHandler). */
    public static String callToAction = null;

    /** Told the outcome of the push-permission prompt (NVCheckConditions). */
    public static com.welmetix.welmetix.interfaces.OnPushRuntimePermission pushPermissionListener;

    /** Set once the push-permission popup was shown in this process. */
    public static boolean pushPermissionAsked = false;
    
    /**
     * This is a boxed Boolean, and trackEvent unboxes it in an if test. It must therefore stay
     * non-null, or that test throws a NullPointerException.
     */
    public static Boolean isActive = false;
    
    @SuppressLint("StaticFieldLeak")
    private static WelmeTixSdk instance;
    /**
     * This weak reference lets the instance avoid keeping the context alive on its own. It is
     * replaced on each getInstance call and is null until the first one.
     */
    private WeakReference<Context> contextRef;
    
    public static boolean isDebugMode = false;
    
    public static boolean isFirstRun = true;

    static {
        // Created on the main looper; the instance is not kept.
        new Handler(Looper.getMainLooper());
    }
    
    // ========================================
    // Singleton Access
    // ========================================
    
    public static WelmeTixSdk getInstance(Context context) {
        // The instance is created only on the first call. Later calls reuse it but still rebind
        // contextRef and appContext, so the most recent caller's context is the one used.
        if (null == instance) {
            instance = new WelmeTixSdk();
        }
        instance.contextRef = new WeakReference<>(context);
        appContext = context;
        return instance;
    }
    
    // ========================================
    // Private Initialization Helpers
    // ========================================
    
    /**
     * Fetch and update click ID if necessary.
     */
    private void syncUserData() {
        // ClickIdFetcher is built on the current weak context. fetchClickId does the work, and
        // nothing is returned here.
        ClickIdFetcher clickIdFetcher = new ClickIdFetcher(contextRef.get());
        clickIdFetcher.fetchClickId();
    }
    
    /**
     * Start the background update-check service.
     */
    private void startUpdateService() {
        // startService is called on the context from contextRef, so this step needs that context
        // to still be reachable.
        Context context = contextRef.get();
        Intent checkIntent = new Intent(context, CheckUpdateService.class);
        context.startService(checkIntent);
    }
    
    /**
     * The method loads the list stored under "NotificationLists" and sets each record's count to
     * 0. It saves the whole list on every pass, so the final save holds all counts at 0. A null
     * list stores nothing. Any exception is logged and swallowed, so first-call setup continues.
     */
    private void resetNotificationStatus() {
        try {
            ArrayList<DataRecord> records;
            NotificationStore notificationStore = new NotificationStore(contextRef.get());
            records = notificationStore.loadNotifications("NotificationLists");
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    records.get(i).count = 0;
                    notificationStore.saveNotifications(records, "NotificationLists");
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-AC", "Error3 = " + e, 0);
        }
    }
    
    /**
     * Fetch Google Advertising ID.
     */
    private void fetchGoogleAdId() {
        // onAppLaunch calls this only when no "G_A_ID" preference is stored yet.
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "InGaid!!!!!!", 1);
        GoogleAdIdFetcher googleAdIdFetcher = new GoogleAdIdFetcher(contextRef.get());
        googleAdIdFetcher.fetchAdId();
    }
    
    /**
     * The method casts appContext directly. If the last context given to getInstance was not an
     * Activity, the cast throws ClassCastException.
     */
    public static Activity getActivity() {
        return (Activity) appContext;
    }
    
    public static Context getContext() {
        return appContext;
    }
    
    /**
     * Move install source from temporary storage to permanent storage.
     */
    private void moveInstallSource() {
        // The method copies "nv_install_source" into "nv_source" and then removes the temporary
        // key. If no install source is stored, any existing "nv_source" value is left untouched.
        PrefsStore prefsStore = new PrefsStore(contextRef.get());
        String source = prefsStore.getPreferences().getString("nv_install_source", null);
        if (source != null) {
            prefsStore.putString("nv_source", source);
            prefsStore.remove("nv_install_source");
        }
    }
    
    // ========================================
    // Public Lifecycle Methods
    // ========================================
    
    @Override
    public void initFirstCall() {
        // Setting "FirstCall" back to true makes the next onAppLaunch run the whole first-call
        // setup again.
        try {
            PrefsStore prefsStore = new PrefsStore(contextRef.get());
            prefsStore.putBoolean("FirstCall", true);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-AC", "Error1 = " + e, 0);
        }
    }
    
    /**
     * Runs the SDK setup on the first call after the "FirstCall" flag is set.
     */
    @Override
    public void onAppLaunch() {
        // The version is logged on every call, whatever the state of the FirstCall flag.
        SdkVersionLogger.logSdkVersion();

        try {
            PrefsStore prefsStore = new PrefsStore(contextRef.get());
            NvUtils utils = new NvUtils(contextRef.get());

            // Event preferences are reset on every launch, before the first-call check.
            utils.resetEventPreferences(prefsStore);
            // The default is true, so on a fresh install with no stored flag the setup runs.
            boolean firstLaunch = prefsStore.getPreferences().getBoolean("FirstCall", true);
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "First Call NV " + firstLaunch, 1);
            
            if (firstLaunch) {
                // The flag is cleared before any step that can return early or throw. A setup that
                // stops partway is therefore not retried on the next launch unless initFirstCall
                // is called.
                prefsStore.putBoolean("FirstCall", false);
                prefsStore.putBoolean("ClickIdCheck", false);

                // Determine environment mode
                boolean isDebuggable = (0 != (contextRef.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

                if (isDebuggable) {
                    prefsStore.putString("mode", "debug");
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "Mode--> NV debug", 0);
                } else {
                    prefsStore.putString("mode", "live");
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "Mode--> NV live", 1);
                }

                new CookieReader(contextRef.get()).readCookies();

                resetNotificationStatus();
                utils.clearAnalyticsId(prefsStore);
                utils.clearSourcePreference();

                utils.resetBadgeCount();

                // If authentication fails, the method returns here. It skips loading
                // notifications, counting the launch, fetching ids, moving the install source,
                // starting the update service, initializing the API and reporting the launch.
                // Because FirstCall is already false, these steps also do not run on later
                // launches.
                boolean authenticated = utils.authenticate();
                if (!authenticated) return;
                new ArrayList<>();
                new JSONArray();
                new JSONArray();
                centerItems = new ArrayList<>();
                PushNotificationLoader loader = new PushNotificationLoader(contextRef.get());
                loader.loadNotifications(centerItems);

                // The stored count defaults to 0, so the first value written is 1. It grows only
                // when first-call setup gets past authentication.
                int launches = prefsStore.getPreferences().getInt("app_launches", 0);
                launches += 1;
                prefsStore.putInt("app_launches", launches);

                String googleAdId = prefsStore.getPreferences().getString("G_A_ID", null);
                if (googleAdId == null) {
                    fetchGoogleAdId();
                }

                // A device id is registered only when no "ANDROID_ID" is stored. Otherwise the
                // stored id is only logged.
                String ANDROID_ID = prefsStore.getPreferences().getString("ANDROID_ID", null);
                if (ANDROID_ID == null) {
                    DeviceIdentifier.registerDeviceId(contextRef.get());
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "DeviceID = " + ANDROID_ID, 1);
                }

                moveInstallSource();
                syncUserData();

                startUpdateService();
                // initializeApi deletes the geofence and notification files before it fetches
                // settings, so those files are empty until the fetch refills them.
                initializeApi();

                AppLifecycleReporter appLifecycleReporter = new AppLifecycleReporter(contextRef.get());
                // The launch report is the last step. It is reached only if every earlier step
                // returned without throwing.
                appLifecycleReporter.reportAppLaunch();
            }

        }catch (Exception e){
            // Any exception from the steps above ends setup here and is only logged.
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, "NV-AC", "Error2 = " + e, 0, new JSONObject());
        }
    }
    
    // ========================================
    // Event Tracking
    // ========================================
    
    @SuppressLint("SimpleDateFormat")
    @Override
    public void trackEvent(String eventName, JSONObject eventAttributes, String ltv, String eventScope) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "event name " + eventName + ", ltv " + ltv, 1);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
        
        // Validate event name
        if (null != eventName && !eventName.isEmpty()) {
            EventTracker eventTracker = new EventTracker(contextRef.get());
            
            if (isActive) {
                // SDK is active: send events directly
                if (eventName.equals("install") || eventName.equals("update")) {
                    eventTracker.trackSystemEvent(eventName, eventAttributes, eventScope);
                } else {
                    eventTracker.trackEventWithScope(eventName, eventAttributes, ltv, eventScope);
                }
                
            } else {
                // SDK is inactive: queue events for later
                try {
                    // While the SDK is inactive, the event is stored for a later send. For
                    // example, trackEvent("buy", attrs, "9.99", s) queues {eventName:"buy",
                    // apiType:"nv_event", attributes:attrs, ltv:"9.99", scope:s}. With org.json, a
                    // put with a null value adds no key.
                    JSONObject eventData = new JSONObject();
                    eventData.put("eventName", eventName);
                    eventData.put("apiType", "nv_event");

                    // A queued "install" or "update" keeps only eventName and apiType, and drops
                    // its attributes, ltv and scope.
                    if (!(eventName.equals("install") || eventName.equals("update"))) {
                        eventData.put("attributes", eventAttributes);
                        eventData.put("ltv", ltv);
                        eventData.put("scope", eventScope);
                        
                    }
                    eventTracker.addPendingUserEvent(eventData);
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-AC", "Failed to record events, for future hit.", 0);
                }
                
                // Check connectivity status
                boolean isConnected = NetworkUtils.isConnected(contextRef.get());
                if (!isConnected) {
                    callbackDispatcher.sendCallbackWithAttributes(eventName, "fail", "No internet found.", 16.1, eventAttributes, "event");
                } else {
                    callbackDispatcher.sendCallbackWithAttributes(eventName, "fail", "Analytics/Events Status is InActive from NV-Panel.", 6.2, eventAttributes, "event");
                }
            }
            
        } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-AC", "Please check for EventName, it shouldn't be NULL/Empty.", 1);
            callbackDispatcher.sendCallbackWithAttributes(eventName, "fail", "Please check for EventName, it shouldn't be NULL or Empty.", 1.0, eventAttributes, "event");
        }
    }
    
    // ========================================
    // Geofence
    // ========================================
    
    @Override
    public void fetchGeofences() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-AC", "Fetching Geofence Data !!", 1);
        
        LocationFinder locationFinder = new LocationFinder(contextRef.get());
        // Without location permission the method does nothing. With permission, it builds a
        // GeofenceManager from the SDK preferences and does not keep the instance.
        if (locationFinder.hasLocationPermission()) {
            SharedPreferences prefs = new PrefsStore(contextRef.get()).getPreferences();
            new GeofenceManager(contextRef.get(), prefs);
        }
    }
    
    // ========================================
    // Push Handling
    // ========================================
    
    @Override
    public void handlePushIntent(Intent intent) {

        try {
            // The intent is handed to PushIntentService under the fixed job id 557890.
            // JobIntentService expects the same id for the same service on every call. Catching
            // Throwable also logs Errors instead of letting them propagate.
            JobIntentService.enqueueWork(contextRef.get(), PushIntentService.class, 557890, intent);
        } catch (Throwable error) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, "NV-AC", "Error7 = " + error, 1, new JSONObject());
        }
    }
    
    @Override
    public Boolean hasNvPayload(Intent intent) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "Checking for Payload...", 2);
        boolean isNvNotification = false;
        try {
            // The result is true only when the "nv_source" extra is the String "1". The value "2",
            // a missing extra, or a non-String extra (which getString returns as null) all give
            // false. Any exception is logged and also gives false.
            Bundle extras = intent.getExtras();
            if (extras != null && intent.hasExtra("nv_source")) {
                String source = extras.getString("nv_source");
                if (source != null && source.equals("1")) {
                    isNvNotification = true;
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, "NV-AC", "Error8 = " + e, 1, new JSONObject());
        }
        return isNvNotification;
    }
    
    // ========================================
    // Deep Link Handling
    // ========================================
    
    @Override
    public void handleDeepLink(Uri uri) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-AC", "Deep Link, values,\n URL = " + uri, 1);
        // A null uri is only logged.
        if (uri != null) {
            // Extract nv_analytics_id and persist it.
            String nvAnalyticsId = uri.getQueryParameter("nv_anal_id");
            // An empty or missing id leaves the stored "install_nv_anal_id" unchanged.
            if (!TextUtils.isEmpty(nvAnalyticsId)) {
                new PrefsStore(contextRef.get()).putString("install_nv_anal_id", nvAnalyticsId);
            }
            try {
                UtmParser utmParser = new UtmParser();
                // The full URI string is parsed into query parameters, which are copied into a
                // HashMap before the UTM JSON is built. The API is re-initialized only when that
                // JSON has at least one entry.
                Map<String, String> params = utmParser.parseQueryString(uri.toString());
                JSONObject utmObject = utmParser.buildUtmJson(new java.util.HashMap<>(params));
                if (utmObject != null && utmObject.length() > 0) {
                    initializeApi();
                }
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-AC", "Error15 = " + e, 0);
            }
        }
    }
    
    // ========================================
    // API Initialization
    // ========================================
    
    /**
     * Initialize all WelmeTix API services.
     */
    public void initializeApi() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-AC", "InitializeAPI!!!!", 2);
        NvUtils mm = new NvUtils(contextRef.get());
        // Both stored files are deleted before the settings request starts.
        mm.deleteGeofenceFile();
        mm.deleteNotificationsFile();
        SettingsFetcher settingsFetcher = new SettingsFetcher(contextRef.get());
        // SERIAL_EXECUTOR runs SettingsFetcher tasks one after another. Calls from onAppLaunch and
        // handleDeepLink therefore queue up instead of overlapping.
        settingsFetcher.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    void sendFirstLaunchEvent() {
        PrefsStore prefsStore = new PrefsStore(contextRef.get());
        // The "isFirstLaunch" key is separate from "FirstCall" and defaults to true. It is set to
        // false before the install report, so an install is reported at most once per stored
        // preferences, and initFirstCall does not reset it.
        boolean isFirstLaunch = prefsStore.getPreferences().getBoolean("isFirstLaunch", true);
        if (isFirstLaunch) {
            prefsStore.putBoolean("isFirstLaunch", false);
            AppLifecycleReporter appLifecycleReporter = new AppLifecycleReporter(contextRef.get());
            appLifecycleReporter.reportInstall();
        }
    }
}

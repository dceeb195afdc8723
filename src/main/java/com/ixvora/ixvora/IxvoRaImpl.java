/*
 * Runs an Android referral and tracking SDK through one shared instance that is rebound to
 * whatever Context was last passed to obtainInstance. Host listeners live in static fields so
 * helpers can reach them through the notify methods. checkFirstCall does a one-time startup
 * guarded by the FirstCall preference: it records brand ids, clears cached user data, counts
 * launches, fetches widget settings and starts a background poll for a stored referrer.
 * userDetails fetches campaign settings, then autoLoginUser decides on a worker thread whether to
 * call the user-details API or answer from the cached per-brand file. tracking either sends a
 * conversion from a worker thread or parks an install event for trackPendingInstall, and results
 * reach host callbacks through Handlers on the context's main looper.
 */
package com.ixvora.ixvora;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixvora.ixvora.IRInterfaces.IRCloseButtonCallbackInterface;
import com.ixvora.ixvora.IRInterfaces.IRTrackReferrerCode;
import com.ixvora.ixvora.IRInterfaces.IRTrackingCallback;
import com.ixvora.ixvora.IRInterfaces.IxvoRaSharingInterface;
import com.ixvora.ixvora.IRInterfaces.OnShareClickListener;
import com.ixvora.ixvora.IRInterfaces.ShareBtnViewInterface;
import com.ixvora.ixvora.IRInterfaces.UserDetailsCallback;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.CampaignManager;
import com.ixvora.ixvora.utils.ConnectivityChecker;
import com.ixvora.ixvora.utils.PrefsManager;
import com.ixvora.ixvora.utils.ShareDataLoader;
import com.ixvora.ixvora.utils.JsonFileReader;
import com.ixvora.ixvora.utils.ReferrerStore;
import com.ixvora.ixvora.utils.ResourceReader;
import com.ixvora.ixvora.network.ConversionTask;
import com.ixvora.ixvora.network.InviteCounter;
import com.ixvora.ixvora.network.ParamSendTask;
import com.ixvora.ixvora.network.ThankYouMessenger;
import com.ixvora.ixvora.network.UserDetailsFetcher;
import com.ixvora.ixvora.network.WidgetSettingsFetcher;
import com.ixvora.ixvora.ui.CampaignLogin;
import com.ixvora.ixvora.ui.InviteShareActivity;
import com.ixvora.ixvora.ui.PopupDisplayer;
import com.ixvora.ixvora.ui.ShareScreen;
import com.ixvora.ixvora.ui.WelcomeMessageHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes static state, such as listeners, the singleton and the shared context, with per-instance
 * state for the current user and campaign, so every entry point depends on obtainInstance having
 * set context first.
 */
public class IxvoRaImpl extends IxvoRaApi {

    /**
     * launchShareScreen sets this to false before starting the share screen; nothing in this class
     * sets it back to true.
     */
    public static boolean shareScreenAllowed = true;
    /**
     * getSharingDetails replaces this loader on every call, so only the most recent request's
     * loader is kept here.
     */
    @SuppressLint("StaticFieldLeak")
    public static ShareDataLoader sharingHelper;
    /**
     * Set by ir_TrackingCallbackListener; while it is null, notifyTrackingCallback drops tracking
     * results silently.
     */
    private static IRTrackingCallback trackingCallback;
    /**
     * Set by closeButtonListener and used by notifyCloseButton; it stays null until the host
     * registers one.
     */
    private static IRCloseButtonCallbackInterface closeButtonCallback;
    /**
     * Replaced on every ShareBtnView call, so only the latest caller receives the view through
     * notifyShareBtnView.
     */
    private static ShareBtnViewInterface shareBtnViewCallback;
    /**
     * Created lazily by obtainInstance and never replaced; later calls only swap its context.
     */
    @SuppressLint("StaticFieldLeak")
    private static IxvoRaImpl instance;
    /**
     * Set by userDetailListener; every user-details outcome is delivered through it on the main
     * thread.
     */
    private static UserDetailsCallback userDetailsCallback;
    /**
     * Set by setOnShareIconClickListener and invoked by notifyShareClick with the share details
     * JSON.
     */
    private static OnShareClickListener shareClickListener;
    /**
     * Always the same Context as the instance field after obtainInstance; currentActivity casts
     * it, so it must be an Activity when that method is used.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Set by getSharingDetails right before a new ShareDataLoader is built with this instance.
     */
    public IxvoRaSharingInterface sharingCallback;
    /**
     * Cleared at the start of every userDetails call.
     */
    public static boolean userDetailsPending = false;
    public static boolean sdkEnabled = true;
    /**
     * logDebug logs only when this equals "no"; null is turned into "no", so logging stays on
     * until checkFirstCall loads some other value from app metadata.
     */
    private static String debugTag;
    /**
     * Set as soon as loadWidget finds a connection, before the fetch finishes, so inline_btn then
     * skips further widget fetches whatever the fetch's outcome.
     */
    private boolean widgetInitialized = false;
    /**
     * campaignId comes from userDetails and may be overwritten by the campaign settings; brandId
     * comes from app metadata in checkFirstCall and userDetails; userId only changes through
     * setUserId.
     */
    private int userId, campaignId, brandId;
    /**
     * hitApi tells autoLoginUser whether the user-details API must be called; pendingTracking and
     * pendingEventName hold an event that tracking parked because no referrer or code was known.
     */
    private boolean hitApi = false, pendingTracking = false;
    private String pendingEventName = null;

    /**
     * campaignSettings holds the last successful CampaignManager result; the three tracking
     * objects are recreated on each tracking call before its worker thread fills them.
     */
    private JSONObject campaignSettings, userDetailsResponse, conversionDetails, trackingResponse, responseBody;
    /**
     * The Context from the latest obtainInstance call; worker threads read it when they run, not
     * when they are created.
     */
    private Context context;
    /**
     * A value of 2 makes autoLoginUser identify the user by mobile; any other value, including the
     * default 0, uses email.
     */
    private int loginType;
    /**
     * userDetails stores these after turning null or empty input into "", and autoLoginUser
     * compares them with the values saved in preferences.
     */
    private String email, firstName, mobile;
    /**
     * Created on first use by invite and reused for every scheduled popup.
     */
    private Timer timer;

    /**
     * Callers in tracking post this to the main looper, so the host listener runs on the UI
     * thread; it does nothing when no listener is set.
     */
    public static void notifyTrackingCallback(JSONObject trackingResponse) {
        if (trackingCallback != null)
            trackingCallback.ir_trackingCallbackForEventName(trackingResponse);
    }

    /**
     * Reached through postUserDetailsResponse, which posts it to the main looper.
     */
    public static void notifyUserDetails(JSONObject detailsResponse) {
        if (userDetailsCallback != null)
            userDetailsCallback.userDetails(detailsResponse);
    }

    public static void notifyCloseButton() {
        if (closeButtonCallback != null)
            closeButtonCallback.HandleDoneButtonAction();
    }

    /**
     * Throws ClassCastException if the stored context is an application or service context rather
     * than an Activity.
     */
    public static Activity currentActivity() {
        return (Activity) appContext;
    }

    public static Context currentContext() {
        return appContext;
    }

    /**
     * Each call rebinds both the instance context and the static appContext to ctx, so the most
     * recent caller's Context is used by every later method, including threads started earlier.
     */
    public static IxvoRaImpl obtainInstance(Context ctx) {
        if (instance == null)
            instance = new IxvoRaImpl();
        IxvoRaImpl current = instance;
        current.context = ctx;
        appContext = ctx;
        return current;
    }

    /**
     * Returns the value given to setUserId, or 0 if it was never set; trackInvite sends it.
     */
    private int getUserId() {
        return userId;
    }

    /**
     * Checks preferences for a "referrer" string once per second, up to 15 times (about 15
     * seconds), on a new thread. On the first hit it stores the value and a timestamp, calls
     * showThankYou and stops; if nothing appears it ends without action.
     */
    private void pollReferrer() {
        Thread referrerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    logDebug("IR-IRA", "InInitUri!!!!!!");
                    PrefsManager prefs = new PrefsManager(context);

                    // Taken once before the loop, so referrer_time records when polling began, not
                    // when the referrer was found; for example, a referrer seen on the fifth check
                    // gets a time about four seconds earlier.
                    long ts = System.currentTimeMillis();

                    for (int i = 0; i < 15; i++) {
                        logDebug("IR-IRA", "referrer check  " + i + "  IR!!!!!!");
                        String referrer = prefs.getPrefs().getString("referrer", null);
                        if (referrer != null) {
                            logDebug("ir-ref", "2");
                            prefs.putString2("referrer", referrer);
                            prefs.putLong2("referrer_time", ts);
                            showThankYou();
                            break;
                        }
                        // An interrupted sleep is only logged, and the loop goes on to the next
                        // check.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            Log.e("IR-IRA", "Error2 = " + ex);
                        }
                    }
                } catch (NullPointerException e) {
                    logDebug("IR-IRA", "Failed to load meta-data, NullPointer: " + e.getMessage());
                }
            }
        });
        referrerThread.start();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because context may not be an Activity, and starting an
     * activity from a non-Activity context without it fails.
     */
    private void launchCampaignLogin(int campaignID) {
        Bundle params = new Bundle();
        params.putInt("campaignID", campaignID);
        final Intent intent = new Intent(context, CampaignLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.ixvora.sdk.campaignlogin.params", params);
        context.startActivity(intent);
    }

    /**
     * Blocks the calling thread, so it is only called from tracking's worker thread. It returns
     * false at once unless the installed versionCode exceeds the stored VER_CODE (default 1).
     * Otherwise it polls the IsUpdated flag once per second, up to 20 times, and returns true if
     * the flag appears. If the flag never appears, it stores the new code and returns false.
     * Example: installed code 5, stored 1, flag never set: after about 20 seconds VER_CODE becomes
     * 5 and false is returned, so install tracking continues.
     */
    private boolean checkAppUpdated() {
        PrefsManager prefs = new PrefsManager(context);

        boolean isUpdated = false;
        // If the package lookup fails, the value stays 1, which can never exceed the stored
        // default, so the method then returns false without waiting.
        int verCode = 1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("IR-IRA", "Error4 = " + e);
        }

        int oldVerCode = prefs.getPrefs().getInt("VER_CODE", 1);

        if (verCode > oldVerCode) {
            int i = 0;
            while (i < 20) {
                logDebug("InCheck update ", "" + i);
                isUpdated = prefs.getPrefs().getBoolean("IsUpdated", false);
                if (isUpdated)
                    break;
                try {
                    Thread.sleep(1000);
                    i++;
                } catch (InterruptedException e) {
                    Log.e("IR-IRA", "Error5 = " + e);
                }
            }
            // The counter reaches 20 only when all polls passed without the flag; if the flag is
            // seen, VER_CODE is left unchanged.
            if (i == 20) {
                prefs.putInt2("VER_CODE", verCode);
                isUpdated = false;
            } else isUpdated = true;
        }

        return isUpdated;
    }

    /**
     * Fetches widget settings only when a connection is reported; offline, it shows a toast and
     * leaves widgetInitialized false so inline_btn will try again.
     */
    private void loadWidget() {

        logDebug("InWidgetMethod", "IR!!!!!!");

        if (ConnectivityChecker.create(context).isConnected()) {
            widgetInitialized = true;
            PrefsManager prefs = new PrefsManager(context);
            (new WidgetSettingsFetcher(prefs.getPrefs(), context)).fetchWidgetSettings();
        } else {
            // Falls back to the static context when the instance context is null.
            if (context != null)
                Toast.makeText(context, "Internet connection problem.", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(currentContext(), "Internet connection problem!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stored email, fname and mobile default to "" when autoLoginUser has not saved them; the
     * campaign JSON travels as a string and is omitted when null, as in launchCampaign's call.
     */
    private void launchShareScreen(int campaignID, JSONObject campaignInfo) {
        shareScreenAllowed = false;
        PrefsManager prefs = new PrefsManager(context);
        Bundle params = new Bundle();
        params.putInt("campaignID", campaignID);
        if (campaignInfo != null) {
            params.putString("campaignInfo", campaignInfo.toString());
        }

        params.putString("email", prefs.getPrefs().getString("email", ""));
        params.putString("fname", prefs.getPrefs().getString("fname", ""));
        params.putString("mobile", prefs.getPrefs().getString("mobile", ""));
        final Intent intent = new Intent(context, ShareScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.ixvora.sdk.sharescreen.params", params);
        context.startActivity(intent);
    }

    public static void notifyShareBtnView(View shareBtnView) {
        if (shareBtnViewCallback != null)
            shareBtnViewCallback.getShareBtnView(shareBtnView);
    }

    /**
     * Logs at error level, not debug, whenever logging is enabled; see debugTag for which values
     * enable it.
     */
    public static void logDebug(String tag, String text) {
        if (debugTag == null) {
            debugTag = "no";
        }
        if (debugTag.equals("no")) {
            Log.e(tag, text);
        }
    }

    /**
     * A null input is replaced by a failure object with ErrorType "2". The result is kept in a
     * field and delivered later from a runnable on the main looper, so callers on worker threads
     * never invoke the host listener directly. Needs a non-null context for its main looper.
     */
    private void postUserDetailsResponse(JSONObject jsonObject) {
        userDetailsResponse = new JSONObject();

        if (jsonObject == null) {
            try {
                userDetailsResponse.put("Authentication", "fail");
                userDetailsResponse.put("Error", "Data not found");
                userDetailsResponse.put("ErrorType", "2");
            } catch (JSONException ex) {
                Log.e("IR-IRA", "Error9 = " + ex);
            }
        } else {
            userDetailsResponse = jsonObject;
        }

        // The Handler is built from the context's main looper, so notifyUserDetails always runs on
        // the UI thread.
        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                notifyUserDetails(userDetailsResponse);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Returns the active network's type name and, only while Wi-Fi reports connected, its SSID;
     * each value is "" when unavailable or when context is null. The caller in tracking catches
     * any exception and substitutes empty strings.
     */
    @SuppressLint({"MissingPermission", "WifiManagerPotentialLeak"})
    private static Bundle buildNetworkBundle(Context context) {
        Bundle bundle = new Bundle();
        String type = "", ssid = "";
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = connManager.getActiveNetworkInfo();
            if (net != null) {
                type = net.getTypeName();
            }
            net = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (net.isConnected()) {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = manager.getConnectionInfo();
                if (info != null && !TextUtils.isEmpty(info.getSSID())) {
                    ssid = info.getSSID();
                }
            }
        }
        bundle.putString("networkType", type);
        bundle.putString("wifi_ssid", ssid);
        return bundle;
    }

    /**
     * Builds the invite HTML and shows it in a WebView inside an AlertDialog whose single button
     * starts launchCampaign for the same campaign. A missing btnWidgetText, btnWidgetBgColor or
     * boxDesc throws JSONException, which is logged, and nothing is shown.
     */
    void showPopupDialog(final int campaignID, JSONObject object) {
        String inviteMsg;
        try {
            JSONObject box = object.optJSONObject("boxDesc");
            // boxDesc may be an object or a plain string; for
            // {"head_text":"Hi","desc_text":"Invite"} the message becomes "Hi<br/>Invite", and a
            // string value is used as given.
            inviteMsg = box != null ? box.optString("head_text", "") + "<br/>" + box.optString("desc_text", "") : object.getString("boxDesc");
            String btnText = object.getString("btnWidgetText");
            String btnColor = object.getString("btnWidgetBgColor");
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            final WebView webView = new WebView(context);
            webView.loadDataWithBaseURL(null, inviteMsg, "text/html", "utf-8", null);
            relativeLayout.addView(webView, layoutParams);
            webView.getViewTreeObserver().addOnPreDrawListener(new WebViewHeightListener(this, webView));
            if (inviteMsg != null) {
                PrefsManager prefs = new PrefsManager(context);
                // The per-campaign display counter, which invite compares against no_of_times, is
                // raised before the finishing check, so a display skipped for a finishing activity
                // still counts.
                int noOfTimes = prefs.getPrefs().getInt("no_of_times_" + campaignID, 0);
                prefs.putInt2("no_of_times_" + campaignID, noOfTimes + 1);
                // Casts context to Activity; a non-Activity context throws ClassCastException
                // here.
                if (!((Activity) context).isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(relativeLayout)
                            .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    launchCampaign(campaignID);
                                }
                            });
                    AlertDialog inviteDialog = builder.create();
                    inviteDialog.show();
                    // Button styling comes after show() because AlertDialog.getButton returns null
                    // until the dialog has been created.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.setMargins(0, 0, 0, 10);
                    inviteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(layoutParams2);
                    inviteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                    inviteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor((new ResourceReader(context)).getColor(btnColor, null, false));
                    Typeface typeface = (new ResourceReader(context)).getTypeface();
                    inviteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
                }

            } else {
                logDebug("InviteMsgNull", "IR!!!!");
            }
        } catch (JSONException e) {
            Log.e("IR-IRA", "Error11 = " + e);
        }
    }

    /**
     * Runs on a new thread after userDetails has stored campaignSettings and the identity fields.
     * It rejects disabled auto login or a missing identifier, then decides between the
     * user-details API and the cached per-brand file. It always saves the identity to preferences
     * before the final branch. Any exception, such as campaignSettings being null, is only logged,
     * and no callback is posted.
     */
    private void autoLoginUser(final String subScriptionID, final String customValue) {

        Thread userDThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject userDetails2 = new JSONObject();
                    PrefsManager prefs = new PrefsManager(context);

                    // A missing auto_login key counts as "1", which the flip below turns into "0",
                    // so login proceeds.
                    String autoLogin = "1";
                    if (campaignSettings.has("auto_login")) {
                        autoLogin = campaignSettings.getString("auto_login");
                    }
                    // after this flip, "1" means auto login is disabled for the campaign
                    autoLogin = autoLogin.equals("0") ? "1" : "0";

                    if (autoLogin.equals("1")) {
                        logDebug("IR!!!", "Autologin is disabled for this campaign from IR web panel. Please enable autologin first from panel to setup user details for this campaign.");
                        userDetails2.put("Authentication", "fail");
                        userDetails2.put("Error", "Invalid authentication");
                        userDetails2.put("ErrorType", "4");
                        postUserDetailsResponse(userDetails2);
                        return;
                    }

                    // Without a login_type key, loginType keeps its previous value, 0 on first
                    // use, which selects email.
                    if (campaignSettings.has("login_type")) {
                        loginType = campaignSettings.getInt("login_type");
                    }

                    // Mobile identifies the user: a stored mobile that differs from or is missing
                    // compared with the given one deletes the cached user file and forces the API,
                    // while a match leaves the decision to the cache check below; an empty mobile
                    // fails with ErrorType "7".
                    if (loginType == 2) {
                        if (!TextUtils.isEmpty(mobile)) {
                            String mobile_lp = prefs.getPrefs().getString("mobile", "");
                            if (mobile_lp == null || mobile_lp.equals("") || !mobile_lp.equals(mobile)) {
                                context.deleteFile("ir_user_" + brandId + ".txt");
                                prefs.putBoolean2("UserFileWritten", false);
                                hitApi = true;
                            } else hitApi = false;
                        } else {
                            hitApi = false;
                            try {
                                if (TextUtils.isEmpty(mobile)) {
                                    userDetails2.put("Authentication", "fail");
                                    userDetails2.put("Error", "Parameter missing");
                                    userDetails2.put("ErrorType", "7");
                                }
                            } catch (JSONException ex) {
                                Log.e("IR-IRA", "Error15 = " + ex);
                            }
                            postUserDetailsResponse(userDetails2);
                            return;
                        }
                    } else {
                        // Same rule as the mobile branch, but on email; for example, stored "a@x"
                        // and given "b@x" delete ir_user_<brandId>.txt and set hitApi.
                        if (!TextUtils.isEmpty(email)) {
                            String email_lp = prefs.getPrefs().getString("email", "");
                            if (email_lp == null || email_lp.equals("") || !email_lp.equals(email)) {
                                context.deleteFile("ir_user_" + brandId + ".txt");
                                prefs.putBoolean2("UserFileWritten", false);
                                hitApi = true;
                            } else hitApi = false;
                        } else {
                            hitApi = false;
                            try {
                                if (TextUtils.isEmpty(email)) {
                                    userDetails2.put("Authentication", "fail");
                                    userDetails2.put("Error", "Parameter missing");
                                    userDetails2.put("ErrorType", "7");
                                }
                            } catch (JSONException ex) {
                                Log.e("IR-IRA", "Error16 = " + ex);
                            }
                            postUserDetailsResponse(userDetails2);
                            return;
                        }
                    }

                    // With an unchanged identity and a known campaign, the cache is trusted only
                    // if UserFileWritten is set; a missing stats object still leaves hitApi false,
                    // and only an exception while reading it forces the API call.
                    if (!hitApi && campaignId != 0) {

                        if (prefs.getPrefs().getBoolean("UserFileWritten", false)) {

                            JsonFileReader reader = new JsonFileReader(context);
                            JSONObject userStats2 = reader.read("ir_user_" + brandId + ".txt");

                            String campaigns = "" + campaignId;

                            try {
                                JSONObject userDetails;
                                if (userStats2 != null && userStats2.has("userStats2"))
                                    userDetails = userStats2.getJSONObject("userStats2");
                                else
                                    userDetails = null;

                                if (userDetails != null) {
                                    if (userDetails.has(campaigns)) {
                                        // only checks that the stats for this campaign are readable
                                        userDetails.getJSONObject(campaigns);
                                    }
                                }

                                hitApi = false;
                            } catch (Exception e) {
                                hitApi = true;
                            }

                        } else hitApi = true;

                    }

                    // Saved before either branch, so launchShareScreen later reads these values,
                    // and the autoLogin flag lets launchCampaign skip the login screen.
                    Log.i("IR-IRA", "Final, CampaignID found is " + campaignId);
                    prefs.putString2("email", email);
                    prefs.putString2("fname", firstName);
                    prefs.putString2("mobile", mobile);
                    prefs.putString2("subscriptionID", subScriptionID);
                    prefs.putBoolean2("autoLogin", true);
                    prefs.putString2("customValues", customValue);

                    // Resets UserFileWritten before the fetch; this branch posts no response from
                    // here.
                    if (hitApi && campaignId != 0) {
                        Bundle values = new Bundle();
                        values.putString("email", email);
                        values.putString("mobile", mobile);
                        values.putString("fname", firstName);
                        values.putString("subscriptionID", subScriptionID);
                        values.putInt("campaignID", campaignId);
                        values.putString("customValue", customValue);
                        prefs.putBoolean2("UserFileWritten", false);
                        UserDetailsFetcher detailsFetcher = new UserDetailsFetcher(context, values, prefs.getPrefs(), null);
                        detailsFetcher.fetchUserDetails();
                    } else {
                        if (prefs.getPrefs().getBoolean("UserFileWritten", false)) {
                            try {
                                userDetails2.put("Authentication", "success");
                                userDetails2.put("hitApi", hitApi);
                            } catch (JSONException ex) {
                                Log.e("IR-IRA", "Error17 = " + ex);
                            }
                        } else {
                            try {
                                userDetails2.put("Authentication", "fail");
                                userDetails2.put("Error", "Data not found");
                                userDetails2.put("ErrorType", "2");
                            } catch (JSONException ex) {
                                Log.e("IR-IRA", "Error18 = " + ex);
                            }
                        }
                        postUserDetailsResponse(userDetails2);
                    }

                } catch (Exception e) {
                    logDebug("IR-IRA", "Error = " + e);
                }
            }
        });
        userDThread.start();
    }

    public static void notifyShareClick(JSONObject shareDetails) {
        if (shareClickListener != null)
            shareClickListener.onCLick(shareDetails);
    }

    /**
     * Replays only an install event parked by tracking, with orderID "null" and empty values; any
     * other parked event name stays pending. The pending flags are cleared after the call whatever
     * its outcome.
     */
    void trackPendingInstall() {

        Log.i("IR-IRA", "trackingStatus method was called");
        try {
            if (pendingTracking && pendingEventName != null && pendingEventName.equalsIgnoreCase("install")) {
                Log.i("IR-IRA", "install tracking called");
                getInstance(context).tracking("install", "null", 0, null, null, null, null);
                pendingTracking = false;
                pendingEventName = null;
            }
        } catch (Exception e) {
            Log.i("IR-IRA", "Error in  trackingStatus = " + e);
        }
    }

    /**
     * Builds an Intent with the campaign id under the view params key, then constructs
     * InviteShareActivity directly with it and calls initFromIntent instead of starting the
     * activity; the callback is stored first so the view can be handed back through
     * notifyShareBtnView.
     */
    @Override
    public void ShareBtnView(ShareBtnViewInterface shareBtnViewInterface, int campaignIDs) {

        Log.i("IR-IRA", "InShareBtnView!!!!!");
        shareBtnViewCallback = shareBtnViewInterface;
        Bundle params = new Bundle();
        params.putInt("campaignID", campaignIDs);
        Intent intent = new Intent(context, InviteShareActivity.class);
        intent.putExtra("com.ixvora.sdk.view.params", params);
        InviteShareActivity view = new InviteShareActivity(intent);
        view.initFromIntent();

    }

    @Override
    public void closeButtonListener(IRCloseButtonCallbackInterface closeButtonCallbackInterface) {
        closeButtonCallback = closeButtonCallbackInterface;
    }

    /**
     * Setting FirstCall back to true makes the next checkFirstCall repeat the full startup, and
     * clearing hitReferrerApi makes getReferrerCode wait again.
     */
    void markFirstCall() {
        PrefsManager prefs = new PrefsManager(context);
        prefs.putBoolean2("FirstCall", true);
        prefs.putBoolean2("hitReferrerApi", false);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Ignores the link when the stored referrer came from the google-play source. Otherwise it
     * handles two link forms: a path-based link on the fixed host, passed to ReferralLinkResolver,
     * or any link carrying ir_ref and ir_code query parameters. Every exception is swallowed.
     */
    void handleDeepLink(Uri data) {

        boolean showReferrerScreen = true;

        Log.i("IR-IRA", "Link: " + data);
        if (data != null) {
            try {
                PrefsManager manager = new PrefsManager(context);
                if (manager.getPrefs().contains("referrer")) {
                    String ref = manager.getPrefs().getString("referrer", null);
                    if (ref != null && !ref.isEmpty()) {
                        String refSource = manager.getPrefs().getString("ir_ref_source", null);
                        if (refSource != null && !refSource.isEmpty() && refSource.equals("google-play")) {
                            showReferrerScreen = false;
                        }
                    }
                }
                if (showReferrerScreen) {
                    String uriHost = data.getHost();
                    if (uriHost != null) {
                        uriHost = uriHost.toLowerCase(Locale.ROOT);
                    }
                    // The host is compared in lower case and must equal the fixed host or end with
                    // "." plus it, so a host that merely ends with the same letters without the
                    // dot is rejected.
                    boolean isValidDeepLink = uriHost != null && (uriHost.equals("ref-r.com") || uriHost.endsWith(".ref-r.com"));
                    String uriPath = data.getPath();
                    // Splitting a path with a leading slash gives an empty first element; for
                    // example, "/a/b/123/456" yields ["", "a", "b", "123", "456"], length 5, so
                    // segment 3 is "123" and segment 4 is "456".
                    String[] pathSegments = uriPath != null ? uriPath.split("/") : new String[0];
                    if (isValidDeepLink && pathSegments.length > 4) {
                        String campaignId = pathSegments[3];
                        String refererId = pathSegments[4];
                        String extraData = data.getQuery();
                        String campId = manager.getPrefs().getString("m_campaign_id", "empty");
                        String refId = manager.getPrefs().getString("referer_id", "empty");
                        boolean referrerCheck = false;
                        // referrerCheck is true when nothing is stored, or when both the stored
                        // campaign and referrer differ from the link's; if either one matches, it
                        // stays false. Example: stored campaign "123", link campaign "123", so it
                        // is false.
                        if (campId.equals("empty") && refId.equals("empty")) {
                            referrerCheck = true;
                        } else {
                            if (!campId.equals(campaignId) && !refId.equals(refererId)) {
                                referrerCheck = true;
                            }
                        }
                        // Constructed only for its side effects; the instance is not kept.
                        new ReferralLinkResolver(context, campaignId, refererId, referrerCheck, extraData);
                    } else {
                        // Stores the referrer only when ir_ref is non-empty; a missing ir_code is
                        // saved as null next to it, with source "deep-link" and the current time.
                        String referrerName = data.getQueryParameter("ir_ref");
                        String uniqueCode = data.getQueryParameter("ir_code");
                        if (!TextUtils.isEmpty(referrerName)) {
                            manager.putString2("referrer", referrerName);
                            manager.putString2("referrer_code", uniqueCode);
                            manager.putLong2("referrer_time", System.currentTimeMillis());
                            manager.putString2("ir_ref_source", "deep-link");
                        }
                    }
                    // The whole Uri is stored for every link that passed the google-play check,
                    // whether or not either form matched.
                    new ReferrerStore(context).store(data);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * On a new thread, waits up to about ten seconds for hitReferrerApi to become true, checking
     * once per second, then hands referrer_code (or "" if unset) to the controller on the main
     * thread. The code is delivered even if the flag never turns true.
     */
    @Override
    public void getReferrerCode(final IRTrackReferrerCode irTrackReferrerController) {

        Log.i("IR", "INTrack_ReferrerCode!!!!!");
        Thread referrerCodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PrefsManager prefs = new PrefsManager(context);
                boolean hitReferrerApi = prefs.getPrefs().getBoolean("hitReferrerApi", false);
                int i = 0;
                while (i < 10 && !hitReferrerApi) {
                    try {
                        Thread.sleep(1000);
                        hitReferrerApi = prefs.getPrefs().getBoolean("hitReferrerApi", false);

                    } catch (InterruptedException ex) {
                        Log.e("IR-IRA", "Error23 = " + ex);
                    }
                    i++;
                }
                final String referrerCode = prefs.getPrefs().getString("referrer_code", "");
                Handler mainHandler = new Handler(context.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        irTrackReferrerController.getReferrerCode(referrerCode);
                    }
                };
                mainHandler.post(myRunnable);

            }
        });
        referrerCodeThread.start();
    }

    /**
     * Parses the stored referrer text as "{key=value, key=value}": it drops the first and last
     * characters, splits on commas, then on "=". Example: "{a=1, b=2}" gives {"a":"1","b":"2"}.
     * Only the text before a second "=" is kept. On any exception the stack trace is printed; the
     * result is null if the failure came before the object was created, otherwise it holds the
     * pairs added so far.
     */
    @Override
    public JSONObject getReferringParams() {
        JSONObject obj = null;
        Log.i("IR-IRA", "Checking for Referrer Details!");
        try {
            ReferrerStore referrerStore = new ReferrerStore(context);
            String referrerDetails = referrerStore.load();
            referrerDetails = referrerDetails.substring(1, referrerDetails.length() - 1);
            String[] keyValuePairs = referrerDetails.split(",");
            obj = new JSONObject();
            for (String pair : keyValuePairs) {
                String[] entry = pair.split("=");
                obj.put(entry[0].trim(), entry[1].trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * The new loader gets this instance, and sharingCallback is set first so it is in place before
     * fetchCampaign runs.
     */
    @Override
    public void getSharingDetails(IxvoRaSharingInterface helpers, String name, String email, String mobile, int campaignIDs) {
        Log.i("IR-IRA", "InGetSharingDetails!!!!\nValues passed here:  Name = " + name + "\nEmail = " + email + "\nMobile = " + mobile + "\nCampaignIDs = " + campaignIDs);
        sharingCallback = helpers;
        sharingHelper = new ShareDataLoader(context, this);
        sharingHelper.fetchCampaign(name, email, mobile, campaignIDs);
    }

    /**
     * Offline, it shows a toast and returns without launching. Online, it fetches widget settings
     * only if no earlier fetch was started, then opens the campaign through launchCampaign.
     */
    @Override
    public void inline_btn(int CampaignId) {

        logDebug("InInlineBtn", "IR!!!!");
        Log.i("InInlineBtn", "CampaignID passed = " + CampaignId);
        if (ConnectivityChecker.create(context).isConnected()) {
            if (!widgetInitialized)
                loadWidget();
        } else {
            Toast.makeText(context, "No internet connection.", Toast.LENGTH_LONG).show();
            return;
        }

        launchCampaign(CampaignId);
    }

    /**
     * Shows the invite popup for the widget rule whose url equals filename, read from the cached
     * ir_widget_<brandId>.txt file. The popup is scheduled only when today's display count is
     * under no_of_times and the app launch count is a multiple of the rule's app_launches.
     * Example: delay 3 gives 3000 ms; no_of_times 2, app_launches 3 and launch count 6 with count
     * 0 today schedule it. Missing keys throw JSONException, which is logged.
     */
    @Override
    public void invite(String filename) {

        logDebug("InInvite", "IR!!!!");
        PrefsManager prefs = new PrefsManager(context);

        AppMetaData metaData = new AppMetaData(context);
        int brandId2 = metaData.getBusinessId();
        String brandId_e = metaData.getBusinessIdEncrypted();


        if (brandId2 != 0 && brandId_e != null) {
            try {
                JsonFileReader reader = new JsonFileReader(context);
                JSONObject campaignWidgetFile = reader.read("ir_widget_" + brandId2 + ".txt");
                JSONArray widgetSettings;
                int campID = 0;
                // If no url matches, setting ends up as the last rule checked but campID stays 0,
                // so the check below still rejects it.
                JSONObject setting = null;
                if (campaignWidgetFile != null) {
                    widgetSettings = campaignWidgetFile.getJSONArray("widgetSettings");
                    if (widgetSettings.length() > 0) {
                        for (int pos = 0; pos < widgetSettings.length(); pos++) {
                            setting = widgetSettings.getJSONObject(pos);
                            String url = setting.getString("url");
                            if (filename.equals(url)) {
                                campID = setting.getInt("campaignID");
                                break;
                            }
                        }
                    }
                } else {
                    logDebug("InInvite", "Widget details not found for invite popupIR!!!!");
                }
                if (campID != 0 && setting != null) {
                    JSONArray campaigns = campaignWidgetFile.getJSONArray("campaigns");
                    JSONObject campaignInfo = null;
                    if (campaigns.length() > 0) {
                        for (int pos = 0; pos < campaigns.length(); pos++) {
                            JSONObject candidate = campaigns.getJSONObject(pos);
                            if (campID == candidate.getInt("campaignID")) {
                                campaignInfo = candidate;
                                break;
                            }
                        }
                    }
                    if (campaignInfo != null) {
                        int delay = setting.getInt("delay") * 1000;
                        int noOfTimes = setting.getInt("no_of_times");
                        int appLaunches = setting.getInt("app_launches");
                        // A change of calendar day in the default time zone resets the
                        // per-campaign count to 0, so the limit applies per day.
                        String currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        String dateFromPrefs = prefs.getPrefs().getString("last_opened_date_" + campID, null);
                        if (dateFromPrefs == null || !currentDate.equals(dateFromPrefs)) {
                            prefs.putString2("last_opened_date_" + campID, currentDate);
                            prefs.putInt2("no_of_times_" + campID, 0);
                        }

                        int left = prefs.getPrefs().getInt("no_of_times_" + campID, 0);
                        int launches = prefs.getPrefs().getInt("app_launches", 0);


                        if (left < noOfTimes && launches % appLaunches == 0) {
                            if (timer == null) {
                                timer = new Timer();
                            }
                            final Handler handler = new Handler(context.getMainLooper());
                            // The Handler is bound to the main looper so the timer task, which
                            // runs on the Timer's own thread, can post its UI work back to the UI
                            // thread.
                            timer.schedule(new PopupTimerTask(this, handler, campID, campaignInfo), delay);
                        }
                    } else {
                        logDebug("ixvora invite", "Campaign info not available");
                    }
                } else {
                    logDebug("ixvora invite", "Campaign rule not available");
                }
            } catch (JSONException ex) {
                Log.e("IR-IRA", "Error10 = " + ex);
            }
        }
    }

    @Override
    public void ir_TrackingCallbackListener(IRTrackingCallback irTrackingController) {
        trackingCallback = irTrackingController;
    }

    /**
     * Sends the parameters only when no non-empty referrer is stored; the task gets the static
     * instance and a fresh preferences object.
     */
    void sendReferralParam(String referral_params) {
        PrefsManager prefs = new PrefsManager(context);
        boolean update = false;
        if (prefs.getPrefs().contains("referrer")) {
            String ref = prefs.getPrefs().getString("referrer", null);
            if (ref == null || ref.isEmpty()) {
                update = true;
            }
        } else {
            update = true;
        }
        if (update) {
            Bundle bundle = new Bundle();
            bundle.putString("param", referral_params);
            ParamSendTask sendTask = new ParamSendTask(instance, new PrefsManager(context).getPrefs(), bundle, context);
            sendTask.sendParams();
        }
    }

    /**
     * SdkStarter.start runs on every call, but the rest runs only while FirstCall is true.
     * FirstCall is cleared before the brand check, so missing brand metadata makes startup return
     * and it is not retried until markFirstCall sets the flag again.
     */
    void checkFirstCall() {
        PrefsManager prefs = new PrefsManager(context);
        SdkStarter.start();
        boolean firstCall = prefs.getPrefs().getBoolean("FirstCall", true);
        logDebug("FirstCall", firstCall + "IR!!!!!!");
        if (firstCall) {
            prefs.putBoolean2("FirstCall", false);
            AppMetaData metaData = new AppMetaData(context);
            brandId = metaData.getBusinessId();
            String brandId_e = metaData.getBusinessIdEncrypted();
            // An empty or null value becomes "no", which keeps logDebug output on.
            debugTag = metaData.getDisableLog();
            logDebug("IR", " Brand ID = " + brandId);
            if (debugTag == null || debugTag.isEmpty())
                debugTag = "no";
            if (brandId == 0 || TextUtils.isEmpty(brandId_e)) {
                return;
            }

            prefs.putInt2("bid", brandId);
            prefs.putString2("bid_e", brandId_e);

            // Clears the cached user file, the autoLogin flag and UserFileWritten, so the first
            // userDetails after startup goes to the API unless the identity matches and the file
            // is rewritten.
            context.deleteFile("ir_user_" + brandId + ".txt");
            prefs.remove2("autoLogin");
            prefs.remove2("referral_stats");
            prefs.remove2("ir_custom_locale");
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId))
                prefs.putString2("android_id", androidId);

            // The incremented launch count feeds invite's app_launches rule and tracking's limit
            // of installs counted in the first two launches.
            int launchCount = prefs.getPrefs().getInt("app_launches", 0);
            launchCount++;
            prefs.putInt2("app_launches", launchCount);
            prefs.putBoolean2("UserFileWritten", false);

            // loadWidget runs on the calling thread; the referrer poll then starts through
            // InitTask.
            loadWidget();
            new InitTask().execute();
        }
    }

    /**
     * doInBackground only starts pollReferrer's own thread and returns at once, so the poll
     * outlives this task.
     */
    @SuppressLint("StaticFieldLeak")
    private class InitTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... voids) {
            pollReferrer();
            return null;
        }
    }

    /**
     * Ignores null, empty and the literal text "null"; a stored locale is removed again on the
     * next first-call startup.
     */
    @Override
    public void setLocale(String locale) {
        Log.i("IR-IRA", "Setting Custom Locale for IxvoRa!");
        if (locale == null || locale.isEmpty() || locale.equals("null")) {
            Log.e("IR-IRA", "No Custom Locale found!!");
        } else {
            PrefsManager m = new PrefsManager(context);
            m.putString2("ir_custom_locale", locale);
        }
    }

    @Override
    public void setOnShareIconClickListener(OnShareClickListener shareClickListener1) {
        shareClickListener = shareClickListener1;
    }

    @Override
    public void showPopup(String popupName, int campaignID) {
        Log.i("IR-IRA", "InShowPopup!!!!");
        PopupDisplayer displayer = new PopupDisplayer(context);
        displayer.show(popupName, campaignID);
    }

    @Override
    public void showWelcomeMessage() {

        logDebug("ShowWelcome", " Method Called IR!!!!");
        WelcomeMessageHandler welcomeMessageHandler = new WelcomeMessageHandler(context);
        welcomeMessageHandler.showWelcomeMessage();
    }

    /**
     * Opens the share screen only when auto_login reads "1" and the autoLogin preference is true;
     * otherwise it opens the login screen. Unlike autoLoginUser, the value is compared without
     * flipping. A null campaignSettings or a read error keeps the default "1". Nothing opens when
     * the brand metadata is missing.
     */
    public void launchCampaign(int campaignID) {
        PrefsManager prefs = new PrefsManager(context);
        AppMetaData metaData = new AppMetaData(context);
        int brandId = metaData.getBusinessId();
        String brandId_e = metaData.getBusinessIdEncrypted();
        String autoLogin = "1";
        try {
            if (campaignSettings != null)
                autoLogin = campaignSettings.getString("auto_login");
        } catch (JSONException ex) {
        }
        if (brandId != 0 && brandId_e != null) {
            if (autoLogin.equals("1")) {
                boolean autoLoginPref = prefs.getPrefs().getBoolean("autoLogin", false);
                if (autoLoginPref) {
                    launchShareScreen(campaignID, null);
                } else {
                    launchCampaignLogin(campaignID);
                }
            } else {
                launchCampaignLogin(campaignID);
            }
        }
    }

    /**
     * Sends the userId from setUserId and the campaignId from the last userDetails call, both 0 if
     * never set.
     */
    @Override
    public void trackInvite(String channel) {
        Log.i("IR-IRA", "InTrackInvite!!!!!\nValue passed here:  Source = " + channel);
        Bundle params = new Bundle();
        params.putInt("userID", getUserId());
        params.putInt("campaignID", campaignId);
        params.putString("source", channel);
        InviteCounter inviteCounter = new InviteCounter(context, (new PrefsManager(context)).getPrefs(), params);
        inviteCounter.submitInvite();
    }

    /**
     * With no stored referrer and no usable codes, it only parks the event and returns. Otherwise
     * a worker thread sends a conversion for an install or any event with an order id, and reports
     * failures to the tracking callback. Example: "purchase" with orderID "A1" and a stored
     * referrer reaches ConversionTask, while "signup" with no orderID gets a failure with
     * ErrorType "9".
     */
    @Override
    public void tracking(final String eventName, final String orderID, final int purchaseValue, final String referCode, final String uniqueCode, final String customValue, final JSONObject extraData) {

        Log.i("IR-IRA", "InTracking!!!!\nValues passed here:  Event = " + eventName + "\nOrderID = " + orderID + "\nPurchaseValue = " + purchaseValue + "\nReferCode = " + referCode + "\nUniqueCode = " + uniqueCode + "\nCustomValue = " + customValue);
        PrefsManager prefs = new PrefsManager(context);
        String referrer = prefs.getPrefs().getString("referrer", null);
        // The literal text "null" counts as missing; for example, no referrer, referCode "null"
        // and uniqueCode "" park the event.
        if (referrer == null && (referCode == null || referCode.isEmpty() || referCode.equals("null")) && (uniqueCode == null || uniqueCode.isEmpty() || uniqueCode.equals("null"))) {
            try {
                Log.e("IR-IRA", "Tracking was called but referrer was null");
                pendingTracking = true;
                pendingEventName = eventName;
            } catch (Exception e) {
                Log.i("IR-IRA", "Error in Tracking " + e);
            }
            return;
        }

        conversionDetails = new JSONObject();
        trackingResponse = new JSONObject();
        responseBody = new JSONObject();
        Thread trackingThread = new Thread(new Runnable() {
            @Override
            public void run() {

                Handler mainHandler = new Handler(context.getMainLooper());

                if (!TextUtils.isEmpty(eventName)) {
                    logDebug("ir-track", "4");
                    logDebug("InTracking", "IR!!!! " + eventName);

                    try {
                        trackingResponse.put("eventName", eventName);
                    } catch (JSONException ex) {
                        Log.e("IR-IRA", "Error6 = " + ex);
                    }

                    if (eventName.equals("install")) {
                        // An install already marked as tracked fails at once with ErrorType "9"
                        // and skips the slow update check.
                        if(prefs.getPrefs().getBoolean("install_tracked", false)) {
                            try {
                                conversionDetails.put("conversion", "fail");
                                conversionDetails.put("Error", eventName + " already tracked or not eligible");
                                conversionDetails.put("ErrorType", "9");
                                trackingResponse.put("Authentication", "fail");
                                responseBody.put("conversion_details", conversionDetails);
                                trackingResponse.put("response", responseBody);
                            } catch (JSONException ex) {
                                logDebug("IR-IRA", "IR Tracking Response = Authentication : Success \nConversion : Failed \nError : " + eventName + "already tracked on this device.");
                            }
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    notifyTrackingCallback(trackingResponse);
                                }
                            };
                            mainHandler.post(myRunnable);
                            return;
                        }
                        // Can block this worker thread for about 20 seconds when the version code
                        // has grown.
                        if (checkAppUpdated()) {
                            try {
                                conversionDetails.put("conversion", "fail");
                                conversionDetails.put("Error", eventName + " already tracked or not eligible");
                                conversionDetails.put("ErrorType", "9");
                                trackingResponse.put("Authentication", "fail");
                                responseBody.put("conversion_details", conversionDetails);
                                trackingResponse.put("response", responseBody);
                            } catch (JSONException ex) {
                                logDebug("IR-IRA", "IR Tracking Response = Authentication : Success \nConversion : Failed \nError : not a new install only app updated");
                            }
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    notifyTrackingCallback(trackingResponse);
                                }
                            };
                            mainHandler.post(myRunnable);
                            return;
                        }

                        int launches = prefs.getPrefs().getInt("app_launches", 0);
                        logDebug("ir-track-l", String.valueOf(launches));
                        // After more than two app launches, an install returns without sending
                        // anything or calling the tracking callback.
                        if (launches > 2) {
                            return;
                        }
                    }

                    if (eventName.equals("install") || !TextUtils.isEmpty(orderID)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("event", eventName);
                        bundle.putString("orderID", orderID);
                        bundle.putInt("purchaseValue", purchaseValue);
                        bundle.putString("referCode", referCode);
                        bundle.putString("unique_code", uniqueCode);
                        try {
                            // Any exception while reading network state gives empty network
                            // fields, so the conversion is still sent.
                            Bundle networkDetails = buildNetworkBundle(context);
                            bundle.putString("networkType", networkDetails.getString("networkType"));
                            bundle.putString("networkSSID", networkDetails.getString("wifi_ssid"));
                        } catch (Exception e) {
                            bundle.putString("networkType", "");
                            bundle.putString("networkSSID", "");
                        }

                        ConversionTask mTask = new ConversionTask((new PrefsManager(context)).getPrefs(), bundle, context, customValue, extraData);
                        mTask.execute();
                    } else {
                        try {
                            conversionDetails.put("conversion", "fail");
                            conversionDetails.put("Error", eventName + " already tracked or not eligible");
                            conversionDetails.put("ErrorType", "9");
                            trackingResponse.put("Authentication", "fail");
                            responseBody.put("conversion_details", conversionDetails);
                            trackingResponse.put("response", responseBody);
                        } catch (JSONException ex) {
                            logDebug("IR-IRA", "IR Tracking Response = Authentication : Invalid \nConversion : Failed \nError : Parameter missing, orderID or eventName cannot be empty or null");
                        }
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                notifyTrackingCallback(trackingResponse);
                            }
                        };
                        mainHandler.post(myRunnable);
                    }
                } else {
                    // An empty event name gives ErrorType "7", and here Authentication sits inside
                    // the response object rather than at the top level as in the other failures.
                    try {
                        conversionDetails.put("conversion", "fail");
                        conversionDetails.put("Error", "Parameter missing, orderID or eventName cannot be empty or null");
                        conversionDetails.put("ErrorType", "7");
                        responseBody.put("Authentication", "fail");
                        responseBody.put("conversion_details", conversionDetails);
                        trackingResponse.put("response", responseBody);
                    } catch (JSONException ex) {
                        Log.e("IR-IRA", "Tracking Response = Authentication : Invalid \nError : Parameter missing, orderID or eventName cannot be empty or null");
                    }
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            notifyTrackingCallback(trackingResponse);
                        }
                    };
                    mainHandler.post(myRunnable);
                }

            }
        });
        trackingThread.start();
    }

    @Override
    public void userDetailListener(UserDetailsCallback userDetailsCallback) {
        IxvoRaImpl.userDetailsCallback = userDetailsCallback;
    }

    /**
     * Normalises null or empty inputs to "", stores them and the brand id, and sets the autoLogin
     * preference before any check. It then fetches the campaign. A failure reports ErrorType "8"
     * when the message is exactly "No internet connection.", and ErrorType "3" otherwise or when
     * the campaign is inactive. Success stores the settings and continues in autoLoginUser.
     */
    @Override
    public void userDetails(String name, String email, String mobile, int campaignIDs, String subScriptionID, String customValue) {

        Log.i("IR-IRA", "InUserDetails!!!!\nValues passed here:  Name = " + name + "\nEmail = " + email + "\nMobile = " + mobile + "\nCampaignIDs = " + campaignIDs + "\nSubscriptionID = " + subScriptionID + "\nCustomValue = " + customValue);
        userDetailsPending = false;
        PrefsManager prefs = new PrefsManager(context);
        prefs.putBoolean2("autoLogin", true);
        JSONObject error = new JSONObject();
        mobile = TextUtils.isEmpty(mobile) ? "" : mobile;
        this.mobile = mobile;
        String fname = TextUtils.isEmpty(name) ? "" : name;
        firstName = fname;
        // Example: campaignIDs 0 with settings holding campaignID "42" ends with campaignId 42
        // through the override below.
        campaignId = campaignIDs == 0 ? 0 : campaignIDs;
        email = TextUtils.isEmpty(email) ? "" : email;
        this.email = email;
        AppMetaData metaData = new AppMetaData(context);
        brandId = metaData.getBusinessId();

        CampaignManager campaignManager = CampaignManager.create(context);
        campaignManager.fetchCampaign(campaignId, new CampaignManager.CampaignCallback() {
            @Override
            public void onCampaignResult(JSONObject campaignSettings, String status, String message) {
                try {
                    if (status.equals("fail")) {
                        error.put("Authentication", "fail");
                        if (message.equals("No internet connection.")) {
                            error.put("Error", "No internet connection.");
                            error.put("ErrorType", "8");
                            error.put("hitApi", hitApi);
                        } else {
                            error.put("Error", "Campaign data not found");
                            error.put("ErrorType", "3");
                        }
                        postUserDetailsResponse(error);
                    } else {
                        // Status is not "fail" here, but an inactive campaign still reports
                        // failure and never reaches autoLoginUser.
                        if (message.equals("Campaign is Inactive.")) {
                            error.put("Authentication", "fail");
                            error.put("Error", "Campaign is Inactive.");
                            error.put("ErrorType", "3");
                            postUserDetailsResponse(error);
                        } else {
                            IxvoRaImpl.this.campaignSettings = campaignSettings;
                            if (IxvoRaImpl.this.campaignSettings.has("campaignID")) {
                                String cID = IxvoRaImpl.this.campaignSettings.getString("campaignID");
                                if (cID != null && !cID.isEmpty()) {
                                    campaignId = Integer.parseInt(cID);
                                }
                            }
                            autoLoginUser(subScriptionID, customValue);
                        }
                    }
                } catch (JSONException e) {
                    logDebug("IR-IRA", "No internet connection.");
                }
            }
        });
    }

    /**
     * Called from pollReferrer's worker thread once a referrer is found, and also public for
     * direct use.
     */
    public void showThankYou() {

        logDebug("IR-IRA", "InThankYouMessage!!!!!!");
        ThankYouMessenger thankYouMessenger = new ThankYouMessenger(context);
        thankYouMessenger.sendThankYouMessage();
    }

}

/*
 * Handles a click on a push notification or an in-app banner and turns it into one action.
 * onCreate copies the launch intent's extras into fields. For push clicks it also records which
 * inbox items were clicked and sends click stats. It then splits the activity/fragment name and
 * calls performClickAction, which switches on target to launch an activity of this app, open a
 * URL, open another app, share text or dial. For push clicks it then clears the badge, removes the
 * stored notification record, cancels the notification and submits a rating. The helpers read the
 * fields set in onCreate, so they assume onCreate has already run, and nearly every step catches
 * and logs its own exceptions.
 */
package com.welmetix.welmetix.internal;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Set;

import app.center.RatingTask;
import app.center.StatsSender;
import app.datetime.NvUtils;
import tracking.events.JourneyStore;
import app.model.DataRecord;
import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.interfaces.IntCallback;
import com.welmetix.welmetix.push.GifNotificationBuilder;
import welmetix.badge.BadgeManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles all click actions
 *
 */
public class NVClickHandler extends Activity {
    /**
     * Set to this at the start of onCreate. Every helper uses it to log, start activities and open
     * preferences, so none of them can run before onCreate assigns it.
     */
    Context context;
    /**
     * Filled by resetNotificationCount: the nid when present, otherwise the sid. It is compared
     * with each stored record's label to find the record to remove.
     */
    String notificationKey;
    /**
     * All of these are filled from intent extras in onCreate. viewControllerToLoad may hold
     * "Activity,Fragment" until separateFragment splits it. clickTypeKey and clickTypeValue are
     * set only on the push path.
     */
    private String viewControllerToLoad, actionParamsString, callToAction, target, url, clickTypeKey, clickTypeValue, sessionId, ratingApiUrl, askReviewFlag, notificationId, tag, statsType;
    /**
     * Read from the int extra "rating", 0 by default. submitRating appends it to ratingApiUrl.
     */
    private int rating;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * resetNotificationCount replaces this with the store's list. The Runnable it posts reads the
     * size of this field later, after the matching record has been removed.
     */
    ArrayList<DataRecord> notificationList = new ArrayList<>();
    /**
     * Set only when the stats_url extra is non-empty and is not the literal text "null". Otherwise
     * sendStats builds a StatsSender without a URL.
     */
    String statsUrl;
    /**
     * Becomes true whenever the intent carries an "isFromInApp" extra, whatever its value. It
     * selects the banner path (true) or the push path (false) all through the class.
     */
    boolean isFromInApp;
    /**
     * Defaults to "1". On banner clicks it is replaced by the "clickButton" extra, which is null
     * if that extra is missing. storeBannerClickData maps "1" to button_1 and any other value to
     * button_2.
     */
    String clickButton = "1";
    String journeyInfo;
    /**
     * Assigned as a side effect of applyActionParams and buildActionParams. sendPushClickedEvent
     * only sees it filled because launchActivity calls applyActionParams before it.
     */
    JSONArray actionParamsArray;
    /**
     * Holds the text after the first comma of viewControllerToLoad. It stays null when there is no
     * comma.
     */
    private String fragmentName;
    /**
     * Built in launchActivity and read afterwards by storeClickData, so launchActivity must run
     * first.
     */
    private Intent launchIntent;

    /**
     * Parses actionParamsString as an array of objects and copies them into the intent as extras.
     * Entries that have "ap" are added only when they match the clicked slide or button, and their
     * "ap" is rewritten first. Entries without "ap" are always added. The first exception stops
     * the loop, and the intent is returned with whatever extras were added before that.
     */
    private Intent applyActionParams(Intent intent) {
        try {
            if (actionParamsString != null && !actionParamsString.equals("")) {
                // Also stores the parsed array in the field, which sendPushClickedEvent checks
                // later.
                actionParamsArray = new JSONArray(actionParamsString);

                for (int i = 0; i < actionParamsArray.length(); i++) {
                    JSONObject extraObject = actionParamsArray.getJSONObject(i);

                    // Entries with no "ap" are not tied to a slide or button, so the else branch
                    // adds them unconditionally.
                    if (extraObject.has("ap")) {
                        //ap -> action parameters
                        String parameterIndex = extraObject.getString("ap");

                        if (clickTypeKey.equals("actionType")) {
                            // A non-numeric value makes parseInt throw here. The catch below ends
                            // processing of all remaining entries.
                            int actionType = Integer.parseInt(clickTypeValue);

                            // Example: actionType "0" matches only "slide_0", which is rewritten
                            // to "slide_1". actionType "2" matches "slide_2", which becomes
                            // "slide_3".
                            if (parameterIndex.equals("slide_" + actionType)) {
                                int slide = actionType + 1;

                                //putting normalised slide parameterIndex i.e. slide 0 = slide 1
                                extraObject.put("ap", "slide_" + slide);

                                //putting extra in intent
                                intent = putActionExtra(extraObject, intent);
                            }
                        } else if (clickTypeKey.equals("clickType")) {
                            // clickType "0" is the plain body tap. It matches only the entry whose
                            // "ap" is "default", and that value is kept as it is.
                            if (clickTypeValue.equals("0") && parameterIndex.equals("default")) {
                                extraObject.put("ap", "default");

                                //putting extra in intent
                                intent = putActionExtra(extraObject, intent);
                            } else {
                                // Button indexes are not shifted, unlike slides: clickType "2"
                                // matches "action2", which becomes "button_2". clickType "0" with
                                // a non-default entry also ends up here, so "action0" becomes
                                // "button_0".
                                int actionType = Integer.parseInt(clickTypeValue);

                                if (parameterIndex.equals("action" + actionType)) {
                                    //putting buttons parameterIndex i.e. action 0 = button_0
                                    extraObject.put("ap", "button_" + actionType);

                                    //putting extra in intent
                                    intent = putActionExtra(extraObject, intent);
                                }
                            }
                        }
                    } else {
                        intent = putActionExtra(extraObject, intent);
                        // Written again for each entry without "ap". Repeated puts overwrite the
                        // same key with the same value.
                        intent.putExtra("callToAction", callToAction);
                    }
                }
            }

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error40 = " + e, 0);
        }
        // putExtra changes the Intent in place, so this is the same object that was passed in.
        return intent;
    }

    /**
     * Reads the "k", "d" and "ap" keys of one entry. Type "1" adds an int extra, "2" a String and
     * "3" a boolean. Any other "d", or none, adds no value but still records "ap". If "v" is
     * missing for types 1 to 3, getString throws, the catch skips the rest, and parameterIndex is
     * not written for that entry.
     */
    private Intent putActionExtra(JSONObject extraObject, Intent intent) {
        try {
            String key = "";
            String dataType = "";
            String aps = "";

            // When "k" is absent the key stays "", so the extra is stored under an empty name.
            if (extraObject.has("k")) {
                key = extraObject.getString("k");
            }
            if (extraObject.has("d")) {
                dataType = extraObject.getString("d");
            }
            if (extraObject.has("ap")) {
                aps = extraObject.getString("ap");
            }

            switch (dataType) {
                case "1":
                    // "12" becomes 12. A value such as "1.5" or "" throws NumberFormatException,
                    // which is caught below.
                    intent.putExtra(key, Integer.parseInt(extraObject.getString("v")));
                    break;
                case "2":
                    intent.putExtra(key, extraObject.getString("v"));
                    break;
                case "3":
                    // Gives true only for "true" in any letter case. Any other text gives false
                    // and does not throw.
                    intent.putExtra(key, Boolean.parseBoolean(extraObject.getString("v")));
                    break;
                default:
                    break;
            }

            // All matching entries write the same "parameterIndex" key, so the last one applied
            // wins.
            if (!aps.equals("")) {
                //Adding ap in intent
                intent.putExtra("parameterIndex", aps);
            }

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error43 = " + e, 0);
        }
        return intent;
    }

    /**
     * Posts finish() to the main looper to run 100 ms later, so the activity stays alive until
     * then. Several paths can schedule it, including both an action and submitRating.
     */
    private void finishActivity() {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Going to finish click handing work !!", 0);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    NVClickHandler.this.finish();
                }
            }, 100);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error65 = " + e, 0);
        }
    }

    /**
     * Tries the market details URI first. When no installed activity handles it, startActivity
     * throws ActivityNotFoundException and the web details page is opened instead. It finishes in
     * both cases. isTaskNew is accepted but not read.
     */
    private void openPlayStore(String packageName, boolean isTaskNew) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Going to Play Store", 1);

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                context.startActivity(intent);
            }

            finishActivity();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error57 = " + e, 0);
        }
    }

    /**
     * Switches on target: "0" launches an activity of this app, "1" opens url, "2" treats url as a
     * package name, "3" shares url as text and "4" dials url. The push cleanup after the try runs
     * even when the action itself failed, because it sits outside the try.
     */
    private void performClickAction() {
        try {
            if (target != null && !target.isEmpty()) {
                switch (target) {
                    case "0":
                        //Open App
                        try {
                            // Must run before storeClickData, because that method reads the
                            // launchIntent built here.
                            launchActivity();

                            if (isFromInApp) {
                                storeBannerClickData();
                            } else {
                                // Push clicks save every extra of the launch intent. Banner clicks
                                // save only the raw action params, at 199.
                                storeClickData(launchIntent);
                            }

                            finishActivity();

                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error32 = " + e, 0);
                        }
                        break;

                    case "1":
                        //Open Url
                        try {
                            openUrl(url);
                            finishActivity();
                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error33 = " + e, 0);
                        }
                        break;

                    case "2":
                        try {
                            // No finishActivity call here: openThirdPartyApp finishes by itself,
                            // because isTaskNew is true or because openPlayStore finishes.
                            openThirdPartyApp(url, true);
                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error34 = " + e, 0);
                        }
                        break;

                    case "3":
                        try {
                            // shareText and dialNumber both schedule their own finish.
                            shareText(url, true);
                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error35 = " + e, 0);
                        }
                        break;

                    case "4":
                        try {
                            dialNumber(url, true);
                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error36 = " + e, 0);
                        }
                        break;

                    default:
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error37 = Action Not Available ", 0);
                        break;
                }

            } else {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error38 target is null ", 0);
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error39 = " + e, 0);
        }

        //remove notification from arrayList
        if (!isFromInApp) {
            changeBadgeCount();
            resetNotificationCount();

            //Cancel Notification
            if (notificationId != null) {
                // A nid that is not numeric makes parseInt throw outside any local try. The
                // exception reaches the catch in onCreate, so NvUtils.initialize and submitRating
                // are skipped.
                cancelNotification(Integer.parseInt(notificationId), tag);
            }
            //Initialize IDs
            NvUtils.initialize(this);
            //submit Rating
            submitRating();
        }
    }

    /**
     * Flattens all k/v entries by their "d" type into "action_params", ignoring "ap", and adds
     * "notification_id". Any exception, for example a non-numeric type-1 value, makes it return
     * null. JSONObject.put with a null value removes the key, so "attributes" is then absent from
     * the event.
     */
    private JSONObject buildActionParams() {
        try {
            JSONObject actionParams = new JSONObject();

            if (actionParamsString != null && !actionParamsString.isEmpty()) {
                actionParamsArray = new JSONArray(actionParamsString);

                for (int i = 0; i < actionParamsArray.length(); i++) {
                    JSONObject extraObject = actionParamsArray.getJSONObject(i);
                    // Entries without "d" are skipped. With duplicate "k" values, the later entry
                    // overwrites the earlier one.
                    String key = "", dataType = "";

                    if (extraObject.has("k")) {
                        key = extraObject.getString("k");
                    }
                    if (extraObject.has("d")) {
                        dataType = extraObject.getString("d");
                    }

                    switch (dataType) {
                        case "1":
                            actionParams.put(key, Integer.parseInt(extraObject.getString("v")));
                            break;
                        case "2":
                            actionParams.put(key, extraObject.getString("v"));
                            break;
                        case "3":
                            actionParams.put(key, Boolean.parseBoolean(extraObject.getString("v")));
                            break;
                        default:
                            break;
                    }
                }
            }

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("action_params",actionParams);
            // notificationId may be null. A null put removes the mapping, so the key is then
            // simply absent.
            jsonObject.put("notification_id",notificationId);

            return jsonObject;
        }catch (Exception e){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error64 = " + e, 0);
        }
        return null;
    }

    /**
     * Uses the nid as the key, or the sid when there is no nid, and does nothing if both are null.
     * It removes the first stored record whose label equals the key and saves the list back under
     * "PushNotificationLists", even when nothing matched. It then reports the remaining count to
     * WelmeTixSdk.listener on the main thread.
     */
    private void resetNotificationCount() {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "reset Notification Count", 0);

            if (notificationId != null) {
                notificationKey = notificationId;
            } else if (sessionId != null) {
                notificationKey = sessionId;
            }

            if (notificationKey != null) {
                NotificationStore notificationStore = new NotificationStore(this);
                notificationList = notificationStore.getNotifications();

                if (notificationList != null && notificationList.size() > 0) {
                    for (int i = 0; i < notificationList.size(); i++) {
                        try {
                            // A record with a null label throws here. The exception is caught per
                            // item, so the loop goes on to the next record.
                            if (notificationList.get(i).label.equals(notificationKey)) {
                                // Only the first match is removed. Any later record with the same
                                // label stays in the list.
                                notificationList.remove(i);
                                break;
                            }
                        } catch (Exception e) {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error41 = " + e, 0);
                        }
                    }
                }

                notificationStore.saveNotifications(notificationList, "PushNotificationLists");
                //Communicate with listener
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IntCallback listener = WelmeTixSdk.listener;
                        if (listener != null) {
                            listener.onCodeReceived(notificationList.size());
                        }
                    }
                });
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error42 = " + e, 0);
        }
    }

    /**
     * Splits at the first comma. "com.a.MainActivity,HomeFragment" gives viewControllerToLoad
     * "com.a.MainActivity" and fragmentName "HomeFragment". "A,B,C" gives "A" and "B,C". Without a
     * comma, both fields are left unchanged.
     */
    private void separateFragment() {
        try {
            if (viewControllerToLoad != null && viewControllerToLoad.contains(",")) {
                NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Separate Fragment And Activity", 1);

                int indexToSeparate = viewControllerToLoad.indexOf(",");
                int viewControllerToLoadLength = viewControllerToLoad.length();
                fragmentName = viewControllerToLoad.substring(indexToSeparate + 1, viewControllerToLoadLength);
                viewControllerToLoad = viewControllerToLoad.substring(0, indexToSeparate);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error46 = " + e, 0);
        }
    }

    /**
     * Does nothing when ratingApiUrl is null or empty. Otherwise it appends the rating digits to
     * the URL. askReview "0" sends it in the background through RatingTask. Any other value, null
     * included, opens it in a browser and finishes.
     */
    private void submitRating() {
        try {
            if (ratingApiUrl != null && !ratingApiUrl.isEmpty()) {
                NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Submit Rating", 1);

                // Changes the field itself, so calling this twice would append the rating twice,
                // for example "...r=4" becoming "...r=44".
                ratingApiUrl = ratingApiUrl.concat(String.valueOf(rating));
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-CHS", "ratingApi = " + ratingApiUrl, 2);

                if (askReviewFlag != null && askReviewFlag.equals("0")) {
                    RatingTask task = new RatingTask();
                    // SERIAL_EXECUTOR runs queued AsyncTasks one at a time, in order.
                    task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, ratingApiUrl);
                } else {
                    openUrl(ratingApiUrl);
                    finishActivity();
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error60 = " + e, 0);
        }
    }

    /**
     * Runs only when WelmeTixSdk.pushCallback is set. It sends {status, eventName, attributes},
     * and attributes are added only when applyActionParams has already parsed a non-empty array.
     * launchActivity calls it only on the push path.
     */
    private void sendPushClickedEvent(){
        try{
            if (WelmeTixSdk.pushCallback != null) {
                JSONObject eventResult = new JSONObject();
                eventResult.put("status", "success");
                eventResult.put("eventName", "Push_Clicked");
                if(actionParamsArray!=null && actionParamsArray.length()>0) {
                    eventResult.put("attributes", buildActionParams());
                }
                WelmeTixSdk.pushCallback.onJsonResult(eventResult);
            }
        }catch (Exception e){
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error63 = " + e, 0);
        }
    }

    //changing Badge Count
    protected void changeBadgeCount() {
        // Writes 0 to "badge_count" in the "WelmeTix" preferences, then asks BadgeManager to
        // refresh, posted to the main looper. apply() makes the new value visible in memory at
        // once and writes to disk in the background.
        NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Change Badge Count", 1);

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("WelmeTix", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("badge_count", 0);
                    editor.apply();
                    BadgeManager.updateBadge(context);
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error44 = " + e, 0);
                }
            }
        });
    }

    //dismiss notification
    public void cancelNotification(int nid, String tag) {
        // Clears GifNotificationBuilder.isRunning in every case. If that builder has a manager and
        // its id equals nid, it cancels through that manager using the builder's own tag and
        // ignores the tag argument. Otherwise it uses the system NotificationManager with the tag
        // given. cancel(tag, id) affects only a notification posted with that same tag and id.
        try {
            //Update static variable
            GifNotificationBuilder.isRunning = false;
            //Check if builder is not null and has same ID to replace
            if (GifNotificationBuilder.notificationManager != null && nid == GifNotificationBuilder.notificationId) {
                //If has tagname
                if (GifNotificationBuilder.notificationTag != null && !GifNotificationBuilder.notificationTag.isEmpty()) {
                    GifNotificationBuilder.notificationManager.cancel(GifNotificationBuilder.notificationTag, GifNotificationBuilder.notificationId);
                }
                //If not has tagname
                else {
                    GifNotificationBuilder.notificationManager.cancel(GifNotificationBuilder.notificationId);
                }
            } else {
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    if (notificationManager != null) {
                        NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Cancel Notification", 2);
                        //If has tagname
                        if (tag != null && !tag.isEmpty()) {
                            notificationManager.cancel(tag, nid);
                        }
                        //If not has tagname
                        else {
                            notificationManager.cancel(nid);
                        }
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error49 = " + e, 0);
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error50 = " + e, 0);
        }
    }

    //Copy text to clip board method
    public void copyToClipboard(String params) {
        // Accepts either {"copy": text} or an array whose first object has "copy". If the object
        // parse fails it retries as an array. If both fail, temp stays null and nothing is copied.
        // It is called only for push clicks.
        boolean isJsonArray = false;
        String temp = null;

        try {
            JSONObject jsonObject = new JSONObject(params);
            temp = jsonObject.getString("copy");
        } catch (Exception e) {
            isJsonArray = true;
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error47 = " + e, 1);
        }

        if (isJsonArray) {
            try {
                JSONArray jsonArray = new JSONArray(params);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                temp = jsonObject.getString("copy");
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error48 = " + e, 0);
            }
        }

        if (temp != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "label" is the user-visible description of the clip, not its content.
            ClipData clip = ClipData.newPlainText("label", temp);
            if (clipboard != null) clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Passes the click identifiers to StatsSender and sends at once. A custom statsUrl is used
     * only when onCreate accepted one.
     */
    public void sendStats(String clickType, String clickValue, String statsType) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Sending Stats On Server", 0);

            if (statsUrl != null && !statsUrl.isEmpty()) {
                StatsSender statsSender = new StatsSender(context, notificationId, sessionId, statsType, clickType, clickValue, statsUrl);
                statsSender.send();
            } else {
                StatsSender statsSender = new StatsSender(context, notificationId, sessionId, statsType, clickType, clickValue);
                statsSender.send();
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error45 = " + e, 0);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. url
     * "5551234" becomes "tel:5551234". Without isNewTask no flags are set, since context is this
     * Activity.
     */
    public void dialNumber(String url, boolean isNewTask) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Dialling Number", 1);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));

            if (isNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            context.startActivity(intent);
            finishActivity();
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error58 = " + e, 0);
        }
    }

    /**
     * Copies every extra of the launch intent into JSON, moves "parameterIndex" to the top level,
     * and saves the result as "click_Data" with "click_Signal" set to true. If no action-param
     * entry produced a parameterIndex, getString throws, the catch below runs, and nothing is
     * saved. The copied extras also include "source", "nv_type" and any "fragment".
     */
    public void storeClickData(Intent params) {
        try {
            // params.getExtras() may return null. bundle.keySet() then throws, and the catch below
            // runs.
            Bundle bundle = params.getExtras();
            JSONObject json = new JSONObject();
            Set<String> keys = bundle.keySet();

            for (String key : keys) {
                try {
                    // JSONObject.wrap exists from KITKAT on and converts arrays, collections and
                    // maps into JSON types. Below that, the raw value is put. A value that fails
                    // to convert drops only its own key, through the empty catch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        json.put(key, JSONObject.wrap(bundle.get(key)));
                    } else {
                        json.put(key, bundle.get(key));
                    }
                } catch (JSONException e) {
                }
            }

            String pi = json.getString("parameterIndex");
            json.remove("parameterIndex");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", "nv");
            jsonObject.put("type", "push");
            jsonObject.put("parameters", json);
            jsonObject.put("ViewControllerToLoad", viewControllerToLoad);
            jsonObject.put("parameterIndex", pi);

            PrefsStore preferenceStore = new PrefsStore(context);

            //Save the data
            preferenceStore.putString("click_Data", jsonObject.toString());
            preferenceStore.putBoolean("click_Signal", true);

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error51 = " + e, 0);
        }
    }

    /**
     * Uri.parse does not validate its input. A URI that no installed app handles throws, and the
     * error is only logged. In debug mode the activity is finished at once, in addition to any
     * delayed finish the caller schedules.
     */
    public void openUrl(String param) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Open Url", 1);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(param));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(browserIntent);

            if (WelmeTixSdk.isDebugMode) {
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error55 = " + e, 0);
                }
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error32 = " + e, 0);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry, and that case falls back to the store page. Only the found-app branch depends on
     * isTaskNew; openPlayStore always finishes.
     */
    public void openThirdPartyApp(String packageName, boolean isTaskNew) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Open Third Party App", 1);
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);

            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

                if (isTaskNew) {
                    finishActivity();
                }
            } else {
                openPlayStore(packageName, isTaskNew);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error56 = " + e, 0);
        }
    }

    /**
     * Builds an explicit ACTION_MAIN intent for the class named by viewControllerToLoad inside
     * this app's own package. It adds the action params, "source", "nv_type" and any fragment
     * name, then starts it. If viewControllerToLoad is null, building the ComponentName throws and
     * the outer catch logs it.
     */
    public void launchActivity() {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Launch Activity", 0);

            String packageName = context.getPackageName();
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setComponent(new ComponentName(packageName, viewControllerToLoad));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Must come before sendPushClickedEvent, which depends on the actionParamsArray field
            // that this call fills.
            launchIntent = applyActionParams(launchIntent);
            launchIntent.putExtra("source", "nv");

            if(isFromInApp){
                launchIntent.putExtra("nv_type","banner");
            } else {
                sendPushClickedEvent();
                launchIntent.putExtra("nv_type","push");
            }

            if (fragmentName != null && launchIntent != null) {
                launchIntent.putExtra("fragment", fragmentName);
            }

            try {
                // Has its own catch, so a missing activity is only logged and performClickAction
                // still records the click data with this intent.
                startActivity(launchIntent);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error53 = " + e, 0);
            }

        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error54 = " + e, 0);
        }
    }

    /**
     * Opens the system chooser titled "Share via" with plain text. The task flags go on the
     * chooser intent, not on the inner share intent.
     */
    public void shareText(String text, boolean isTaskNew) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", "Share Text", 1);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, text);

            if (isTaskNew) {
                context.startActivity(Intent.createChooser(share, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                context.startActivity(Intent.createChooser(share, "Share via"));
            }

            finishActivity();
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error59 = " + e, 0);
        }
    }

    /**
     * Each extra is read in its own try, so one malformed extra does not stop the others.
     * isFromInApp is read first because most later steps branch on it. The stats, split and action
     * run only after all fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            context = this;

            NvLogger.log(this, NvLogger.LogLevel.INFO, "NV-CHS", "Clicks Handling Work Start", 0);

            Intent params = getIntent();

            // With no extras at all, only the log call below runs: no action, stats or cleanup.
            if (params.getExtras() != null) {
                try {
                    // Only the presence of the extra matters. An "isFromInApp" extra set to false
                    // still selects the banner path.
                    isFromInApp = params.hasExtra("isFromInApp");
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error1 = " + e, 0);
                }

                try {
                    if (isFromInApp) {
                        // getStringExtra returns null when the extra is missing or is not a
                        // String.
                        clickButton = params.getStringExtra("clickButton");
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error2 = " + e, 0);
                }

                try {
                    if (params.hasExtra("activityToLaunch")) {
                        viewControllerToLoad = params.getStringExtra("activityToLaunch");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error3 = activityToLaunch not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error4 = " + e, 0);
                }

                try {
                    if (params.hasExtra("actionParamsArray")) {
                        actionParamsString = params.getStringExtra("actionParamsArray");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error5 = actionParamsArray not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error6 = " + e, 0);
                }

                try {
                    if (params.hasExtra("type")) {
                        params.getStringExtra("type");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error7 = type not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error8 = " + e, 0);
                }

                try {
                    if (params.hasExtra("callToAction")) {
                        callToAction = params.getStringExtra("callToAction");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error9 = callToAction not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error10 = " + e, 0);
                }

                try {
                    // nid is read without a presence check, so it may be null. For push clicks it
                    // is also kept in WelmeTixSdk.callToAction.
                    notificationId = params.getStringExtra("nid");

                    if (!isFromInApp) {
                        WelmeTixSdk.callToAction = notificationId;
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-CHS", "NID-Stored-ForEvent = " + notificationId, 2);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error11 = " + e, 0);
                }

                try {
                    if (params.hasExtra("actionExtra")) {
                        // Copied to the clipboard only on push clicks. Banner clicks ignore
                        // actionExtra.
                        String temp = params.getStringExtra("actionExtra");

                        if (!isFromInApp) {
                            copyToClipboard(temp);
                        }
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error12 = actionExtra not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error13 = " + e, 0);
                }

                try {
                    if (params.hasExtra("sid")) {
                        sessionId = params.getStringExtra("sid");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error14 = sid not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error15 = " + e, 0);
                }

                try {
                    if (params.hasExtra("tag")) {
                        tag = params.getStringExtra("tag");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error16 = tag not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error17 = " + e, 0);
                }

                try {
                    if (params.hasExtra("journeyInfo")) {
                        journeyInfo = params.getStringExtra("journeyInfo");

                        // The journey is saved only when the text is non-empty.
                        if (journeyInfo != null && !journeyInfo.isEmpty()) {
                            JourneyStore journeyStore = new JourneyStore(this);
                            journeyStore.saveJourney(journeyInfo);
                        }
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error18 = journeyInfo not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error19 = " + e, 0);
                }

                try {
                    if (params.hasExtra("target")) {
                        target = params.getStringExtra("target");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error20 = target not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error21 = " + e, 0);
                }

                try {
                    if (params.hasExtra("url")) {
                        url = params.getStringExtra("url");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error22 = url not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error23 = " + e, 0);
                }

                if (!isFromInApp) {
                    // "clickType" takes precedence over "actionType". If neither extra exists,
                    // clickTypeValue is null, and parseInt in applyActionParams throws on it.
                    if (params.hasExtra("clickType")) {
                        clickTypeKey = "clickType";
                        clickTypeValue = params.getStringExtra("clickType");
                    } else {
                        clickTypeKey = "actionType";
                        clickTypeValue = params.getStringExtra("actionType");
                    }

                    try {
                        if (params.hasExtra("stats_url")) {
                            String statsUrlTemp = params.getStringExtra("stats_url");

                            // Rejects the literal string "null" as well as empty text, so the
                            // default stats endpoint is used.
                            if (statsUrlTemp != null && !statsUrlTemp.isEmpty() && !statsUrlTemp.equals("null")) {
                                statsUrl = statsUrlTemp;
                            }
                        } else {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error42 = stats_url not found", 0);
                        }
                    } catch (Exception e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error61 = " + e, 0);
                    }
                }

                try {
                    if (params.hasExtra("rating")) {
                        // getIntExtra reads only an int extra. A rating sent as a String yields
                        // the default 0.
                        rating = params.getIntExtra("rating", 0);
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error25 = rating not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error26 = " + e, 0);
                }

                try {
                    if (params.hasExtra("askReview")) {
                        askReviewFlag = params.getStringExtra("askReview");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error27 = askReview not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error28 = " + e, 0);
                }

                try {
                    if (params.hasExtra("ratingApi")) {
                        ratingApiUrl = params.getStringExtra("ratingApi");
                    } else {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error29 = ratingApi not found", 0);
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error30 = " + e, 0);
                }

                try {
                    if (!isFromInApp) {
                        if (params.hasExtra("statsType")) {
                            statsType = params.getStringExtra("statsType");
                        } else {
                            // Push clicks without a statsType are counted as plain "clicks".
                            statsType = "clicks";
                        }
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error31 = " + e, 0);
                }


                if (!isFromInApp) {
                    PrefsStore preferenceStore = new PrefsStore(this);
                    // For inbox clicks, stats are sent only the first time a given nid is clicked.
                    // Every other push click always sends.
                    boolean isSendStats = true;
                    JSONArray clickedNotifications = null;

                    try {
                        //To avoid Click For Inbox Item
                        //If some value is stored in SharedPref
                        if (statsType != null && !statsType.isEmpty() && statsType.equals("inbox_click")) {
                            if (preferenceStore.getPreferences().contains("nv_clicked_nid_in_center")) {
                                //Getting Value From SharedPref
                                String clickedRecords = preferenceStore.getPreferences().getString("nv_clicked_nid_in_center", null);

                                //Check if data is stored
                                if (clickedRecords != null && !clickedRecords.isEmpty()) {
                                    // The stored value is a JSON array of nids, for example
                                    // ["101","205"]. A click on nid "205" then sets isSendStats to
                                    // false, so no stats are sent and nothing is stored again.
                                    clickedNotifications = new JSONArray(clickedRecords);

                                    //If has IDs stored
                                    if (clickedNotifications.length() > 0) {

                                        for (int i = 0; i < clickedNotifications.length(); i++) {
                                            //If inbox item found already
                                            if (clickedNotifications.getString(i).equals(notificationId)) {
                                                //Item not to send stats
                                                isSendStats = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error62 = " + e, 0);
                    }

                    if (isSendStats) {

                        //If is from inbox
                        if (statsType != null && !statsType.isEmpty() && statsType.equals("inbox_click")) {

                            //Creating JSON array if null
                            if (clickedNotifications == null || clickedNotifications.length() <= 0) {
                                // Starts a new array when nothing was stored, or when the stored
                                // array was empty.
                                clickedNotifications = new JSONArray();
                            }

                            //Putting ID in JSON Array
                            clickedNotifications.put(notificationId);

                            //Saving Value In SharedPref
                            preferenceStore.putString("nv_clicked_nid_in_center", String.valueOf(clickedNotifications));
                        }

                        // clickTypeKey is always set on this push path. Both branches send the
                        // same value and differ only in the key name passed.
                        if (clickTypeKey.equals("clickType")) {
                            sendStats("clickType", clickTypeValue, statsType);
                        } else {
                            sendStats("actionType", clickTypeValue, statsType);
                        }
                    }
                }

                // Must run before performClickAction, because launchActivity uses
                // viewControllerToLoad as a class name and puts fragmentName as an extra.
                separateFragment();
                performClickAction();

            } else {
                NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-CHS", " RECEIVED INTENT WAS NULL !! ", 0);
            }

        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CHS", "Error63 = " + e, 0);
        }
    }

    /**
     * Every entry must have "k" and "v". A missing one throws, and nothing is saved. All values
     * are stored as strings whatever their "d" type, and "ap" plays no part. The button index
     * comes only from clickButton.
     */
    public void storeBannerClickData() {
        try {
            JSONArray actionParamsArray = new JSONArray(actionParamsString);
            JSONObject params = new JSONObject();

            for (int i = 0; i < actionParamsArray.length(); i++) {
                JSONObject param = actionParamsArray.getJSONObject(i);
                String key = param.getString("k");
                String value = param.getString("v");
                // A repeated "k" overwrites the earlier value.
                params.put(key, value);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", "nv");
            jsonObject.put("type", "banner");
            jsonObject.put("parameters", params);
            jsonObject.put("ViewControllerToLoad", viewControllerToLoad);

            // clickButton is null when a banner intent lacks that extra. equals then throws, the
            // catch below runs, and nothing is saved.
            if (clickButton.equals("1")) {
                jsonObject.put("parameterIndex", "button_1");
            } else {
                jsonObject.put("parameterIndex", "button_2");
            }

            PrefsStore preferenceStore = new PrefsStore(context);

            //Save the data
            preferenceStore.putString("click_Data", jsonObject.toString());
            // "click_Data" is written before "click_Signal" is set to true.
            preferenceStore.putBoolean("click_Signal", true);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CHS", "Error52 = " + e, 0);
        }
    }
}

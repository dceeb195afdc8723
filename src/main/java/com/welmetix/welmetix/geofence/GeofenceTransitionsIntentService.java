/*
 * Turns geofence enter and exit events into local notifications built from payloads stored earlier
 * in a per-brand file. onHandleIntent first sets up the shared fields (context, prefs, bid,
 * fileName, payloadLog), checks the global hold in isPushAllowed, and reads the payload list with
 * retries. For each triggering geofence it derives a nid, skips it while isNidRestricted reports a
 * two-hour hold, and otherwise passes the matching payload to handlePushPayload. That method
 * stores type and tag in fields and routes to the standard, big-picture or carousel builder. Image
 * downloads run in AsyncTasks that post later, reading the same fields when they finish, while
 * handlePushPayload records the shown nid in preferences for isNidRestricted to read and prune.
 */
package com.welmetix.welmetix.geofence;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import app.center.StatsSender;
import app.datetime.AppIconLoader;
import app.datetime.DateUtils;
import app.datetime.NvUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.welmetix.welmetix.ColorResourceIds;
import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.internal.BitmapUtils;
import com.welmetix.welmetix.internal.NVClickHandler;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.SdkConfig;
import com.welmetix.welmetix.push.NotificationHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are per-instance state shared by the methods below and the two inner AsyncTasks.
 * onHandleIntent reassigns context, prefs, bid, fileName, fetchedGeofences and payloadLog for each
 * intent, but type, tag and carouselItems keep whatever the last handled payload set.
 */
public class GeofenceTransitionsIntentService extends IntentService {
    /**
     * Set to the service itself at the start of onHandleIntent; isNidRestricted logs through it,
     * so it must be assigned before that check runs.
     */
    Context context;
    /**
     * Holds the payload "type" copied by handlePushPayload. showStandardNotification compares it
     * with "3" to decide whether the tap and the buttons use the carousel entries.
     */
    String type = null;
    /**
     * Holds the payload "tag". When it is non-empty, notifications are posted with notify(tag,
     * id), so the pair of tag and nid, not the nid alone, decides which earlier notification is
     * replaced.
     */
    String tag;
    /**
     * Filled with the carousel entries parsed and rewritten by showCarouselNotification;
     * showStandardNotification reads entry 0's "k" and "v" as target and url for type "3".
     */
    JSONArray carouselItems = new JSONArray();
    /**
     * Built as "nv_geofence_" + bid + ".txt" in onHandleIntent; the carousel copy is written under
     * the same name with a "crousel_" prefix.
     */
    String fileName;
    /**
     * Payload list read from fileName; null means the read or the parse failed on every attempt.
     */
    JSONArray fetchedGeofences = null;
    /**
     * Brand id from SdkConfig, or the "bid" preference when that returns 0; if both are 0, the
     * file looked up is "nv_geofence_0.txt".
     */
    int bid;
    /**
     * Array of {nv_nid, nv_time} entries persisted under "nv_GeofenceNidAndTime"; it is rebuilt
     * from preferences each time handlePushPayload records a nid.
     */
    JSONArray storedNidArray;
    /**
     * Request ids of the geofences in the current event, in the order the event returns them.
     */
    ArrayList<String> nidList;
    /**
     * Extra context attached to some log calls; onHandleIntent replaces it for each intent and
     * fills "Geo-PUSH-NID" and "Geo-Payload" as geofences are processed.
     */
    JSONObject payloadLog;
    /**
     * Created in onHandleIntent. isPushAllowed, isNidRestricted and handlePushPayload all
     * dereference it, so none of them may run before that assignment.
     */
    PrefsStore prefs;
    /**
     * IntentService uses the string passed to super to name its worker thread; onHandleIntent runs
     * on that thread, one intent at a time.
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Reports a "views" stats event for the nid and sid. A usable statsUrl selects the constructor
     * that takes it; null, an empty string or the literal text "null" falls back to the
     * six-argument form.
     */
    private void sendViewEvent(Context context, String nid, String sid, String statsUrl) {

        if (statsUrl != null && !statsUrl.isEmpty() && !statsUrl.equals("null") ){
            new StatsSender(context, nid, sid, "views", "", "", statsUrl).send();
        } else {
            new StatsSender(context, nid, sid, "views", "", "").send();
        }
    }

    /**
     * Builds and posts the notification that every path ends in, including big-picture and
     * carousel ones, which pass their style in. Each optional key is read in its own try, so a
     * missing key only logs and leaves the value null. Nothing is posted unless message, title and
     * target are all non-empty. The id is Integer.parseInt(nid), outside any catch, so nid must be
     * a decimal int string or this method throws. With an icon URL, the posting happens later in
     * BitmapNotificationTask.
     */
    private void showStandardNotification(Context context, JSONObject notificationPayload, NotificationCompat.Style style, String nid, String sid, String actionParams) {
        // intent is built only for type "3" and backs the Next button. in2 first holds the content
        // intent and is later reused for the second button; in3 backs the first button.
        Intent intent = null, in2 = null, in3 = null;
        NotificationCompat.Builder builder;
        String url = null, target = null, message = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // getString throws JSONException when the key is absent, so message stays null here
            // and is defaulted to "" further down.
            message = notificationPayload.getString("message");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error30 = " + e, 0);
        }

        // summary becomes the sub-text only when it is present and non-empty.
        String summary = null;
        try {
            summary = notificationPayload.getString("summary");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error31 = " + e, 0);
        }

        // The button targets stay null when absent and are passed through as the "target" extra of
        // the matching button intent.
        String btnTargerOne = null;
        try {
            btnTargerOne = notificationPayload.getString("btnTargetOne");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error32 = " + e, 0);
        }

        String btnTargerTwo = null;
        try {
            btnTargerTwo = notificationPayload.getString("btnTargetTwo");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error33 = " + e, 0);
        }

        // actionExtra is copied unchanged into every click intent built below.
        String actionExtra = null;
        try {
            actionExtra = notificationPayload.getString("actionExtra");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error34 = " + e, 0);
        }

        // Defaulting to "" lets the required-field check below call equals without a null guard.
        if (message == null) {
            message = "";
        }

        String title = null;
        try {
            title = notificationPayload.getString("title");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error35 = " + e, 0);
        }
        if (title == null) {
            title = "";
        }

        // Normalised so that null, an empty string and the literal text "null" all become null
        // before being passed on as the "stats_url" extra.
        String statsUrl = null;
        try {
            statsUrl = notificationPayload.getString("stats_url");
            if (statsUrl == null || statsUrl.isEmpty() || statsUrl.equals("null")){
                statsUrl = null;
            }
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error72 = " + e, 0);
        }

        // A null icon later selects the app icon and immediate posting; any other value is treated
        // as an image URL for BitmapNotificationTask.
        String icon = null;
        try {
            icon = notificationPayload.getString("icon");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error36 = " + e, 0);
        }

        try {
            url = notificationPayload.getString("url");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error37 = " + e, 0);
        }

        // url is not required: it falls back to "" and is sent both as "activityToLaunch" and as
        // "url".
        if (url == null) {
            url = "";
        }

        try {
            target = notificationPayload.getString("target");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error38 = " + e, 0);
        }

        if (target == null) {
            target = "";
        }
        // If message, title or target is missing or empty, the notification is dropped and
        // stopSelf() is requested. handlePushPayload still records the nid and sends the view
        // event afterwards.
        if (message.equals("") || title.equals("") || target.equals("")) {

            stopSelf();

        } else {

            // The current time truncated to int keeps only the low 32 bits and can be negative. It
            // is only passed to the carousel update service as "notiID"; the notification itself
            // is posted under the nid.
            int notiID = (int) System.currentTimeMillis();


            String btnTitleOne = null;
            try {
                btnTitleOne = notificationPayload.getString("btnTitleOne");
            } catch (JSONException e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error39 = " + e, 0);
            }

            String btnUrlOne = null;
            try {
                btnUrlOne = notificationPayload.getString("btnUrlOne");
            } catch (JSONException e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error40 = " + e, 0);
            }

            String btnTitleTwo = null;
            try {
                btnTitleTwo = notificationPayload.getString("btnTitleTwo");
            } catch (JSONException e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error41 = " + e, 0);
            }

            String btnUrlTwo = null;
            try {
                btnUrlTwo = notificationPayload.getString("btnUrlTwo");
            } catch (JSONException e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error42 = " + e, 0);
            }

            // Defaults to "0", so vibration is set up only when the payload sets "setVib" to
            // exactly "1".
            String setVib = "0";
            try {
                if (notificationPayload.has("setVib")) {

                    setVib = notificationPayload.getString("setVib");
                }
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error43 = " + e, 0);
            }

            // Empty when the payload has no "channel"; the value is handed as is to
            // NotificationHelper.createBuilder.
            String channelId = "";
            try {
                channelId = notificationPayload.getString("channel");
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-GTIS", "Error70 = " + e, 0);
            }

            builder = new NotificationHelper().createBuilder(GeofenceTransitionsIntentService.this, channelId, "");
            builder.setContentTitle(title);
            builder.setContentText("" + message);

            // BigTextStyle shows the whole message when expanded; a non-null style argument
            // replaces it near the end of the method.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            bigTextStyle.bigText(message);

            builder.setStyle(bigTextStyle);

            builder.setAutoCancel(true);
            // 1 is the value of NotificationCompat.PRIORITY_HIGH.
            builder.setPriority(1);
            // The API-level check right below overwrites this icon: Lollipop and newer keep
            // sm_push_logo, and older platforms get sm_push.
            builder.setSmallIcon(DrawableIds.sm_push_logo);
            builder.setOnlyAlertOnce(true);
            if (summary != null && !summary.isEmpty()) {
                builder.setSubText("" + summary);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(DrawableIds.sm_push_logo);
            } else {
                builder.setSmallIcon(DrawableIds.sm_push);
            }

            // Tints the small-icon background from a color resource on API 20 and up; older
            // builders skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                int color = getResources().getColor(ColorResourceIds.push_small_icon_background);
                builder.setColor(color);
            }

            // Vibration is only touched in vibrate ringer mode. In normal or silent mode the
            // switch does nothing, and only the sound below is set.
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            switch (audio.getRingerMode()) {
                case AudioManager.RINGER_MODE_VIBRATE:
                    if (setVib.equals("1")) {
                        try {
                            if (notificationPayload.has("vibMode")) {
                                String vibMode = notificationPayload.getString("vibMode");
                                if (vibMode != null && !vibMode.equals("null") && !vibMode.equals("") && !vibMode.isEmpty()) {
                                    // A custom pattern has the form p(n,n,...). For
                                    // "p(0,500,200,500)", the text between the first "(" and the
                                    // last ")" is "0,500,200,500", which gives {0,500,200,500}.
                                    // Long.parseLong does not trim, so "p(0, 500)" fails on "
                                    // 500", and the catch leaves no vibration set.
                                    if (vibMode.startsWith("p(")) {
                                        //custom pattern
                                        String strPattern = vibMode.substring(vibMode.indexOf("(") + 1, vibMode.lastIndexOf(")"));

                                        String[] temp = strPattern.split(",");

                                        long[] pattern = new long[temp.length];
                                        for (int i = 0; i < temp.length; i++) {
                                            pattern[i] = Long.parseLong(temp[i]);
                                        }

                                        // On API 24 and up the pattern plays at once through
                                        // Vibrator with repeat index -1, which means it plays
                                        // once. Older platforms ignore the custom pattern and get
                                        // the fixed default on the builder.
                                        if (Build.VERSION.SDK_INT > 23) {
                                            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                            if (v.hasVibrator()) {
                                                v.vibrate(pattern, -1);
                                            }
                                        } else
                                            builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

                                    } else {
                                        // The default pattern has five 1000 ms entries, which the
                                        // platform reads as alternating off and on durations,
                                        // starting with a wait.
                                        builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                                    }
                                } else {
                                    builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                                }
                            } else {
                                builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                            }
                        } catch (Exception e) {
                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                    "NV-GTIS", "Error44 = " + e, 0);
                        }
                    }
                    break;
            }

            // The default notification sound is set whatever the ringer mode or setVib value.
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            try {
                // For carousels the update service class is looked up by name; if that fails, the
                // exception jumps to the outer catch and no content intent is set. target and url
                // are replaced by carousel entry 0's "k" and "v", so a tap opens the first item.
                if ("3".equals(type)) {
                    intent = new Intent(context, Class.forName("com.welmetix.welmetix.UpdateNotificationService"));
                    intent.putExtra("nextId", 1);
                    intent.putExtra("notiID", notiID);
                    target = carouselItems.getJSONObject(0).getString("k");
                    url = carouselItems.getJSONObject(0).getString("v");
                    in2 = null;
                }
                try {
                    // In the content intent, callToAction and clickType are "0". The first button
                    // uses "1" and the second "2", so the extras NVClickHandler receives tell the
                    // three apart. nid, sid and tag are only added when non-null.
                    in2 = new Intent(context, NVClickHandler.class);
                    in2.putExtra("activityToLaunch", url);
                    in2.putExtra("actionParamsArray", actionParams);
                    in2.putExtra("target", target);
                    in2.putExtra("url", url);
                    in2.putExtra("type", type);
                    in2.putExtra("journeyInfo", "");
                    in2.putExtra("stats_url", statsUrl);
                } catch (Exception e) {
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                            "NV-GTIS", "Error45 = " + e, 0);
                }
                try {
                    in2.putExtra("callToAction", "0");
                } catch (Exception e) {
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                            "NV-GTIS", "Error46 = " + e, 0);
                }
                try {
                    if (nid != null) {
                        in2.putExtra("nid", nid);
                    }
                    if (sid != null) {
                        in2.putExtra("sid", sid);
                    }
                } catch (Exception e) {
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                            "NV-GTIS", "Error47 = " + e, 0);
                }
                try {
                    in2.putExtra("tag", tag);
                } catch (Exception e) {
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                            "NV-GTIS", "Error48 = " + e, 0);
                }
                try {
                    in2.putExtra("actionExtra", actionExtra);
                } catch (Exception e) {
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                            "NV-GTIS", "Error49 = " + e, 0);
                }
                try {
                    in2.putExtra("isFromNC", false);
                    in2.putExtra("clickType", "0");
                } catch (Exception e) {
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                            "NV-GTIS", "Error50 = " + e, 0);
                }
                // CLEAR_TOP with SINGLE_TOP lets an NVClickHandler instance already on top receive
                // the intent, instead of a new instance being stacked.
                in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent p = null;

                // The time-based request code keeps this PendingIntent from matching an earlier
                // one, because extras play no part in PendingIntent matching. FLAG_IMMUTABLE is
                // used from API 23, where it was added, and FLAG_UPDATE_CURRENT below that.
                if (Build.VERSION.SDK_INT >= 23) {
                    p = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), in2, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    p = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), in2, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                builder.setContentIntent(p);
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error51 = " + e, 0);
            }

            String btnTitle1 = "", btnTitle2 = "";

            // In a carousel the first button defaults to "Previous" and has a null intent. The
            // second defaults to "Next" and starts the update service with nextId 1. A payload
            // title replaces a default whenever it is non-null, even if it is empty.
            if ("3".equals(type)) {
                if (btnTitleOne != null) {
                    btnTitle1 = btnTitleOne;
                } else {
                    btnTitle1 = "Previous";
                }
                if (btnTitleTwo != null) {
                    btnTitle2 = btnTitleTwo;
                } else {
                    btnTitle2 = "Next";
                }
                builder.addAction(DrawableIds.small, btnTitle1, null);

                PendingIntent p;
                if (Build.VERSION.SDK_INT >= 23) {
                    // Adding 1 keeps this request code apart from the one the content
                    // PendingIntent took from the same clock a moment earlier; below API 23 the
                    // flags are 0.
                    p = PendingIntent.getService(context, (int) System.currentTimeMillis() + 1, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    p = PendingIntent.getService(context, (int) System.currentTimeMillis() + 1, intent, 0);
                }

                builder.addAction(DrawableIds.small, btnTitle2, p);

            } else {
                // The first button appears only when both its title and its URL are non-empty. It
                // carries callToAction "1" and ends with clickType "1", because the second put
                // overwrites the "0" set just before it.
                if (btnTitleOne != null && btnUrlOne != null && !btnTitleOne.isEmpty() && !btnUrlOne.isEmpty()) {
                    btnTitle1 = btnTitleOne;
                    try {
                        in3 = new Intent(context, NVClickHandler.class);
                        in3.putExtra("activityToLaunch", btnUrlOne);
                        in3.putExtra("actionParamsArray", actionParams);
                        in3.putExtra("target", btnTargerOne);
                        in3.putExtra("url", btnUrlOne);
                        in3.putExtra("type", type);
                        in3.putExtra("stats_url", statsUrl);
                        try {
                            in3.putExtra("journeyInfo", "");
                            in3.putExtra("isFromNC", false);
                            in3.putExtra("clickType", "0");
                        } catch (Exception e) {
                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                    "NV-GTIS", "Error52 = " + e, 0);
                        }
                        try {
                            in3.putExtra("callToAction", "1");
                            in3.putExtra("clickType", "1");
                        } catch (Exception e) {
                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                    "NV-GTIS", "Error53 = " + e, 0);
                        }
                        try {
                            in3.putExtra("actionExtra", actionExtra);
                        } catch (Exception e) {
                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                    "NV-GTIS", "Error54 = " + e, 0);
                        }
                        if (nid != null) {
                            in3.putExtra("nid", nid);
                        }
                        if (tag != null)
                            in3.putExtra("tag", tag);
                        if (sid != null) {
                            in3.putExtra("sid", sid);
                        }
                        in3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent pi = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), in3, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), in3, PendingIntent.FLAG_UPDATE_CURRENT);
                        }

                        builder.addAction(0, btnTitle1, pi);
                    } catch (Exception e) {
                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                "NV-GTIS", "Error55 = " + e, 0);
                    }
                }

                // The second button follows the same rule with callToAction and clickType "2".
                // Reusing in2 does not change the content tap, whose PendingIntent was already
                // created from the earlier Intent object.
                if (btnTitleTwo != null && btnUrlTwo != null && !btnTitleTwo.isEmpty() && !btnUrlTwo.isEmpty()) {
                    btnTitle2 = btnTitleTwo;
                    try {
                        in2 = new Intent(context, NVClickHandler.class);
                        in2.putExtra("activityToLaunch", btnUrlTwo);
                        in2.putExtra("actionParamsArray", actionParams);
                        in2.putExtra("target", btnTargerTwo);
                        in2.putExtra("url", btnUrlTwo);
                        in2.putExtra("stats_url", statsUrl);
                    } catch (Exception e) {
                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                "NV-GTIS", "Error57 = " + e, 0);
                    }
                    try {
                        in2.putExtra("journeyInfo", "");
                        in2.putExtra("isFromNC", false);
                        in2.putExtra("clickType", "2");
                    } catch (Exception e) {
                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                "NV-GTIS", "Error57.1 = " + e, 0);
                    }
                    try {
                        try {
                            in2.putExtra("callToAction", "2");
                        } catch (Exception e) {
                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                    "NV-GTIS", "Error58 = " + e, 0);
                        }
                        try {
                            in2.putExtra("actionExtra", actionExtra);
                        } catch (Exception e) {
                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                    "NV-GTIS", "Error59 = " + e, 0);
                        }
                        if (nid != null) {
                            in2.putExtra("nid", nid);
                        }
                        if (tag != null)
                            in2.putExtra("tag", tag);
                        if (sid != null) {
                            in2.putExtra("sid", sid);
                        }

                        in2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        PendingIntent p1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            p1 = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), in2, PendingIntent.FLAG_IMMUTABLE);
                        else
                            p1 = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), in2, PendingIntent.FLAG_UPDATE_CURRENT);

                        builder.addAction(0, btnTitle2, p1);
                    } catch (Exception e) {
                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                "NV-GTIS", "Error60 = " + e, 0);
                    }
                }
            }

            // A passed-in style, such as the BigPictureStyle from a download task, replaces the
            // BigTextStyle set above.
            if (style != null) {
                builder.setStyle(style);
            }
            // Without an icon URL, the app icon is used and the notification is posted now. With
            // one, BitmapNotificationTask downloads the icon and posts later under the same id.
            if (icon == null) {
                builder.setLargeIcon((new AppIconLoader(context).loadAppIcon(context.getPackageManager(), context.getPackageName())));

                // A non-empty tag posts with notify(tag, id). A later push with the same nid and
                // tag replaces this one, while a different tag adds a separate notification.
                if (tag != null && !tag.equals("") && !tag.isEmpty()) {
                    notificationManager.notify(tag, Integer.parseInt(nid), builder.build());
                } else {
                    notificationManager.notify(Integer.parseInt(nid), builder.build());
                }
            } else {
                new BitmapNotificationTask(builder, notificationManager, Integer.parseInt(nid)).execute(icon);
            }
        }
    }

    /**
     * Prepares a BigPictureStyle from the title and text, then leaves the posting to
     * BigPictureDownloadTask. That task downloads bigUrl and calls showStandardNotification with
     * the style, or without it when the image fails. On API 24 and up only the message is used as
     * summary text; below that, "summary" is preferred and the message is the fallback.
     */
    private void showBigPictureNotification(Context context, JSONObject notificationPayload, String nid, String sid, String actionParams) {
        String title = null, bigUrl = null, message = null, summary = null;

        try {
            title = notificationPayload.getString("title");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error25 = " + e, 0);
        }

        try {
            bigUrl = notificationPayload.getString("bigUrl");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error26 = " + e, 0);
        }

        try {
            message = notificationPayload.getString("message");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error27 = " + e, 0);
        }

        try {
            summary = notificationPayload.getString("summary");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error28 = " + e, 0);
        }

        NotificationCompat.BigPictureStyle builder = new NotificationCompat.BigPictureStyle();
        builder.setBigContentTitle(title);
        if (Build.VERSION.SDK_INT > 23) {
            if (message != null && !message.isEmpty()) {
                builder.setSummaryText("" + message);
            }
        } else if (summary != null && !summary.isEmpty()) {
            builder.setSummaryText("" + summary);
        } else if (message != null && !message.isEmpty()) {
            builder.setSummaryText("" + message);
        }

        // bigUrl is read again here rather than passed in; handlePushPayload has already checked
        // that it is non-empty before calling this method.
        new BigPictureDownloadTask(builder, context, notificationPayload, nid, sid, actionParams).execute(bigUrl);
    }

    /**
     * Reads the shared keys, stores type and tag in fields, and dispatches on type: "1" gives a
     * standard notification, "2" a big picture when bigUrl is non-empty, "3" a carousel, and a
     * missing type a standard one. Any other type posts nothing, yet the nid is still recorded and
     * the view event still sent. Both of these happen right after dispatch, before any
     * asynchronous download has posted.
     */
    private void handlePushPayload(JSONObject notificationPayload) {
        String nid = null, sid = null, bigUrl = null, statsUrl = null, actionParams = null;

        try {
            actionParams = notificationPayload.getString("actionParams");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error8 = " + e, 0);
        }

        try {
            // Stored in the field rather than a local, because showStandardNotification reads it
            // later, possibly from a task callback.
            type = notificationPayload.getString("type");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error9 = " + e, 0);
        }

        try {
            nid = notificationPayload.getString("nid");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error10 = " + e, 0);
        }

        try {
            sid = notificationPayload.getString("sid");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error11 = " + e, 0);
        }

        try {
            bigUrl = notificationPayload.getString("bigUrl");
        } catch (JSONException e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error12 = " + e, 0);
        }

        try {
            // Same normalisation as in showStandardNotification: null, an empty string or the text
            // "null" leaves statsUrl null, and sendViewEvent then uses its shorter constructor.
            statsUrl = notificationPayload.getString("stats_url");
            if (statsUrl == null || statsUrl.isEmpty() || statsUrl.equals("null")){
                statsUrl = null;
            }
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error71 = " + e, 0);
        }

        try {
            tag = notificationPayload.getString("tag");
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error13 = " + e, 0);
        }

        if (type != null) {
            switch (type) {
                case "1":
                    showStandardNotification(GeofenceTransitionsIntentService.this, notificationPayload, null, nid, sid, actionParams);
                    break;

                case "2":
                    if (bigUrl != null && !bigUrl.isEmpty()) {
                        showBigPictureNotification(GeofenceTransitionsIntentService.this, notificationPayload, nid, sid, actionParams);
                    } else {
                        NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO, "NV-GTIS", "\"bigurl\" is NULL/EMpty. So, push will be shown as Standard.", 2, payloadLog);
                        showStandardNotification(GeofenceTransitionsIntentService.this, notificationPayload, null, nid, sid, actionParams);
                    }
                    break;

                case "3":
                    showCarouselNotification(GeofenceTransitionsIntentService.this, notificationPayload);
                    break;
            }
        } else {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO, "NV-GTIS", "\"type\" is NULL. So, push will be shown as Standard.", 2, payloadLog);
            showStandardNotification(GeofenceTransitionsIntentService.this, notificationPayload, null, nid, sid, actionParams);
        }

        // remember when each nid was shown so that the same geofence push is held back for 2 hours
        try {
            JSONObject objnid = new JSONObject();
            String previousNvGeoNidAndTime = prefs.getPreferences().getString("nv_GeofenceNidAndTime", "");
            // With no stored history, a one-entry array is created, for example
            // [{"nv_nid":"1234","nv_time":<now in millis>}].
            if (previousNvGeoNidAndTime == null || previousNvGeoNidAndTime.isEmpty()) {
                storedNidArray = new JSONArray();
                objnid.put("nv_nid", nid);
                objnid.put("nv_time", System.currentTimeMillis());
                storedNidArray.put(objnid);
            } else {
                boolean addnid = true;
                // An existing entry for this nid keeps its original time and is not refreshed.
                // isNidRestricted has already dropped the entry if it expired, so in the normal
                // flow a fresh time is added after each expiry.
                storedNidArray = new JSONArray(previousNvGeoNidAndTime);

                for (int i = 0; i < storedNidArray.length(); i++) {
                    if (storedNidArray.getJSONObject(i).getString("nv_nid").equals(nid)) {
                        addnid = false;
                        break;
                    }
                }
                if (addnid) {
                    objnid.put("nv_nid", nid);
                    objnid.put("nv_time", System.currentTimeMillis());
                    storedNidArray.put(objnid);
                }
            }
            // The whole array is written back as a JSON string under the key that isNidRestricted
            // reads.
            prefs.putString("nv_GeofenceNidAndTime", storedNidArray.toString());
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error14 = " + e, 0);
        }

        // The view event is sent once per handled payload, whether or not a notification was
        // actually posted.
        sendViewEvent(GeofenceTransitionsIntentService.this, nid, sid, statsUrl);
    }

    /**
     * Returns true while this nid was shown less than two hours ago, and rewrites the stored array
     * as a side effect: the entry for this nid is dropped once it has expired, and entries for
     * other nids are copied unchanged. Example: shown at 10:00 and checked at 11:30, the expiry of
     * 12:00 is still ahead, so the nid is restricted and 30 minutes is logged. Checked at 12:05,
     * the entry is removed and false is returned.
     */
    private Boolean isNidRestricted(String nid) {
        String nidAndTime;
        nidAndTime = prefs.getPreferences().getString("nv_GeofenceNidAndTime", "");
        boolean nidActive = false;
        JSONArray modifiedArray = new JSONArray();

        if ((nidAndTime != null) && (!(nidAndTime.isEmpty()))) {

            try {
                JSONArray storedArray = new JSONArray(nidAndTime);
                for (int i = 0; i < storedArray.length(); i++) {

                    JSONObject o = storedArray.getJSONObject(i);
                    if (o.getString("nv_nid").equals(nid)) {
                        // 7200000 ms is 2 × 60 × 60 × 1000.
                        long timeExpireMillis = o.getLong("nv_time") + 7200000; //2 HR
                        if (timeExpireMillis > System.currentTimeMillis()) {
                            modifiedArray.put(o);
                            try {
                                // Integer division truncates: 5430000 ms left gives 5430 s, and
                                // 5430 / 60 gives 90 minutes.
                                long timeLeftCalc = (timeExpireMillis - System.currentTimeMillis()) / 1000 / 60;
                                NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-GTIS",
                                        "Push will resume after " +
                                                timeLeftCalc +
                                                " minutes", 1);
                            } catch (Exception e) {
                                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                        "NV-GTIS", "Error6 = " + e, 0);
                            }
                            NvLogger.log(context, NvLogger.LogLevel.VERBOSE, "NV-GTIS",
                                    "Geofence " + "---> 2hr check activated.", 0);
                            nidActive = true;
                        } else {
                            nidActive = false;
                        }
                    } else {
                        modifiedArray.put(o);
                    }
                }
            } catch (JSONException e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error7 = " + e, 0);
            }
            // The array is written back only when something was stored; an empty or absent
            // preference leaves it untouched, and the nid counts as unrestricted.
            prefs.putString("nv_GeofenceNidAndTime", modifiedArray.toString());
        }
        return nidActive;
    }

    /**
     * Global hold: after the date stored in "nv_GeoTransactionalEventStoredDate", geofence pushes
     * are refused until the value in "nv_blockGeofencePushForHours" has passed. A missing date, a
     * missing or non-positive block value, or a date that fails to parse all allow the push.
     */
    @SuppressLint("SimpleDateFormat")
    public Boolean isPushAllowed() {
        String EventStoredDate = null;
        EventStoredDate = prefs.getPreferences().getString("nv_GeoTransactionalEventStoredDate", "");
        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.INFO, "NV-GTIS",
                "EventStoredLastDate = " + EventStoredDate, 2);

        if ((EventStoredDate != null) && (!(EventStoredDate.isEmpty()))) {
            if (prefs.getPreferences().contains("nv_blockGeofencePushForHours")) {
                long blockForMinutes = 0;
                // The value is compared with a difference in minutes, so it acts as a count of
                // minutes; the later log divides it by 60 to present hours.
                blockForMinutes = prefs.getPreferences().getLong("nv_blockGeofencePushForHours", 0);

                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.INFO,
                        "NV-GTIS", "Geo Push blocked for " + blockForMinutes +
                                " hrs.", 0);

                if (blockForMinutes > 0) {

                    // The pattern comes from DateUtils.detectDateFormat applied to the stored
                    // text. It is used both to parse that text and to format the current time.
                    String pattern = DateUtils.detectDateFormat(EventStoredDate);
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.INFO, "NV-GTIS",
                            "Geo-DateFormat-Style = " + pattern, 0);
                    try {

                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
                        // The current time is formatted with the same pattern and parsed back.
                        // This truncates it to the pattern's precision, so both dates are compared
                        // at the same granularity.
                        String currentDate = simpleDateFormat.format(calendar.getTime());

                        Date eventStoredDate = null;
                        eventStoredDate = simpleDateFormat.parse(EventStoredDate);
                        Date currentDateIn = simpleDateFormat.parse(currentDate);
                        // Example: with a block value of 180 and a stored date 100 minutes ago,
                        // minDiff 100 is below 180. The remaining 80 exceeds 60, so it is shown as
                        // 80 / 60 = 1 hour(s), and false is returned. A stored date in the future
                        // gives a negative difference and also blocks.
                        long difference = currentDateIn.getTime() - eventStoredDate.getTime();
                        long minDiff = TimeUnit.MILLISECONDS.toMinutes(difference);

                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.INFO, "NV-GTIS",
                                "difference = " + difference +
                                        "     minDiff = " + minDiff, 2);


                        if (minDiff < blockForMinutes) {

                            long minUntillRemaining = blockForMinutes - minDiff;
                            String unit =" min(s)";
                            // Remaining time above 60 minutes is shown in whole hours by integer
                            // division; exactly 60 is still shown in minutes.
                            if (minUntillRemaining > 60) {
                                unit = " hour(s)";
                                minUntillRemaining = minUntillRemaining / 60;
                            }

                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.INFO,
                                    "NV-GTIS", "Geofence" + " push has been stopped for " + (blockForMinutes / 60) + " hour(s). It will be resumed in " + minUntillRemaining + unit, 1);
                            return false;
                        } else {
                            return true;
                        }

                    } catch (ParseException e) {
                        // After a parse failure, execution leaves the catch and reaches the final
                        // return true, so an unreadable date never blocks.
                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                "NV-GTIS", "Error69 = " + e, 0);
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Reads an app-private file through openFileInput and parses it as a JSON array, returning
     * null on any failure, including a missing file. onHandleIntent treats null as not ready yet
     * and retries. Lines are concatenated without separators, which JSON allows between tokens.
     */
    public JSONArray readJsonFromFile(String fileName) {
        JSONArray json = null;
        try {
            InputStream inputStream = openFileInput(fileName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                String jsonString = stringBuilder.toString();
                json = new JSONArray(jsonString);
            }
        } catch (FileNotFoundException e) {
            // Each failure type only logs a different code, and all of them leave json null.
            // FileNotFoundException is placed before IOException, its superclass, so that both
            // catches are reachable.
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error63 = " + e, 0);
        } catch (IOException ioException) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error64 = " + ioException, 0);
        } catch (JSONException jsonException) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error65 = " + jsonException, 0);
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error66 = " + e, 0);
        } catch (StackOverflowError e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error67 = " + e, 0);
        } catch (Throwable t) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error68 = " + t, 0);
        }
        return json;
    }

    /**
     * Rewrites every carousel item into k, v and d, writes the list to "crousel_" + fileName, and
     * then shows the first image as a big picture. Any failure outside the per-item loop aborts
     * the whole carousel.
     */
    public void showCarouselNotification(Context context, JSONObject notificationPayload) {
        try {
            // "crousel" must hold a JSON array in string form; if it is missing or cannot be
            // parsed, the outer catch logs and no notification is posted.
            String dataString = notificationPayload.getString("crousel");
            carouselItems = new JSONArray(dataString);
            String url = null, actionParams = null;

            try {
                // The big picture URL is taken from entry 0's "d" before the loop below replaces
                // "d" with the result of BitmapUtils.fetchImageHex, so the download still uses the
                // value from the payload.
                url = carouselItems.getJSONObject(0).getString("d");
            } catch (JSONException e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error15 = " + e, 0);
            }

            try {
                actionParams = notificationPayload.getString("actionParams");
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error16 = " + e, 0);
            }

            // Each entry is rebuilt with only k, v and d, and entry 0 also carries actionParams as
            // "actnPrmsAry". An entry that throws keeps its original object, because the put(i,
            // ...) call is never reached.
            for (int i = 0; i < carouselItems.length(); i++) {
                try {
                    JSONObject modifiedObject = new JSONObject();
                    if (i == 0) {
                        modifiedObject.put("actnPrmsAry", actionParams);
                    }
                    modifiedObject.put("k", carouselItems.getJSONObject(i).getString("k"));
                    modifiedObject.put("v", carouselItems.getJSONObject(i).getString("v"));
                    modifiedObject.put("d", BitmapUtils.fetchImageHex(carouselItems.getJSONObject(i).getString("d")));
                    carouselItems.put(i, modifiedObject);
                } catch (Exception e) {
                    NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                            "NV-GTIS", "Error17 = " + e, 0);
                }
            }

            String stringData = carouselItems.toString();
            // A file of its own: fileName holds the geofence list that later transitions read.
            (new NvUtils(context)).writeFile("crousel_" + fileName, stringData);

            // bigUrl stays null when entry 0 has no "d"; the download task then opens no stream
            // and falls back to a standard notification.
            String bigUrl = url, title = null, message = null, nid = null, sid = null;

            try {
                title = notificationPayload.getString("title");
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error18 = " + e, 0);
            }

            try {
                message = notificationPayload.getString("message");
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error19 = " + e, 0);
            }

            try {
                nid = notificationPayload.getString("nid");
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error20 = " + e, 0);
            }

            try {
                sid = notificationPayload.getString("sid");
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error21 = " + e, 0);
            }

            NotificationCompat.BigPictureStyle builder = new NotificationCompat.BigPictureStyle();
            builder.setBigContentTitle(title);
            // For carousels the summary text is always the message, whatever the API level.
            builder.setSummaryText(message);
            // The task ends in showStandardNotification. With type "3" set by handlePushPayload,
            // that method takes target and url from the rewritten entry 0's "k" and "v".
            new BigPictureDownloadTask(builder, context, notificationPayload, nid, sid, actionParams).execute(bigUrl);
        } catch (Exception e) {
            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                    "NV-GTIS", "Error22 = " + e, 0);
        }
    }

    /**
     * Downloads the large icon on a background thread and posts the built notification on the main
     * thread; a failed download still posts, with a null large icon. It reads the outer tag field
     * when posting, so it uses whatever value the service holds at that moment.
     */
    @SuppressLint("StaticFieldLeak")
    public class BitmapNotificationTask extends AsyncTask<String, Void, Bitmap> {
        Bitmap bitmap = null;
        NotificationCompat.Builder builder;
        NotificationManager notificationManager;
        int notificationId;

        public BitmapNotificationTask(NotificationCompat.Builder builder, NotificationManager notificationManager,
                                      int notificationId) {
            this.builder = builder;
            this.notificationManager = notificationManager;
            this.notificationId = notificationId;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                // MalformedURLException is an IOException, so a bad URL also lands in the catch;
                // decodeStream returns null for data it cannot decode as an image.
                bitmap = BitmapFactory.decodeStream(new URL(strings[0]).openStream());
            } catch (IOException e) {
                NvLogger.logWithObject(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error61 = " + e, 0, payloadLog);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                builder.setLargeIcon(result);
                if (tag != null && !tag.equals("") && !tag.isEmpty()) {
                    notificationManager.notify(tag, notificationId, builder.build());
                } else {
                    notificationManager.notify(notificationId, builder.build());
                }
            } catch (Exception e) {
                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error62 = " + e, 0);
            }
        }
    }

    /**
     * Downloads the big picture, then on the main thread calls showStandardNotification with the
     * style when a bitmap arrived. When none arrived it calls without a style, so the BigTextStyle
     * is kept. It holds the payload and the ids so that this call can be made after the download.
     */
    @SuppressLint("StaticFieldLeak")
    public class BigPictureDownloadTask extends AsyncTask<String, Void, Bitmap> {
        NotificationCompat.BigPictureStyle builder;
        Context context;
        JSONObject notificationPayload;
        String nid, sid, actionParams;

        public BigPictureDownloadTask(NotificationCompat.BigPictureStyle builder, Context context,
                                      JSONObject notificationPayload, String nid, String sid, String actionParams) {
            this.builder = builder;
            this.context = context;
            this.notificationPayload = notificationPayload;
            this.nid = nid;
            this.sid = sid;
            this.actionParams = actionParams;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            InputStream in = null;
            try {
                in = new java.net.URL(strings[0]).openStream();
            } catch (IOException e) {
                NvLogger.logWithObject(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                        "NV-GTIS", "Error29 = " + e, 0, payloadLog);
            }
            // If openStream failed, in is still null; BitmapFactory.decodeStream returns null for
            // a null stream, which sends onPostExecute to the plain notification.
            Bitmap myBitmap = BitmapFactory.decodeStream(in);
            return myBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                builder.bigPicture(result);
                showStandardNotification(context, notificationPayload, builder, nid, sid, actionParams);
            } else {
                NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO,
                        "NV-GTIS", "Downloaded Rich bitmap is NULL. So, push will be shown as Standard.", 0, payloadLog);
                showStandardNotification(context, notificationPayload, null, nid, sid, actionParams);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // context and prefs are assigned first, because isPushAllowed, isNidRestricted and
        // handlePushPayload all use them.
        context = this;
        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.INFO, "NV-GTIS", "InGeoService!!!!!", 0);
        prefs = new PrefsStore(context);

        // A brand id of 0 from SdkConfig falls back to the stored "bid" preference; the result
        // selects which payload file is read.
        bid = new SdkConfig(context).getBrandId();
        if (bid == 0) {
            bid = prefs.getPreferences().getInt("bid", 0);
        }

        fileName = "nv_geofence_" + bid + ".txt";

        // fetchedGeofences and payloadLog start fresh for each intent, so log context from an
        // earlier event does not carry into this one.
        fetchedGeofences = new JSONArray();
        payloadLog = new JSONObject();

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // A null event, or one that reports an error, ends the intent without posting anything.
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                NvLogger.logWithObject(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR, "NV-GTIS", "////---------Geofence Error--------////", 1, payloadLog);
                return;
            }

            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Only enter and exit are handled; any other transition, such as dwell, falls through
            // and does nothing.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

                // While the global hold is active, the file is not even read.
                if (isPushAllowed()) {
                    // the geofence file may still be being written, so retry for up to 20 seconds
                    for (int j = 0; j < 20; j++) {
                        // Each failed read is followed by a 1000 ms sleep; an interrupt is only
                        // logged and the loop goes on. After the twentieth failure
                        // fetchedGeofences is null and the event is dropped.
                        fetchedGeofences = readJsonFromFile(fileName);
                        if (fetchedGeofences != null) {
                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.VERBOSE, "NV-GTIS",
                                    "Data fetched from file.", 0);
                            break;
                        } else {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                        "NV-GTIS", "Error1 = " + e, 0);
                            }
                        }
                    }

                    if (fetchedGeofences != null) {
                        nidList = new ArrayList<>();
                        for (Geofence geofence : triggeringGeofences) {
                            nidList.add(geofence.getRequestId());
                        }

                        for (int i = 0; i < nidList.size(); i++) {
                            String rawNid = nidList.get(i);
                            // The nid is the request id up to its first "-", so "1234-5" gives
                            // "1234". A request id without "-" makes indexOf return -1, and
                            // substring then throws out of onHandleIntent, leaving the remaining
                            // geofences unprocessed.
                            String nidToStore = rawNid.substring(0, rawNid.indexOf("-"));

                            try {
                                // payloadLog holds only the nid being processed now; each
                                // iteration overwrites the previous one.
                                payloadLog.put("Geo-PUSH-NID", nidToStore);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            // This check must run before handlePushPayload: it prunes an expired
                            // entry, which lets handlePushPayload store a fresh time for the nid.
                            boolean nidExists = isNidRestricted(nidToStore);

                            NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.INFO, "NV-GTIS", "NidRestricted = " + nidExists, 0);

                            if (!nidExists) {
                                // A linear search for the first payload with the same nid; because
                                // of the break, later duplicates in the file are ignored.
                                for (int k = 0; k < fetchedGeofences.length(); k++) {
                                    String tempNid = "";
                                    JSONObject notificationPayload = null;

                                    try {
                                        notificationPayload = fetchedGeofences.getJSONObject(k);
                                    } catch (JSONException e1) {
                                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR, "NV-GTIS", "Error2 = " + e1, 0);
                                    }

                                    try {
                                        tempNid = notificationPayload.getString("nid");
                                    } catch (JSONException e) {
                                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                                "NV-GTIS", "Error3 = " + e, 0);

                                    }

                                    try {
                                        // A payload without "nid" leaves tempNid as "" and never
                                        // matches a non-empty nid.
                                        if (tempNid.equals(nidToStore)) {
                                            handlePushPayload(notificationPayload);
                                            // "Geo-Payload" is added only after handlePushPayload
                                            // returns, so logs written synchronously during
                                            // handling carry just the nid.
                                            payloadLog.put("Geo-Payload", notificationPayload);

                                            break;
                                        }
                                    } catch (Exception e) {
                                        NvLogger.log(GeofenceTransitionsIntentService.this, NvLogger.LogLevel.ERROR,
                                                "NV-GTIS", "Error5 = " + e, 0);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }
}

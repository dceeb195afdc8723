/*
 * Shows one slide of a carousel push notification and rebuilds it each time the user moves to
 * another slide. onStartCommand copies every Intent extra into fields, each read in its own try
 * block so one bad extra is logged and leaves only that field unset. It then reads the slide list
 * from a per-notification file and picks the slide at the requested index. showNotification turns
 * those fields into a custom RemoteViews layout, click targets, header text and icons, and posts
 * the result under the same id and tag. The previous and next controls start this service again
 * with every field copied forward and only the index changed, and the service stops itself after
 * each post.
 */
package com.welmetix.welmetix.push.crousel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.NvIdIds;
import com.welmetix.welmetix.NvLayoutIds;
import com.welmetix.welmetix.internal.NVClickHandler;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.NotificationHelper;

import app.datetime.AppIconLoader;
import app.datetime.NvUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A started-only service with no persistent work: each start command rebuilds the whole
 * notification from its extras and the slide file, then calls stopSelf. All state lives in
 * instance fields, which onStartCommand fills and showNotification reads, so the two must run in
 * that order within one start.
 */
public class UpdateCrouselPN extends Service {
    RemoteViews remoteViews;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    PendingIntent clickPendingIntent;
    NvUtils carouselFileLoader;
    Bitmap smallIcon, frameImage;
    PendingIntent nextPendingIntent, prevPendingIntent;
    Notification notification;
    String journeyInfo, statsUrl;
    Context context;
    Intent clickIntent = null;
    private String notificationId, notificationTag, title, btnTitleOne, btnTitleTwo, summary;
    private String message, icon, type, actionKey, actionValue;
    private String btnUrlOne, btnUrlTwo, actionParamsArray, target, url, btnTargetOne, btnTargetTwo, actionExtra;
    /**
     * currentIndex is the slide shown now and comes from the "nextId" extra. prevIndex and
     * nextIndex begin at the sentinel and take a real index only when the neighbouring slide
     * exists. notiId is passed through unchanged to later intents.
     */
    private int nextIndex = 9999, prevIndex = 9999, currentIndex, notiId;
    /**
     * carouselArray holds the slide objects read from disk. savedIconArray is parsed from an
     * extra, and only its first entry's "icon" is used, as the large icon.
     */
    JSONArray carouselArray, savedIconArray;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind to this service. It is driven only by start
        // intents, including the ones it builds for its own previous and next controls.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Keeps this service as the Context that the logger, the file loader, the resource lookups
        // and the intents below all use.
        context = this;
        NvLogger.log(UpdateCrouselPN.this, NvLogger.LogLevel.INFO, "NV-UCS", "Update Crousal!!", 0);
        // type is set only when the extra is present. showNotification compares it with "3" and
        // "6" to choose between arrow navigation and button navigation.
        if (intent.hasExtra("type"))
            type = intent.getStringExtra("type");
        try {
            notificationId = intent.getStringExtra("nid");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error6 = " + e, 0);
        }
        carouselFileLoader = new NvUtils(UpdateCrouselPN.this);
        // A new RemoteViews is built on every start so that visibilities and click targets from
        // the previously shown slide are not carried over into this one.
        remoteViews = new RemoteViews(getPackageName(), NvLayoutIds.nv_carousel_push_layout);
        this.notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        String channelId = "";
        try {
            channelId = intent.getStringExtra("channel");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error54 = " + e, 0);
        }
        // The builder is tied to the channel named by the "channel" extra. Everything set on it
        // below ends up in the single notification that showNotification posts.
        this.notificationBuilder = new NotificationHelper().createBuilder(UpdateCrouselPN.this, channelId, "UpdateCrouselPN");
        try {
            journeyInfo = intent.getExtras().getString("journeyInfo");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error1 = " + e, 0);
        }
        try {
            // If the extra is missing or is not valid JSON, the exception is logged and
            // savedIconArray stays unset. Later code checks it for null before reading the large
            // icon from it or copying it forward.
            savedIconArray = new JSONArray(intent.getStringExtra("crouselSavedIconArray"));
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error2 = " + e, 0);
        }
        try {
            statsUrl = intent.getStringExtra("stats_url");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error55 = " + e, 0);
        }

        try {
            // The extra is named "nextId", but the previous control also sends its index under
            // this key. A missing extra gives 0, which is the first slide.
            currentIndex = intent.getIntExtra("nextId", 0);
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error4 = " + e, 0);
        }
        try {
            notiId = intent.getIntExtra("notiID", 0);
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error5 = " + e, 0);
        }
        try {
            // A missing url becomes an empty string so that the body click intent and the
            // forwarded prev/next intents always carry a non-null value.
            url = intent.getStringExtra("url");
            if (url == null) {
                url = "";
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error7 = " + e, 0);
        }
        try {
            target = intent.getStringExtra("target");
            if (target == null) {
                target = "";
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error8 = " + e, 0);
        }
        // The slide list is keyed by the notification id, so "nid" must already be set. For
        // example, nid "42" reads crousel_file_custom_42.txt. Each element is expected to hold
        // "imageName", "k" and "v".
        carouselArray = carouselFileLoader.readJsonArrayFile(context, "crousel_file_custom_" + notificationId + ".txt", 1);
        try {
            // The slide image is looked up by name in "CrouselFolder". If the index is out of
            // range or the file could not be read, the exception is logged and the frame is left
            // without a new bitmap.
            frameImage = carouselFileLoader.loadBitmap(carouselArray.getJSONObject(currentIndex).getString("imageName"), "CrouselFolder");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error9 = " + e, 0);
        }
        try {
            // "k" becomes the frame click's target and "v" becomes its activityToLaunch and url. A
            // slide can therefore open something different from the notification body.
            actionKey = carouselArray.getJSONObject(currentIndex).getString("k");
        } catch (JSONException e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error10 = " + e, 0);
        }
        try {
            actionValue = carouselArray.getJSONObject(currentIndex).getString("v");
        } catch (JSONException e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error11 = " + e, 0);
        }
        try {
            actionParamsArray = intent.getStringExtra("actionParamsArray");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error12 = " + e, 0);
        }
        try {
            notificationTag = intent.getStringExtra("tag");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error13 = " + e, 0);
        }
        try {
            title = intent.getStringExtra("title");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error14 = " + e, 0);
        }
        try {
            message = intent.getStringExtra("message");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error15 = " + e, 0);
        }
        try {
            summary = intent.getStringExtra("summary");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error16 = " + e, 0);
        }
        try {
            icon = intent.getExtras().getString("icon");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error17 = " + e, 0);
        }
        try {
            // The app's own icon, as a bitmap. It is drawn in the custom header and is also the
            // fallback large icon when no saved icon can be loaded.
            smallIcon = new AppIconLoader(context).loadAppIcon(context.getPackageManager(), context.getPackageName());
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error18 = " + e, 0);
        }
        try {
            btnTitleOne = intent.getExtras().getString("btnTitleOne");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error19 = " + e, 0);
        }
        try {
            btnUrlOne = intent.getExtras().getString("btnUrlOne");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error20 = " + e, 0);
        }
        try {
            btnTitleTwo = intent.getExtras().getString("btnTitleTwo");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error21 = " + e, 0);
        }
        try {
            btnUrlTwo = intent.getExtras().getString("btnUrlTwo");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error22 = " + e, 0);
        }
        try {
            btnTargetOne = intent.getExtras().getString("btnTargetOne");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error23 = " + e, 0);
        }
        try {
            btnTargetTwo = intent.getExtras().getString("btnTargetTwo");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error24 = " + e, 0);
        }
        try {
            actionExtra = intent.getExtras().getString("actionExtra");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error25 = " + e, 0);
        }
        // Logs the indices before showNotification works them out: prev and next still hold the
        // sentinel at this point, and current comes from the intent.
        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "prevID1 = " + prevIndex + "           currID1 = " + currentIndex + "         nextID1 = " + nextIndex, 2);
        // Must run after every field above is filled, because showNotification reads them all and
        // forwards them into the prev/next intents.
        showNotification(intent);

        // Returns whatever the base Service class returns by default. The notification has already
        // been posted and stopSelf has been called inside showNotification by the time this line
        // runs.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the notification for the slide at currentIndex in a fixed order. It sets text and
     * layout, app name and time, small icon and colour, then the body and frame click targets,
     * neighbour visibility and prev/next intents. After that come button labels and type-6
     * buttons, then the large icon, and finally it posts and stops the service.
     */
    private void showNotification(final Intent intent) {
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setVibrate(new long[0]);
        notificationBuilder.setCustomBigContentView(remoteViews);
        notificationBuilder.setPriority(1);
        // Type 3 hides the arrows here, but the neighbour block further down can make them visible
        // again. Type 3 therefore hides them a second time after that block runs.
        if (type.equals("3")) {
            remoteViews.setViewVisibility(NvIdIds.nv_carouselNext, View.GONE);
            remoteViews.setViewVisibility(NvIdIds.nv_carouselPrevious, View.GONE);
        }
        remoteViews.setImageViewBitmap(NvIdIds.nv_carouselFrameImages, frameImage);
        if (summary != null && !summary.isEmpty()) {
            notificationBuilder.setSubText(summary);
            // char 8226 is the bullet character, so summary "Sale" is shown as "• Sale". Without a
            // summary, the layout's own text for that view is left as it is.
            remoteViews.setTextViewText(NvIdIds.nv_carouselSummary, "" + (char) 8226 + " " + summary);
        }
        // labelRes is 0 when the manifest label is a literal string rather than a resource. In
        // that case the name is looked up from an "app_name" string resource instead, and the text
        // is set to empty if that resource is missing or blank.
        int applicationNameId = context.getApplicationInfo().labelRes;
        if (applicationNameId != 0) {
            String appName = getResources().getString(applicationNameId);
            remoteViews.setTextViewText(NvIdIds.nv_carouselAppName, appName);
        } else {
            int appNameId1 = getResources().getIdentifier("app_name", "string", context.getPackageName());
            if (appNameId1 != 0) {
                String appName1 = getResources().getString(appNameId1);
                if (!appName1.isEmpty()) {
                    if (appName1.equals(null)) {
                        remoteViews.setTextViewText(NvIdIds.nv_carouselAppName, "");
                    } else {
                        remoteViews.setTextViewText(NvIdIds.nv_carouselAppName, appName1);
                    }
                } else {
                    remoteViews.setTextViewText(NvIdIds.nv_carouselAppName, "");
                }
            } else {
                remoteViews.setTextViewText(NvIdIds.nv_carouselAppName, "");
            }
        }
        // Builds a 12-hour clock string from the current time. For example, 13:05 gives "1:05 PM",
        // 12:30 gives "12:30 PM" and 9:07 gives "9:07 AM". Minutes below 10 get a leading zero.
        Calendar calendar = Calendar.getInstance();
        int timeIn24Hour = calendar.get(Calendar.HOUR_OF_DAY);
        String am_pm = "PM";
        if (timeIn24Hour >= 12) {
            timeIn24Hour -= 12;
            if (timeIn24Hour == 0)
                timeIn24Hour = 12;
        } else {
            am_pm = "AM";
        }
        String time;
        int mins = calendar.get(Calendar.MINUTE);
        if (mins < 10)
            time = timeIn24Hour + ":0" + mins + " " + am_pm;
        else
            time = timeIn24Hour + ":" + mins + " " + am_pm;
        remoteViews.setTextViewText(NvIdIds.nv_carouselTime, time);

        // The small icon is resolved in order. First comes a drawable named by the "monoIcon"
        // extra. If that extra is absent, a drawable is named by the "nv_monoImageName" string
        // resource. no_monoIcon records that neither one produced a drawable, so the fallback
        // below is used.
        Boolean no_monoIcon = false;
        if (intent.hasExtra("monoIcon")) {
            String monoImage = intent.getExtras().getString("monoIcon");
            if (!monoImage.isEmpty() && !monoImage.equals(null) && !monoImage.equals("")) {
                int iconId = context.getResources().getIdentifier(monoImage, "drawable", context.getPackageName());
                if (iconId != 0) {
                    notificationBuilder.setSmallIcon(iconId);
                } else {
                    no_monoIcon = true;
                }
            } else {
                no_monoIcon = true;
            }
        } else {
            // A two-step lookup: the string resource holds the name of a drawable, and that name
            // is then resolved as a drawable id. Either step returning 0 means no icon.
            int iconId1 = getResources().getIdentifier("nv_monoImageName", "string", getPackageName());
            if (iconId1 != 0) {
                String monoIconName = getString(iconId1);
                iconId1 = getResources().getIdentifier(monoIconName, "drawable", getPackageName());
                if (iconId1 != 0) {
                    notificationBuilder.setSmallIcon(iconId1);
                } else {
                    no_monoIcon = true;
                }
            } else {
                no_monoIcon = true;
            }
        }
        // Fallback drawable: "sm_push_logo" on Lollipop and later, "sm_push" before that. If the
        // fallback is missing too, no small icon is set here at all.
        if (no_monoIcon == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int iconId = context.getResources().getIdentifier("sm_push_logo", "drawable", context.getPackageName());
                if (iconId != 0)
                    notificationBuilder.setSmallIcon(iconId);
            } else {
                int iconId = context.getResources().getIdentifier("sm_push", "drawable", context.getPackageName());
                if (iconId != 0)
                    notificationBuilder.setSmallIcon(iconId);
            }
        }
        // The accent colour comes from a "push_small_icon_background" colour resource when the app
        // defines one. A failed read or a missing resource both give the same fixed fallback
        // colour.
        int monoIconBckColor = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            monoIconBckColor = context.getResources().getIdentifier("push_small_icon_background", "color", context.getPackageName());
            if (monoIconBckColor != 0) {
                try {
                    notificationBuilder.setColor(context.getResources().getColor(monoIconBckColor));
                } catch (Exception ignored) {
                    NvLogger.log(UpdateCrouselPN.this, NvLogger.LogLevel.ERROR, "NV-UCS", " Push MonoIcon Color is not defined!!", 0);
                    notificationBuilder.setColor(Color.parseColor("#a03844"));
                }
            } else {
                notificationBuilder.setColor(Color.parseColor("#a03844"));
            }
        }


        // Puts the app icon bitmap into the custom header, separately from the builder's small
        // icon.
        remoteViews.setImageViewBitmap(NvIdIds.nv_carouseSmallIcon, smallIcon);
        // Builds the tap target for the notification body. It opens NVClickHandler with the
        // notification-level url and target, and marks the click with clickType "0" and
        // callToAction "0", while the slide frame and the two buttons use their own values.
        try {
            try {
                clickIntent = new Intent(context, NVClickHandler.class);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error30 = " + e, 0);
            }
            try {
                clickIntent.putExtra("activityToLaunch", url);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error31 = " + e, 0);
            }
            try {
                clickIntent.putExtra("actionParamsArray", actionParamsArray);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error32 = " + e, 0);
            }
            try {
                clickIntent.putExtra("clickType", "0");
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error33 = " + e, 0);
            }
            try {
                clickIntent.putExtra("type", type);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error34 = " + e, 0);
            }
            try {
                clickIntent.putExtra("target", target);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error35 = " + e, 0);
            }
            try {
                clickIntent.putExtra("callToAction", "0");
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error36 = " + e, 0);
            }
            try {
                clickIntent.putExtra("actionExtra", actionExtra);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error37 = " + e, 0);
            }
            try {
                clickIntent.putExtra("url", url);
                clickIntent.putExtra("stats_url", statsUrl);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error38 = " + e, 0);
            }
            try {
                clickIntent.putExtra("journeyInfo", journeyInfo);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error39 = " + e, 0);
            }
            try{
                if (notificationId != null) {
                    clickIntent.putExtra("nid", notificationId);
                }
                if(notificationTag != null) {
                    clickIntent.putExtra("tag", notificationTag);
                }
            } catch(Exception e){
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error40 = " + e, 0);
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing NVClickHandler at the top of the task
            // instead of stacking a new copy on every tap.
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request code is the current time truncated to int. FLAG_IMMUTABLE is used
                // from Marshmallow on, and FLAG_UPDATE_CURRENT is used on older releases.
                contentPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notificationBuilder.setContentIntent(contentPendingIntent);
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error41 = " + e, 0);
        }
        // Builds the tap target for the slide image itself. It carries the slide's own "v" as
        // activityToLaunch and url and its "k" as target, rather than the notification-level
        // values.
        try {
            Intent frameIntent;
            try {
                frameIntent = new Intent(context, NVClickHandler.class);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error42 = " + e, 0);
                frameIntent = null;
            }
            try {
                frameIntent.putExtra("type", type);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error45 = " + e, 0);
            }
            try {
                frameIntent.putExtra("activityToLaunch", actionValue);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error43 = " + e, 0);
            }
            try {
                frameIntent.putExtra("actionParamsArray", actionParamsArray);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error44 = " + e, 0);
            }
            try {
                // The slide index doubles as the action identifier. For example, tapping the third
                // slide sends actionType "2" and callToAction "2", which lets the handler tell
                // which slide was tapped.
                int callToActionId = currentIndex;
                frameIntent.putExtra("actionType", String.valueOf(callToActionId));
                frameIntent.putExtra("callToAction", String.valueOf(callToActionId));
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error46 = " + e, 0);
            }
            try {
                frameIntent.putExtra("target", actionKey);
                frameIntent.putExtra("stats_url", statsUrl);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error47 = " + e, 0);
            }
            try {
                frameIntent.putExtra("journeyInfo", journeyInfo);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error48 = " + e, 0);
            }
            try {
                frameIntent.putExtra("actionExtra", actionExtra);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error49 = " + e, 0);
            }
            try{
                if (notificationId != null) {
                    frameIntent.putExtra("nid", notificationId);
                }
                if(notificationTag != null) {
                    frameIntent.putExtra("tag", notificationTag);
                }
            } catch(Exception e){
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error50 = " + e, 0);
            }
            try {
                frameIntent.putExtra("url", actionValue);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error38 = " + e, 0);
            }
            frameIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // body, frame and the two action buttons all open NVClickHandler and differ only in extras: each needs its own request code
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clickPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() + 2, frameIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                clickPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() + 2, frameIntent, 0);
            }

            remoteViews.setOnClickPendingIntent(NvIdIds.nv_carouselFrameImages, clickPendingIntent);
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error51 = " + e, 0);
        }
        // 9999 marks that there is no previous or next slide
        try {
            // Works out the neighbours from the list length. With 4 slides, index 0 gives prev
            // 9999 and next 1, while index 3 gives prev 2 and next 9999. If carouselArray is null,
            // length() throws, the exception is logged, and the arrow visibility is left
            // unchanged.
            int tempPrev = currentIndex - 1;
            if (tempPrev >= 0) {
                prevIndex = tempPrev;
            }
            if (currentIndex < carouselArray.length() - 1) {
                nextIndex = currentIndex + 1;
            }
            if (prevIndex == 9999) {
                remoteViews.setViewVisibility(NvIdIds.nv_carouselPrevious, View.GONE);
            } else {
                remoteViews.setViewVisibility(NvIdIds.nv_carouselPrevious, View.VISIBLE);
            }
            if (nextIndex == 9999) {
                remoteViews.setViewVisibility(NvIdIds.nv_carouselNext, View.GONE);
            } else {
                remoteViews.setViewVisibility(NvIdIds.nv_carouselNext, View.VISIBLE);
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error43 = " + e, 0);
        }

        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "prevID2 = " + prevIndex + " currID2 = " + currentIndex + " nextID2 = " + nextIndex, 2);
        // Both intents restart this same service with every field copied forward, so the next
        // start can rebuild an identical notification. Only "nextId" differs: prevIndex for one
        // and nextIndex for the other, and that may be the sentinel when there is no neighbour.
        Intent prevIntent = null, nextIntent = null;
        try {
            // The class is resolved by name. A ClassNotFoundException is logged and leaves both
            // intents null.
            prevIntent = new Intent(UpdateCrouselPN.this, Class.forName("com.welmetix.welmetix.push.crousel.UpdateCrouselPN"));
            prevIntent.putExtra("nextId", prevIndex);
            prevIntent.putExtra("notiID", notiId);
            prevIntent.putExtra("nid", notificationId);
            prevIntent.putExtra("tag", notificationTag);
            prevIntent.putExtra("title", title);
            prevIntent.putExtra("message", message);
            prevIntent.putExtra("summary", summary);
            prevIntent.putExtra("type", type);
            prevIntent.putExtra("icon", icon);
            if (savedIconArray != null) {
                prevIntent.putExtra("crouselSavedIconArray", savedIconArray.toString());
            }
            prevIntent.putExtra("btnTitleOne", btnTitleOne);
            prevIntent.putExtra("btnUrlOne", btnUrlOne);
            prevIntent.putExtra("btnTitleTwo", btnTitleTwo);
            prevIntent.putExtra("btnUrlTwo", btnUrlTwo);
            prevIntent.putExtra("actionExtra", actionExtra);
            prevIntent.putExtra("btnTargetOne", btnTargetOne);
            prevIntent.putExtra("btnTargetTwo", btnTargetTwo);
            prevIntent.putExtra("target", target);
            prevIntent.putExtra("url", url);
            prevIntent.putExtra("stats_url", statsUrl);
            if (actionParamsArray != null) {
                prevIntent.putExtra("actionParamsArray", actionParamsArray);
            }
            if (journeyInfo != null) {
                prevIntent.putExtra("journeyInfo", journeyInfo);
            }

            nextIntent = new Intent(UpdateCrouselPN.this, Class.forName("com.welmetix.welmetix.push.crousel.UpdateCrouselPN"));
            nextIntent.putExtra("nextId", nextIndex);
            nextIntent.putExtra("notiID", notiId);
            nextIntent.putExtra("nid", notificationId);
            nextIntent.putExtra("tag", notificationTag);
            nextIntent.putExtra("title", title);
            nextIntent.putExtra("message", message);
            nextIntent.putExtra("summary", summary);
            nextIntent.putExtra("type", type);
            nextIntent.putExtra("icon", icon);
            nextIntent.putExtra("target", target);
            nextIntent.putExtra("url", url);
            if (savedIconArray != null) {
                nextIntent.putExtra("crouselSavedIconArray", savedIconArray.toString());
            }
            nextIntent.putExtra("btnTitleOne", btnTitleOne);
            nextIntent.putExtra("btnUrlOne", btnUrlOne);
            nextIntent.putExtra("btnTitleTwo", btnTitleTwo);
            nextIntent.putExtra("btnUrlTwo", btnUrlTwo);
            nextIntent.putExtra("actionExtra", actionExtra);
            nextIntent.putExtra("btnTargetOne", btnTargetOne);
            nextIntent.putExtra("btnTargetTwo", btnTargetTwo);
            nextIntent.putExtra("stats_url", statsUrl);
            if (actionParamsArray != null) {
                nextIntent.putExtra("actionParamsArray", actionParamsArray);
            }
            if (journeyInfo != null) {
                nextIntent.putExtra("journeyInfo", journeyInfo);
            }
        } catch (ClassNotFoundException e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "ClassNotFoundException = " + e, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These are service PendingIntents, so a tap starts this service again rather than
            // opening an activity. Their time offsets of -1 and +1 keep their request codes apart
            // from the body intent (0), the frame intent (+2) and the button intents (+3, +4)
            // created in the same call.
            prevPendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis() - 1, prevIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            prevPendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis() - 1, prevIntent, 0);
        }
        // Adds previous and next as standard notification actions, labelled with the button titles
        // from the extras. These are separate from the buttons inside the custom layout.
        notificationBuilder.addAction(DrawableIds.small, btnTitleOne, prevPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nextPendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 1, nextIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            nextPendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 1, nextIntent, 0);
        }
        notificationBuilder.addAction(DrawableIds.small, btnTitleTwo, nextPendingIntent);

        // Type 6 navigates with the arrow views. Type 3 hides the arrows and puts navigation on
        // the two layout buttons instead, wiring each button only when that neighbour exists, so
        // the first slide's previous button gets no target.
        if (type.equals("6")) {
            remoteViews.setOnClickPendingIntent(NvIdIds.nv_carouselPrevious, prevPendingIntent);
            remoteViews.setOnClickPendingIntent(NvIdIds.nv_carouselNext, nextPendingIntent);
        } else if (type.equals("3")) {
            remoteViews.setViewVisibility(NvIdIds.nv_carouselPrevious, View.GONE);
            remoteViews.setViewVisibility(NvIdIds.nv_carouselNext, View.GONE);
            if (prevIndex != 9999) {
                remoteViews.setOnClickPendingIntent(NvIdIds.nv_carouselActionBtn1, prevPendingIntent);
            }
            if (nextIndex != 9999) {
                remoteViews.setOnClickPendingIntent(NvIdIds.nv_carouselActionBtn2, nextPendingIntent);
            }
        }

        // Empty or missing button titles fall back to "Previous" and "Next". These labels are
        // shown on the layout buttons for every type.
        String buttonTitle1 = "", buttonTitle2 = "";
        if (btnTitleOne != null && !btnTitleOne.isEmpty()) {
            buttonTitle1 = btnTitleOne;
        } else {
            buttonTitle1 = "Previous";
        }
        if (btnTitleTwo != null && !btnTitleTwo.isEmpty()) {
            buttonTitle2 = btnTitleTwo;
        } else {
            buttonTitle2 = "Next";
        }
        remoteViews.setTextViewText(NvIdIds.nv_carouselActionBtn1, buttonTitle1);
        remoteViews.setTextViewText(NvIdIds.nv_carouselActionBtn2, buttonTitle2);

        // For type 6, each layout button opens its own url through NVClickHandler, with clickType
        // and callToAction "1" or "2". A button is wired only when both its title and url are
        // non-empty, and otherwise it is hidden.
        if (type.equals("6")) {
            PendingIntent actionPendingIntent1 = null, actionPendingIntent2 = null;
            Intent actionIntent1 = null, actionIntent2 = null;
            if (btnTitleOne != null && btnUrlOne != null && !btnTitleOne.isEmpty() && !btnUrlOne.isEmpty()) {
                try {
                    actionIntent1 = new Intent(this, NVClickHandler.class);
                    actionIntent1.putExtra("activityToLaunch", btnUrlOne);
                    actionIntent1.putExtra("actionParamsArray", actionParamsArray);
                    actionIntent1.putExtra("clickType", "1");
                    actionIntent1.putExtra("type", type);
                    actionIntent1.putExtra("target", btnTargetOne);
                    actionIntent1.putExtra("url", btnUrlOne);
                    actionIntent1.putExtra("notiID", notiId);
                    actionIntent1.putExtra("callToAction", "1");
                    actionIntent1.putExtra("actionExtra", actionExtra);
                    actionIntent1.putExtra("tag", notificationTag);
                    actionIntent1.putExtra("nid", notificationId);
                    actionIntent1.putExtra("journeyInfo", journeyInfo);
                    actionIntent1.putExtra("stats_url", statsUrl);
                    actionIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        actionPendingIntent1 = PendingIntent.getActivity(UpdateCrouselPN.this, (int) System.currentTimeMillis() + 3, actionIntent1, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        actionPendingIntent1 = PendingIntent.getActivity(UpdateCrouselPN.this, (int) System.currentTimeMillis() + 3, actionIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    notificationBuilder.addAction(0, btnTitleOne, prevPendingIntent);
                    remoteViews.setOnClickPendingIntent(NvIdIds.nv_carouselActionBtn1, actionPendingIntent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                remoteViews.setViewVisibility(NvIdIds.nv_carouselActionBtn1, View.GONE);
            }
            if (btnTitleTwo != null && btnUrlTwo != null && !btnTitleTwo.isEmpty() && !btnUrlTwo.isEmpty()) {
                try {
                    actionIntent2 = new Intent(this, NVClickHandler.class);
                    actionIntent2.putExtra("activityToLaunch", btnUrlTwo);
                    actionIntent2.putExtra("actionParamsArray", actionParamsArray);
                    actionIntent2.putExtra("clickType", "2");
                    actionIntent2.putExtra("type", type);
                    try {
                        // When the second button's url is numeric it is also sent as a long under
                        // "TIME". For example, "300" becomes 300L. Any other text is logged and
                        // TIME is left out.
                        actionIntent2.putExtra("TIME", Long.parseLong(btnUrlTwo));
                    } catch (NumberFormatException e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error56 = " + e, 0);
                    }
                    actionIntent2.putExtra("notiID", notiId);
                    actionIntent2.putExtra("target", btnTargetTwo);
                    actionIntent2.putExtra("url", btnUrlTwo);
                    actionIntent2.putExtra("callToAction", "2");
                    actionIntent2.putExtra("actionExtra", actionExtra);
                    actionIntent2.putExtra("journeyInfo", journeyInfo);
                    actionIntent2.putExtra("stats_url", statsUrl);
                    if (notificationTag != null) {
                        actionIntent2.putExtra("tag", notificationTag);
                    }
                    if (notificationId != null) {
                        actionIntent2.putExtra("nid", notificationId);
                    }
                    actionIntent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        actionPendingIntent2 = PendingIntent.getActivity(UpdateCrouselPN.this, (int) System.currentTimeMillis() + 4, actionIntent2, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        actionPendingIntent2 = PendingIntent.getActivity(UpdateCrouselPN.this, (int) System.currentTimeMillis() + 4, actionIntent2, 0);
                    }

                    notificationBuilder.addAction(0, btnTitleTwo, nextPendingIntent);
                    remoteViews.setOnClickPendingIntent(NvIdIds.nv_carouselActionBtn2, actionPendingIntent2);
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-UCS", "Error49 = " + e, 0);
                }
            } else {
                remoteViews.setViewVisibility(NvIdIds.nv_carouselActionBtn2, View.GONE);
            }
        }
        // isEmptyIcon stays 1 unless the first saved icon entry names a file that loads from
        // "CrouselIconFolder". Any JSON or load error is swallowed, and the app icon is used
        // instead.
        int isEmptyIcon = 1;
        try {
            if (savedIconArray != null) {
                String bigIcon = savedIconArray.getJSONObject(0).getString("icon");
                if (bigIcon != null && !bigIcon.isEmpty()) {
                    Bitmap bitmap = carouselFileLoader.loadBitmap(bigIcon, "CrouselIconFolder");
                    if (bitmap != null) {
                        notificationBuilder.setLargeIcon(bitmap);
                        isEmptyIcon = 0;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (isEmptyIcon != 0) {
            notificationBuilder.setLargeIcon(smallIcon);
        }

        // Building happens only after every builder and RemoteViews change, because changes made
        // after build() would not appear in this notification.
        this.notification = this.notificationBuilder.build();

        // The post reuses the same tag and the integer value of "nid", so each slide change
        // replaces the notification already shown instead of adding a new one. For example, nid
        // "42" posts under id 42. nid must hold decimal integer text for this parse.
        if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
            this.notificationManager.notify(notificationTag, Integer.parseInt(notificationId), this.notification);
        } else {
            this.notificationManager.notify(Integer.parseInt(notificationId), this.notification);
        }

        // The service has no work left after posting. The next previous or next tap starts it
        // again through the service PendingIntents built above.
        stopSelf();
    }
}

/*
 * Turns a push that carries a list of image URLs into an expanded notification whose picture
 * animates. setup saves the push intent in default preferences, parses the frame list and starts
 * BitmapDownloadTask. Its onPostExecute hands the decoded frames to saveFrames, which hex-encodes
 * them, writes them to gif_file.txt and calls buildNotification. buildNotification lays out the
 * custom RemoteViews, posts the notification with the first frame and calls startAnimation. That
 * method's background thread swaps frames and re-posts until autoPlay is cleared or a newer
 * animation starts. The notification, views, frames and delay sit in static fields, so
 * showPlayButton and toggleAutoPlay act on the last build, and a fresh instance can rebuild from
 * the saved intent and file.
 */
package com.welmetix.welmetix.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.NvIdIds;
import com.welmetix.welmetix.NvLayoutIds;
import com.welmetix.welmetix.internal.BitmapUtils;
import com.welmetix.welmetix.internal.NvLogger;
import app.autostart.PushPayload;
import app.datetime.AppIconLoader;
import app.datetime.NvUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is kept in a static field; getInstance returns it each time and only replaces the
 * stored context.
 */
public class GifNotificationBuilder {

    /**
     * Frame delay in milliseconds, held as text. setup sets it from the last 't' value in the
     * frame list; otherwise buildNotification resolves it. It is parsed again before every frame,
     * so a change takes effect on the next one.
     */
    private static String frameDelayText = null;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Drives the animation loop, whose thread keeps running only while this is true;
     * buildNotification sets it from the push's autoPlay extra.
     */
    public static Boolean autoPlay = false;
    /** Whether a GIF push is animating; NVClickHandler clears it on a click. */
    public static boolean isRunning = false;
    public static NotificationManager notificationManager;
    /**
     * Together with the next two fields, this holds the last built notification, its expanded view
     * and the decoded frames. The animation thread changes these same objects and re-posts them. A
     * null remoteViews tells startAnimation that nothing has been built in this process yet.
     */
    private static Notification notification;
    private static RemoteViews remoteViews;
    private static AnimationDrawable frameDrawable;
    public static String notificationTag = "";
    /**
     * Notification id as received in the push. It is parsed with Integer.parseInt on every post,
     * so it must be a decimal int string.
     */
    private static String notificationIdText = "";
    public static int notificationId;
    @SuppressLint("StaticFieldLeak")
    private static  GifNotificationBuilder instance;
    /**
     * Raised by each animation start. A thread keeps animating only while the value it captured
     * still matches, so a new start ends earlier threads; volatile lets running threads see the
     * new value.
     */
    private static volatile int animationGeneration = 0;

    /**
     * Parsed frame list from the push. saveFrames overwrites its entries in place with hex-encoded
     * bitmaps, so index i holds a URL before download and image data after.
     */
    private JSONArray carouselData;
    private JSONArray frameArray;
    private ArrayList<String> imageUrls;
    private  String iconUrl = null;
    private  Bitmap iconBitmap;
    private  SharedPreferences preferences;
    private Intent intent;

    private SharedPreferences.Editor preferencesEditor;
    private PushPayload pushCallback;
    private JSONObject pushInfo;
    private NotificationHelper notificationHelper;

    /**
     * Must run before setup, which reads appContext for preferences and downloads.
     */
    public static GifNotificationBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new GifNotificationBuilder();
        }
        appContext = context;
        return instance;
    }

    /**
     * Re-queues the push to PushIntentService with type set to "1" when the intent's type extra is
     * non-empty. A missing type makes the equals call throw on null, which is logged, and nothing
     * is queued.
     */
    private void retryIntentService(Intent intent, Context context) {
        try {
            String pnt = intent.getStringExtra("type");
            if (!pnt.equals("")) {
                intent.putExtra("type", "1");
                JobIntentService.enqueueWork(context, PushIntentService.class, 557890, intent);
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-GIS", "Error18 = " + e, 0);
        }
    }

    /**
     * Called on the main thread with the downloaded frames; on a successful write it goes straight
     * on to building the notification.
     */
    private void saveFrames(ArrayList<Bitmap> frames) {
        try {
            frameArray = new JSONArray();
            JSONObject jsonObject;
            for (int i = 0; i < frames.size(); i++) {
                jsonObject = new JSONObject();
                Bitmap bitmap = frames.get(i);
                jsonObject.put("d", BitmapUtils.bitmapToHex(bitmap));
                // put(i, ...) replaces the entry at the same index, so entries beyond the
                // downloaded count are left as they were.
                carouselData.put(i, jsonObject);
            }
            frameArray = carouselData;
            String carouselDataString = carouselData.toString();
            NvUtils nvUtils = new NvUtils(appContext);

            // The file lets a later build with readFromFile true restore the frames, as
            // startAnimation does when no view exists in this process.
            Boolean writeResult = nvUtils.writeFile("gif_file.txt", carouselDataString);
            if (writeResult.equals(true)) {
                // Read back as a check that the file parses; this local shadows the field, and the
                // build still uses the in-memory frames because it passes false.
                JSONArray frameArray = new NvUtils(appContext).readJsonArrayFile(appContext, "gif_file.txt", 1);
                if (frameArray != null) {
                    buildNotification(false);
                }
            } else {
                NvLogger.log(appContext, NvLogger.LogLevel.INFO, "NV-GIS", "File Not Written !!!", 0);
            }
        } catch (Exception e) {
            // Any failure here, including one thrown inside buildNotification such as a
            // non-numeric id, is logged and the push is re-queued.
            NvLogger.logWithObject(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error8 = " + e, 0, pushInfo);
            retryIntentService(intent, appContext);
        }
    }

    /**
     * Builds and posts the expanded notification, then starts the animation. With readFromFile
     * true the frames come from gif_file.txt; otherwise they come from the frameArray field set by
     * saveFrames.
     */
    private void buildNotification(Boolean readFromFile) {

        final Context context = appContext;

        JSONArray frameArray = null;
        if (readFromFile.equals(true)) {
            frameArray = new NvUtils(appContext).readJsonArrayFile(appContext, "gif_file.txt", 10);
        } else {
            frameArray = this.frameArray;
        }

        if (frameArray != null) {
            // The AnimationDrawable only stores the frames; its 800 ms duration is not used,
            // because startAnimation takes its timing from frameDelayText. A frame that fails to
            // decode is skipped, so there can be fewer frames than entries.
            frameDrawable = new AnimationDrawable();
            Bitmap bitmap;
            for (int i = 0; i < frameArray.length(); i++) {
                try {
                    bitmap = BitmapUtils.hexToBitmap(frameArray.getJSONObject(i).getString("d"));
                    frameDrawable.addFrame(new BitmapDrawable(bitmap), 800);
                } catch (Exception e) {
                    NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error9 = " + e, 0);
                }
            }
        }


        //Extract values from Notification Intent
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The push intent that setup saved as a URI string; if parsing throws, notificationData
        // stays null.
        String gids = preferences.getString("GifData", "0");
        Intent notificationData = null;
        try {
            notificationData = Intent.parseUri(gids, 0);
        } catch (Exception e) {
            NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error10 = " + e, 0);
        }
        // A new instance after a restart has had no setup, so the push is read back from the
        // stored intent, as the push service reads it for setup.
        if (pushCallback == null && notificationData != null) {
            intent = notificationData;
            pushCallback = new PushPayload(context, notificationData);
            pushCallback.parseBundle();
            notificationHelper = new NotificationHelper();
        }
        String pushTitle = null;
        String pushMessage = null;
        String notificationIdString = null;
        String sndId = null;
        String pushSound = null;
        String summaryText = null;
        String deepLinks = null;
        String callToAction1Title = null;
        String callToAction2Title = null;
        String callToAction1Url = null;
        String callToAction2Url = null;
        String journeyInfo = null;
        Bitmap icon = null;


        notificationTag = pushCallback.getTag();
        pushTitle = pushCallback.getTitle();
        pushMessage = pushCallback.getMessage();
        notificationIdString = pushCallback.getNid();
        notificationIdText = notificationIdString;
        sndId = pushCallback.getSid();
        pushSound = pushCallback.getSound();
        summaryText = pushCallback.getSummary();
        deepLinks = pushCallback.getActionExtra();
        callToAction1Title = pushCallback.getButton1Title();
        callToAction2Title = pushCallback.getButton2Title();
        callToAction1Url = pushCallback.getButton1Url();
        callToAction2Url = pushCallback.getButton2Url();
        journeyInfo = pushCallback.getJourneyInfo();

        // Icon stored as hex by the download task; "0" means none was stored, and the large icon
        // is then left unset.
        String iconData = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("iconBmp", "0");
        if (!iconData.equals("0")) {
            icon = BitmapUtils.hexToBitmap(iconData);
        }


        //define default frame delay
        try {
            // Resolves the delay. Without a 't' value, the nv_gifAnimationDelay integer resource
            // is used when present and within 500 to 5000 ms, else 800. A 't' value is checked the
            // same way: "300" becomes "800" and "1200" stays. Text that is not a number throws and
            // also falls back to "800".
            if (frameDelayText == null) {
                Resources resources = context.getResources();
                int frameDelayIntegerId = resources.getIdentifier("nv_gifAnimationDelay", "integer", context.getPackageName());
                int frameDelayInt = 800;
                if (frameDelayIntegerId != 0) {
                    frameDelayInt = resources.getInteger(frameDelayIntegerId);
                    if (frameDelayInt < 500 || frameDelayInt > 5000) {
                        frameDelayInt = 800;
                    }
                }
                frameDelayText = String.valueOf(frameDelayInt);
            } else {
                int frameDelayInt = Integer.parseInt(frameDelayText);
                if (frameDelayInt < 500 || frameDelayInt > 5000) {
                    frameDelayText = "800";
                }
            }
        } catch (Exception e) {
            frameDelayText = "800";
        }


        String autoPlayStr = null;
        try {
            autoPlayStr = notificationData.getStringExtra("autoPlay");
        } catch (Exception e) {
            NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error12 = " + e, 0);
        }

        // A missing or empty autoPlay extra means play. Otherwise only the exact text "true"
        // plays, so "TRUE" or "yes" stay on the first frame. When notificationData is null the
        // lookup throws, is logged, and playback defaults to on.
        if (autoPlayStr == null || autoPlayStr.isEmpty()) {
            autoPlay = true;
        } else {
            if (autoPlayStr.equals("true")) {
                autoPlay = true;
            } else {
                autoPlay = false;
            }
        }


        remoteViews = new RemoteViews(context.getPackageName(), NvLayoutIds.bigcustompush);

        //Show header
        String showHeader = null;
        try {
            showHeader = notificationData.getStringExtra("showHeader");
        } catch (Exception e) {
            NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error14 = " + e, 0);
        }
        // An explicit showHeader extra wins: anything but "yes" hides the header. Without it, the
        // nvShowHeaderCustomNotif integer resource hides the header only for 0; 1, other values or
        // no resource leave it visible.
        if (showHeader == null || showHeader.isEmpty()) {
            int showHeaderId = context.getResources().getIdentifier("nvShowHeaderCustomNotif", "integer", context.getPackageName());
            if (showHeaderId != 0) {
                int showHeaderCustomNotif = context.getResources().getInteger(showHeaderId);
                if (showHeaderCustomNotif == 1) {
                    //show
                } else if (showHeaderCustomNotif == 0) {
                    //hide
                    remoteViews.setViewVisibility(NvIdIds.headerLayout, View.GONE);
                }
            }
        } else {
            if (!showHeader.equals("yes")) {
                remoteViews.setViewVisibility(NvIdIds.headerLayout, View.GONE);
            }
        }


        //Set manifest label name in notification tray
        final int labelRes = context.getApplicationInfo().labelRes;
        // The manifest label comes first and the app_name string resource second; if neither
        // exists, the header title is blank.
        if (labelRes != 0) {
            String appName = context.getString(labelRes);
            remoteViews.setTextViewText(NvIdIds.headerTile, appName);
        } else {
            int appNameId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
            if (appNameId != 0) {
                String appName = context.getResources().getString(appNameId);
                if (appName.isEmpty() || appName.equals(null)) {
                    remoteViews.setTextViewText(NvIdIds.headerTile, "");
                } else {
                    remoteViews.setTextViewText(NvIdIds.headerTile, appName);
                }
            } else {
                remoteViews.setTextViewText(NvIdIds.headerTile, "");
            }
        }
        Bitmap appIcon = new AppIconLoader(appContext).loadAppIcon(appContext.getPackageManager(), appContext.getPackageName());
        remoteViews.setImageViewBitmap(NvIdIds.smallicon, appIcon);


        if (summaryText != null && !summaryText.isEmpty()) {
            remoteViews.setTextViewText(NvIdIds.summmeryTile, "\u2022 " + summaryText);
        }

        // Formats the current time as 12-hour text. 13:07 gives "1:07 PM"; 12:30 gives hours 0,
        // reset to 12, so "12:30 PM"; 9:05 gives "9:05 AM" with the minute zero-padded.
        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        String am_pm = "PM";
        if (hours >= 12) {
            hours = hours - 12;
            if (hours == 0) {
                hours = 12;
            }
        } else {
            am_pm = "AM";
        }
        int minutes = c.get(Calendar.MINUTE);
        String time = "";
        if (minutes < 10) {
            time = hours + ":" + "0" + minutes + " " + am_pm;
        } else {
            time = hours + ":" + minutes + " " + am_pm;
        }
        remoteViews.setTextViewText(NvIdIds.timepush, time);


        //handling CTA Buttons
        int callToActionFlag = 0;

        // A button shows only when both its title and URL are non-empty. Each hidden button adds
        // one to the counter, and when both are hidden the whole button row is removed.
        if (!callToAction1Title.equals("") && !callToAction1Url.equals("")) {
            remoteViews.setViewVisibility(NvIdIds.btnId1, View.VISIBLE);
            remoteViews.setTextViewText(NvIdIds.btnId1, callToAction1Title);
            // Button clicks use pushCallback's pending intents keyed "button1" and "button2";
            // "default" further down is the tap on the body.
            PendingIntent resultPendingIntent1 = pushCallback.buildPendingIntent("button1", true);
            remoteViews.setOnClickPendingIntent(NvIdIds.btnId1, resultPendingIntent1);
        } else {
            remoteViews.setViewVisibility(NvIdIds.btnId1, View.GONE);
            callToActionFlag++;
        }

        if (!callToAction2Title.equals("") && !callToAction2Url.equals("")) {
            remoteViews.setViewVisibility(NvIdIds.btnId2, View.VISIBLE);
            remoteViews.setTextViewText(NvIdIds.btnId2, callToAction2Title);
            PendingIntent resultPendingIntent2 = pushCallback.buildPendingIntent("button2", true);
            remoteViews.setOnClickPendingIntent(NvIdIds.btnId2, resultPendingIntent2);
        } else {
            remoteViews.setViewVisibility(NvIdIds.btnId2, View.GONE);
            callToActionFlag++;
        }
        if (callToActionFlag == 2) {
            remoteViews.setViewVisibility(NvIdIds.btnLayout, View.GONE);
        }

        String channelId = "";
        try {
            // A missing channel extra yields null; an exception, as with a null intent, leaves
            // channelId as "".
            channelId = intent.getStringExtra("channel");
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-GIS", "Error19 = " + e, 0);
        }
        //Creating notification builder for custom layout
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = notificationHelper.createBuilder(appContext, channelId, "");
        mBuilder.setCustomBigContentView(remoteViews);
        mBuilder.setContentTitle(pushTitle);
        mBuilder.setSmallIcon(DrawableIds.sm_push_logo);
        mBuilder.setContentText(pushMessage);
        mBuilder.setAutoCancel(true);
        mBuilder.setVisibility(Notification.PRIORITY_HIGH);
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setPriority(Notification.DEFAULT_SOUND);


        if (icon != null) {
            mBuilder.setLargeIcon(icon);
        }

        if (summaryText != null && !summaryText.isEmpty()) {
            mBuilder.setSubText(summaryText);// to display summary text in small text format
        }

        PendingIntent resultPendingIntent = pushCallback.buildPendingIntent("default", true);
        mBuilder.setContentIntent(resultPendingIntent);

        //enabling vibration
        notificationHelper.applyVibration(appContext, mBuilder, intent.getExtras());

        Boolean improperMonochromeImageName = false;
        // nv_monoImageName may name a drawable for the small icon. If the string or the drawable
        // is missing, the fallback tries sm_push_logo on API 21+ or sm_push below, and otherwise
        // keeps the icon set earlier.
        int resIdMono = context.getResources().getIdentifier("nv_monoImageName", "string", context.getPackageName());
        if (resIdMono != 0) {
            String monochromeImageName = context.getString(resIdMono);
            int resIdMonoImage = context.getResources().getIdentifier(monochromeImageName, "drawable", context.getPackageName());
            if (resIdMonoImage != 0) {
                mBuilder.setSmallIcon(resIdMonoImage);
            } else {
                improperMonochromeImageName = true;
            }
        } else {
            improperMonochromeImageName = true;
        }

        if (improperMonochromeImageName == true) {
            // Set default monochrome small icon image
            if (Build.VERSION.SDK_INT >= 21) {
                int resIdSmallIcon21 = context.getResources().getIdentifier("sm_push_logo", "drawable", context.getPackageName());
                if (resIdSmallIcon21 != 0) {
                    mBuilder.setSmallIcon(resIdSmallIcon21);
                }
            } else {
                int resIdSmallIcon = context.getResources().getIdentifier("sm_push", "drawable", context.getPackageName());
                if (resIdSmallIcon != 0) {
                    mBuilder.setSmallIcon(resIdSmallIcon);
                }
            }
        }

        // Set default background color for small icon
        if (Build.VERSION.SDK_INT >= 20) {
            int resIdColor = context.getResources().getIdentifier("push_small_icon_background", "color", context.getPackageName());
            if (resIdColor != 0) {
                try {
                    mBuilder.setColor(context.getResources().getColor(resIdColor));
                } catch (Exception e) {
                    mBuilder.setColor(Color.parseColor("#a03844")); //Use default color
                }
            } else {
                mBuilder.setColor(Color.parseColor("#a03844")); //Use default color color.
            }
        }


        mBuilder.setSound(notificationHelper.getSoundUri(appContext, pushSound));
        notification = mBuilder.build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Set directly as well as through the builder. This is the same remoteViews object that
        // the animation thread and showPlayButton write into before re-posting.
        notification.bigContentView = remoteViews;
        // Swiping the notification away starts PushDismissListener with id 110. Both
        // PendingIntents here target the same component, so request codes 110 and 113 keep them
        // distinct.
        Intent dismissIntent = new Intent(context, PushDismissListener.class);
        dismissIntent.putExtra("id", 110);
        PendingIntent deletePendingIntent;
        // FLAG_IMMUTABLE exists from API 23; older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deletePendingIntent = PendingIntent.getService(context, 110, dismissIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            deletePendingIntent = PendingIntent.getService(context, 110, dismissIntent, 0);
        }
        // A non-numeric nid throws here; when the build came from saveFrames, its catch logs the
        // error and re-queues the push.
        notificationId = Integer.parseInt(notificationIdText);
        // A tap on the image area sends id 113 to PushDismissListener.
        Intent gifPushIntent = new Intent(context, PushDismissListener.class);
        gifPushIntent.putExtra("id", 113);
        gifPushIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent gifPushButton;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gifPushButton = PendingIntent.getService(context, 113, gifPushIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            gifPushButton = PendingIntent.getService(context, 113, gifPushIntent, 0);
        }
        remoteViews.setOnClickPendingIntent(NvIdIds.gifBackground, gifPushButton);
        notification.deleteIntent = deletePendingIntent;

        // The first frame is shown as a still image, and the animation thread continues from index
        // 1.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) frameDrawable.getFrame(0);
        notification.bigContentView.setImageViewBitmap(NvIdIds.gifBackground, bitmapDrawable.getBitmap());


        // An empty or null tag posts by id alone; otherwise it posts by tag plus id. Later
        // re-posts use the same rule, so they replace this notification instead of adding another.
        if (notificationTag == null || notificationTag.equals("") || notificationTag.isEmpty()) {
            remoteViews.setViewVisibility(NvIdIds.videoPreviewPlayButton, View.INVISIBLE);
            notificationManager.notify(Integer.parseInt(notificationIdText), notification);
        } else {
            remoteViews.setViewVisibility(NvIdIds.videoPreviewPlayButton, View.INVISIBLE);
            notificationManager.notify(notificationTag, Integer.parseInt(notificationIdText), notification);
        }
        startAnimation();
    }

    // download and store image in arraylist
    @SuppressLint("StaticFieldLeak")
    private class BitmapDownloadTask extends AsyncTask<Void, Void, ArrayList<Bitmap>> {
        /**
         * Downloads each frame URL in order on a background thread, then the optional icon, and
         * hands the frames to saveFrames on the main thread. frameCount comes from the list passed
         * in, while doInBackground reads the imageUrls field; setup passes that same list.
         */
        int frameCount;
        ArrayList<String> urls;
        ArrayList<Bitmap> frames;
        HttpURLConnection connection = null;

        private BitmapDownloadTask(ArrayList<String> url) {
            urls = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            frameCount = urls.size();
            frames = new ArrayList<>();
        }

        @Override
        protected ArrayList<Bitmap> doInBackground(Void... voids) {
            // Frames are fetched one at a time. A failed connection or read is logged and that
            // frame is skipped, so the result can be shorter than the URL list. A stream that
            // cannot be decoded gives a null bitmap, which is still added.
            for (int i = 0; i < frameCount; i++) {
                Bitmap bitmap = null;
                String imageUrls2 = imageUrls.get(i);
                URL url = new NvUtils(appContext).toUrl(imageUrls2);
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(
                            inputStream);
                    bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                    frames.add(bitmap);
                } catch (Exception e) {
                    NvLogger.logWithObject(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error4 = " + e, 0, pushInfo);
                }
            }
            try {
                // The icon is optional, and a failure to fetch it is logged without affecting the
                // frames.
                if (iconUrl != null) {
                    URL url = new NvUtils(appContext).toUrl(iconUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(
                            inputStream);
                    iconBitmap = BitmapFactory.decodeStream(bufferedInputStream);
                }
            } catch (Exception e) {
                NvLogger.logWithObject(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error5 = " + e, 0, pushInfo);
            }
            return frames;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> value) {
            super.onPostExecute(value);
            try {
                // Stores the icon as hex under "iconBmp" for buildNotification, then saveFrames
                // builds the notification. iconBitmap is an instance field, so a bitmap from an
                // earlier push stays set when this push's icon is absent or fails.
                if (iconBitmap != null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext());
                    preferencesEditor = preferences.edit();
                    String hexStr = BitmapUtils.bitmapToHex(iconBitmap);
                    preferencesEditor.putString("iconBmp", hexStr);
                    preferencesEditor.apply();
                }
                if (value != null) {
                    saveFrames(value);
                }
            } catch (Exception e) {
                NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error6 = " + e, 0);
            }
        }
    }


    /**
     * Entry point for a new push and needs appContext from getInstance; a null intent does
     * nothing. The intent is saved under "GifData" as an intent URI so buildNotification can
     * restore the push in a later instance.
     */
    void setup(Intent intent, PushPayload payload) {
        if (intent != null) {
            this.intent = intent;
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext());
            preferencesEditor = preferences.edit();
            String gifPayload = intent.toUri(Intent.URI_INTENT_SCHEME);
            preferencesEditor.putString("GifData", gifPayload);
            preferencesEditor.apply();

            this.pushCallback = payload;
            String gifUrls = "";
            NvUtils nvUtils = new NvUtils(appContext);
            notificationHelper = new NotificationHelper();

            //Extracting important values from payload
            try {
                notificationIdText = payload.getNid();
                pushInfo = new JSONObject();
                pushInfo.put("PUSH-NID", notificationIdText);
                // pushInfo, with the id and the flattened extras, is attached to the error logs
                // from the download and save steps.
                String jsonObject = nvUtils.bundleToString(intent.getExtras(), false);
                pushInfo.put("Payload", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                gifUrls = intent.getStringExtra("crousel");
            } catch (Exception e) {
                NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error1 = " + e, 0);
            }

            try {
                iconUrl = intent.getStringExtra("icon");
            } catch (Exception e) {
                NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error2 = " + e, 0);
            }

            //Reading frame urls and starting their download
            try {
                // "crousel" holds a JSON array of objects, each with a URL in "d" and an optional
                // delay in "t"; the last "t" found sets the delay for all frames. A missing or
                // malformed extra makes parsing throw, which logs the error and re-queues the
                // push.
                carouselData = new JSONArray(gifUrls);
                imageUrls = new ArrayList<String>();
                for (int i = 0; i < carouselData.length(); i++) {
                    JSONObject jsonObject = carouselData.getJSONObject(i);
                    String imageUrlText = jsonObject.getString("d");
                    imageUrls.add(imageUrlText);
                    if (jsonObject.has("t")) {
                        frameDelayText = jsonObject.getString("t");
                    }
                }
                new BitmapDownloadTask(imageUrls).execute();
            } catch (Exception e) {
                NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error3 = " + e, 0);
                retryIntentService(intent, appContext);
            }
        }

    }

    /**
     * Clearing autoPlay ends the animation loop at its next check. The play icon is shown and the
     * notification re-posted 80 ms later through a Handler on the calling thread's looper, so the
     * caller's thread needs a Looper.
     */
    public void showPlayButton() {
        autoPlay = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remoteViews.setViewVisibility(NvIdIds.videoPreviewPlayButton, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification.bigContentView.setImageViewResource(NvIdIds.videoPreviewPlayButton, DrawableIds.playgificon);
                }
                if (notificationTag == null || notificationTag.equals("") || notificationTag.isEmpty()) {
                    notificationManager.notify(Integer.parseInt(notificationIdText), notification);
                } else {
                    notificationManager.notify(notificationTag, Integer.parseInt(notificationIdText), notification);
                }
            }
        }, 80);
    }

    /**
     * Flips playback: when paused it restarts the animation, and when playing it pauses and shows
     * the play button.
     */
    public void toggleAutoPlay() {
        if (!autoPlay) {
            autoPlay = true;
            startAnimation();
        } else {
            showPlayButton();
        }
    }


    /**
     * A null remoteViews means nothing was built in this process, so the notification is rebuilt
     * from the saved intent and gif_file.txt. That build ends by calling this method again, which
     * then takes the other branch.
     */
    private void startAnimation() {
        if (remoteViews == null) {
            buildNotification(true);
        } else {
            remoteViews.setViewVisibility(NvIdIds.videoPreviewPlayButton, View.INVISIBLE);
            // Clearing the defaults keeps the repeated posts for each frame from replaying the
            // default sound, vibration or lights.
            notification.defaults = 0;
            final int generation = ++animationGeneration;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Frame 0 is already showing, so the loop begins at 1; with 3 frames the
                        // order is 1, 2, 0, 1 and so on.
                        int index = 1;
                        // The loop runs until autoPlay is cleared by showPlayButton or
                        // toggleAutoPlay. Each start launches a new thread and ends any earlier one.
                        while (autoPlay && generation == animationGeneration) {
                            // The thread sleeps first, so each frame stays up for one delay. The
                            // generation is checked again after waking so that a thread replaced
                            // during the sleep never posts.
                            SystemClock.sleep(Integer.parseInt(frameDelayText));
                            if (generation != animationGeneration) {
                                break;
                            }
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) frameDrawable.getFrame(index);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notification.bigContentView.setImageViewBitmap(NvIdIds.gifBackground, bitmapDrawable.getBitmap());
                            }
                            // autoPlay may have been cleared during the sleep; the frame is then
                            // written into the view but not posted.
                            if (autoPlay.equals(true)) {
                                if (notificationTag == null || notificationTag.equals("") || notificationTag.isEmpty()) {
                                    notificationManager.notify(Integer.parseInt(notificationIdText), notification);
                                } else {
                                    notificationManager.notify(notificationTag, Integer.parseInt(notificationIdText), notification);
                                }
                            }
                            index++;
                            if (index >= frameDrawable.getNumberOfFrames()) {
                                index = 0;
                            }
                        }
                    } catch (Exception e) {
                        NvLogger.log(appContext, NvLogger.LogLevel.ERROR, "NV-GIS", "Error17 = " + e, 0);
                    }
                }
            }).start();
            notification.defaults = 0;
        }
    }
}

/*
 * Handles each queued push by parsing its extras with PushPayload and then taking one of two
 * paths. A push with a nonzero delay is rescheduled through AlarmManager and later re-enqueued by
 * DelayedPushReceiver. Any other push updates badge and preference state, then is routed by its
 * type code to a standard, rich, carousel or sticky renderer here, or to a separate handler class.
 * onHandleWork copies titles, buttons, channel, icon URL, tag and id into instance fields, and
 * showStandardNotification and the AsyncTask callbacks read those fields later, so they must be
 * filled before any renderer runs. Download tasks post or repost the notification from
 * onPostExecute on the main thread, and view stats are sent once a visible push has been
 * dispatched.
 */
package com.welmetix.welmetix.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import app.autostart.PushPayload;
import app.callback.BitmapCallback;
import app.push.carousel.CarouselNotification;
import app.center.StatsSender;
import app.datetime.DateUtils;
import app.datetime.NvUtils;
import app.executor.TimerPushRenderer;
import app.image.BitmapLoadTask;
import push.notification.StandardPushNotifier;
import push.rating.RatingPushHandler;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.NvIdIds;
import com.welmetix.welmetix.NvLayoutIds;
import com.welmetix.welmetix.center.ViewedPushStore;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import welmetix.badge.BadgeManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends JobIntentService {
    /**
     * Set to the service itself at the start of onHandleWork; every helper, getter and download
     * task reads it, so none of them can run before onHandleWork.
     */
    Context context;
    /**
     * Holds the push nid and the flattened extras, and is attached to most log entries so each
     * failure can be matched to its payload.
     */
    JSONObject payloadJson;
    NvUtils nvUtils;
    /**
     * Large icon taken from the payload; it is the fallback whenever an icon download or a
     * resource lookup yields nothing.
     */
    Bitmap appIcon;
    NotificationManager notificationManager;
    /**
     * Shared builder and last built notification; the icon callbacks change the large icon on this
     * builder, rebuild it and post it again under the same id so the shown entry is replaced.
     */
    androidx.core.app.NotificationCompat.Builder notificationBuilder;
    Notification notification;
    /**
     * Static so that the static nested StickyPushCloseReceiver, which has no outer instance, can
     * cancel the sticky notification posted under this same id.
     */
    static int notificationId = 1123;
    /**
     * Styling values read from the host app's resources by the getters below; colorResId is a
     * scratch holder that each getter resets and reuses.
     */
    private int iconTextVisible, iconsColorFilter, logoColorFilter,
            closeBtnColorFilter, iconTextColor, iconsTextSize, colorResId;
    /**
     * File extension from each image URL, from the last dot on; only ".png" or ".PNG" makes
     * showStickyPush tint the image.
     */
    private String logoExtension, iconOneExtension, iconTwoExtension, iconThreeExtension, iconFourExtension;
    private Bitmap logoBitmap, iconOneBitmap, iconTwoBitmap, iconThreeBitmap, iconFourBitmap;
    NotificationHelper notificationHelper = null;
    /**
     * Rebuilt on each run of CarouselImageDownloadTask and holds only successful downloads, so its
     * positions do not match the four icon slots.
     */
    ArrayList<Bitmap> carouselBitmaps;
    String richImageUrl, pushType, channel, iconUrl, notificationIdString, subText,  contentText, contentTitle, button1Text, button1Action,  button2Text, button2Action,  channelName, title, notificationTag;
    /**
     * Sticky icon URLs, where the text "noImage" marks an empty slot; showStickyPush reads
     * positions 0 to 3 directly, so the list needs at least four entries.
     */
    ArrayList<String> iconUrls;
    PushPayload pushPayload;
    /**
     * When null, empty or the text "null", view stats use StatsSender's constructor without a URL;
     * it is only replaced by a non-empty "stats_url" extra.
     */
    String statsUrl = null;
    /**
     * Delay in seconds taken from the payload; any nonzero value sends the push through
     * scheduleAlarm instead of showing it.
     */
    long timeDelay = 0;
    /**
     * Read from the "notiID" extra; with notificationTag it identifies a tray entry that is
     * cancelled when a delayed push is scheduled.
     */
    int notiId =  0;

    /**
     * Looks up a color resource by name in the host app package and uses a fixed default when the
     * app defines none; if lookup or parsing throws, the error is logged and the field's previous
     * value is returned.
     */
    private Integer getIconTextColor() {
        try {
            colorResId = 0;
            colorResId = context.getResources().getIdentifier("nvStickyIconTextColor", "color", context.getPackageName());
            if (colorResId != 0) {
                iconTextColor = context.getResources().getColor(colorResId);
            } else {
                iconTextColor = Color.parseColor("#424242");
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error45 = "+e,0);
        }
        return iconTextColor;
    }

    /**
     * Same lookup pattern as getIconTextColor, for the tint applied to the four sticky icons; on
     * an exception the previous field value is returned.
     */
    private Integer getIconsColorFilter() {
        try {
            colorResId = 0;
            colorResId = context.getResources().getIdentifier("nvStickyIconsColorFiler", "color", context.getPackageName());
            if (colorResId != 0) {
                iconsColorFilter = context.getResources().getColor(colorResId);
            } else {
                iconsColorFilter = Color.parseColor("#0000");
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error41 = "+e,0);
        }
        return iconsColorFilter;
    }

    /**
     * Same lookup pattern, for the tint applied to the sticky logo when its extension is PNG.
     */
    private Integer getLogoColorFilter() {
        try {
            colorResId = 0;
            colorResId = context.getResources().getIdentifier("nvStickyLogoColorFilter", "color", context.getPackageName());
            if (colorResId != 0) {
                logoColorFilter = context.getResources().getColor(colorResId);
            } else {
                logoColorFilter = Color.parseColor("#0000");
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error43 = "+e,0);
        }
        return logoColorFilter;
    }

    /**
     * Reads an integer resource for the icon label size in sp and keeps it only within 6 to 14;
     * for example 12 stays 12, while 16 or 4 becomes 10, and a missing resource also gives 10.
     */
    private Integer getIconsTextSize() {
        try {
            colorResId = 0;
            colorResId = context.getResources().getIdentifier("nvStickyIconsTextSize", "integer", context.getPackageName());
            if (colorResId != 0) {
                iconsTextSize = context.getResources().getInteger(colorResId);
                if(iconsTextSize < 6 || iconsTextSize > 14){
                    iconsTextSize = 10;
                }
            } else {
                iconsTextSize = 10;
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error42 = "+e,0);
        }
        return iconsTextSize;
    }

    /**
     * Copies the source less one pixel on the right and bottom edges, so a 48x48 bitmap gives
     * 47x47, and a 1-pixel-wide input gives width zero, which createBitmap rejects with an
     * exception. Callers wrap each call in try/catch and log failures.
     */
    private Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha and replaces its color with the given one, so the
        // image's shape stays and only its color changes.
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmapResult, 0, 0, paint);
        return bitmapResult;
    }

    private Integer getCloseBtnColorFilter() {
        try {
            colorResId = 0;
            colorResId = context.getResources().getIdentifier("nvStickyCloseBtnColorFilter", "color", context.getPackageName());
            if (colorResId != 0) {
                closeBtnColorFilter = context.getResources().getColor(colorResId);
            } else {
                closeBtnColorFilter = Color.parseColor("#0000");
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error44 = "+e,0);
        }
        return closeBtnColorFilter;
    }

    /*
    * schedule Push for delaying purpose
    * */
    private void scheduleAlarm(long delay, Context context, Intent intent) {
        // Hands the push back to this service after delay seconds by broadcasting the same intent
        // to DelayedPushReceiver; the caller has already removed the "time" extra from it.
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        PendingIntent alarmIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code comes from the current time truncated to int, so each scheduled
            // push gets its own PendingIntent and does not replace an earlier one. FLAG_IMMUTABLE
            // only exists from API 23, which is why older versions pass 0. DelayedPushReceiver
            // hands the push back to this service when the alarm fires.
            alarmIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent.setClass(context, DelayedPushReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent.setClass(context, DelayedPushReceiver.class), 0);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // The push is fired once after the given delay in seconds.
        if (alarmMgr != null) {
            // The trigger time is wall-clock milliseconds, so a delay of 30 fires at now plus
            // 30000 ms; RTC_WAKEUP lets the alarm wake the device.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, alarmIntent);
        }
    }

    /*
     * generate Rich Notification on notification bar
     * */
    private void showRichPush(Context context, Intent intent, String notificationId, String title, String actionParams) {
        // Builds a BigPictureStyle and either shows it at once from a stored image or starts a
        // download of bigUrl and shows it when the download finishes.
        String message = intent.getStringExtra("message");
        String summary = intent.getStringExtra("summary");

        androidx.core.app.NotificationCompat.BigPictureStyle  bigPictureStyle = new androidx.core.app.NotificationCompat.BigPictureStyle();

        // Above API 23 the summary line is the message text. On API 23 and below the "summary"
        // extra is preferred and the message is the fallback; when both are null or empty no
        // summary text is set.
        if (Build.VERSION.SDK_INT > 23) {
            if (message != null && !message.isEmpty()) {
                bigPictureStyle.setSummaryText("" + message);
            }
        } else {
            if (summary != null && !summary.isEmpty()) {
                bigPictureStyle.setSummaryText("" + summary);
            } else {
                if (message != null && !message.isEmpty()) {
                    bigPictureStyle.setSummaryText("" + message);
                }
            }
        }

        // "bigImgBitmap" is added by showCarouselPush when exactly one carousel image was saved;
        // the picture is then loaded from its file in "CrouselFolder" and posted synchronously.
        if (intent.hasExtra("bigImgBitmap")) {
            String bigImgName = intent.getStringExtra("bigImgBitmap");

            Bitmap bitmap = nvUtils.loadBitmap(bigImgName, "CrouselFolder");
            bigPictureStyle.bigPicture(bitmap);

            showStandardNotification(context, intent, bigPictureStyle, notificationId, title, actionParams);
        } else {
            String bigUrl = intent.getStringExtra("bigUrl");
            // With no stored image, bigUrl is downloaded off the main thread, and
            // RichImageDownloadTask posts the notification with the picture, or without it if the
            // download fails.
            new RichImageDownloadTask(bigPictureStyle, context, intent, notificationId, title, actionParams).execute(bigUrl);
        }
    }

    /*
     * send view stats url
     * */
    private void sendViewStats(Context context, String notificationId, String scid) {
        // The statsUrl field is checked first because it may have been set from the payload's
        // "stats_url" extra. The event name "views" marks this as a display stat, and the scid
        // argument is the payload's sid.
        StatsSender r = null;
        if(statsUrl!=null && !statsUrl.isEmpty() && !statsUrl.equals("null")) {
            r = new StatsSender(context, notificationId, scid, "views","", "", statsUrl);
        } else {
            r = new StatsSender(context, notificationId, scid, "views","", "");
        }
        r.send();
    }

    /**
     * Passes no extra style, so the notification keeps the BigTextStyle that
     * showStandardNotification sets.
     */
    private void showDefaultPush(Intent intent, String notificationId, String sid, String actionParams) {
        showStandardNotification(this, intent, null, notificationId, sid, actionParams);
    }

    /**
     * Runs on the main thread from CarouselImageDownloadTask.onPostExecute, after the icon slot
     * fields are filled. It builds a custom view with a logo, up to four clickable icons with
     * labels and a close area, and posts it as an ongoing notification under the static
     * notificationId. Both download tasks use AsyncTask.execute, whose default executor runs tasks
     * one at a time in submission order, so the logo task started first has finished here;
     * logoBitmap is null only when that download failed.
     */
    private void showStickyPush(ArrayList<Bitmap> iconList) {

        String imageTitle0 = pushPayload.getImageTitle0();
        String imageTitle1 = pushPayload.getImageTitle1();
        String imageTitle2 = pushPayload.getImageTitle2();
        String imageTitle3 = pushPayload.getImageTitle3();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), NvLayoutIds.nv_sticky_push_layout);
        remoteViews.setViewVisibility(NvIdIds.mainPushLayout, View.GONE);

        // The logo is tinted only for a PNG URL; for example a URL ending in "logo.png" gives
        // ".png" and is tinted, while ".jpg" is shown as downloaded.
        if(logoBitmap!=null) {
            try {
                Bitmap logoIconBMPT = null;
                if (logoExtension.equals(".png") || logoExtension.equals(".PNG")) {
                    logoIconBMPT = tintBitmap(logoBitmap,getLogoColorFilter());
                    remoteViews.setImageViewBitmap(NvIdIds.logoIcon, logoIconBMPT);
                } else {
                    remoteViews.setImageViewBitmap(NvIdIds.logoIcon, logoBitmap);
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error28 = "+e,0);
            }
        }

        // A slot whose URL was "noImage" keeps the layout's default content and gets no click
        // action. If that slot's download failed, its extension is still null, so equals throws
        // and the catch logs the error.
        if (!iconUrls.get(0).equals("noImage")) {
            try {
                Bitmap one = null;
                if (iconOneExtension.equals(".png") || iconOneExtension.equals(".PNG")) {
                    one = tintBitmap(iconOneBitmap,getIconsColorFilter());
                    remoteViews.setImageViewBitmap(NvIdIds.iconOneI, one);
                } else {
                    remoteViews.setImageViewBitmap(NvIdIds.iconOneI, iconOneBitmap);
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error29 = "+e,0);
            }

            try {
                // The slot key "image1" selects which click target from the payload the
                // PendingIntent opens; slots two to four use "image2" to "image4".
                PendingIntent piOne = pushPayload.buildPendingIntent("image1",false);
                remoteViews.setOnClickPendingIntent(NvIdIds.layoutOne, piOne);
            } catch (Exception el) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error30 = "+el,0);
            }
        } else {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Image url for Icon 1 is empty!!",0);
        }

        // Slots two to four follow the same rules as slot one but log nothing when their URL is
        // "noImage".
        if (!iconUrls.get(1).equals("noImage")) {
            try {
                Bitmap two = null;
                if (iconTwoExtension.equals(".png") || iconTwoExtension.equals(".PNG")) {
                    two = tintBitmap(iconTwoBitmap,getIconsColorFilter());
                    remoteViews.setImageViewBitmap(NvIdIds.iconTwoI, two);
                } else {
                    remoteViews.setImageViewBitmap(NvIdIds.iconTwoI, iconTwoBitmap);
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error31 = "+e,0);
            }

            try {
                PendingIntent piTwo = pushPayload.buildPendingIntent("image2",false);
                remoteViews.setOnClickPendingIntent(NvIdIds.layoutTwo, piTwo);
            } catch (Exception el) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error32 = "+el,0);
            }
        }

        if (!iconUrls.get(2).equals("noImage")) {
            try {
                Bitmap three = null;
                if (iconThreeExtension.equals(".png") || iconThreeExtension.equals(".PNG")) {
                    three = tintBitmap(iconThreeBitmap,getIconsColorFilter());
                    remoteViews.setImageViewBitmap(NvIdIds.iconThreeI, three);
                } else {
                    remoteViews.setImageViewBitmap(NvIdIds.iconThreeI, iconThreeBitmap);
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error33 = "+e,0);
            }

            try {
                PendingIntent piThree = pushPayload.buildPendingIntent("image3",false);
                remoteViews.setOnClickPendingIntent(NvIdIds.layoutThree, piThree);
            } catch (Exception el) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error34 = "+el,0);
            }
        }

        if (!iconUrls.get(3).equals("noImage")) {
            try {
                Bitmap four = null;
                if (iconFourExtension.equals(".png") || iconFourExtension.equals(".PNG")) {
                    four = tintBitmap(iconFourBitmap,getIconsColorFilter());
                    remoteViews.setImageViewBitmap(NvIdIds.iconFourI, four);
                } else {
                    remoteViews.setImageViewBitmap(NvIdIds.iconFourI, iconFourBitmap);
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error35 = "+e,0);
            }

            try {
                PendingIntent piFour = pushPayload.buildPendingIntent("image4",false);
                remoteViews.setOnClickPendingIntent(NvIdIds.layoutFour, piFour);
            } catch (Exception el) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error36 = "+el,0);
            }
        }

        try{
            // Whether icon labels show is controlled by the host app's integer resource; when the
            // lookup throws, iconTextVisible keeps its previous value.
            int resourceID = context.getResources().getIdentifier("isIconTextVisible","integer", context.getPackageName());
            if (resourceID != 0) {
                iconTextVisible = context.getResources().getInteger(resourceID);
            } else {
                // isIconTextVisible = 0 -> Text Invisible
                // isIconTextVisible = 1 -> Text visible
                iconTextVisible = 1;       // By default should be 1
            }
        } catch (Exception e){
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error37 = "+e,0);
        }

        // Any positive value shows all four labels; the getters are called again for each label,
        // so each call re-reads the resources. Zero or a negative value hides every label.
        if(iconTextVisible == 1 || iconTextVisible>0) {
            remoteViews.setTextViewText(NvIdIds.tv1, imageTitle0);
            remoteViews.setTextViewTextSize(NvIdIds.tv1,TypedValue.COMPLEX_UNIT_SP,getIconsTextSize());
            remoteViews.setTextColor(NvIdIds.tv1, getIconTextColor());
            remoteViews.setTextViewText(NvIdIds.tv2, imageTitle1);
            remoteViews.setTextViewTextSize(NvIdIds.tv2,TypedValue.COMPLEX_UNIT_SP,getIconsTextSize());
            remoteViews.setTextColor(NvIdIds.tv2, getIconTextColor());
            remoteViews.setTextViewText(NvIdIds.tv3, imageTitle2);
            remoteViews.setTextViewTextSize(NvIdIds.tv3,TypedValue.COMPLEX_UNIT_SP,getIconsTextSize());
            remoteViews.setTextColor(NvIdIds.tv3, getIconTextColor());
            remoteViews.setTextViewText(NvIdIds.tv4, imageTitle3);
            remoteViews.setTextViewTextSize(NvIdIds.tv4,TypedValue.COMPLEX_UNIT_SP,getIconsTextSize());
            remoteViews.setTextColor(NvIdIds.tv4, getIconTextColor());
        } else if(iconTextVisible==0 || iconTextVisible<=0) {
            remoteViews.setViewVisibility(NvIdIds.tv1, View.GONE);
            remoteViews.setViewVisibility(NvIdIds.tv2, View.GONE);
            remoteViews.setViewVisibility(NvIdIds.tv3, View.GONE);
            remoteViews.setViewVisibility(NvIdIds.tv4, View.GONE);
        }

        // An empty title hides its label even when labels are enabled. The titles are dereferenced
        // without a try here, so a null title throws out of this method and nothing is posted.
        if (imageTitle0.equals("")) {
            remoteViews.setViewVisibility(NvIdIds.tv1, View.GONE);
        }
        if (imageTitle1.equals("")) {
            remoteViews.setViewVisibility(NvIdIds.tv2, View.GONE);
        }
        if (imageTitle2.equals("")) {
            remoteViews.setViewVisibility(NvIdIds.tv3, View.GONE);
        }
        if (imageTitle3.equals("")) {
            remoteViews.setViewVisibility(NvIdIds.tv4, View.GONE);
        }

        try{
            int resIId = context.getResources().getIdentifier("isLineVisibleAfterIcon","integer", context.getPackageName());
            if (resIId != 0) {
                context.getResources().getInteger(resIId);
            }
        } catch (Exception e){
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error38 = "+e,0);
        }

        String imageValue0 = pushPayload.getImageValue0();
        String imageValue1 = pushPayload.getImageValue1();
        String imageValue2 = pushPayload.getImageValue2();
        String imageValue3 = pushPayload.getImageValue3();

        // A slot's whole layout, icon and label together, is hidden when its bitmap is missing or
        // its image value is empty, so a failed download also hides a slot whose URL was given.
        if ((iconOneBitmap == null) || (imageValue0.equals(""))) {
            remoteViews.setViewVisibility(NvIdIds.layoutOne, View.GONE);
        }

        if ((iconTwoBitmap == null) || (imageValue1.equals(""))) {
            remoteViews.setViewVisibility(NvIdIds.layoutTwo, View.GONE);
        }

        if ((iconThreeBitmap == null) || (imageValue2.equals(""))) {
            remoteViews.setViewVisibility(NvIdIds.layoutThree, View.GONE);
        }

        if ((iconFourBitmap == null) || (imageValue3.equals(""))) {
            remoteViews.setViewVisibility(NvIdIds.layoutFour, View.GONE);
        }

        Bitmap bm;
        // The close drawable is cast to BitmapDrawable to get a bitmap that can be tinted; if
        // tinting throws, the close button keeps the layout's default image.
        int closeDrawbleId = DrawableIds.cross_nv_new;
        bm = ((BitmapDrawable) context.getResources().getDrawable(closeDrawbleId)).getBitmap();

        try {
            bm = tintBitmap(bm,getCloseBtnColorFilter());
            remoteViews.setImageViewBitmap(NvIdIds.closeBtn, bm);
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error39 = "+e,0);
        }

        // Only the exact value "0" hides the close area; any other value shows it.
        if (pushPayload.getCrossButton().equals("0")) {
            remoteViews.setViewVisibility(NvIdIds.layoutFive, View.GONE);
        } else {
            remoteViews.setViewVisibility(NvIdIds.layoutFive, View.VISIBLE);
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If getChannelId throws, the channel stays the empty string and the builder is created
        // with it.
        String channelA = "";
        try {
            channelA = pushPayload.getChannelId();
        } catch (Exception e1) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error40 = "+e1,0);
        }

        // The builder comes from a new NotificationHelper, while the sound URI below comes from
        // the field instance set in onHandleWork, using the payload's sound value.
        notificationBuilder = new NotificationHelper().createBuilder(context, channelA, "");

        notificationBuilder.setSmallIcon(DrawableIds.small);
        notificationBuilder.setCustomContentView(remoteViews);
        notificationBuilder.setAutoCancel(false);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away or clear it with a tap;
        // the close area's PendingIntent is the way to remove it.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSound(notificationHelper.getSoundUri(context, channel));
        notificationBuilder.setPriority(Notification.PRIORITY_LOW);

        notification = notificationBuilder.build();
        // 780 is the request code of the close PendingIntent, which starts StickyPushCloseReceiver
        // as a service; the notification itself is posted under notificationId.
        int id = 780;
        Intent swipeService = new Intent(context, StickyPushCloseReceiver.class);
        swipeService.putExtra("id", id);

        PendingIntent pendingCloseIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingCloseIntent = PendingIntent.getService(context, id, swipeService, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingCloseIntent = PendingIntent.getService(context, id, swipeService, 0);
        }

        remoteViews.setOnClickPendingIntent(NvIdIds.layoutFive, pendingCloseIntent);

        // Posting under the fixed static id means a new sticky push replaces the previous one
        // instead of adding a second entry.
        notificationManager.notify(notificationId, notification);
    }

    /*
     * Service that dismisses the sticky notification
     * */
    public static class StickyPushCloseReceiver extends Service {
        /**
         * Set to this service only so that the error log below has a context.
         */
        Context context;

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            try {
                context = this;
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (nm == null)
                    return super.onStartCommand(intent, flags, startId);
                // Cancels by the outer class's static id with no tag, which matches how
                // showStickyPush posts the sticky notification.
                nm.cancel(notificationId);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV_StickyPush","Error46 = "+e,0);
            }
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent arg0) {
            return null;
        }
    }

    /*
     * Receiver that hands a delayed push back to PushIntentService when its alarm fires
     * */
    public static class DelayedPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-enqueues the intent the alarm delivered, with its "time" extra already removed by
            // onHandleWork, so the push is handled again by onHandleWork on this service's work
            // queue under this job id.
            JobIntentService.enqueueWork(context, PushIntentService.class, 557890, intent);
        }
    }

    /*
     * Async task to download image icons for sticky push
     * */
    @SuppressLint("StaticFieldLeak")
    private class CarouselImageDownloadTask extends AsyncTask<Void, Void, ArrayList<Bitmap>> {

        /**
         * One connection field is reused for each URL in the loop, so after the loop it refers
         * only to the last one opened.
         */
        HttpURLConnection connection = null;
        ArrayList urls;
        int count;

        CarouselImageDownloadTask(Intent intent, ArrayList<String> iconUrls) {
            urls = iconUrls;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Msg", "Please wait while Download images from Url");

            // The count is fixed on the main thread before doInBackground starts, so the loop
            // covers exactly the list passed in.
            count = urls.size();

        }

        @Override
        protected ArrayList<Bitmap> doInBackground(Void... params) {
            // Each list position j maps to a slot field: 0 to iconOne, 1 to iconTwo, 2 to
            // iconThree and 3 to iconFour. URLs beyond the fourth are downloaded and added to the
            // list but given no slot.
            carouselBitmaps = new ArrayList<Bitmap>();
            for (int j = 0; j < count; j++) {
                String iconUrl = urls.get(j).toString();
                if(!iconUrl.equals("noImage")) {
                    Bitmap bitmapImage = null;
                    URL url = new NvUtils(context).toUrl(iconUrl);

                    try {
                        connection = (HttpURLConnection) url.openConnection();
                        connection.connect();

                        InputStream isIcon = connection.getInputStream();
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(isIcon);
                        // decodeStream returns null for data it cannot decode; the slot bitmap is
                        // then null and showStickyPush hides that slot.
                        bitmapImage = BitmapFactory.decodeStream(bufferedInputStream);
                        // The extension is the URL text from its last dot, so a URL ending in
                        // "home.PNG" gives ".PNG", which still counts as PNG for tinting.
                        String extension = iconUrl.substring(iconUrl.lastIndexOf("."));
                        if (j == 0) {
                            iconOneBitmap = bitmapImage;
                            iconOneExtension = extension;
                        }
                        if (j == 1) {
                            iconTwoBitmap = bitmapImage;
                            iconTwoExtension = extension;
                        }
                        if (j == 2) {
                            iconThreeBitmap = bitmapImage;
                            iconThreeExtension = extension;
                        }
                        if (j == 3) {
                            iconFourBitmap = bitmapImage;
                            iconFourExtension = extension;
                        }

                        carouselBitmaps.add(bitmapImage);
                    } catch (IOException e) {
                        NvLogger.log(context,NvLogger.LogLevel.ERROR,"NV-PIS","Error27 = "+e,0);
                    }
                }
            }
            return carouselBitmaps;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> resultBitmap) {
            super.onPostExecute(resultBitmap);

            Log.i("Msg", "Images Download From Server Successfully");
            // Runs on the main thread after every URL has been tried; showStickyPush reads the
            // slot fields, not the list passed to it.
            PushIntentService.this.showStickyPush(resultBitmap);
        }
    }

    /*
     * Download Logo icon to show in Sticky notification
     * */
    @SuppressLint("StaticFieldLeak")
    private class LogoDownloadTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Only doInBackground does work here; its result is stored in the outer logoBitmap and
         * logoExtension fields, which showStickyPush reads later.
         */
        HttpURLConnection connection = null;
        String url;

        LogoDownloadTask(String logoUrl) {
            url = logoUrl;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                URL url = new NvUtils(context).toUrl(this.url);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream isLogo = connection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(isLogo);
                // The extension is set before decoding, so it is present even when decoding yields
                // null; on an IOException before this line it stays unset.
                PushIntentService.this.logoExtension = this.url.substring(this.url.lastIndexOf("."));
                logoBitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error26 = "+e,0);
            }
            return logoBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);

        }
    }

    /*
     * Download the logo and the icons for sticky push
     * */
    public void loadIconsPush() {

        // The logo download is started first and only when the payload has an icon URL; the icon
        // download is started second, and its completion is what triggers showStickyPush.
        String logoUrl = pushPayload.getIcon();
        if (logoUrl != null && !logoUrl.equals("")) {
            new LogoDownloadTask(logoUrl).execute();
        }

        iconUrls = pushPayload.getImageUrls();

        if (iconUrls != null && iconUrls.size() > 0) {
            // With no icon list, no sticky notification is posted and only an error is logged;
            // view stats are still sent by onHandleWork.
            new CarouselImageDownloadTask(null, iconUrls).execute();
        } else {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error25 = Error in icons List",0);
        }
    }

    /*
     * Parsing notification intent object and forward in order to as per push type
     * */
    @Override
    protected void onHandleWork(Intent intent) {
        // JobIntentService calls this on a background thread for each queued intent. Per-push
        // fields are assigned again here, but fields such as statsUrl are not reset, so within the
        // same service instance a value from an earlier push remains when this one does not set
        // it.
        context = this;
        boolean isSilent = false;
        nvUtils = new NvUtils(context);
        notificationHelper = new NotificationHelper();
        PushIntentService.this.pushPayload = new PushPayload(context, intent);
        payloadJson = new JSONObject();

        // When parsing fails, nothing is shown, scheduled or counted; only the error is logged.
        if (pushPayload.parseBundle()) {
            notificationIdString = pushPayload.getNid();
            title = pushPayload.getSid();
            timeDelay = pushPayload.getTime();
            notificationTag = pushPayload.getTag();

            pushPayload.getJourneyInfo();

            appIcon = pushPayload.getLargeIcon();
            pushType = pushPayload.getType();
            richImageUrl = pushPayload.getBigUrl();            // for RICH PUSH
            channel = pushPayload.getSound();
            subText = pushPayload.getSummary();
            contentText = pushPayload.getMessage();
            contentTitle = pushPayload.getTitle();
            button1Text = pushPayload.getButton1Title();
            button1Action = pushPayload.getButton1Url();
            button2Text = pushPayload.getButton2Title();
            button2Action = pushPayload.getButton2Url();
            channelName = pushPayload.getChannelId();
            iconUrl = pushPayload.getIcon();

            try{
                // "isSilent" is a numeric string: "0" shows the push and any other number, such as
                // "1", makes it silent. Text that is not a number throws, is logged, and leaves
                // the push not silent.
                if(intent.getExtras().getString("isSilent")!=null) {
                    isSilent = Integer.parseInt(intent.getExtras().getString("isSilent"))!=0;
                }
            } catch(Exception e){
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error51 = "+e,0);
            }

            try {
                payloadJson.put("PUSH-NID",notificationIdString);
                // payloadJson is filled before any rendering so that later log calls can attach
                // it.
                payloadJson.put("Payload", nvUtils.bundleToString(intent.getExtras(),false));
            } catch(Exception e){
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error1 = "+e,0);
            }

            // Make a tray clear notification at time of delay push
            try{
                // Bundle.getInt returns 0 when "notiID" is absent, so the cancel below then
                // targets id 0.
                notiId = intent.getExtras().getInt("notiID");
            } catch(Exception e){
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error2 = "+e,0);
            }
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // check is this type of push is delay push or not
            if(timeDelay != 0) {
                // remove unnecessary extra here
                intent.removeExtra("time");
                // A delayed push changes no badge, stats or preferences and shows nothing now;
                // removing "time" first means the re-enqueued intent carries no delay value.
                scheduleAlarm(timeDelay, context, intent);
                try {
                    // Clears the tray entry identified by the payload's tag and notiID; a failure
                    // here is logged and does not stop the scheduled alarm.
                    notificationManager.cancel(notificationTag,notiId);
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error3 = "+e,0);
                }
            } else {
                // The stored badge count goes up by one for each immediate push, silent or not;
                // for example 4 becomes 5, and 5 is stored and shown.
                final PrefsStore preferencesHelper = new PrefsStore(this);
                preferencesHelper.putBoolean("hitNotificationsApi",true);
                final int badgeCount = preferencesHelper.getPreferences().getInt("badge_count", 0)+1;
                preferencesHelper.putInt("badge_count",badgeCount);
                if(preferencesHelper.getPreferences().contains("nvLastPushRecTime")){
                    preferencesHelper.remove("nvLastPushRecTime");
                }

                String lastPushRecTime = DateUtils.formatNowPlusHours(null);

                // The previous receipt time is removed and replaced with the value formatted by
                // DateUtils at this moment.
                preferencesHelper.putString("nvLastPushRecTime", lastPushRecTime);

                try{
                    // The cached notifications file is deleted on each immediate push; a failure
                    // is only logged.
                    nvUtils.deleteFile("nv_push_notifications.txt");
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR,"NV-PIS","Error4 = "+e,0);
                }

                // The badge update is posted to the main looper, because this method runs on a
                // background thread.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BadgeManager.setBadgeCount(context, badgeCount);
                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error5 = "+e,0);
                        }
                    }
                });

                try {
                    // Only a non-empty "stats_url" replaces statsUrl; a missing or empty extra
                    // leaves the current value.
                    if (intent.getExtras().containsKey("stats_url")) {
                        String fetchedStatsUrl = intent.getExtras().getString("stats_url");

                        if (fetchedStatsUrl != null && !fetchedStatsUrl.isEmpty()) {
                            statsUrl = fetchedStatsUrl;
                        }
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error6 = "+e,0);
                }

                // if show data variable is false than there must be no UI as well as no view stats update
                if(!isSilent && notificationIdString!=null && !notificationIdString.isEmpty()){
                    new ViewedPushStore(this).markViewed(notificationIdString);

                    String actionParams = null;
                    try {
                        actionParams = intent.getExtras().getString("actionParams");
                    } catch (Exception e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error8 = "+e,0);
                    }

                    String msg = "";
                    if(pushType!=null) {
                        // Type codes: "1" standard; "2" rich when bigUrl is set, otherwise
                        // standard; "3" and "6" carousel; "4" only logs; "5" animated image; "7"
                        // and "8" are handed to other handlers; "11" sticky; "13" timer on newer
                        // devices. An unknown code shows nothing, but view stats are still sent
                        // for it, and for every type they are sent once dispatch returns, before
                        // any download finishes.
                        switch (pushType) {
                            case "1":
                                showDefaultPush(intent, notificationIdString, title, actionParams);
                                break;
                            case "2":
                                if (richImageUrl != null && !richImageUrl.isEmpty()) // condition for Rich Push
                                {
                                    showRichPush(context, intent, notificationIdString, title, actionParams);
                                } else // Standard Push  / Error Case Rich Push(no image found)
                                {
                                    showDefaultPush(intent, notificationIdString, title, actionParams);
                                }
                                break;
                            case "3":   // Carousel Push
                            case "6":
                            handleCarousel(context, intent, pushType, pushPayload);
                            break;
                        case "4":
                            msg = "PushGCM-Message: Modal Push currently not available..";
                            NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-PIS",msg,1);
                            break;
                        case "5":
                            GifNotificationBuilder gifNotificationBuilder = GifNotificationBuilder.getInstance(context);
                            gifNotificationBuilder.setup(intent,pushPayload);
                            break;
                        case "7":
                            new StandardPushNotifier(context).handleIntent(intent);
                            break;
                        case "8":
                            RatingPushHandler ratingPushHandler = new RatingPushHandler(context, intent);
                            ratingPushHandler.handleIntent();
                            break;
                        case "11":   // Sticky Push
                            loadIconsPush();
                            break;
                        case "13":
                            // The timer renderer needs API 24 or higher; older devices get a
                            // standard push.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                new TimerPushRenderer(context).handlePush(intent);
                            } else {
                                showDefaultPush(intent, notificationIdString, title, actionParams);
                            }
                            break;
                        default:
                            break;
                    }
                    } else {
                        // for standard push
                        showDefaultPush(intent, notificationIdString, title, actionParams);
                    }
                    // Hit Views url when push shown
                    sendViewStats(context, notificationIdString, title);
                }
            }
        } else {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error9 = Error in Parsing payload ",0);
        }
    }

    /**
     * Builds the notification from the fields set in onHandleWork, with BigTextStyle unless
     * notifStyle replaces it, and posts it once. It then posts a main-thread runnable that
     * resolves the large icon and posts again under the same tag and id. notificationId must be
     * numeric: parseInt throws otherwise, the outer catch logs it, and nothing is shown.
     */
    public void showStandardNotification(Context context, Intent intent, androidx.core.app.NotificationCompat.Style notifStyle, String notificationId, String mTitle, String actionParams) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO,"NV-PIS","Going for Standard Push",1);
            NotificationHelper notificationHelper = new NotificationHelper();
            final int id1 = (int) System.currentTimeMillis();

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationBuilder = notificationHelper.createBuilder(context, channelName, "");
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setContentText(contentText);
            notificationBuilder.setLargeIcon(appIcon);

            androidx.core.app.NotificationCompat.BigTextStyle bigText = new androidx.core.app.NotificationCompat.BigTextStyle();
            bigText.bigText(contentText);
            notificationBuilder.setStyle(bigText);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setOnlyAlertOnce(true);

            if(subText!=null && !subText.isEmpty()) {
                notificationBuilder.setSubText(subText);
            }

            // The small icon can be named by a string resource that holds a drawable name. If that
            // string or the drawable is missing, "sm_push_logo" is used on API 21 and up and
            // "sm_push" below; if neither exists, no small icon is set.
            Boolean useDefaultMonoImage = false;
            int resId;
            String resName;
            resId = context.getResources().getIdentifier("nv_monoImageName", "string", context.getPackageName());
            if (resId != 0) {
                resName = context.getString(resId);
                int resIdMono = context.getResources().getIdentifier(resName , "drawable", context.getPackageName());
                if (resIdMono != 0) {
                    notificationBuilder.setSmallIcon(resIdMono);
                } else {
                    useDefaultMonoImage = true;
                }
            } else {
                useDefaultMonoImage = true;
            }

            if (useDefaultMonoImage == true) {
                resId = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    resId = context.getResources().getIdentifier("sm_push_logo", "drawable", context.getPackageName());
                } else {
                    resId = context.getResources().getIdentifier("sm_push", "drawable", context.getPackageName());
                }
                if (resId != 0) {
                    notificationBuilder.setSmallIcon(resId);
                }
            }

            // From API 20 the accent color comes from the "push_small_icon_background" color
            // resource, and a fixed fallback is used when it is missing or cannot be read.
            if (android.os.Build.VERSION.SDK_INT >= 20) {
                int resourceId = context.getResources().getIdentifier("push_small_icon_background", "color", context.getPackageName());
                if (resourceId == 0) {
                    notificationBuilder.setColor(Color.parseColor("#a03844"));
                } else {
                    try {
                        int color = context.getResources().getColor(resourceId);
                        notificationBuilder.setColor(color);
                    } catch (Exception e) {
                        notificationBuilder.setColor(Color.parseColor("#a03844"));
                    }
                }

            }

            // Add Notification Vibration Code
            notificationHelper.applyVibration(context,notificationBuilder,intent.getExtras());
            // Add Notification Sound Code
            notificationBuilder.setSound(notificationHelper.getSoundUri(context,channel));
            notification = notificationBuilder.build();
            //Main (Default on notification click)
            PendingIntent mainPendingIntent = pushPayload.buildPendingIntent("default",true);
            notificationBuilder.setContentIntent(mainPendingIntent);
            //Button1
            if (!(this.button1Text.equals("") || this.button1Action.equals(""))) {
                // A button is added only when both its title and its URL are non-empty; a null
                // title or URL throws, and the outer catch then drops the whole notification.
                PendingIntent button1Action = pushPayload.buildPendingIntent("button1",true);
                notificationBuilder.addAction(0,this.button1Text, button1Action);
            }

            if (!(this.button2Text.equals("") || this.button2Action.equals(""))) {
                PendingIntent button2Action = pushPayload.buildPendingIntent("button2",true);
                notificationBuilder.addAction(0, this.button2Text, button2Action);
            }

            if (notifStyle != null) {
                notificationBuilder.setStyle(notifStyle);
            }
            notification = notificationBuilder.build();

            // Whether a tag is used decides which notify overload is called; every later repost
            // checks the same condition, so it replaces this entry instead of adding one.
            if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                notificationManager.notify(notificationTag, Integer.parseInt(notificationId), notification);
            } else {
                notificationManager.notify(Integer.parseInt(notificationId), notification);
            }

            try {
                // Large icon resolution: an icon value ending in ".jpg", ".jpeg" or ".png" is
                // downloaded and reposted by StandardIconDownloadTask; a name matching a drawable,
                // such as "ic_promo", is decoded and reposted at once; any other value, or an
                // empty one, reposts with appIcon.
                Handler handler1 = new Handler(context.getMainLooper());
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        Boolean useDefaultImage = false;
                        int resourceId = 0;
                        Bitmap bitmap = null;
                        if (!iconUrl.equals("")) {
                            String iconUrlR = iconUrl;
                            resourceId = context.getResources().getIdentifier(iconUrlR, "drawable", context.getPackageName());
                            // The extension check comes before the resource check, so a value
                            // ending in ".png" is always treated as a URL even if a drawable with
                            // that name exists.
                            if (iconUrlR.endsWith(".jpg") || iconUrlR.endsWith(".jpeg") || iconUrlR.endsWith(".png")) {
                                new StandardIconDownloadTask(notificationBuilder, notificationManager, id1).execute(iconUrlR);
                            } else if (resourceId != 0) {
                                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                                notificationBuilder.setLargeIcon(bitmap);
                                notification = notificationBuilder.build();

                                if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                                    notificationManager.notify(notificationTag, Integer.parseInt(notificationId), notification);
                                } else {
                                    notificationManager.notify(Integer.parseInt(notificationId), notification);
                                }

                            } else {
                                NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO,"NV-PIS","\"icon\" key not found in Payload. So, AppIcon will be displayed.",0,payloadJson);
                                useDefaultImage = true;
                            }
                        } else {
                            NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO,"NV-PIS","Value in \"icon\" key is not a URL nor Drawable. So, AppIcon will be displayed.",0,payloadJson);
                            useDefaultImage = true;
                        }

                        if (useDefaultImage == true) {
                            // Setting the default logo here.
                            notificationBuilder.setLargeIcon(appIcon);
                            notification = notificationBuilder.build();

                            if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                                notificationManager.notify(notificationTag, Integer.parseInt(notificationId), notification);
                            } else {
                                notificationManager.notify(Integer.parseInt(notificationId), notification);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error10 = "+e,0);

            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error11 = "+e,0);
        }
    }

    /**
     * Prepares the carousel's file names and icon, then starts the download through
     * showCarouselPush, or falls back to a standard push when the "crousel" array is missing,
     * empty or invalid. Only index 0 of the image array is written here, holding the icon; a
     * downloaded icon is stored in the callback, when the download finishes.
     */
    public void handleCarousel(Context context, Intent intent, String msgCode, PushPayload pushPayload) {
        Bitmap[] crouselImages = new Bitmap[9999];

        // A "nid" extra overrides the id copied from the payload and is also what the per-push
        // file names use.
        if (intent.hasExtra("nid")) {
            notificationIdString = intent.getStringExtra("nid");
        }
        // File names are made per id, so nid "42" gives "crousel_file_custom_42.txt" and
        // "crousel_file_icon_42.txt".
        String customFileName = "crousel_file_custom_" + notificationIdString + ".txt";
        String iconFileName = "crousel_file_icon_" + notificationIdString + ".txt";

        // delete the prev crousel file is exists for same nid
        try{
            // Files from an earlier push with the same id are deleted so that the saved lists are
            // rebuilt only from this push's images.
            deleteFile(customFileName);
            deleteFile(iconFileName);
        } catch (Exception e){
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error15 = "+e,0);
        }

        Boolean useDefaultImage = false;
        // The icon can be an image URL, a drawable name, or absent; every path that cannot resolve
        // it puts appIcon in index 0.
        if (intent.hasExtra("icon")) {
            String iconUrl =  intent.getExtras().getString("icon");
            final int resourceId = context.getResources().getIdentifier(iconUrl, "drawable", context.getPackageName());

            if(iconUrl!=null && !iconUrl.isEmpty()){
                if (iconUrl.endsWith(".jpg") || iconUrl.endsWith(".jpeg") || iconUrl.endsWith(".png")) {
                    new BitmapLoadTask(new BitmapCallback() {
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            try {
                                if (bitmap == null) {
                                    // if bitmap not downloaded
                                    NvLogger.logWithObject(context,NvLogger.LogLevel.INFO,"NV-PIS","Crousel-\"icon\" not downloaded. So AppIcon is displayed.",0,payloadJson);
                                    crouselImages[0] = appIcon;
                                } else {
                                    // Setting the downloaded bitmap here in crouselBitmap.
                                    crouselImages[0] = bitmap;
                                }
                            } catch (Exception e) {
                                NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR,"NV-PIS","Error16 = "+e,0,payloadJson);
                                crouselImages[0] = appIcon;
                            }
                        }
                    }).execute(iconUrl);
                } else if (resourceId != 0) {
                    crouselImages[0] = BitmapFactory.decodeResource(context.getResources(), resourceId);
                } else {
                    NvLogger.logWithObject(context,NvLogger.LogLevel.INFO,"NV-PIS","Value in Crousel-\"icon\" key is not URL or Drawable. So AppIcon is displayed.",0,payloadJson);
                    useDefaultImage = true;
                }
            } else {
                useDefaultImage = true;
                NvLogger.logWithObject(context,NvLogger.LogLevel.INFO,"NV-PIS","Crousel-\"icon\" key is Null/Empty. So AppIcon is displayed.",0,payloadJson);
            }
        } else {
            useDefaultImage = true;
            NvLogger.logWithObject(context,NvLogger.LogLevel.INFO,"NV-PIS","Crousel-\"icon\" key is not found in Payload. So AppIcon is displayed.",0,payloadJson);
        }

        if (useDefaultImage == true) {
            try{
                crouselImages[0] = appIcon;
            } catch(Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error17 = "+e,0);
            }
        }

        //Getting actionParams
        String actionParams = null;
        try {
            actionParams = intent.getExtras().getString("actionParams");
        } catch (Exception e1) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error18 = "+e1,0);
        }

        String scid = null;
        try{
            scid = intent.getExtras().getString("sid");
        } catch(Exception e){
            NvLogger.log(context, NvLogger.LogLevel.ERROR,"NV-PIS","Error19 = "+e,0);
        }

        // "crousel" is expected to hold a JSON array string; a parse error, an empty array, or a
        // missing or empty value all end in a standard push.
        String jArray = intent.getExtras().getString("crousel");
        Boolean showStandard = false;
        if(jArray!=null && !jArray.isEmpty()) {
            try {
                    JSONArray crouselArray = new JSONArray(jArray);

                    if(crouselArray.length() > 0) {
                        showCarouselPush(crouselArray, customFileName, scid, actionParams, intent, crouselImages, iconFileName, msgCode);
                    } else {
                        showStandard = true;
                        NvLogger.logWithObject(context,NvLogger.LogLevel.INFO,"NV-PIS","Crousel key is not having array. So, displayed as Standard.",0,payloadJson);
                    }
            } catch (JSONException e) {
                showStandard = true;
                NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR,"NV-PIS","Error20 = "+e,0,payloadJson);
            }
        } else {
            showStandard = true;
            NvLogger.logWithObject(context,NvLogger.LogLevel.INFO,"NV-PIS","Crousel key is Null/Empty. So, displayed as Standard.",0,payloadJson);
        }

        // The fallback uses the sid as the title argument, matching what the normal path passes.
        if(showStandard) {
            showDefaultPush(intent, notificationIdString, scid, actionParams);
        }
    }

    /*
    * Downloads the carousel images listed in the payload array
    * */
    public class CarouselDownloadTask extends AsyncTask<JSONArray,Void,Bitmap[]>{
        /**
         * The listener receives the bitmaps on the main thread from onPostExecute.
         */
        CarouselListener listener;
        Context context;
        int count;
        Bitmap[] bitmaps;

        /**
         * size must equal the JSON array's length so that bitmap index i matches carousel entry i.
         */
        public CarouselDownloadTask(CarouselListener listener, int size, Context context){
            super();
            this.listener = listener;
            this.count = size;
            this.context = context;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            NvLogger.log(PushIntentService.this,NvLogger.LogLevel.INFO,"NV-PIS","Crousel Images downloaded..",2);
            listener.onImagesReady(bitmaps);
        }

        @Override
        protected Bitmap[] doInBackground(JSONArray... params) {
            // Entries whose download fails or whose "d" value is empty stay null, so positions
            // keep matching the carousel entries.
            bitmaps = new Bitmap[count];
            try {
                // Below API 19 nothing is downloaded and every entry is returned null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    JSONArray jsonArray = params[0];
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonParent = jsonArray.getJSONObject(i);
                            try {
                                // A missing "d" key is logged and skipped. An I/O error leaves the
                                // loop through the outer catch, so that entry and every later one
                                // stay null.
                                String imageUrl = jsonParent.getString("d");

                                if(imageUrl!=null && !imageUrl.isEmpty()){
                                    InputStream inputStream = new URL(imageUrl).openStream();
                                    Bitmap imgBitmap = BitmapFactory.decodeStream(inputStream);
                                    bitmaps[i] = imgBitmap;
                                }
                            } catch (JSONException e) {
                                NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR,"NV-PIS","Error23 = "+e,0,payloadJson);
                            }
                        }
                    }
                }
            } catch(Exception e){
                NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR,"NV-PIS","Error24 = "+e,0,payloadJson);
            }
            return bitmaps;
        }
    }

    /**
     * Called once on the main thread with one slot per carousel entry, where null means that image
     * is missing.
     */
    public interface  CarouselListener{
        void onImagesReady(Bitmap[] bitmaps);
    }

    /**
     * Downloads run on the thread pool executor, so they can overlap other AsyncTasks. When they
     * finish, saveCarouselImages writes the images and the name lists, and the saved count decides
     * the display: 0 gives a standard push, 1 gives a rich push with that image, and 2 or more
     * give a carousel. For example, 3 entries with one failed download can leave 2 saved, which
     * still shows as a carousel.
     */
    private void showCarouselPush(JSONArray jArray, String customFileName, String c_scid, String c_actionParams, Intent intent, Bitmap[] crouselImages, String iconFileName, String msgCode) {
        try {
            new CarouselDownloadTask(new CarouselListener() {
                @Override
                public void onImagesReady(Bitmap[] bitmaps) {
                    // A false save status skips reading the files and goes straight to a standard
                    // push.
                    boolean saveStatus = nvUtils.saveCarouselImages(bitmaps, notificationIdString, jArray, customFileName, crouselImages, iconFileName,"CrouselFolder",msgCode);
                    Boolean showStandard = false;
                    if (saveStatus == true) {
                        JSONArray crouselSavedImageArray = nvUtils.readJsonArrayFile(PushIntentService.this, customFileName,1);
                        JSONArray IconSavedArray = nvUtils.readJsonArrayFile(PushIntentService.this, iconFileName,1);

                        if(crouselSavedImageArray!=null) {

                            NvLogger.log(PushIntentService.this, NvLogger.LogLevel.INFO, "NV-PIS","crouselSavedImageArray = "+crouselSavedImageArray.length(), 2);

                            // A null read result or an empty saved list both give a standard push.
                            if (crouselSavedImageArray.length() == 0) {
                                showStandard = true;
                                NvLogger.logWithObject(PushIntentService.this, NvLogger.LogLevel.INFO,"NV-PIS","Crousel will be display as Standard, no image is found.",0,payloadJson);
                            } else if (crouselSavedImageArray.length() == 1) {
                                try {
                                    showStandard = false;
                                    NvLogger.logWithObject(PushIntentService.this, NvLogger.LogLevel.INFO,"NV-PIS","Crousel will be display as Rich, only 1 image is downloaded.",0,payloadJson);
                                    JSONObject imgNameObject = crouselSavedImageArray.getJSONObject(0);
                                    String imgName = imgNameObject.getString("imageName");
                                    // The saved image name is passed through the intent, so
                                    // showRichPush loads it from "CrouselFolder" instead of
                                    // downloading bigUrl.
                                    intent.putExtra("bigImgBitmap", imgName);//add carousel image to intent and show in rich format
                                    showRichPush(PushIntentService.this, intent, notificationIdString, c_scid, c_actionParams);
                                } catch (JSONException e) {
                                    showStandard = true;
                                    NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR, "NV-PIS","Error21 = "+e,0,payloadJson);
                                }
                            } else {
                                showStandard = false;
                                if (crouselSavedImageArray.length() > 1) {
                                    // Only the constructor call happens here; no further method is
                                    // called on the object, and its reference is not kept.
                                    CarouselNotification carouselNotification = new CarouselNotification(PushIntentService.this, intent, crouselSavedImageArray, c_actionParams, IconSavedArray, pushPayload);
                                }
                            }
                        } else {
                            showStandard = true;
                            NvLogger.logWithObject(PushIntentService.this,NvLogger.LogLevel.INFO,"NV-PIS","Crousel will be display as Standard, no image is found..",0,payloadJson);
                        }
                    } else {
                        showStandard = true;
                        NvLogger.logWithObject(PushIntentService.this,NvLogger.LogLevel.INFO,"NV-PIS", "Crousel will be display as Standard, no image is found...",0,payloadJson);
                    }

                    if(showStandard) {
                        showDefaultPush(intent, notificationIdString, c_scid, c_actionParams);
                    }
                }
            },jArray.length(),PushIntentService.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jArray);
        } catch (Exception e) {
            NvLogger.log(this,NvLogger.LogLevel.INFO,"NV-PIS", "Error22 = "+e,0);
        }
    }

    /**
     * Downloads the rich image for showRichPush; either way it ends in showStandardNotification,
     * with the picture style when the download works and with no extra style when it fails.
     */
    @SuppressLint("StaticFieldLeak")
    public class RichImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        androidx.core.app.NotificationCompat.BigPictureStyle  builder;
        Intent intent;
        Context context;
        String notificationId;
        String text;
        String actionParams;

        public RichImageDownloadTask(androidx.core.app.NotificationCompat.BigPictureStyle builder, Context context, Intent intent, String notificationId, String text, String actionParams) {
            this.builder = builder;
            this.context = context;
            this.intent = intent;
            this.notificationId = notificationId;
            this.text = text;
            this.actionParams = actionParams;
        }

        @Override
        protected Bitmap doInBackground(String... param) {
            Bitmap bitmap = null;
            try {
                // A null or invalid URL throws MalformedURLException, which is an IOException, so
                // it is caught and the result is null, leading to a standard push.
                InputStream in = new java.net.URL(param[0]).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR,"NV-PIS","Error14 = "+e,0,payloadJson);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // On success, the picture is set on the style built by showRichPush before that style
            // is passed to showStandardNotification.
            if(result!=null) {
                builder.bigPicture(result);
                showStandardNotification(context, intent, builder, notificationId, text, actionParams);
            } else {
                NvLogger.logWithObject(context,NvLogger.LogLevel.INFO,"NV-PIS","RichImage is not downloaded. So, displayed as Standard.",0,payloadJson);
                showStandardNotification(context, intent, null, notificationId, text, actionParams);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class StandardIconDownloadTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Stays null when the download fails, and onPostExecute then uses appIcon.
         */
        Bitmap bitmap = null;
        androidx.core.app.NotificationCompat.Builder builder;
        NotificationManager manager;

        public StandardIconDownloadTask(androidx.core.app.NotificationCompat.Builder builder, NotificationManager notificationManager, int uniqueId1) {
            this.builder = builder;
            this.manager = notificationManager;
        }

        @Override
        protected Bitmap doInBackground(String... param) {

            try {
                InputStream in = new java.net.URL(param[0]).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR,"NV-PIS","Error12 = "+e,2,payloadJson);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            try {
                if (result == null) {
                    // Either way the notification is rebuilt and posted again, so a failed
                    // download still leaves appIcon as the large icon.
                    builder.setLargeIcon(appIcon);
                } else {
                    builder.setLargeIcon(result);
                }

                notification = builder.build();

                // The repost uses the notificationIdString and notificationTag fields with the
                // same tag check as the first post, so it replaces the shown entry; a non-numeric
                // id throws and is only logged.
                if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                    manager.notify(notificationTag, Integer.parseInt(notificationIdString), notification);
                } else {
                    manager.notify(Integer.parseInt(notificationIdString), notification);
                }
            } catch (Exception e) {
                NvLogger.log(PushIntentService.this,NvLogger.LogLevel.ERROR,"NV-PIS","Error13 = "+e,0);
            }
        }
    }
}

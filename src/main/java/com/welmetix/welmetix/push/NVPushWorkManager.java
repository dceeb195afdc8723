/*
 * Processes one push payload in a background work job. The JSON string stored under nv_fcm_payload
 * becomes a Bundle, is wrapped in an Intent and is read through PushPayload, whose values are
 * copied into instance fields that the display methods read later. After the badge count, the
 * last-receive time and an optional delayed alarm are updated, the pushType code picks a renderer:
 * standard or big-picture notifications built here, carousel and sticky layouts whose images are
 * fetched by the inner AsyncTasks, or the separate GIF, rich, rating and timer classes. Downloads
 * complete on the main thread and then post or re-post, so the fields set in r() must stay valid
 * after it returns.
 */
package com.welmetix.welmetix.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.welmetix.welmetix.WelmeTixApiCore;
import com.welmetix.welmetix.NvDrawableIds;
import com.welmetix.welmetix.NvIds;
import com.welmetix.welmetix.NvLayoutIds;
import com.welmetix.welmetix.api.StatsRequest;
import com.welmetix.welmetix.badger.BadgeUpdater;
import com.welmetix.welmetix.center.NotificationCenter;
import com.welmetix.welmetix.downloaders.ImageDownloader;
import com.welmetix.welmetix.interfaces.BitmapListener;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.push.crousel.CrouselNotification;
import com.welmetix.welmetix.push.rate.RatingPush;
import com.welmetix.welmetix.push.rich.RichPush;
import com.welmetix.welmetix.push.timer.TimerPush;
import com.welmetix.welmetix.utilities.DateHelper;
import app.datetime.NvUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkManager creates a new instance for each run, so these instance fields hold per-push state.
 * They are shared by r(), the display methods and the inner tasks' callbacks, which may run after
 * r() has returned.
 */
public class NVPushWorkManager extends Worker {
    private final String logTag = "NV-PWM";
    /**
     * The logo and up to four sticky icon bitmaps are filled by background downloads and read by
     * buildStickyView. Each icon field matches the position of its URL in iconUrls, not its
     * position in bitmapList.
     */
    private Bitmap stickyBitmap, iconOneBitmap, iconTwoBitmap, iconThreeBitmap, iconFourBitmap;
    Bitmap appIconBitmap;
    /**
     * iconUrls holds the sticky icon URLs in slot order, with "noImage" marking empty slots.
     * bitmapList collects only the bitmaps that were actually fetched, so its indexes can differ
     * from slot positions.
     */
    ArrayList iconUrls, bitmapList;
    PushPayload payloadReader;
    JSONObject payloadJson,logPayload;
    /**
     * resourceId is scratch storage that every sticky colour and size getter overwrites before
     * use.
     */
    private int iconTextVisible, resourceId;
    int lineVisibleAfterIcon;
    String smallIconUrl;
    /**
     * Fixed id under which buildStickyView posts the sticky notification. Because it carries no
     * tag, a later sticky push replaces an earlier one instead of stacking.
     */
    static int notificationId = 1123;

    /**
     * Shared builder: showStandardNotification stores it here so the main-thread icon runnable and
     * IconDownloadTask can set the resolved icon bitmap and re-post. buildStickyView replaces it
     * with a new builder.
     */
    NotificationCompat.a notificationBuilder;
    NotificationManager notificationManager;
    Notification notification;
    String iconUrl;
    /**
     * Extensions are cut from each URL starting at the last dot, such as ".png". Only ".png" or
     * ".PNG" images are tinted in buildStickyView.
     */
    private String stickyIconExtension, iconOneExtension, iconTwoExtension, iconThreeExtension, iconFourExtension;
    String title, bigText;
    String subText, bigTextBody;
    String button1Title, button1Url, button2Title, button2Url, channelMessage;
    String crouselUrl;
    Context context;
    Intent payloadIntent;
    NVPushBuilder pushBuilder;
    NvUtils fileHelper;
    /**
     * notificationId2 is the payload's notification id as text and is parsed to an int when
     * posting. When notificationTag is non-empty, it is posted together with that id, so every
     * re-post must use the same tag and id pair to update rather than duplicate.
     */
    String notificationId2, notificationTag;
    /**
     * Delay in seconds before the payload intent is fired again by the alarm; zero means no alarm
     * is scheduled.
     */
    long delayTime;
    /**
     * Set only from a non-empty "stats_url" extra. While it stays null, reportViews uses the
     * StatsRequest constructor that takes no URL.
     */
    String statsUrl = null;
    /**
     * Integer extra "notiID". It is used only to cancel an existing notification when a delay is
     * set, and stays 0 when the extra is absent.
     */
    int pushId = 0;
    /**
     * Values cached by the getSticky* getters. If a resource read throws, the getter returns
     * whatever value was stored before.
     */
    private int stickyLogoColor, stickyCloseColor, stickyTextColor, stickyIconsColor, stickyTextSize;
    String soundName, pushType;

    /**
     * Keeps the context for every later resource lookup, system-service call and PendingIntent,
     * including in callbacks that run after r() has returned.
     */
    public NVPushWorkManager(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Runs the whole pipeline for one push: parse the stored payload, update the bookkeeping, then
     * dispatch by pushType. Every handled path returns Result.c(), including a null or invalid
     * payload, silent pushes and unknown types. Only an exception escaping the inner try blocks,
     * for example malformed JSON in the stored string, reaches Result.a().
     */
    @Override
    public ListenableWorker.Result r() {
        try {

            // A null payload string means there is nothing to process, and the method returns
            // without logging.
            String payloadString = g().i("nv_fcm_payload");
            if (payloadString != null) {
                payloadJson = new JSONObject(payloadString);
                // The payload is flattened into Bundle extras so the same data can travel in
                // Intents and PendingIntents. Nested JSON objects become nested Bundles through
                // jsonToBundle.
                Bundle payloadBundle = jsonToBundle(payloadJson);
                payloadIntent = new Intent();
                payloadIntent.putExtras(payloadBundle);
                fileHelper = new NvUtils(context);
                pushBuilder = new NVPushBuilder();
                payloadReader = new PushPayload(context, payloadBundle);
                logPayload = new JSONObject();

                // Everything below depends on PushPayload accepting the Bundle; a rejected payload
                // skips straight to the Error9 log.
                if (payloadReader.isValid()){
                    // Values are copied into fields because the display paths, several of which
                    // finish later on the main thread, read the fields rather than the reader.
                    notificationId2 = payloadReader.getNotificationId();
                    bigText = payloadReader.getBigText();
                    delayTime = payloadReader.getDelayTime();
                    notificationTag = payloadReader.getNotificationTag();
                    soundName = payloadReader.getSoundName();
                    appIconBitmap = payloadReader.getAppIcon();
                    pushType = payloadReader.getPushType();
                    crouselUrl = payloadReader.getCrouselUrl();
                    smallIconUrl = payloadReader.getSmallIconUrl();
                    subText = payloadReader.getSubText();
                    bigTextBody = payloadReader.getBigTextBody();
                    title = payloadReader.getTitle();
                    button1Title = payloadReader.getButton1Title();
                    button1Url = payloadReader.getButton1Url();
                    button2Title = payloadReader.getButton2Title();
                    button2Url = payloadReader.getButton2Url();
                    channelMessage = payloadReader.getChannelId();
                    iconUrl = payloadReader.getIconUrl();

                    boolean isSilent;
                    try {
                        // isSilent is true only for a numeric string other than zero. For example,
                        // "1" gives true and "0" gives false. A non-numeric value such as "yes"
                        // throws NumberFormatException, which the catch turns into false.
                        isSilent = payloadIntent.getExtras().getString("isSilent") != null && Integer.parseInt(payloadIntent.getExtras().getString("isSilent")) != 0;
                    } catch (Exception e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error51 = " + e, 0);
                        isSilent = false;
                    }

                    try {
                        // logPayload is attached to later log calls so that each entry carries the
                        // notification id and the full payload text.
                        logPayload.put("PUSH-NID", notificationId2);
                        logPayload.put("Payload", fileHelper.bundleToString(payloadIntent.getExtras(),false));
                    } catch (Exception e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error1 = " + e, 0);
                    }

                    try {
                        // Bundle.getInt returns 0 when "notiID" is absent or not stored as an int,
                        // so pushId then stays 0.
                        pushId = payloadIntent.getExtras().getInt("notiID");
                    } catch (Exception e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error2 = " + e, 0);
                    }

                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // A non-zero delay removes the TIME extra, schedules the intent through
                    // scheduleAlarm, and cancels any notification already shown under this tag and
                    // pushId. Display below still continues for the current run.
                    if (delayTime != 0) {
                        payloadIntent.removeExtra("TIME");
                        scheduleAlarm(delayTime, context, payloadIntent);
                        try {
                            notificationManager.cancel(notificationTag, pushId);
                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error3 = " + e, 0);
                        }
                    }
                    // Bookkeeping runs for every valid push, silent ones included. The
                    // notifications-API flag is set, badge_count grows by one (a stored 4 becomes
                    // 5), and nvLastPushRecTime is replaced with the current formatted date.
                    PrefsStore preferenceStore = new PrefsStore(context);
                    preferenceStore.putBoolean("hitNotificationsApi", true);
                    final int badgeCount = preferenceStore.getPreferences().getInt("badge_count", 0) + 1;
                    preferenceStore.putInt("badge_count", badgeCount);
                    if (preferenceStore.getPreferences().contains("nvLastPushRecTime")) {
                        preferenceStore.remove("nvLastPushRecTime");
                    }
                    preferenceStore.putString("nvLastPushRecTime", DateHelper.formatDate(null));

                    try {
                        // A failed delete of nv_push_notifications.txt is logged without context
                        // and does not stop processing.
                        fileHelper.deleteFile("nv_push_notifications.txt");
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error4 = " + e, 0);
                    }

                    // BadgeUpdater is called through the main looper. badgeCount is final, so the
                    // posted runnable captures the incremented value computed above.
                    Handler handler2 = new Handler(context.getMainLooper());
                    handler2.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BadgeUpdater.setBadgeCount(context, badgeCount);
                            } catch (Exception e) {
                                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error5 = " + e, 0);
                            }
                        }
                    });

                    try {
                        // An absent, null or empty stats_url leaves statsUrl null.
                        if (payloadIntent.getExtras().containsKey("stats_url")) {
                            String urlOfStatsAPI = payloadIntent.getExtras().getString("stats_url");
                            if (urlOfStatsAPI != null && !urlOfStatsAPI.isEmpty()) {
                                statsUrl = urlOfStatsAPI;
                            }
                        }
                    } catch (Exception e) {
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error6 = " + e, 0);
                    }
                    // Silent pushes stop here. The badge and receive time are already updated, but
                    // nothing is shown, recorded in NotificationCenter or reported.
                    if (isSilent) {
                        return  Result.c();
                    }
                    // Without a notification id, nothing is shown or reported, yet the run still
                    // returns Result.c().
                    if (notificationId2 != null && !notificationId2.isEmpty()) {
                        NotificationCenter notificationActions = new NotificationCenter(context);
                        notificationActions.addNotification(notificationId2);

                        String actionParams = null;
                        try {
                            actionParams = payloadIntent.getExtras().getString("actionParams");
                        } catch (Exception e) {
                            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error8 = " + e, 0);
                        }
                        // Dispatch has two steps. The pushType code is first mapped to a local
                        // case number, then the second switch picks the renderer. For example,
                        // "11" maps to 8 and starts the sticky downloads, and "3" and "6" both
                        // reach handleCrousel. An unknown code such as "9" maps to -1, shows
                        // nothing, and still reaches reportViews.
                        int i = 0;
                        if (pushType != null) {
                            switch (pushType) {
                                case "1": // Standard push
                                    i = 0;
                                    break;
                                case "2": // Big picture push
                                    i = 1;
                                    break;
                                case "3": // Carousel push
                                    i = 4;
                                    break;
                                case "4": // Modal push
                                    i = 2;
                                    break;
                                case "5": // GIF push
                                    i = 3;
                                    break;
                                case "6": // Carousel push
                                    i = 5;
                                    break;
                                case "7": // Rich push
                                    i = 6;
                                    break;
                                case "8": // Rating push
                                    i = 7;
                                    break;
                                case "11": // Sticky push
                                    i = 8;
                                    break;
                                case "13": // Timer push
                                    i = 9;
                                    break;
                                default:
                                    i = -1;
                                    break;
                            }
                            switch (i) {
                                case 0:
                                    showStandardNotification(context, payloadIntent, null, notificationId2, bigText, actionParams);
                                    break;
                                case 1:
                                    // Big picture needs a non-empty crouselUrl; without one it is
                                    // shown as a standard notification.
                                    if (crouselUrl != null && !crouselUrl.isEmpty()) {
                                        showBigPictureNotification(context, payloadIntent, notificationId2, bigText, actionParams);

                                    } else {
                                        showStandardNotification(context, payloadIntent, null, notificationId2, bigText, actionParams);
                                    }
                                    break;
                                case 2:
                                    // Modal pushes are only logged. No notification is posted,
                                    // although reportViews below still runs.
                                    NvLogger.log(context, NvLogger.LogLevel.INFO, logTag, "PushGCM-Message: Modal Push currently not available..", 1);
                                    break;
                                case 3:
                                    GifPN gifPN = GifPN.getInstance(context);
                                    gifPN.show(payloadIntent, payloadReader);
                                    break;
                                case 4:
                                case 5:
                                    // Both carousel codes share one handler, and pushType is
                                    // passed through to saveCarouselImages.
                                    handleCrousel(context, payloadIntent, pushType, payloadReader);
                                    break;
                                case 6:
                                    new RichPush(context).show(payloadIntent);
                                    break;
                                case 7:
                                    new RatingPush(context, payloadIntent).show();
                                    break;
                                case 8:
                                    // Sticky pushes only start downloads here. The notification is
                                    // built later in buildStickyView, from StickyImagesTask's
                                    // onPostExecute.
                                    downloadIconsList();
                                    break;
                                case 9:
                                    // TimerPush is used on Android N and above; older devices get
                                    // the standard layout.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        TimerPush timerPush = new TimerPush(context);
                                        timerPush.show(payloadIntent);
                                    } else {
                                        showStandardNotification(context, payloadIntent, null, notificationId2, bigText, actionParams);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // A payload without pushType is shown as standard.
                            showStandardNotification(context, payloadIntent, null, notificationId2, bigText, actionParams);
                        }
                        // Views are reported for every dispatched type, including asynchronous
                        // ones whose notification may not be posted yet. bigText is sent as the
                        // akey argument.
                        reportViews(context, notificationId2, bigText);
                    }
                    return Result.c();
                }
                // Reached only when PushPayload rejects the payload.
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error9 = Error in Parsing payload ", 0);
                return Result.c();
            } else {
                return Result.c();
            }
        } catch (Exception e) {
            return Result.a();
        }
    }

    /**
     * Builds and posts a text notification, optionally with a style such as a downloaded big
     * picture. It then resolves the icon bitmap on the main thread and re-posts under the same tag
     * and id, so the first notification is updated rather than duplicated. The id comes from
     * Integer.parseInt(notificationId), so a non-numeric id ends in the Error11 log without
     * posting anything.
     */
    public void showStandardNotification(Context context, Intent intent, NotificationCompat.Style style, String notificationId, String bigText, String actionParams) {
        try {
            NvLogger.log(context, NvLogger.LogLevel.INFO, logTag, "Going for Standard Push", 1);

            final NVPushBuilder pushBuilder = new NVPushBuilder();
            // The millisecond clock truncated to an int; it is only handed to the IconDownloadTask
            // constructor.
            final int requestID = (int) System.currentTimeMillis();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // channelMessage holds the payload's channel id read in r().
            notificationBuilder = pushBuilder.createBuilder(context, channelMessage, "");

            // The builder receives title, bigTextBody (both directly and wrapped in a
            // BigTextStyle), appIconBitmap as the initial icon bitmap, and PRIORITY_HIGH. A
            // non-null style argument is passed to G again further down, after these calls.
            notificationBuilder
                    .q(title)
                    .p(bigTextBody)
                    .w(appIconBitmap)
                    .G(new NotificationCompat.BigTextStyle().r(bigTextBody))
                    .l(true)
                    .C(Notification.PRIORITY_HIGH)
                    .B(true);

            if (subText != null && !subText.isEmpty()) {
                notificationBuilder.H(subText);
            }

            // Small icon lookup chain. The string resource nv_monoImageName names a drawable. If
            // either that string or the drawable it names is missing, drawable sm_push_logo is
            // tried. If that is missing too, E is not called here at all.
            Boolean shouldUseDefaultLogo = false;
            int resId = context.getResources().getIdentifier("nv_monoImageName", "string", context.getPackageName());
            if (resId != 0) {
                String monochromeImgName = context.getString(resId);
                resId = context.getResources().getIdentifier(monochromeImgName, "drawable", context.getPackageName());
                if (resId != 0) {
                    notificationBuilder.E(resId);
                } else {
                    shouldUseDefaultLogo = true;
                }
            } else {
                shouldUseDefaultLogo = true;
            }
            if (shouldUseDefaultLogo == true) {
                resId = context.getResources().getIdentifier("sm_push_logo", "drawable", context.getPackageName());
                if (resId != 0) {
                    notificationBuilder.E(resId);
                }
            }

            // The colour comes from the colour resource push_small_icon_background. "#a03844" is
            // used when the resource is missing or reading it throws.
            resId = context.getResources().getIdentifier("push_small_icon_background", "color", context.getPackageName());
            if (resId == 0) {
                notificationBuilder.n(Color.parseColor("#a03844"));
            } else {
                try {
                    // resId is reused here to hold the resolved colour int, not a resource id.
                    resId = context.getResources().getColor(resId);
                    notificationBuilder.n(resId);
                } catch (Exception exc) {
                    notificationBuilder.n(Color.parseColor("#a03844"));
                }
                }

            // The builder returned by applyPayload replaces the field, so the later calls and the
            // main-thread runnable work on that instance.
            notificationBuilder = pushBuilder.applyPayload(context, notificationBuilder, intent.getExtras());
            notificationBuilder.F(pushBuilder.getSoundUri(context, soundName));
            notification = notificationBuilder.b();
            // The "default" intent is attached to every notification. Each button gets its own
            // intent only when both its title and its URL are non-empty strings.
            PendingIntent actionIntent = payloadReader.createPendingIntent("default", true);
            notificationBuilder.o(actionIntent);

            if (!button1Title.equals("") && !button1Url.equals("")) {
                actionIntent = payloadReader.createPendingIntent("button1", true);
                notificationBuilder.a(0, button1Title, actionIntent);
            }
            if (!button2Title.equals("") && !button2Url.equals("")) {
                actionIntent = payloadReader.createPendingIntent("button2", true);
                notificationBuilder.a(0, button2Title, actionIntent);
            }
            if (style != null) {
                notificationBuilder.G(style);
            }
            // Built again so that the posted notification includes the intents, buttons and style
            // added after the first build.
            notification = notificationBuilder.b();

            // A non-empty tag is posted together with the id; otherwise the id alone is used.
            // Every re-post in this class repeats this same choice so that it targets the same
            // notification.
            if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                notificationManager.notify(notificationTag, Integer.parseInt(notificationId), notification);
            } else {
                notificationManager.notify(Integer.parseInt(notificationId), notification);
            }
            try {
                // Large icon is resolved on the main thread and the notification is re-posted with it
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Choice order: an iconUrl ending in .jpg, .jpeg or .png is downloaded;
                        // otherwise it is looked up as a drawable name; if neither applies, or
                        // iconUrl is empty, the app icon is used. The suffix check is
                        // case-sensitive, so "logo.PNG" goes to the drawable lookup instead of the
                        // download.
                        Boolean shouldUseDefaultIcon = false;
                        if (!iconUrl.equals("")) {
                            String url = iconUrl;
                            int resId = context.getResources().getIdentifier(url, "drawable", context.getPackageName());
                            if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png")) {
                                // The download runs off the main thread, and IconDownloadTask
                                // re-posts the notification when it completes.
                                IconDownloadTask iconTask = new IconDownloadTask(notificationBuilder, notificationManager, requestID);
                                iconTask.execute(new String[]{url});
                            } else if (resId != 0) {
                                Bitmap smallIcon = BitmapFactory.decodeResource(context.getResources(), resId);
                                notificationBuilder.w(smallIcon);
                                notification = notificationBuilder.b();
                                if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                                    notificationManager.notify(notificationTag, Integer.parseInt(notificationId), notification);
                                } else {
                                    notificationManager.notify(Integer.parseInt(notificationId), notification);
                                }
                            } else {
                                NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO, logTag, "\"icon\" key not found in Payload. So, AppIcon will be displayed.", 0, logPayload);
                                shouldUseDefaultIcon = true;
                            }
                        } else {
                            NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO, logTag, "Value in \"icon\" key is not a URL nor Drawable. So, AppIcon will be displayed.", 0, logPayload);
                            shouldUseDefaultIcon = true;
                        }

                        if (shouldUseDefaultIcon == true) {
                            notificationBuilder.w(appIconBitmap);
                            notification = notificationBuilder.b();
                            if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                                notificationManager.notify(notificationTag, Integer.parseInt(notificationId), notification);
                            } else {
                                notificationManager.notify(Integer.parseInt(notificationId), notification);
                            }
                        }
                    }
                });
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error10 = " + exc, 0);
                }
        } catch (Exception exc) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error11 = " + exc, 0);
        }
    }

    /**
     * Fetches one image URL in the background and, on the main thread, sets the result on the
     * shared builder and re-posts. When the download or decode yields null, it falls back to
     * appIconBitmap.
     */
    public class IconDownloadTask extends AsyncTask {
        NotificationCompat.a builder;
        NotificationManager manager;
        int notificationId;

        InputStream stream = null;
        Bitmap bitmap = null;

        public IconDownloadTask(NotificationCompat.a notificationBuilder, NotificationManager notificationManager, int notifId) {
            this.builder = notificationBuilder;
            this.manager = notificationManager;
            this.notificationId = notifId;
        }

        /**
         * Any failure is logged with logPayload and leaves bitmap null. BitmapFactory.decodeStream
         * also returns null for data it cannot decode, and onIconDownloaded turns either case into
         * the app icon.
         */
        protected Bitmap downloadIcon(String... dUrl) {
            try {
                URL url1 = new URL(dUrl[0]);
                stream = url1.openStream();
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Exception exc) {
                NvLogger.logWithObject(context, NvLogger.LogLevel.ERROR, logTag, "Error12 = " + exc, 2, logPayload);
            }
            return bitmap;
        }

        /**
         * Posts under the outer notificationId2 and notificationTag fields rather than the
         * notificationId given to the constructor. A number format error there is logged as
         * Error13.
         */
        protected void onIconDownloaded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                if (bitmap == null) {
                    builder.w(appIconBitmap);
                } else {
                    builder.w(bitmap);
                }
                notification = builder.b();
                if (notificationTag != null && !notificationTag.equals("") && !notificationTag.isEmpty()) {
                    manager.notify(notificationTag, Integer.parseInt(notificationId2), notification);
                } else {
                    manager.notify(Integer.parseInt(notificationId2), notification);
                }
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error13 = " + exc, 0);
                }
        }

        /**
         * This is a raw AsyncTask, so params arrive as the String[] passed to execute; only its
         * first URL is used.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadIcon((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onIconDownloaded((Bitmap) result);
        }
    }

    /**
     * Downloads the big picture from bigUrl and then shows the standard notification with the
     * style carrying the image, or with no style when the bitmap is null. arg1 and arg2 are
     * forwarded unchanged into showStandardNotification's bigText and actionParams positions.
     */
    public class BigPictureDownloadTask extends AsyncTask {
        NotificationCompat.BigPictureStyle style;
        Context context;
        Intent intent;
        String arg1, arg2, nid;

        public BigPictureDownloadTask(NotificationCompat.BigPictureStyle bigPictureStyle, Context contexts, Intent intents, String nidd, String args1, String args2) {
            this.style = bigPictureStyle;
            this.context = contexts;
            this.intent = intents;
            this.nid = nidd;
            this.arg1 = args1;
            this.arg2 = args2;
        }

        protected Bitmap downloadBitmap(String... dUrl) {
            Bitmap bitmap = null;
            try {
                URL url1 = new URL(dUrl[0]);
                bitmap = BitmapFactory.decodeStream(url1.openStream());
            } catch (IOException exc) {
                NvLogger.logWithObject(context, NvLogger.LogLevel.ERROR, logTag, "Error14 = " + exc, 0, logPayload);
            }
            return bitmap;
        }

        /**
         * Runs on the main thread, so the icon runnable that showStandardNotification posts to the
         * main looper executes after this callback returns.
         */
        protected void onBitmapResult(Bitmap chartBitmap) {
            super.onPostExecute(chartBitmap);
            if (chartBitmap != null) {
                style.s(chartBitmap);
                showStandardNotification(context, intent, style, nid, arg1, arg2);
            } else {
                NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "RichImage is not downloaded. So, displayed as Standard.", 0, logPayload);
                showStandardNotification(context, intent, null, nid, arg1, arg2);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBitmapResult((Bitmap) result);
        }
    }

    /**
     * Prepares a BigPictureStyle and shows it through showStandardNotification. The image comes
     * from a file already saved by the carousel path when the intent carries "bigImgBitmap";
     * otherwise "bigUrl" is downloaded asynchronously.
     */
    private void showBigPictureNotification(Context context, Intent intent, String notificationId, String arg1, String arg2) {
        String messageBigStyle = intent.getStringExtra("message");
        String summaryBigStyle = intent.getStringExtra("summary");
        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();

        // Above Android M, only "message" is passed to u. On M and below, "summary" is preferred
        // and "message" is the fallback. Null or empty values are skipped, leaving u uncalled.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (messageBigStyle != null && !messageBigStyle.isEmpty()) {
                pictureStyle.u("" + messageBigStyle);
            }
        } else {
            if (summaryBigStyle != null && !summaryBigStyle.isEmpty()) {
                pictureStyle.u("" + summaryBigStyle);
            } else if (messageBigStyle != null && !messageBigStyle.isEmpty()) {
                pictureStyle.u("" + messageBigStyle);
            }
        }

        if (intent.hasExtra("bigImgBitmap")) {
            String fileName = intent.getStringExtra("bigImgBitmap");
            // loadBitmap reads the named file from CrouselFolder, the same folder that
            // startCrousel's saveCarouselImages call writes into.
            Bitmap bigImgBitmap = fileHelper.loadBitmap(fileName, "CrouselFolder");
            pictureStyle.s(bigImgBitmap);
            showStandardNotification(context, intent, pictureStyle, notificationId, arg1, arg2);
        } else {
            String url = intent.getStringExtra("bigUrl");
            BigPictureDownloadTask bigPictureDownloadTask = new BigPictureDownloadTask(pictureStyle, context, intent, notificationId, arg1, arg2);
            bigPictureDownloadTask.execute(new String[]{url});
        }
    }

    /**
     * Prepares a carousel. It fixes the notification id, clears the per-id cache files, resolves
     * the icon bitmap into slot 0 of finalBitmapArray, then parses the "crousel" JSON array. A
     * non-empty array starts the download in startCrousel. A null, empty, unparsable or
     * zero-length value shows the standard notification instead.
     */
    public void handleCrousel(Context context, Intent intent, String pushType, PushPayload payloadReader) {
        String customFile,iconFile;
        // Slot 0 holds the carousel icon, and the same array is passed to saveCarouselImages once
        // the images arrive.
        final Bitmap[] finalBitmapArray = new Bitmap[9999];
        // A "nid" extra takes precedence over the id read by PushPayload. The field is
        // overwritten, so every later use of notificationId2 sees it.
        if (intent.hasExtra("nid")) {
            notificationId2 = intent.getStringExtra("nid");
        }

        // Per-id cache file names: for nid "42" they are crousel_file_custom_42.txt and
        // crousel_file_icon_42.txt. Files left by an earlier push with the same id are deleted
        // before new ones are written.
        customFile = "crousel_file_custom_" + notificationId2 + ".txt";
        iconFile = "crousel_file_icon_" + notificationId2 + ".txt";
        try {
            fileHelper.deleteFile(customFile);
            fileHelper.deleteFile(iconFile);
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error15 = " + e, 0);
        }

        // Icon selection follows the same order as showStandardNotification. A .jpg, .jpeg or .png
        // URL is downloaded, and its listener fills slot 0 when done. A drawable name is decoded
        // at once. Anything else falls back to appIconBitmap.
        Boolean shouldUseAppIcon = false;
        if (intent.hasExtra("icon")) {
            Bundle bundle = intent.getExtras();
            String iconUrl = bundle.getString("icon");
            int resId = context.getResources().getIdentifier(iconUrl, "drawable", context.getPackageName());
            if (iconUrl != null && !iconUrl.isEmpty()) {
                if (iconUrl.endsWith(".jpg") || iconUrl.endsWith(".jpeg") || iconUrl.endsWith(".png")) {
                    BitmapListener iconListener = new BitmapListener() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            try {
                                if (bitmap == null) {
                                    NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel-\"icon\" not downloaded. So AppIcon is displayed.", 0, logPayload);
                                    finalBitmapArray[0] = appIconBitmap;
                                } else {
                                    finalBitmapArray[0] = bitmap;
                                }
                            } catch (Exception e) {
                                NvLogger.logWithObject(context, NvLogger.LogLevel.ERROR, logTag, "Error16 = " + e, 0, logPayload);
                                finalBitmapArray[0] = appIconBitmap;
                            }
                        }
                    };
                    ImageDownloader downloader = new ImageDownloader(iconListener);
                    downloader.execute(new String[]{iconUrl});
                } else if (resId != 0) {
                    finalBitmapArray[0] = BitmapFactory.decodeResource(context.getResources(), resId);
                } else {
                    NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Value in Crousel-\"icon\" key is not URL or Drawable. So AppIcon is displayed.", 0, logPayload);
                    shouldUseAppIcon = true;
                }
            } else {
                NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel-\"icon\" key is Null/Empty. So AppIcon is displayed.", 0, logPayload);
                shouldUseAppIcon = true;
            }
        } else {
            NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel-\"icon\" key is not found in Payload. So AppIcon is displayed.", 0, logPayload);
            shouldUseAppIcon = true;
        }

        if (shouldUseAppIcon == true) {
            try {
                finalBitmapArray[0] = appIconBitmap;
            } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error17 = " + exc, 0);
            }
        }

        String actionParams = null, sid = null;
        try {
            actionParams = intent.getExtras().getString("actionParams");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error18 = " + e, 0);
        }
        try {
            sid = intent.getExtras().getString("sid");
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error19 = " + e, 0);
        }
        // Stays true unless startCrousel was started. From that point, startCrousel's listener
        // decides its own fallback.
        Boolean canDisplayCrousel = true;
        String crouselArrayString = intent.getExtras().getString("crousel");
        if (crouselArrayString != null && !crouselArrayString.isEmpty()) {
            try {
                JSONArray crouselArray = new JSONArray(crouselArrayString);
                if (crouselArray.length() > 0) {
                    startCrousel(crouselArray, customFile, sid, actionParams, intent, finalBitmapArray, iconFile, pushType);
                    canDisplayCrousel = false;
                } else {
                    NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel key is not having array. So, displayed as Standard.", 0, logPayload);
                }
            } catch (JSONException e) {
                NvLogger.logWithObject(context, NvLogger.LogLevel.ERROR, logTag, "Error20 = " + e, 0, logPayload);
            }
        } else {
            NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel key is Null/Empty. So, displayed as Standard.", 0, logPayload);
        }

        if (canDisplayCrousel == true) {
            showStandardPush(intent, notificationId2, sid, actionParams);
        }
    }

    /**
     * Downloads one bitmap per carousel entry from its "d" URL into the same index of an array
     * sized to the entry count. It then hands the array to the listener on the main thread.
     */
    public class CrouselImagesTask extends AsyncTask {
        public PushIntentService.ImagesListener listener;
        Bitmap[] bitmaps;
        int imageCount;
        Context context;

        public CrouselImagesTask(PushIntentService.ImagesListener listener, int imageCount, Context context) {
            this.listener = listener;
            this.imageCount = imageCount;
            this.context = context;
        }

        protected Bitmap[] downloadCrouselBitmaps(JSONArray... crouselArray) {
            // Slots stay null for entries without "d", with an empty "d", or whose data does not
            // decode. Any exception other than JSONException ends the loop: with three entries and
            // a network error on the second, slot 0 is filled and slots 1 and 2 stay null.
            bitmaps = new Bitmap[imageCount];
            try {
                // Below KitKat nothing is downloaded, and every slot stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    JSONArray imagesArray = crouselArray[0];

                    if (imagesArray.length() > 0) {
                        for (int i = 0; i < imagesArray.length(); i++) {
                            JSONObject object = imagesArray.getJSONObject(i);
                            try {
                                String url = object.getString("d");
                                if (url != null && !url.isEmpty()) {
                                    InputStream stream = new java.net.URL(url).openStream();
                                    bitmaps[i] = BitmapFactory.decodeStream(stream);
                                }
                            } catch (JSONException e) {
                                NvLogger.logWithObject(context, NvLogger.LogLevel.ERROR, logTag, "Error23 = " + e, 0, logPayload);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                NvLogger.logWithObject(context, NvLogger.LogLevel.ERROR, logTag, "Error24 = " + e, 0, logPayload);
            }
            return bitmaps;
        }

        protected void onCrouselBitmaps(Bitmap[] bitmapArray) {
            NvLogger.log(context, NvLogger.LogLevel.INFO, logTag, "Crousel Images downloaded..", 2);
            listener.onImagesDownloaded(bitmapArray);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadCrouselBitmaps((JSONArray[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCrouselBitmaps((Bitmap[]) result);
        }
    }

    /**
     * Runs the carousel download and picks the layout once the images arrive. saveCarouselImages
     * writes the images and the index files, then the number of entries read back from customFile
     * decides the result. Zero entries, an unreadable file or a failed save fall back to standard.
     * One entry becomes a big picture from the saved image. Two or more go to CrouselNotification.
     */
    private void startCrousel(JSONArray crouselArray, String customFile, String sid, String actionParams, Intent intent, Bitmap[] finalBitmapArray, String iconFile, String pushType) {
        try {
            CrouselImagesTask crouselImagesTask = new CrouselImagesTask(new PushIntentService.ImagesListener() {
                @Override
                public void onImagesDownloaded(Bitmap[] bitmaps) {
                  Boolean showStandardPush = true;
                    // A false result skips the file reads and leads straight to the standard
                    // fallback.
                    boolean fileWritten = fileHelper.saveCarouselImages(bitmaps, notificationId2, crouselArray, customFile, finalBitmapArray, iconFile, "CrouselFolder", pushType);
                    if (fileWritten) {
                        JSONArray crouselSavedImageArray = fileHelper.readJsonArrayFile(context, customFile, 1);
                        JSONArray iconSavedArray = fileHelper.readJsonArrayFile(context, iconFile, 1);
                        if (crouselSavedImageArray != null) {
                            NvLogger.log(context, NvLogger.LogLevel.INFO, logTag, "crouselSavedImageArray = " + crouselSavedImageArray.length(), 2);
                            if (crouselSavedImageArray.length() == 0) {
                                NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel will be display as Standard, no image is found.", 0, logPayload);
                            } else if (crouselSavedImageArray.length() == 1) {
                                try {
                                    NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel will be display as Rich, only 1 image is downloaded.", 0, logPayload);
                                    JSONObject object = crouselSavedImageArray.getJSONObject(0);
                                    String richImageName = object.getString("imageName");
                                    // The saved file name travels as "bigImgBitmap", so
                                    // showBigPictureNotification loads it from disk instead of
                                    // downloading bigUrl.
                                    intent.putExtra("bigImgBitmap", richImageName);
                                    showBigPictureNotification(context, intent, notificationId2, sid, actionParams);
                                    showStandardPush = false;
                                } catch (JSONException e) {
                                    NvLogger.logWithObject(context, NvLogger.LogLevel.ERROR, logTag, "Error21 = " + e, 0, logPayload);
                                }
                            } else if (crouselSavedImageArray.length() > 1) {
                                new CrouselNotification(context, intent, crouselSavedImageArray, actionParams, iconSavedArray, payloadReader);
                                showStandardPush = false;
                            }
                        } else {
                            NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel will be display as Standard, no image is found..", 0, logPayload);
                        }
                    } else {
                        NvLogger.logWithObject(context, NvLogger.LogLevel.INFO, logTag, "Crousel will be display as Standard, no image is found...", 0, logPayload);
                    }

                    if (showStandardPush == true) {
                        showStandardPush(intent, notificationId2, sid, actionParams);
                    }

                }
            }, crouselArray.length(), context);
            // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            crouselImagesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONArray[]{crouselArray});
        } catch (Exception exc) {
            NvLogger.log(context, NvLogger.LogLevel.INFO, logTag, "Error22 = " + exc, 0);
        }
    }

    /**
     * Shorthand used by the carousel paths. sid is passed where showStandardNotification expects
     * bigText.
     */
    private void showStandardPush(Intent intent, String notificationId, String sid, String actionParams) {
        showStandardNotification(context, intent, null, notificationId, sid, actionParams);
    }

    /**
     * Starts the sticky push: the logo URL from getIconUrl and the icon URL list are fetched by
     * two tasks. Only StickyImagesTask's completion builds the view, so a null or empty icon list
     * posts no sticky notification. Both tasks use execute(), which queues them on AsyncTask's
     * serial executor, so the logo download finishes before the icon downloads begin and
     * stickyBitmap is set when buildStickyView runs.
     */
    public void downloadIconsList() {
        String url = payloadReader.getIconUrl();
        if (url != null && !url.equals("")) {
            StickyImageTask iconTask = new StickyImageTask(url);
            iconTask.execute();
        }
        iconUrls = payloadReader.getStickyIconUrls();
        if (iconUrls != null && iconUrls.size() > 0) {
            StickyImagesTask task = new StickyImagesTask(null, iconUrls);
            task.execute();
        } else {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error25 = Error in icons List", 0);
        }
    }

    /**
     * Fetches the sticky logo through NvUtils.toUrl and keeps the bitmap and its extension in
     * outer fields, where buildStickyView reads them.
     */
    private class StickyImageTask extends AsyncTask<Void, Void, Bitmap> {
        String url = null;
        HttpURLConnection connection = null;

        StickyImageTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Bitmap downloadStickyImage(Void... voids) {
            try {
                NvUtils sh = new NvUtils(context);
                URL nurl = sh.toUrl(url);
                connection = (HttpURLConnection) nurl.openConnection();
                connection.connect();

                InputStream input = connection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(input);

                // The extension is the text from the last dot, for example ".PNG" for
                // ".../logo.PNG". It decides whether buildStickyView tints the logo.
                stickyIconExtension = url.substring(url.lastIndexOf("."));
                stickyBitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error26 = " + e, 0);
            }
            return stickyBitmap;
        }

        protected void onStickyImage(Bitmap bitmap) {
            super.onPostExecute(bitmap);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return downloadStickyImage(voids);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onStickyImage(bitmap);
        }
    }

    /**
     * Downloads the sticky icons in order. For the URL list ["a.png", "noImage", "c.jpg"] it fills
     * iconOneBitmap and iconThreeBitmap, leaves slot two null, and bitmapList holds two entries.
     */
    private class StickyImagesTask extends AsyncTask< Void, Void, ArrayList > {
        int maxImages = 10;
        ArrayList urls;
        Intent intent;
        int imageCount;
        HttpURLConnection connection = null;

        StickyImagesTask(Intent intent, ArrayList urlList) {
            this.urls = urlList;
            this.intent = intent;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG, logTag, "Please wait while Download images from Url", 0);
            // imageCount is fixed before the background step starts, from the list given to the
            // constructor.
            imageCount = urls.size();
        }

        protected ArrayList downloadStickyImages(Void... voids) {
            bitmapList = new ArrayList();
            for (int i = 0; i < imageCount; i++) {
                String urlString = urls.get(i).toString();
                // "noImage" marks an empty slot: no request is made, and that slot's field stays
                // null.
                if (!urlString.equals("noImage")) {

                    NvUtils settingsHelper = new NvUtils(context);
                    URL url1 = settingsHelper.toUrl(urlString);
                    try {
                        connection = (HttpURLConnection) url1.openConnection();
                        connection.connect();

                        InputStream inputStream = connection.getInputStream();
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                        Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                        String extensionExtracted = urlString.substring(urlString.lastIndexOf("."));

                        // Only positions 0 to 3 have slot fields; any bitmap beyond the fourth
                        // goes only into bitmapList.
                        if (i == 0) {
                            iconOneBitmap = bitmap;
                            iconOneExtension = extensionExtracted;
                        }
                        if (i == 1) {
                            iconTwoBitmap = bitmap;
                            iconTwoExtension = extensionExtracted;
                        }
                        if (i == 2) {
                            iconThreeBitmap = bitmap;
                            iconThreeExtension = extensionExtracted;
                        }
                        if (i == 3) {
                            iconFourBitmap = bitmap;
                            iconFourExtension = extensionExtracted;
                        }
                        bitmapList.add(bitmap);
                    } catch (IOException e) {
                        // An IOException skips just this slot, and the loop continues with the
                        // next URL.
                        NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error27 = " + e, 0);
                    }
                }
            }
            return bitmapList;
        }

        /**
         * Runs on the main thread after all downloads, so the notification is built once with
         * every icon available.
         */
        protected void onStickyImages(ArrayList bitmapList) {
            super.onPostExecute(bitmapList);
            NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG, logTag, "Images Download From Server Successfully", 0);
            buildStickyView(bitmapList);
        }

        @Override
        protected ArrayList doInBackground(Void... voids) {
            return downloadStickyImages(voids);
        }

        @Override
        protected void onPostExecute(ArrayList result) {
            onStickyImages(result);
        }
    }

    /**
     * Builds the custom sticky layout from the downloaded bitmaps and the payload texts, then
     * posts it as a low-priority notification under the fixed id. Each of the four icon slots is
     * filled, tinted and made clickable only when its URL is not "noImage". A slot is hidden again
     * later when its bitmap is null or its mask value is empty. Label visibility, sizes, colours
     * and the close button come from app resources and payload flags.
     */
    private void buildStickyView(ArrayList bitmapList) {
        String stickyImg1, stickyImg2, stickyImg3, stickyImg4;
        stickyImg1 = payloadReader.getStickyText1();
        stickyImg2 = payloadReader.getStickyText2();
        stickyImg3 = payloadReader.getStickyText3();
        stickyImg4 = payloadReader.getStickyText4();
        // mainPushLayout is part of the same layout resource and is hidden for sticky pushes.
        RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), NvLayoutIds.nv_sticky_push_layout);
        notificationLayout.setViewVisibility(NvIds.mainPushLayout, View.GONE);

        if (stickyBitmap != null) {
            try {
                // Only PNG logos are tinted with getStickyLogoColor; other formats are shown as
                // downloaded.
                if (stickyIconExtension.equals(".png") || stickyIconExtension.equals(".PNG")) {
                    Bitmap crazyBitmap = tintBitmap(stickyBitmap, getStickyLogoColor());
                    notificationLayout.setImageViewBitmap(NvIds.logoIcon, crazyBitmap);
                } else {
                    notificationLayout.setImageViewBitmap(NvIds.logoIcon, stickyBitmap);
                }
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error28 = " + exc, 0);
                }
        }

        // Indexes 0 to 3 are read unconditionally, so iconUrls must hold at least four entries,
        // with "noImage" used for unused slots.
        if (!iconUrls.get(0).equals("noImage")) {
            try {
                if (iconOneExtension.equals(".png") || iconOneExtension.equals(".PNG")) {
                    Bitmap crazyBitmap = tintBitmap(iconOneBitmap, getStickyIconsColor());
                    notificationLayout.setImageViewBitmap(NvIds.iconOneI, crazyBitmap);
                } else {
                    notificationLayout.setImageViewBitmap(NvIds.iconOneI, iconOneBitmap);
                }
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error29 = " + exc, 0);
                }
            try {
                // Each slot's click gets the payload action keyed "image1" to "image4". false is
                // passed to createPendingIntent here, whereas the standard notification passes
                // true.
                PendingIntent pendingIntent = payloadReader.createPendingIntent("image1", false);
                notificationLayout.setOnClickPendingIntent(NvIds.layoutOne, pendingIntent);
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error30 = " + exc, 0);
                }
        } else {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Image url for Icon 1 is empty!!", 0);
        }

        if (!iconUrls.get(1).equals("noImage")) {
            try {
                if (iconTwoExtension.equals(".png") || iconTwoExtension.equals(".PNG")) {
                    Bitmap crazyBitmap = tintBitmap(iconTwoBitmap, getStickyIconsColor());
                    notificationLayout.setImageViewBitmap(NvIds.iconTwoI, crazyBitmap);
                } else {
                    notificationLayout.setImageViewBitmap(NvIds.iconTwoI, iconTwoBitmap);
                }
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error31 = " + exc, 0);
                }
            try {
                PendingIntent pendingIntent = payloadReader.createPendingIntent("image2", false);
                notificationLayout.setOnClickPendingIntent(NvIds.layoutTwo, pendingIntent);
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error32 = " + exc, 0);
                }
        }

        if (!iconUrls.get(2).equals("noImage")) {
            try {
                if (iconThreeExtension.equals(".png") || iconThreeExtension.equals(".PNG")) {
                    Bitmap crazyBitmap = tintBitmap(iconThreeBitmap, getStickyIconsColor());
                    notificationLayout.setImageViewBitmap(NvIds.iconThreeI, crazyBitmap);
                } else {
                    notificationLayout.setImageViewBitmap(NvIds.iconThreeI, iconThreeBitmap);
                }
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error33 = " + exc, 0);
                }
            try {
                PendingIntent pendingIntent = payloadReader.createPendingIntent("image3", false);
                notificationLayout.setOnClickPendingIntent(NvIds.layoutThree, pendingIntent);
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error34 = " + exc, 0);
                }
        }

        if (!iconUrls.get(3).equals("noImage")) {
            try {
                if (iconFourExtension.equals(".png") || iconFourExtension.equals(".PNG")) {
                    Bitmap crazyBitmap = tintBitmap(iconFourBitmap, getStickyIconsColor());
                    notificationLayout.setImageViewBitmap(NvIds.iconFourI, crazyBitmap);
                } else {
                    notificationLayout.setImageViewBitmap(NvIds.iconFourI, iconFourBitmap);
                }
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error35 = " + exc, 0);
                }
            try {
                PendingIntent pendingIntent = payloadReader.createPendingIntent("image4", false);
                notificationLayout.setOnClickPendingIntent(NvIds.layoutFour, pendingIntent);
            } catch (Exception exc) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error36 = " + exc, 0);
                }
        }

        try {
            // Reads the integer resource isIconTextVisible; a missing resource counts as visible
            // (1).
            int resId = context.getResources().getIdentifier("isIconTextVisible", "integer", context.getPackageName());
            if (resId != 0) {
                iconTextVisible = context.getResources().getInteger(resId);
            } else {
                iconTextVisible = 1;
            }
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error37 = " + exc, 0);
            }

        // Any positive value shows the four labels with the configured size and colour; zero or a
        // negative value hides them all.
        if (iconTextVisible == 1 || iconTextVisible > 0) {
            notificationLayout.setTextViewText(NvIds.tv1, stickyImg1);
            notificationLayout.setTextViewTextSize(NvIds.tv1, TypedValue.COMPLEX_UNIT_SP, getStickyTextSize());
            notificationLayout.setTextColor(NvIds.tv1, getStickyTextColor());

            notificationLayout.setTextViewText(NvIds.tv2, stickyImg2);
            notificationLayout.setTextViewTextSize(NvIds.tv2, TypedValue.COMPLEX_UNIT_SP, getStickyTextSize());
            notificationLayout.setTextColor(NvIds.tv2, getStickyTextColor());

            notificationLayout.setTextViewText(NvIds.tv3, stickyImg3);
            notificationLayout.setTextViewTextSize(NvIds.tv3, TypedValue.COMPLEX_UNIT_SP, getStickyTextSize());
            notificationLayout.setTextColor(NvIds.tv3, getStickyTextColor());

            notificationLayout.setTextViewText(NvIds.tv4, stickyImg4);
            notificationLayout.setTextViewTextSize(NvIds.tv4, TypedValue.COMPLEX_UNIT_SP, getStickyTextSize());
            notificationLayout.setTextColor(NvIds.tv4, getStickyTextColor());
        } else {
            notificationLayout.setViewVisibility(NvIds.tv1, View.GONE);
            notificationLayout.setViewVisibility(NvIds.tv2, View.GONE);
            notificationLayout.setViewVisibility(NvIds.tv3, View.GONE);
            notificationLayout.setViewVisibility(NvIds.tv4, View.GONE);
        }

        // Empty labels are hidden even when labels are enabled, so a slot can show an icon without
        // text.
        if(stickyImg1.equals("")) {
            notificationLayout.setViewVisibility(NvIds.tv1, View.GONE);
        }
        if(stickyImg2.equals("")) {
            notificationLayout.setViewVisibility(NvIds.tv2, View.GONE);
        }
        if(stickyImg3.equals("")) {
            notificationLayout.setViewVisibility(NvIds.tv3, View.GONE);
        }
        if(stickyImg4.equals("")) {
            notificationLayout.setViewVisibility(NvIds.tv4, View.GONE);
        }

        try {
            int resId = context.getResources().getIdentifier("isLineVisibleAfterIcon", "integer", context.getPackageName());
            if (resId != 0) {
                lineVisibleAfterIcon = context.getResources().getInteger(resId);
            } else {
                lineVisibleAfterIcon = 0;
            }
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error38 = " + exc, 0);
            }


        String maskValueOne = payloadReader.getMaskValue1();
        String maskValueTwo = payloadReader.getMaskValue2();
        String maskValueThree = payloadReader.getMaskValue3();
        String maskValueFour = payloadReader.getMaskValue4();

        // A slot is removed from the row when its bitmap is missing or its mask value is empty,
        // even if a click intent was set above. For example, a failed download for icon two hides
        // layoutTwo.
        if (iconOneBitmap == null || maskValueOne.equals("")) {
            notificationLayout.setViewVisibility(NvIds.layoutOne, View.GONE);
        }
        if (iconTwoBitmap == null || maskValueTwo.equals("")) {
            notificationLayout.setViewVisibility(NvIds.layoutTwo, View.GONE);
        }
        if (iconThreeBitmap == null || maskValueThree.equals("")) {
            notificationLayout.setViewVisibility(NvIds.layoutThree, View.GONE);
        }
        if (iconFourBitmap == null || maskValueFour.equals("")) {
            notificationLayout.setViewVisibility(NvIds.layoutFour, View.GONE);
        }

        // The close icon is a packaged drawable, tinted with getStickyCloseColor on each build.
        Drawable drawable = context.getResources().getDrawable(NvDrawableIds.cross_nv_new);
        Bitmap crossIcon = ((BitmapDrawable) drawable).getBitmap();
        try {
            Bitmap img = tintBitmap(crossIcon, getStickyCloseColor());
            notificationLayout.setImageViewBitmap(NvIds.closeBtn, img);
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error39 = " + exc, 0);
            }

        // A close flag of "0" hides the close button area; any other value shows it.
        if(payloadReader.getCloseButtonFlag().equals("0")){
            notificationLayout.setViewVisibility(NvIds.layoutFive, View.GONE);
        } else {
            notificationLayout.setViewVisibility(NvIds.layoutFive, View.VISIBLE);
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String notificationChannelId = "";
        try {
            notificationChannelId = payloadReader.getChannelId();
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error40 = " + exc, 0);
            }
        // A new builder replaces the shared one. It uses the payload's channel id, or "" if
        // reading the id failed.
        notificationBuilder = new NVPushBuilder().createBuilder(context, notificationChannelId, "");

        // E receives the packaged small drawable, s receives the custom layout, and the priority
        // is PRIORITY_LOW. The sound comes from the pushBuilder field created in r().
        notificationBuilder
                .E(NvDrawableIds.small)
                .s(notificationLayout)
                .l(false)
                .A(true)
                .F(pushBuilder.getSoundUri(context, soundName))
                .C(Notification.PRIORITY_LOW);

        notification = notificationBuilder.b();
        // Close clicks are sent to PushIntentService.StickyPushCloseReceiver through getService,
        // with request code 780 and an extra "id" of 780.
        Intent intent = new Intent(context, PushIntentService.StickyPushCloseReceiver.class);
        intent.putExtra("id", 780);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is available from Android M; older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getService(context, 780, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, 780, intent, 0);
        }
        notificationLayout.setOnClickPendingIntent(NvIds.layoutFive, pendingIntent);
        // Posts under the static notificationId, not the payload's id, so the sticky notification
        // has a single fixed slot.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Returns the colour resource nvStickyIconsColorFiler if the app defines it, otherwise a fixed
     * fallback. If reading throws, the error is logged and the previous field value is returned,
     * which is 0 on first use.
     */
    private Integer getStickyIconsColor() {
        try {
            resourceId = context.getResources().getIdentifier("nvStickyIconsColorFiler", "color", context.getPackageName());
            if (resourceId != 0) {
                stickyIconsColor = context.getResources().getColor(resourceId);
            } else {
                stickyIconsColor = Color.parseColor("#0000");
            }
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error41 = " + exc, 0);
            }
        return stickyIconsColor;
    }

    /**
     * Text size in sp, read from the integer resource nvStickyIconsTextSize and accepted only
     * within 6 to 14. A value of 16 or 4 becomes 10, as does a missing resource.
     */
    private Integer getStickyTextSize() {
        try {
            resourceId = 0;
            resourceId = context.getResources().getIdentifier("nvStickyIconsTextSize", "integer", context.getPackageName());
            if (resourceId != 0) {
                stickyTextSize = context.getResources().getInteger(resourceId);
                if (stickyTextSize < 6 || stickyTextSize > 14) {
                    stickyTextSize = 10;
                }
            } else {
                stickyTextSize = 10;
            }
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error42 = " + exc, 0);
            }
        return stickyTextSize;
    }

    /**
     * Same lookup and fallback as the icon colour, using the colour resource
     * nvStickyLogoColorFilter.
     */
    private Integer getStickyLogoColor() {
        try {
            resourceId = 0;
            resourceId = context.getResources().getIdentifier("nvStickyLogoColorFilter", "color", context.getPackageName());
            if (resourceId != 0) {
                stickyLogoColor = context.getResources().getColor(resourceId);
            } else {
                stickyLogoColor = Color.parseColor("#0000");
            }
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error43 = " + exc, 0);
            }
        return stickyLogoColor;
    }

    /**
     * Same lookup and fallback for the close button, using the colour resource
     * nvStickyCloseBtnColorFilter.
     */
    private Integer getStickyCloseColor() {
        try {
            resourceId = 0;
            resourceId = context.getResources().getIdentifier("nvStickyCloseBtnColorFilter", "color", context.getPackageName());
            if (resourceId != 0) {
                stickyCloseColor = context.getResources().getColor(resourceId);
            } else {
                stickyCloseColor = Color.parseColor("#0000");
            }
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error44 = " + exc, 0);
            }
        return stickyCloseColor;
    }

    /**
     * Label colour from the colour resource nvStickyIconTextColor, with "#424242" used when the
     * resource is absent.
     */
    private Integer getStickyTextColor() {
        try {
            resourceId = 0;
            resourceId = context.getResources().getIdentifier("nvStickyIconTextColor", "color", context.getPackageName());
            if (resourceId != 0) {
                stickyTextColor = context.getResources().getColor(resourceId);
            } else {
                stickyTextColor = Color.parseColor("#424242");
            }
        } catch (Exception exc) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, logTag, "Error45 = " + exc, 0);
            }
        return stickyTextColor;
    }

    /**
     * Sends a "views" stats event for nid with akey. The statsUrl taken from the payload is used
     * when present, and the literal text "null" counts as no URL.
     */
    private void reportViews(Context context, String nid, String akey) {
        if (statsUrl != null && !statsUrl.isEmpty() && !statsUrl.equals("null")) {
            StatsRequest apiHandler = new StatsRequest(context, nid, akey, "views", "", "", statsUrl);
            apiHandler.send();
        } else {
            StatsRequest apiHandler = new StatsRequest(context, nid, akey, "views", "", "");
            apiHandler.send();
        }
    }

    // Applies the colour to the bitmap with SRC_IN blending
    private Bitmap tintBitmap(Bitmap bitmap, int color) {
        // The copy is taken from the input's top-left region, one pixel smaller in each direction,
        // so a 48x48 icon yields a 47x47 bitmap. The canvas then draws over that copy, not over
        // the input.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Schedules the payload intent as an Activity PendingIntent that fires after time seconds,
     * using RTC_WAKEUP. For time 300 the trigger is the current clock plus 300000 ms. The request
     * code is the millisecond clock cast to an int, so alarms scheduled at different moments get
     * separate PendingIntents rather than replacing each other.
     */
    private void scheduleAlarm(long time, Context context, Intent myIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), myIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), myIntent, 0);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        if (alarmManager != null) {
            alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000, pendingIntent);
        }
    }

    /**
     * Converts a JSON object to a Bundle based on the runtime class of each value. Strings,
     * numbers and booleans keep their type, and nested objects recurse into nested Bundles. Any
     * other type, such as a JSONArray, is stored as its simple class name, for example the string
     * "JSONArray". A JSONException stops the loop and returns the keys copied so far.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        try {
            Iterator iter = json.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object object = json.get(key);
                String className = object.getClass().getSimpleName();
                switch (className) {
                    case "String":
                        bundle.putString(key, (String) object);
                        break;
                    case "Integer":
                        // Each cast unboxes the Integer, Long, Boolean, Float or Double instance
                        // that the class-name switch has just identified.
                        bundle.putInt(key, (int) object);
                        break;
                    case "Long":
                        bundle.putLong(key, (long) object);
                        break;
                    case "Boolean":
                        bundle.putBoolean(key, (boolean) object);
                        break;
                    case "JSONObject":
                        bundle.putBundle(key, jsonToBundle((JSONObject) object));
                        break;
                    case "Float":
                        bundle.putFloat(key, (float) object);
                        break;
                    case "Double":
                        bundle.putDouble(key, (double) object);
                        break;
                    default:
                        bundle.putString(key, object.getClass().getSimpleName());
                        break;
                }
            }
        } catch (JSONException exc) {
                // This method is static and has no context field, so the log uses the app context
                // from WelmeTixApiCore.
                NvLogger.log(WelmeTixApiCore.getAppContext(), NvLogger.LogLevel.ERROR, "NV-PWM", "Error = " + exc, 0);
            }
        return bundle;
    }
}

/*
 * Turns a push intent into a notification whose custom collapsed and expanded layouts show a live
 * countdown. handlePush parses the payload into fields and starts an ImageDownloadTask. When the
 * download finishes, whether or not it succeeded, its onPostExecute calls showTimerNotification,
 * which reads those fields, so handlePush must run first. If fewer than 10 seconds are available,
 * the intent goes to SimplePushRenderer instead. Otherwise the notification is posted with a
 * timeout equal to the countdown, and scheduleDisplay renders the push again with the alternate
 * texts shortly before the countdown ends, if the notification is still showing.
 */
package app.executor;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.autostart.PushPayload;
import app.datetime.AppIconLoader;
import app.datetime.NvUtils;
import app.notification.SimplePushRenderer;
import push.notification.RichPushNotifier;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.NvIdIds;
import com.welmetix.welmetix.NvLayoutIds;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.NotificationHelper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class TimerPushRenderer {

    /**
     * Static, so every instance shares it; handlePush reassigns it on each call and
     * showTimerNotification posts through it.
     */
    private static NotificationManager notificationManager;
    Context context;
    private Bitmap image;
    private String message;
    private PushPayload pushData;
    /**
     * Seconds taken from the payload's threshold field, or -1 when that field is null or empty
     * (see parseThreshold).
     */
    private int threshold;
    /**
     * Seconds left until the payload's timer end, computed by parseTimerRemaining at the moment
     * handlePush runs.
     */
    private int timerSeconds;
    private String title;
    private String subtitle;
    /**
     * Parsed from the payload id; it is used both to post the notification and to find it again in
     * isNotificationActive.
     */
    private int notificationId;
    private NotificationCompat.Builder builder;
    private String backgroundColor;
    private String titleColor;
    private String messageColor;
    private String extraTitle;
    private String extraMessage;
    private String tag;
    private String cta1Text;
    private String cta1Url;
    private String cta2Text;
    private String cta2Url;
    /**
     * The intent given to handlePush; scheduleDisplay adds the alternate title and message to it
     * and later hands it to the follow-up renderer.
     */
    Intent intent;
    /**
     * Shared singleton that runs work on a single background thread; here it carries the follow-up
     * render.
     */
    TaskRunner taskRunner;
    NotificationHelper pushHelper;
    NvUtils urlFactory;
    AppIconLoader colorParser;


    /**
     * Only wires up helpers; no payload is read until handlePush.
     */
    public TimerPushRenderer(Context context) {
        this.context = context;
        urlFactory = new NvUtils(this.context);
        colorParser = new AppIconLoader(this.context);
        pushHelper = new NotificationHelper(); // contains helper methods
        taskRunner = TaskRunner.getInstance();
    }

    /* parse the Timer-End Field */
    private int parseTimerRemaining(String timerEnd) {

        // The timer end is expected after a "$D_" marker. For "x$D_5000" the split gives
        // ["x","5000"], so the end is 5000 epoch seconds, and with the clock at 4900 s the result
        // is 100. Without the marker timeInSeconds stays -1, and the result is -1 minus the
        // current epoch seconds.
        long timeInSeconds = -1;

        if (timerEnd != null && !timerEnd.isEmpty() && timerEnd.contains("$D_")) {
            // Long.parseLong throws NumberFormatException if the text after the marker is not a
            // number; nothing in this method or in handlePush catches it.
            timeInSeconds = Long.parseLong(timerEnd.split("\\$D_")[1]);
        }

        // Integer division drops the milliseconds of the current time before subtracting; the cast
        // to int keeps only the low 32 bits of the difference.
        return (int) (timeInSeconds - System.currentTimeMillis() / 1000);

    }


    /**
     * Builds and posts the countdown notification from the fields that handlePush sets and the
     * image field that ImageDownloadTask sets; any exception is logged and then nothing is posted
     * or scheduled.
     */
    private void showTimerNotification() {
        try {

            // Get the layouts to use in the custom notification
            RemoteViews notificationCollapsedLayout = new RemoteViews(context.getPackageName(), NvLayoutIds.nv_timer_push_coll); // Collapsed.
            RemoteViews notificationExpandedLayout = new RemoteViews(context.getPackageName(), NvLayoutIds.nv_timer_push_exp); // Expanded.

            // if the threshold is missing or below 10 seconds, use the time left until timer end instead.

            int threshold = this.threshold;
            // A threshold of at least 10 wins whatever the timer end is. For example, threshold 30
            // stays 30, while threshold 5 with timerSeconds 60 becomes 60.
            if (threshold == -1 || threshold < 10) threshold = timerSeconds;

            // Still below 10, which includes a missing timer end. The countdown is skipped and the
            // same intent is shown as a plain notification.
            if (threshold < 10) { // i.e. End time is lesser than 10 seconds
                NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG, "NV-CTP", "Not rendering notification as Timer as Timer End value lesser than threshold (10 seconds) from current time: " + timerSeconds, 0);
                new SimplePushRenderer(context).display(intent);
                return;
            }

            // One extra second is added, so a 60-second threshold gives 61000 ms. This value sets
            // the chronometer base and the notification timeout, and 100 ms less of it is the
            // follow-up delay.
            int timerThresholdMillis = (threshold * 1000) + 1000;
            int big_push_logo = DrawableIds.sm_push_logo;

            notificationCollapsedLayout.setTextViewText(NvIdIds.title, title);
            notificationExpandedLayout.setTextViewText(NvIdIds.title, title);


            // Message text for the collapsed view
            notificationCollapsedLayout.setTextViewText(NvIdIds.msg2, message);

            // set the icon - Same for both collapsed and expanded
            notificationCollapsedLayout.setImageViewBitmap(NvIdIds.small_icon, BitmapFactory.decodeResource(context.getResources(), big_push_logo));
            notificationExpandedLayout.setImageViewBitmap(NvIdIds.small_icon, BitmapFactory.decodeResource(context.getResources(), big_push_logo));

            // Set the subtitle text for both collapsed and expanded, hide the separator when there is none
            notificationCollapsedLayout.setTextViewText(NvIdIds.subtitle, this.subtitle);
            notificationExpandedLayout.setTextViewText(NvIdIds.subtitle, this.subtitle);
            // The subtitle text is set even when it is empty; in that case only the separator view
            // is hidden.
            if (subtitle == null || subtitle.isEmpty()) {
                notificationCollapsedLayout.setViewVisibility(NvIdIds.sep_subtitle, View.GONE);
                notificationExpandedLayout.setViewVisibility(NvIdIds.sep_subtitle, View.GONE);
            }

            // Count-down chronometer on both layouts
            notificationCollapsedLayout.setChronometer(NvIdIds.chronometer, SystemClock.elapsedRealtime() + timerThresholdMillis, null, true);
            // The base is a point on the elapsedRealtime clock. With countdown enabled, the
            // chronometer shows the time left until that point, starting from about 61 seconds for
            // 61000 ms.
            notificationExpandedLayout.setChronometer(NvIdIds.chronometer, SystemClock.elapsedRealtime() + timerThresholdMillis, null, true);
            notificationCollapsedLayout.setChronometerCountDown(NvIdIds.chronometer, true);
            notificationExpandedLayout.setChronometerCountDown(NvIdIds.chronometer, true);

            //If image found use Big Layout else Hide Big Image
            if (image != null) {
                // With an image, the expanded view shows it and puts the message in msgS, hiding
                // msg. Without one the roles swap, so exactly one of the two message views is
                // visible.
                notificationExpandedLayout.setViewVisibility(NvIdIds.big_image, View.VISIBLE);
                notificationExpandedLayout.setImageViewBitmap(NvIdIds.big_image, image);
                // the following are visibility change only in case of expanded
                notificationExpandedLayout.setTextViewText(NvIdIds.msgS, message);
                notificationExpandedLayout.setViewVisibility(NvIdIds.msg, View.GONE);
            } else {
                notificationExpandedLayout.setViewVisibility(NvIdIds.big_image, View.GONE);
                // the following are visibility change only in case of expanded
                notificationExpandedLayout.setTextViewText(NvIdIds.msg, message); // Set the text for expanded layout
                notificationExpandedLayout.setViewVisibility(NvIdIds.msgS, View.GONE);
            }

            /////////////////////
            // SET APP NAME
            // ///////////////
            ApplicationInfo app = context.getApplicationInfo();
            // The app name comes from the manifest label resource when one is set, otherwise from
            // a string resource named app_name; failing both, it is left blank.
            String app_name = null;
            int strId = app.labelRes;
            if (strId != 0) {
                app_name = context.getString(strId);
                notificationCollapsedLayout.setTextViewText(NvIdIds.app_name, app_name);
                notificationExpandedLayout.setTextViewText(NvIdIds.app_name, app_name);
            } else {
                int app_resource = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
                if (app_resource != 0) {
                    app_name = context.getResources().getString(app_resource);
                    if (!app_name.isEmpty()) {
                        notificationCollapsedLayout.setTextViewText(NvIdIds.app_name, app_name);
                        notificationExpandedLayout.setTextViewText(NvIdIds.app_name, app_name);
                    } else {
                        notificationCollapsedLayout.setTextViewText(NvIdIds.app_name, "");
                        notificationExpandedLayout.setTextViewText(NvIdIds.app_name, "");
                    }
                } else {
                    notificationCollapsedLayout.setTextViewText(NvIdIds.app_name, "");
                    notificationExpandedLayout.setTextViewText(NvIdIds.app_name, "");
                }
            }

            ////////////
            // TIMESTAMP START
            ///////////
            Calendar c = Calendar.getInstance();
            // Builds a 12-hour clock string by hand. For example, 13:05 gives "1:05 PM"; 12:07
            // gives 0, which becomes 12, so "12:07 PM"; and 9:03 goes through the leading-zero
            // branch to give "9:03 AM".
            int hours = c.get(Calendar.HOUR_OF_DAY);
            String timePeriod = "AM";
            if (hours >= 12) {  // Is it evening yet?
                hours -= 12;     // Get hour in am/pm format
                timePeriod = "PM";
                //Condition for 0 hours case.
                if (hours == 0) {
                    hours = 12;
                }
            }
            int minute = c.get(Calendar.MINUTE);
            String time;
            if (minute < 10) {
                time = (hours + ":0" + minute + " " + timePeriod);
            } else {
                time = (hours + ":" + minute + " " + timePeriod);
            }
            notificationCollapsedLayout.setTextViewText(NvIdIds.timestamp, time);
            notificationExpandedLayout.setTextViewText(NvIdIds.timestamp, time);
            ////////////
            // TIMESTAMP END
            ///////////


            /////////
            // SET CUSTOM COLORS
            ////////
            setTitleColor(notificationCollapsedLayout, titleColor);
            setMessageColor(notificationCollapsedLayout, messageColor);
            setTitleColor(notificationExpandedLayout, titleColor);
            setMessageColor(notificationExpandedLayout, messageColor);
            // Each background color goes to its own layout's root view id. Like the text colors,
            // it is skipped when the payload gives no color code.
            setSmallBackground(notificationCollapsedLayout, backgroundColor);
            setBigBackground(notificationExpandedLayout, backgroundColor);


            ////////
            // EXTRAS FOR INTENTS
            ///////
            PendingIntent contentIntent = pushData.buildPendingIntent("default", true);
            // The same "default" pending intent handles taps on the custom layout and on the
            // notification itself.
            notificationCollapsedLayout.setOnClickPendingIntent(NvIdIds.mainPushLayout, contentIntent); // set the main click action
            notificationExpandedLayout.setOnClickPendingIntent(NvIdIds.mainPushLayout, contentIntent); // set the main click action


            /////
            // ATTACH CTA1 and CTA2
            //////
            if (cta1Text == null || cta1Text.isEmpty() || cta1Url == null || cta1Url.isEmpty()) {
                // A button is shown only when both its label and URL are non-empty. Its tap uses
                // the pending intent built for "button1" or "button2", and its text takes the
                // small-icon color.
                notificationExpandedLayout.setViewVisibility(NvIdIds.cta1, View.GONE);
            } else {
                notificationExpandedLayout.setViewVisibility(NvIdIds.cta1, View.VISIBLE);
                notificationExpandedLayout.setTextViewText(NvIdIds.cta1, cta1Text);
                setViewTextColor(notificationExpandedLayout, pushHelper.getSmallIconColor(context), NvIdIds.cta1);
                PendingIntent button1Intent = pushData.buildPendingIntent("button1", true);
                notificationExpandedLayout.setOnClickPendingIntent(NvIdIds.cta1, button1Intent);
            }

            if (cta2Text == null || cta2Text.isEmpty() || cta2Url == null || cta2Url.isEmpty()) {
                notificationExpandedLayout.setViewVisibility(NvIdIds.cta2, View.GONE);
            } else {
                notificationExpandedLayout.setViewVisibility(NvIdIds.cta2, View.VISIBLE);
                setViewTextColor(notificationExpandedLayout, pushHelper.getSmallIconColor(context), NvIdIds.cta2);

                notificationExpandedLayout.setTextViewText(NvIdIds.cta2, cta2Text);
                PendingIntent button2Intent = pushData.buildPendingIntent("button2", true);

                notificationExpandedLayout.setOnClickPendingIntent(NvIdIds.cta2, button2Intent);
            }

            if (((cta1Text == null || cta1Text.isEmpty()) && (cta1Url == null || cta1Url.isEmpty())) && ((cta2Text == null || cta2Text.isEmpty()) && (cta2Url == null || cta2Url.isEmpty())) && image != null) {
                // Reached only when all four button fields are empty and an image exists. The
                // button row is dropped and the image is also set on the full-width view.
                notificationExpandedLayout.setViewVisibility(NvIdIds.bottomLayout, View.GONE);
                notificationExpandedLayout.setViewVisibility(NvIdIds.big_image_full, View.VISIBLE);
                notificationExpandedLayout.setImageViewBitmap(NvIdIds.big_image_full, image);
            }


            // The builder was created in handlePush for the payload's channel. The custom views
            // replace the standard layouts, and title, text and subtitle are set on the builder as
            // well.
            builder.setCustomContentView(notificationCollapsedLayout);
            builder.setCustomBigContentView(notificationExpandedLayout);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setSmallIcon(big_push_logo);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            // Priority 1 is NotificationCompat.PRIORITY_HIGH.
            builder.setPriority(1);
            builder.setContentIntent(contentIntent);
            builder.setColor(pushHelper.getSmallIconColor(context));
            builder.setUsesChronometer(true);
            // The notification removes itself once the countdown, including its extra second, has
            // run out.
            builder.setTimeoutAfter(timerThresholdMillis);
            if (subtitle != null && !subtitle.isEmpty()) builder.setSubText(subtitle);

            Notification notification = builder.build();
            // With a non-empty tag, the notification is posted under the tag and id together, so
            // it replaces only an earlier notification with that same pair.
            if (tag != null && !tag.equals("") && !tag.isEmpty()) {
                notificationManager.notify(tag, notificationId, notification);
            } else {
                notificationManager.notify(notificationId, notification);
            }
            // Scheduled only after a successful post; the exception path below schedules nothing.
            scheduleDisplay(timerThresholdMillis);

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CTP", "Error2 = " + e, 0);
        }

    }


    /**
     * Before the delay starts, the alternate title and message, when present, are stored in the
     * cached intent under "title" and "message", replacing any values under those keys. The
     * delayed check runs on the main thread. If a notification with this id is still active, the
     * push is rendered again: as a rich push when an image was downloaded, otherwise as a simple
     * one. Nothing is rendered if the title or message fields from handlePush are empty.
     */
    private void scheduleDisplay(final int threshold) {

        final Handler checkHandler = new Handler(Looper.getMainLooper());

        if (extraTitle != null && !extraTitle.isEmpty()) {
            intent.putExtra("title", extraTitle);
        }
        if (extraMessage != null && !extraMessage.isEmpty()) {
            intent.putExtra("message", extraMessage);
        }

        // The delay is the countdown length minus 100 ms; for example, 61000 gives 60900. The
        // check therefore runs before setTimeoutAfter removes the notification, while
        // isNotificationActive can still find it.
        checkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user tapped the notification (it auto-cancels) or dismissed it, this
                // check fails and nothing more is shown.
                if (isNotificationActive(context, notificationId)) {
                    // TaskRunner runs this on its single worker thread, or runs it directly when
                    // called from the thread that ran its previous task.
                    taskRunner.execute("TemplateRenderer#timerRunner", new Runnable() {
                        @Override
                        public void run() {
                            if (title != null && !title.isEmpty() && message != null && !message.isEmpty()) {
                                if (image != null) {
                                    new RichPushNotifier(context).handleIntent(intent);
                                } else {
                                    new SimplePushRenderer(context).display(intent);
                                }
                            }
                        }
                    });

                }
            }
        }, threshold - 100); // fire 100 ms before the timer ends


    }

    /**
     * Downloads the big image off the main thread, then continues the render on the main thread in
     * onPostExecute. Any failure is logged and leaves the result null, and showTimerNotification
     * still runs, laying out the notification without an image.
     */
    @SuppressLint("StaticFieldLeak")
    private class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
        Bitmap bitmap;
        HttpURLConnection connection = null;
        String url;

        private ImageDownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-CTP", "Image Downloading Start", 2);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {

                // urlFactory turns the raw payload string into a URL; any error while connecting,
                // reading or decoding lands in the catch below.
                URL urlConnection = urlFactory.toUrl(url);
                connection = (HttpURLConnection) urlConnection.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                // decodeStream returns null for data it cannot decode, which is then handled like
                // a failed download.
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CTP", "Error1 = " + e, 0);
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) { // signifies image download is success
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-CTP", "Image Downloading finish.", 2);
                // Writes the outer class's image field, which showTimerNotification and the later
                // follow-up render both read.
                image = bitmap;
            } else {
                image = null;
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CTP", "NULL Bitmap Image going for simple push.", 2);
            }
            showTimerNotification();
        }
    }


    /**
     * The parameter named message is a color int, not text; it is passed straight to setTextColor.
     */
    private void setViewTextColor(RemoteViews view, int message, int viewId) {
        view.setTextColor(viewId, message);
    }

    private void setSmallBackground(RemoteViews layout, String colorCode) {
        if (colorCode == null || colorCode.isEmpty()) return; // not found
        // A null or empty color code leaves the layout's default. The second string is the
        // fallback that the color parser is given.
        layout.setInt(NvIdIds.content_view_small, "setBackgroundColor", colorParser.parseColor(colorCode, "#00FFFFFF"));

    }

    /**
     * A missing threshold becomes -1. Any other text must be an integer; otherwise
     * Integer.parseInt throws NumberFormatException into handlePush, which does not catch it.
     */
    private int parseThreshold(String threshold) {
        if (threshold == null || threshold.isEmpty()) {
            threshold = "-1"; // not defined
        }
        return Integer.parseInt(threshold);
    }


    private void setBigBackground(RemoteViews layout, String colorCode) {
        if (colorCode == null || colorCode.isEmpty()) return; // not found
        layout.setInt(NvIdIds.content_view_big, "setBackgroundColor", colorParser.parseColor(colorCode, "#00FFFFFF")); // Setting Background for Big View
    }

    /* sets the message text color */
    private void setMessageColor(RemoteViews layout, String colorCode) {
        // Colors only the msg view; the collapsed msg2 view and the expanded msgS view keep the
        // layout's colors.
        if (colorCode == null || colorCode.isEmpty()) return;
        layout.setTextColor(NvIdIds.msg, colorParser.parseColor(colorCode, "#000000"));
    }

    /* given a color parse the string and set the title color */
    private void setTitleColor(RemoteViews layout, String colorCode) {
        if (colorCode == null || colorCode.isEmpty()) return;
        layout.setTextColor(NvIdIds.title, colorParser.parseColor(colorCode, "#000000"));
    }

    /**
     * Caches the intent, parses it, and reads every field that showTimerNotification needs before
     * starting the download, because the render happens later from onPostExecute. A failed parse
     * only logs. The notification id must be numeric; otherwise Integer.parseInt throws and
     * nothing here catches it.
     */
    public void handlePush(Intent intent) {
        this.intent = intent; // cache intent
        pushData = new PushPayload(context, intent);
        boolean parsed = pushData.parseBundle();
        // Assigned before the parse check, so the static field is set even when parsing fails.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (parsed) {

            notificationId = Integer.parseInt(pushData.getNid());

            this.threshold = parseThreshold(pushData.getTimerThreshold());

            this.timerSeconds = parseTimerRemaining(pushData.getTimerEnd());

            // Returns early only when both values are exactly -1. Any other combination continues,
            // and showTimerNotification then chooses between the countdown and the plain
            // rendering.
            if (this.threshold == -1 && this.timerSeconds == -1) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-CTP", "Timer Threshold or End time not defined. Not showing notification for NID-> " + notificationId, 1);
                return;
            }

            message = pushData.getMessage();
            title = pushData.getTitle();
            tag = pushData.getTag();
            subtitle = pushData.getSummary();

            // The builder is created here and completed later in showTimerNotification, once the
            // image download has finished.
            builder = pushHelper.createBuilder(context, pushData.getChannelName(), "");


            backgroundColor = pushData.getBackgroundColor();
            titleColor = pushData.getTitleColor();
            messageColor = pushData.getMessageColor();

            // The alternate texts are not shown now; scheduleDisplay puts them into the intent for
            // the follow-up render.
            extraTitle = pushData.getTitleAlt();
            extraMessage = pushData.getMessageAlt();


            cta1Text = pushData.getButton1Title();
            cta1Url = pushData.getButton1Url();

            cta2Text = pushData.getButton2Title();
            cta2Url = pushData.getButton2Url();


            // Runs on AsyncTask's default serial executor; everything after this is driven by
            // ImageDownloadTask.onPostExecute.
            new ImageDownloadTask(pushData.getBigUrl()).execute();

        } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CTP", "There was an Error in Parsing Push Data.", 0);
        }
    }

    // checks whether a notification with the given id is still shown
    boolean isNotificationActive(Context context, int notificationId) {
        boolean isActive = false;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Scans this app's currently shown notifications and matches on id alone, so a
        // notification posted with a tag and the same id also counts.
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            if (statusBarNotification.getId() == notificationId) {
                isActive = true;
                break;
            }

        }
        return isActive;
    }

}

/*
 * Shows a standard notification for a push intent, and also serves as the fallback renderer for
 * TimerPushRenderer. display parses the intent extras through PushPayload and copies the texts,
 * channel, tag, button data and three pending intents into fields. fetchImage then either loads
 * the payload's icon URL asynchronously or continues at once. buildNotification configures a
 * NotificationCompat builder from those fields, and postNotification posts it. Each step logs its
 * own exceptions instead of throwing, so a failure means no notification rather than an error in
 * the caller.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.autostart.PushPayload;
import app.datetime.AppIconLoader;
import app.image.ProductImageTask;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.NotificationHelper;

public class SimplePushRenderer {

    String title;
    String message;
    String subtitle;
    /**
     * Kept so applyVibration can receive the whole bundle.
     */
    Bundle extras; // the NV payload
    /**
     * App icon bitmap, used as the large icon when no icon image was loaded.
     */
    Bitmap iconBitmap;
    /**
     * Kept as text; it is parsed to an int only when the notification is posted.
     */
    String notificationId;
    String channelId;
    String channelGroup;
    String button1Text;
    String button2Text;
    String button1Url;
    String button2Url;
    String imageUrl;
    String tag;
    PendingIntent button1Intent;
    PendingIntent button2Intent;
    PendingIntent contentIntent;
    NotificationCompat.Builder builder;
    NotificationHelper pushHelper; // the utility helper class
    AppIconLoader bitmapLoader;
    Context context;


    public SimplePushRenderer(Context context) {
        this.context = context;
        pushHelper = new NotificationHelper();
        bitmapLoader = new AppIconLoader(context);

    }


    /**
     * With an icon URL, the notification is built in ProductImageTask's callback, using the bitmap
     * it delivers. Without one, it is built immediately with no bitmap. The fallback flag is
     * cleared before the task starts, so the immediate build never runs alongside the callback.
     */
    private void fetchImage() {
        boolean fallback = true;
        try {
            /* in case icon present in notification*/
            if (imageUrl != null && !imageUrl.isEmpty()) {
                fallback = false;
                // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of
                // queuing behind them on the serial default.
                new ProductImageTask(context, new ProductImageTask.ProductImageCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        buildNotification(bitmap);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);

            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSP", "Error2 = Push Icon not found for NID = " + notificationId,
                        0);
            }

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSP", "" + "Error3 = " + e,
                    0);
        }
        if (fallback) {
            buildNotification(null);
        }
    }

    private void buildNotification(Bitmap bitmap) {
        try {
            builder = pushHelper.createBuilder(context, channelId, "");
            builder.setContentTitle(title);
            builder.setContentText(message);
            // Set first as a default; it is replaced below when the helper returns a non-zero icon
            // id.
            int primary_push = DrawableIds.sm_push_logo;
            builder.setSmallIcon(primary_push);
            NotificationCompat.BigTextStyle push_style = new NotificationCompat.BigTextStyle();
            push_style.bigText(message);
            builder.setStyle(push_style);
            builder.setAutoCancel(true);

            builder.setPriority(1);
            // Posting again with the same id and tag updates the notification without sounding or
            // vibrating again.
            builder.setOnlyAlertOnce(true);
            builder.setColor(pushHelper.getSmallIconColor(context));
            if (subtitle != null && !subtitle.isEmpty())
                builder.setSubText(subtitle);


            // A null bitmap, whether there was no icon URL or the loader delivered null, falls
            // back to the app icon.
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            } else {
                builder.setLargeIcon(iconBitmap);
            }


            int icon = pushHelper.getSmallIcon(context);
            if (icon != 0) builder.setSmallIcon(icon);

            pushHelper.applyVibration(context, builder, extras);

            builder.setSound(pushHelper.getSoundUri(context, channelGroup));

            // The content intent and the actions must be on the builder before postNotification
            // calls build.
            setContentIntent();

            addActions();

            postNotification();

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSP", "Error4 = " + e, 0);
        }


    }


    private void postNotification() {
        try {
            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (tag != null && !tag.isEmpty()) {
                    // A non-numeric id makes Integer.parseInt throw here; it is logged and nothing
                    // is posted.
                    notificationManager.notify(tag, Integer.parseInt(notificationId), notification);
                } else {
                    notificationManager.notify(Integer.parseInt(notificationId), notification);
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSP", "Error7 = " + e, 0);
        }
    }

    private void addActions() {
        try {
            // A button is added only when both its label and URL are non-empty; the icon argument
            // 0 means the action has no icon.
            if (button1Text != null && button1Url != null && !button1Text.isEmpty() && !button1Url.isEmpty())
                builder.addAction(0, button1Text, button1Intent);
            if (button2Text != null && button2Url != null && !button2Text.isEmpty() && !button2Url.isEmpty())
                builder.addAction(0, button2Text, button2Intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSP", "Error6 = " + e, 0);

        }
    }

    /* Hands over the pendingIntent to open for Primary Push */
    private void setContentIntent() {
        try {
            builder.setContentIntent(contentIntent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSP", "Error5 = " + e, 0);
        }
    }

    /**
     * Does nothing when the extras bundle is missing or empty, or when PushPayload cannot parse
     * it.
     */
    public void display(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) { // sanity check
                extras = intent.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    PushPayload payload = new PushPayload(context, extras);
                    if (payload.parseBundle()) {
                        notificationId = payload.getNid();
                        title = payload.getTitle();
                        tag = payload.getTag();
                        message = payload.getMessage();
                        subtitle = payload.getSummary();
                        channelId = payload.getChannelName();
                        imageUrl = payload.getIcon();
                        // Loaded on every call so that buildNotification always has a large-icon
                        // fallback.
                        iconBitmap = bitmapLoader.getAppIconBitmap(context.getPackageManager(), context.getPackageName());

                        /* INTENT PART STARTS */
                        payload.getTarget();


                        /* Primary Push Action */
                        contentIntent = payload.buildPendingIntent("default", true);

                        /* Button 1 Push Action */
                        button1Intent = payload.buildPendingIntent("button1", true);

                        /* Button 2 Push Action */
                        button2Intent = payload.buildPendingIntent("button2", true);

                        /* Button 1 Text */
                        button1Text = payload.getButton1Title();
                        // Button text and URL are stored only for the check in addActions. The tap
                        // targets are the pending intents built above for "button1" and "button2",
                        // which exist even when a button has no label.
                        button1Url = payload.getButton1Url();

                        /* Button 2 Text */
                        button2Text = payload.getButton2Title();
                        button2Url = payload.getButton2Url();

                        /* intent Part ends */

                        fetchImage();

                    }
                }

            }

        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DSP", "" + "Error1 = " + e,
                    0);
        }

    }

}

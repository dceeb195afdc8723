/*
 * Shows a big-picture push notification from an incoming intent, and falls back to a simple
 * renderer when the rich image cannot be obtained. handleIntent stores the intent and its extras.
 * processRichPush parses them into a PushPayload and picks the image source. loadRichImage then
 * gets the big image either from a stored carousel folder or by an async download and passes it to
 * onRichImageReady, which continues to downloadPushIcon. After an optional icon download,
 * prepareRichPush copies payload fields into instance fields and buildNotification assembles and
 * posts the notification. Those instance fields are the state shared along the chain and hold the
 * values of the push most recently handled.
 */
package push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.NotificationHelper;

import app.autostart.PushPayload;
import app.datetime.AppIconLoader;
import app.datetime.NvUtils;
import app.image.ProductImageTask;
import app.image.RichPushImageTask;
import app.notification.SimplePushRenderer;

public class RichPushNotifier {
    Context context;
    NvUtils payloadBuilder;
    NotificationHelper notificationHelper;
    AppIconLoader appIconLoader;
    /**
     * The intent last given to handleIntent; fallBackToStandard edits and re-displays it, so it
     * must be set before any fallback runs.
     */
    private Intent intent;
    private Bitmap largeIcon;

    /**
     * notificationId and iconUrl are filled by processRichPush and the rest by prepareRichPush,
     * then read by buildNotification and postNotification; notificationId must hold a decimal
     * integer or posting fails.
     */
    private String notificationId, title, tag, text, subText, sound,
            iconUrl, button1Title, button1Url,
            button2Title, button2Url;

    private Notification notification;
    /**
     * Built in prepareRichPush for the targets "default", "button1" and "button2"; a button intent
     * is attached only if that button has both a title and a URL.
     */
    private PendingIntent button1Intent, button2Intent, contentIntent;
    /**
     * Set when the extras carry "bigImgBitmap", which switches loadRichImage from downloading to
     * reading a stored bitmap.
     */
    private boolean isCarousel = false;
    /**
     * Extras of the last intent, read for the channel id, the vibration settings and the carousel
     * key.
     */
    private Bundle extras;

    /**
     * Only creates the helpers used later; no push work starts until handleIntent is called.
     */
    public RichPushNotifier(Context context) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-1", 2);
        this.context = context;
        appIconLoader = new AppIconLoader(this.context);
        payloadBuilder = new NvUtils(this.context);
        notificationHelper = new NotificationHelper();
    }

    /**
     * With a non-empty tag the system keys the notification by tag and id, otherwise by id alone,
     * so a later push with the same key replaces this one. A non-numeric notificationId such as
     * "abc" makes parseInt throw, which is logged as Error20, and nothing is shown.
     */
    private void postNotification() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-10 -> NID = " + notificationId, 2);
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (tag != null && !tag.isEmpty()) {
                    notificationManager.notify(tag,
                            Integer.parseInt(notificationId),
                            notification);
                } else {
                    notificationManager.notify(Integer.parseInt(notificationId),
                            notification);
                }
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error20 = " + ex, 0);
        }
    }

    /**
     * Assembles the notification from the fields prepareRichPush just set: bigImage goes into a
     * big-picture style, and icon, when present, replaces the app icon as the large icon. Each
     * optional part sits in its own try, so a failure there only drops that part; a failure
     * outside those blocks is logged as Error16 and nothing is posted.
     */
    private void buildNotification(Bitmap bigImage, Bitmap icon) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-7 -> NID = " + notificationId, 2);
        NotificationCompat.Builder builder;
        try {
            String channelId;
            // A missing channel key yields null from getString; only an exception falls back to an
            // empty id.
            try {
                channelId = extras.getString("channel");
            } catch (Exception ex) {
                ex.printStackTrace();
                channelId = "";
            }
            builder = notificationHelper.createBuilder(context, channelId, "");
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setSmallIcon(DrawableIds.sm_push_logo);
            builder.setAutoCancel(true);
            builder.setPriority(1);
            builder.setOnlyAlertOnce(true);
            builder.setColor(notificationHelper.getSmallIconColor(context));

            // The downloaded push icon wins; largeIcon is the app icon loaded in prepareRichPush.
            if (icon != null)
                builder.setLargeIcon(icon);
            else
                builder.setLargeIcon(largeIcon);

            if (subText != null && !subText.isEmpty())
                builder.setSubText(subText);

            try {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

                // Up to Android M the summary prefers subText and falls back to text; on later
                // versions only text is used, while subText still appears through setSubText
                // above. For example, subText "Sale" and text "50% off" give the summary "Sale" on
                // M and "50% off" on newer releases.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    if (subText != null && !subText.isEmpty()) {
                        bigPictureStyle.setSummaryText(subText);
                    } else if (text != null && !text.isEmpty()) {
                        bigPictureStyle.setSummaryText(text);
                    }
                } else {
                    if (text != null && !text.isEmpty()) {
                        bigPictureStyle.setSummaryText(text);
                    }
                }

                bigPictureStyle.bigPicture(bigImage);
                builder.setStyle(bigPictureStyle);
            } catch (Exception ex) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error12 = " + ex, 0);
            }

            // The string resource nv_monoImageName names a drawable that is used when both
            // resolve; otherwise sm_push_logo is tried on API 21 and up, or sm_push below it, and
            // if neither resolves the icon set earlier from DrawableIds stays.
            try {
                Boolean useDefaultMono = false;
                int monoImageId = context.getResources().getIdentifier("nv_monoImageName", "string", context.getPackageName());
                if (monoImageId != 0) {
                    String monoImage = context.getString(monoImageId);
                    int drawableId = context.getResources().getIdentifier(monoImage, "drawable", context.getPackageName());
                    if (drawableId != 0)
                        builder.setSmallIcon(drawableId);
                    else useDefaultMono = true;
                } else {
                    useDefaultMono = true;
                }

                if (useDefaultMono == true) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        int inAppDrawableId = context.getResources().getIdentifier("sm_push_logo", "drawable", context.getPackageName());
                        if (inAppDrawableId != 0)
                            builder.setSmallIcon(inAppDrawableId);
                    } else {
                        int inAppDrawableId = context.getResources().getIdentifier("sm_push", "drawable", context.getPackageName());
                        if (inAppDrawableId != 0)
                            builder.setSmallIcon(inAppDrawableId);

                    }
                }

            } catch (Exception ex) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error13 = " + ex, 0);
            }

            notificationHelper.applyVibration(context, builder, extras);
            builder.setSound(notificationHelper.getSoundUri(context, sound));
            // This first build is superseded by the build after the content intent and buttons are
            // added; only that second result is posted.
            notification = builder.build();

            try {
                builder.setContentIntent(contentIntent);
            } catch (Exception ex) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error14 = " + ex, 0);
            }

            try {
                // A button is added only when both its title and its URL are non-empty; with
                // neither button the notification has no actions.
                if (button1Title != null && button1Url != null && !button1Title.isEmpty() && !button1Url.isEmpty()) {
                    builder.addAction(0, button1Title, button1Intent);
                }

                if (button2Title != null && button2Url != null && !button2Title.isEmpty() && !button2Url.isEmpty()) {
                    builder.addAction(0, button2Title, button2Intent);
                }
            } catch (Exception ex) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error15 = " + ex, 0);
            }

            notification = builder.build();
            postNotification();
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error16 = " + ex, 0);
        }
    }

    /**
     * A non-null bitmap continues to the icon step; a null one means the download or the stored
     * load failed, and the simple notification is shown instead.
     */
    private void onRichImageReady(final Bitmap bitmap, final PushPayload payload) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-8 -> NID = " + notificationId, 2);
        boolean fallback = false;
        try {
            if (bitmap != null) {
                downloadPushIcon(payload, bitmap);
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP",
                        "Error17 = RichImage downloading failed for NID = " + notificationId + ".", 2);
                fallback = true;
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error18 = " + ex, 0);
            // only a missing rich image falls back to the standard push
            fallback = bitmap == null;
        }

        if (fallback) {
            fallBackToStandard();
        }
    }

    /**
     * Calls prepareRichPush either from the icon task's callback once the download ends or
     * directly with a null icon. The flag is cleared only when an icon download is about to start,
     * so an empty iconUrl or an exception before that point still leads to a notification without
     * the custom icon.
     */
    private void downloadPushIcon(final PushPayload payload, final Bitmap bigImage) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-5 -> NID = " + notificationId, 2);
        final boolean[] fallback = {true};

        try {
            if (iconUrl != null && !iconUrl.isEmpty()) {
                fallback[0] = false;

                new ProductImageTask(context, new ProductImageTask.ProductImageCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap iconBitmap) {
                        // If iconBitmap is null, buildNotification falls back to the app icon.
                        prepareRichPush(payload, bigImage, iconBitmap);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, iconUrl);


            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP",
                        "Error9 = Push Icon not found for NID = " + notificationId, 0);
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error10 = " + ex, 0);
        }

        if (fallback[0] == true) {
            prepareRichPush(payload, bigImage, null);
        }
    }

    /**
     * Copies the displayed values out of the payload into the shared fields and builds the click
     * intents, then hands off to buildNotification. It is synchronized on this instance, as is
     * fallBackToStandard, so the two never run at the same time on one notifier.
     */
    synchronized private void prepareRichPush(PushPayload payload, Bitmap bigImage, Bitmap icon) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-6 -> NID = " + notificationId, 2);
        try {
            title = payload.getTitle();
            tag = payload.getTag();
            text = payload.getMessage();
            subText = payload.getSummary();
            sound = payload.getSound();

            button1Title = payload.getButton1Title();
            button1Url = payload.getButton1Url();
            button2Title = payload.getButton2Title();
            button2Url = payload.getButton2Url();

            largeIcon = appIconLoader.getAppIcon(context.getPackageManager(), context.getPackageName());

            payload.getTarget();
            contentIntent = payload.buildPendingIntent("default", true);
            button1Intent = payload.buildPendingIntent("button1", true);
            button2Intent = payload.buildPendingIntent("button2", true);

            buildNotification(bigImage, icon);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error11 = " + ex, 0);
        }
    }

    /**
     * For a carousel push this reads a stored bitmap from "CrouselFolder" synchronously; otherwise
     * it starts an async download whose callback goes to onRichImageReady. The flag ends true when
     * the URL is empty or when starting either path throws, and in that case the simple
     * notification is shown.
     */
    private void loadRichImage(final PushPayload payload, final String richImageUrl) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-4 -> NID = " + notificationId, 2);
        boolean fallback = true;
        try {
            if (richImageUrl == null || richImageUrl.isEmpty()) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP",
                        "Error7 = No RichImage URL is found for NID = " + notificationId + ".", 2);
            } else {
                fallback = false;
                try {
                    if (isCarousel) {
                        final Bitmap cachedRich = payloadBuilder.loadBitmap(richImageUrl, "CrouselFolder");
                        onRichImageReady(cachedRich, payload);
                    } else {
                        final RichPushImageTask richPushImageTask = new RichPushImageTask(context, new RichPushImageTask.RichPushCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                onRichImageReady(bitmap, payload);
                            }
                        });
                        richPushImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, richImageUrl);
                    }
                } catch (Exception ex) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error6 = " + ex, 0);
                    fallback = true;
                }
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error8 = " + ex, 0);
            fallback = true;
        }
        if (fallback == true) {
            fallBackToStandard();
        }
    }

    /**
     * If parsing fails nothing is shown, not even the fallback. A "bigImgBitmap" extra marks a
     * carousel push, and its value, not the payload's big URL, becomes the image key.
     */
    private void processRichPush() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-3", 2);
        try {
            final PushPayload payload = new PushPayload(context, extras);
            if (payload.parseBundle()) {
                notificationId = payload.getNid();
                iconUrl = payload.getIcon();
                String bigUrl;
                if (extras.containsKey("bigImgBitmap")) {
                    isCarousel = true;
                    bigUrl = extras.getString("bigImgBitmap");
                } else {
                    bigUrl = payload.getBigUrl();
                }
                loadRichImage(payload, bigUrl);
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error4 = Rich Push data parsing failed.", 0);
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error5 = " + ex, 0);
        }
    }

    /**
     * The image extras are blanked and type is set to "1" before SimplePushRenderer displays the
     * original intent. This needs handleIntent to have stored the intent; a null intent throws
     * here and is logged as Error19.
     */
    synchronized private void fallBackToStandard() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-9 -> NID = " + notificationId, 2);
        try {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Go for Standard.. for NID = " + notificationId, 0);
            intent.putExtra("bigImgBitmap", "");
            intent.putExtra("bigUrl", "");
            intent.putExtra("type", "1");
            new SimplePushRenderer(context).display(intent);
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error19 = " + ex, 0);
        }
    }

    /**
     * The intent is kept for a later fallback, and its extras drive the rest of the chain; a null
     * intent or empty extras is only logged and shows nothing.
     */
    public void handleIntent(Intent intent) {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-DRP", "Rich-2", 2);
        this.intent = intent;
        try {
            if (intent != null) {
                this.extras = intent.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    processRichPush();
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP",
                            "Error1 = Data in Intent found NULL/Empty.", 0);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP",
                        "Error2 = Intent found NULL/Empty.", 0);
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-DRP", "Error3 = " + ex, 0);
        }
    }
}

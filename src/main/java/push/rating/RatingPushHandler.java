/*
 * Turns a rating push message into a notification with a custom expanded layout holding five
 * tappable star buttons. handleIntent reads the intent extras into a PushPayload, then setupRating
 * copies the payload into fields and starts a fixed chain: removeCachedRating, loadRichImage,
 * showRichImage when a rich image downloads, loadIconImage, buildRatingActions, showNotification,
 * cacheRatingData and postNotification. The methods share state only through instance fields, so
 * each step relies on earlier ones having set the builder, the RemoteViews and the payload values.
 * Each step catches and logs its own exceptions under TAG, so a failure skips or ends a step
 * rather than reaching the caller.
 */
package push.rating;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import app.autostart.PushPayload;
import app.datetime.NvUtils;

import com.welmetix.welmetix.R;
import com.welmetix.welmetix.internal.BitmapUtils;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.NotificationHelper;
import com.welmetix.welmetix.push.rate.UpdateRatingPN;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance handles one push intent; create it with the context and intent, then call
 * handleIntent once.
 */
public class RatingPushHandler {

    private static final String TAG = "NV-RPN";

    Context context;
    Intent pushIntent;
    /**
     * Collects the raw payload, the notification id and the image-fetch log, and is passed to
     * BitmapUtils and to the error logger so failures carry that context.
     */
    JSONObject logJson = new JSONObject();
    NvUtils dataStore;

    /**
     * Only stores its inputs; no work happens until handleIntent is called.
     */
    public RatingPushHandler(Context context, Intent pushIntent) {
        this.context = context;
        this.pushIntent = pushIntent;
        dataStore = new NvUtils(this.context);
    }

    public void handleIntent() {
        try {
            if (this.pushIntent != null) {
                // The bundle from getIntentExtras drives parsing, while the log on the next line
                // records the intent's raw extras instead.
                Bundle newBundle = dataStore.getIntentExtras(pushIntent);
                logJson.put("Payload", dataStore.bundleToString(pushIntent.getExtras(), false));

                if (newBundle != null && !newBundle.isEmpty()) {
                    PushPayload pushPayload = new PushPayload(context, newBundle);
                    try {
                        // The channel comes from the raw extras; if that read throws, the error is
                        // logged, channel stays null and processing continues with it.
                        channel = pushIntent.getExtras().getString("channel");
                    } catch (Exception e) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error17 = " + e, 0);
                    }
                    // When parseBundle returns false nothing is built or shown; only Error2 is
                    // logged.
                    if (pushPayload.parseBundle()) {
                        try {
                            setupRating(pushPayload);
                        } catch (Exception e) {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error1 = " + e, 0);
                        }
                    } else {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error2 => PushData parsing failed. ", 0);
                    }
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error3 => No PushData found.", 0);
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error4 => PushIntent is NULL.", 0);
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error5 = " + e, 0);
        }
    }

    private void setupRating(PushPayload pushPayload) {
        if (context != null) {
            try {
                // The builder and RemoteViews are created before any payload value is read; if
                // this block fails they stay null, and the later calls that use them throw into
                // the catch blocks of buildRatingActions or showNotification.
                pushHelper = new NotificationHelper();
                builder = pushHelper.createBuilder(context, channel, "");
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.rating_push);
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error6 = " + e, 0);
            }

            try {
                // The nid is kept as a string; it names the cache file and is later parsed as the
                // integer notification id.
                notificationId = pushPayload.getNid();
                logJson.put("PUSH-NID", notificationId);
                sessionId = pushPayload.getSid();
                tag = pushPayload.getTag();
                type = pushPayload.getType();
                title = pushPayload.getTitle();
                message = pushPayload.getMessage();
                richImageUrl = pushPayload.getBigUrl();
                iconImageUrl = pushPayload.getIcon();
                // The payload's large icon is the fallback bitmap; loadIconImage replaces it only
                // when the icon URL downloads.
                ratingIcon = pushPayload.getLargeIcon();
                submitText = pushPayload.getButton1Title();
                btnTarget = pushPayload.getButton1Target();
                btnUrl = pushPayload.getButton1Url();
                journeyInfo = pushPayload.getJourneyInfo();
                actionParams = pushPayload.getActionParams();
                actionExtra = pushPayload.getActionExtra();
                // The value from getSound is stored in ratingIconUrl and is used at notification
                // time as the sound source, not as an icon.
                ratingIconUrl = pushPayload.getSound();
                ratingApi = pushPayload.getRatingApi();
                askReview = pushPayload.getAskReviewValue();
                ratingSelectColor = pushPayload.getRatingSelectColor();
                statsUrl = pushPayload.getStatsUrl();

                // Deleting first means a cache file from an earlier push with the same nid does
                // not remain when this push yields no images and cacheRatingData writes nothing.
                removeCachedRating();
                loadRichImage();
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error7 = " + e, 0);
            }
        } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error8 => Found NULL Context. ", 0);
        }
    }

    /**
     * Removes the file "rating_" plus the nid, the same name cacheRatingData writes.
     */
    private void removeCachedRating() {
        try {
            dataStore.deleteFile("rating_" + notificationId);
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, TAG, "Error16 = " + e, 0);
        }
    }

    private void loadRichImage() {
        // flag stays true unless a rich image was fetched, so a missing URL, a failed download or
        // a fetch exception all lead to the icon step below.
        boolean flag = true;
        try {
            if (richImageUrl != null && !richImageUrl.isEmpty()) {
                richImage = BitmapUtils.fetchImageHexWithLog(richImageUrl, logJson);
                flag = richImage == null;// download failed
                if (!flag) {
                    showRichImage();
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, TAG, "Error9 = " + e, 0, logJson);
        }
        // This call covers only the no-rich-image path; when the rich image is shown,
        // showRichImage calls loadIconImage itself, so the icon step runs once either way.
        if (flag) {
            loadIconImage();
        }
    }

    /**
     * Keeps the fetched hex string in iconImage for caching and decodes it into ratingIcon; on an
     * empty URL, failed fetch or exception the payload's large icon stays. buildRatingActions runs
     * after it in every case.
     */
    private void loadIconImage() {
        try {
            if (iconImageUrl != null && !iconImageUrl.isEmpty()) {
                iconImage = BitmapUtils.fetchImageHexWithLog(iconImageUrl, logJson);
                if (iconImage != null) {
                    ratingIcon = BitmapUtils.hexToBitmap(iconImage);
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, TAG, "Error11 = " + e, 0, logJson);
        }
        buildRatingActions();
    }

    /**
     * Makes both the frame and the big image view visible before decoding the hex into a bitmap; a
     * decode failure is logged and the icon step still follows.
     */
    private void showRichImage() {
        try {
            remoteViews.setViewVisibility(R.id.rating_frame, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.rating_bigImg, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.rating_bigImg, BitmapUtils.hexToBitmap(richImage));
        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, TAG, "Error10 = " + e, 0, logJson);
        }
        loadIconImage();
    }

    /**
     * Gives each star view a PendingIntent that starts the UpdateRatingPN service. All five
     * intents share one bundle of payload values; only the countStar extra differs, from 1 to 5.
     */
    private void buildRatingActions() {
        try {
            Intent star1 = null, star2 = null, star3 = null, star4 = null, star5 = null;
            Bundle bundle = new Bundle();
            bundle.putString("nid", notificationId);
            bundle.putString("sid", sessionId);
            bundle.putString("title", title);
            bundle.putString("message", message);
            bundle.putString("btnTitleOne", submitText);
            bundle.putString("btnTargetOne", btnTarget);
            bundle.putString("btnUrlOne", btnUrl);
            bundle.putString("type", type);
            bundle.putString("tag", tag);
            bundle.putString("journeyInfo", journeyInfo);
            bundle.putString("actionParamsArray", actionParams);
            bundle.putString("actionExtra", actionExtra);
            bundle.putString("ratingApi", ratingApi);
            bundle.putString("ratingSelectColor", ratingSelectColor);
            bundle.putString("askReview", askReview);
            bundle.putString("stats_url", statsUrl);

            // each star needs its own request code, otherwise the intents differ only in extras and share one PendingIntent
            star1 = new Intent(context, UpdateRatingPN.class);
            star1.putExtra("countStar", 1);
            star1.putExtra("bundle", bundle);
            PendingIntent pIntentS1 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Worked example: if (int)System.currentTimeMillis() gives t, the stars get about
                // t+1 through t+5; the int cast keeps only the low 32 bits of the millisecond
                // count. FLAG_IMMUTABLE is passed from API 23 (M) upward and flag 0 below it.
                pIntentS1 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 1, star1, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntentS1 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 1, star1, 0);
            }
            remoteViews.setOnClickPendingIntent(R.id.rating_star1, pIntentS1);

            star2 = new Intent(context, UpdateRatingPN.class);
            star2.putExtra("countStar", 2);
            star2.putExtra("bundle", bundle);
            PendingIntent pIntentS2 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pIntentS2 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 2, star2, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntentS2 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 2, star2, 0);
            }
            remoteViews.setOnClickPendingIntent(R.id.rating_star2, pIntentS2);

            star3 = new Intent(context, UpdateRatingPN.class);
            star3.putExtra("countStar", 3);
            star3.putExtra("bundle", bundle);
            PendingIntent pIntentS3 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pIntentS3 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 3, star3, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntentS3 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 3, star3, 0);
            }
            remoteViews.setOnClickPendingIntent(R.id.rating_star3, pIntentS3);

            star4 = new Intent(context, UpdateRatingPN.class);
            star4.putExtra("countStar", 4);
            star4.putExtra("bundle", bundle);
            PendingIntent pIntentS4 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pIntentS4 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 4, star4, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntentS4 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 4, star4, 0);
            }
            remoteViews.setOnClickPendingIntent(R.id.rating_star4, pIntentS4);

            star5 = new Intent(context, UpdateRatingPN.class);
            star5.putExtra("countStar", 5);
            star5.putExtra("bundle", bundle);
            PendingIntent pIntentS5 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pIntentS5 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 5, star5, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntentS5 = PendingIntent.getService(context, (int)System.currentTimeMillis() + 5, star5, 0);
            }
            remoteViews.setOnClickPendingIntent(R.id.rating_star5, pIntentS5);

            // Reached only when all five star actions were attached without an exception.
            showNotification();
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, TAG, "Error13 = " + e, 0);
        }
    }

    /**
     * Caching runs before the views are filled, so the images are written even if building or
     * posting the notification fails.
     */
    private void showNotification() {
        cacheRatingData();

        try {
            remoteViews.setTextViewText(R.id.rating_title, title);
            remoteViews.setTextViewText(R.id.rating_message, message);
            remoteViews.setImageViewBitmap(R.id.rating_icon, ratingIcon);
            // A null or empty button title falls back to the literal "Submit".
            if (submitText != null && !submitText.isEmpty()) {
                remoteViews.setTextViewText(R.id.rating_submit, submitText);
            } else {
                remoteViews.setTextViewText(R.id.rating_submit, "Submit");
            }

            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setLargeIcon(ratingIcon);
            builder.setSmallIcon(R.drawable.sm_push_logo);
            // The RemoteViews, with its stars and optional rich image, is used only as the
            // expanded view; the collapsed view uses the title, message and large icon set above.
            builder.setCustomBigContentView(remoteViews);
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_HIGH);
            // The sound comes from the getSound value the payload supplied, resolved by
            // NotificationHelper.
            builder.setSound(pushHelper.getSoundUri(context, ratingIconUrl));
            builder.setColor(pushHelper.getSmallIconColor(context));

            // Vibration settings are read from the intent's raw extras, not from the parsed
            // payload.
            pushHelper.applyVibration(context, builder, pushIntent.getExtras());
            postNotification();
        } catch (Exception e1) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, TAG, "Error12 = " + e1, 0);
        }
    }

    /**
     * Posts with the nid parsed as an int, for example "42" becomes id 42; a non-numeric or null
     * nid throws NumberFormatException, which is logged as Error14 and nothing is posted.
     */
    private void postNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && builder.build() != null) {
                // With a non-empty tag the notification is keyed by the tag and id pair, so the
                // same id under different tags does not replace one another; otherwise it is keyed
                // by id alone.
                if (tag != null && !tag.isEmpty()) {
                    notificationManager.notify(tag, Integer.parseInt(notificationId), builder.build());
                } else {
                    notificationManager.notify(Integer.parseInt(notificationId), builder.build());
                }
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, TAG, "Error14 = " + e, 0);
        }
    }

    /**
     * Stores the downloaded images as hex strings in a one-element JSON array, for example nid
     * "42" with both images writes [{"rate_rich":..., "rate_icon":...}] to the file "rating_42".
     */
    private void cacheRatingData() {
        try {
            JSONObject json = new JSONObject();
            boolean hasRichImage = false, hasIconImage = false;
            if (richImage != null && !richImage.isEmpty()) {
                json.put("rate_rich", richImage);
                hasRichImage = true;
            }

            if (iconImage != null && !iconImage.isEmpty()) {
                json.put("rate_icon", iconImage);
                hasIconImage = true;
            }

            // Nothing is written when neither image was fetched, which leaves no file because
            // removeCachedRating already deleted any earlier one.
            if (hasRichImage || hasIconImage) {
                JSONArray arr = new JSONArray();
                arr.put(json);
                dataStore.writeFile("rating_" + notificationId, arr.toString());
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, TAG, "Error15 = " + e, 0);
        }
    }

    private NotificationHelper pushHelper;
    private String notificationId, sessionId;
    private String channel;
    private String tag, type;
    /**
     * Hex strings returned by the image fetch; they are null unless a download succeeded and are
     * what cacheRatingData writes.
     */
    private String iconImage, richImage;
    private String title,
            message,
            richImageUrl,
            iconImageUrl;
    /**
     * Used for the large icon and the layout's icon view; it starts as the payload's large icon
     * and may be replaced by the downloaded icon.
     */
    private Bitmap ratingIcon;
    private String journeyInfo, submitText, btnTarget, btnUrl;
    private String actionParams, actionExtra;
    private String ratingIconUrl, ratingApi, askReview, ratingSelectColor, statsUrl;

    /**
     * Both are set in setupRating and filled in by later steps; they stay null if their creation
     * failed.
     */
    private androidx.core.app.NotificationCompat.Builder builder;
    private RemoteViews remoteViews;

}

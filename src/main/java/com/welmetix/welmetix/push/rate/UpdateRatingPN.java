/*
 * Service that posts a five-star rating notification with a custom expanded layout and posts it
 * again each time a star is tapped. onStartCommand parses the "bundle" extra into a PushPayload
 * and reads the tapped star count. From there each step calls the next: populateFromData fills the
 * fields, loadImages reads cached images, bindStarColors colors the stars and wires the submit
 * button, bindStarClicks wires each star, bindViews fills the layout, and showNotification posts
 * and stops the service. Each star restarts this same service with the same bundle and a new
 * count, and the re-post uses the same tag and id so it replaces the old notification. All steps
 * share the instance fields, so reordering them leaves fields or views unset.
 */
package com.welmetix.welmetix.push.rate;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welmetix.welmetix.ColorResourceIds;
import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.NvIdIds;
import com.welmetix.welmetix.NvLayoutIds;
import com.welmetix.welmetix.internal.BitmapUtils;
import com.welmetix.welmetix.internal.NVClickHandler;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.NotificationHelper;

import app.autostart.PushPayload;
import app.datetime.NvUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateRatingPN extends Service {

    private String notificationId;
    private String tag;
    private String sid;
    private String title;
    private String message;
    private String type;
    private String submitLabel;
    private String actionTarget;
    private String actionUrl;
    private String actionParamsArray;
    private String actionExtra;
    private RemoteViews remoteViews;
    private String ratingApi;
    private String ratingSelectColor;
    /**
     * Number of highlighted stars, taken from the "countStar" extra. It is 0 in a fresh instance,
     * so every star shows unselected, and it is sent as "rating" when submit is tapped.
     */
    private int starCount;
    /**
     * Channel config JSON passed to NotificationHelper.createBuilder. Star-tap intents carry no
     * "channel" extra, so on a re-post it becomes null and the builder resolves to the general
     * channel.
     */
    private String channel = "";
    private NotificationHelper helper;
    private NotificationCompat.Builder notificationBuilder;
    private Bitmap iconBitmap;
    private Bitmap richBitmap;
    /**
     * Log context rebuilt on each start; it holds the stringified bundle and PUSH-NID and is
     * attached to the image-loading error log.
     */
    private JSONObject payload;
    private String askReview;
    private String journeyInfo;
    private String statsUrl;
    private NotificationManager notificationManager;

    private void bindViews() {
        try {
            // Set the text for the notification
            remoteViews.setTextViewText(NvIdIds.rating_title, title);
            remoteViews.setTextViewText(NvIdIds.rating_message, message);
            // Set Icon
            remoteViews.setImageViewBitmap(NvIdIds.rating_icon, iconBitmap);
            // Submit Button
            if (submitLabel != null) {
                // A null or empty button title falls back to the literal "Submit".
                if (!submitLabel.isEmpty()) {
                    remoteViews.setTextViewText(NvIdIds.rating_submit, submitLabel);
                } else {
                    remoteViews.setTextViewText(NvIdIds.rating_submit, "Submit");
                }
            } else {
                remoteViews.setTextViewText(NvIdIds.rating_submit, "Submit");
            }
            // Big Image
            if (richBitmap != null) {
                // Only this branch changes the visibility of the frame and image; without a rich
                // image they keep the visibility set by the layout.
                remoteViews.setImageViewBitmap(NvIdIds.rating_bigImg, richBitmap);
                remoteViews.setViewVisibility(NvIdIds.rating_frame, View.VISIBLE);
                remoteViews.setViewVisibility(NvIdIds.rating_bigImg, View.VISIBLE);
            }

            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            // The custom layout is used only as the expanded view; the collapsed notification
            // shows the standard title, text and large icon.
            notificationBuilder.setCustomBigContentView(remoteViews);
            notificationBuilder.setAutoCancel(true);
            // An empty array sets no vibration pattern, and priority 0 is PRIORITY_DEFAULT.
            notificationBuilder.setVibrate(new long[0]);
            notificationBuilder.setPriority(0);
            notificationBuilder.setLargeIcon(iconBitmap);
            notificationBuilder.setSmallIcon(DrawableIds.sm_push_logo);
            notificationBuilder.setColor(helper.getSmallIconColor(UpdateRatingPN.this));
            // The notification is posted last because build() takes a snapshot of the builder and
            // the RemoteViews as they are at that moment.
            showNotification();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error11 = " + e, 0);
        }
    }

    private void populateFromData(PushPayload res) {
        try {
            helper = new NotificationHelper();
            // An empty service name matches none of createBuilder's three forced names, so the
            // channel comes from the config. If this block throws, the fields below are still
            // read, and the steps that follow fail inside their own catch blocks.
            notificationBuilder = helper.createBuilder(UpdateRatingPN.this, channel, "");
            remoteViews = new RemoteViews(getPackageName(), NvLayoutIds.rating_push);
            notificationManager = (NotificationManager) UpdateRatingPN.this.getSystemService(NOTIFICATION_SERVICE);
        } catch (Exception err) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error6 = " + err, 0);
        }

        try {
            notificationId = res.getNid();
            // payload is created in onStartCommand before this runs, so this adds the id to the
            // log record.
            payload.put("PUSH-NID", notificationId);
            sid = res.getSid();
            String mainTag = res.getTag();
            tag = mainTag;
            type = res.getType();
            title = res.getTitle();
            message = res.getMessage();
            submitLabel = res.getButton1Title();
            actionTarget = res.getButton1Target();
            actionUrl = res.getButton1Url();
            journeyInfo = res.getJourneyInfo();
            actionParamsArray = res.getActionParams();
            actionExtra = res.getActionExtra();
            ratingApi = res.getRatingApi();
            askReview = res.getAskReviewValue();
            ratingSelectColor = res.getRatingSelectColor();
            // The payload's large icon is the default; loadImages replaces it when a cached icon
            // exists.
            iconBitmap = res.getLargeIcon();
            statsUrl = res.getStatsUrl();
            // Fetch Images
            loadImages();
        } catch (Exception er) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error7 = " + er, 0);
        }
    }

    private void loadImages() {
        try {
            NvUtils utils = new NvUtils(UpdateRatingPN.this);
            // Images are read from a file named "rating_" plus the notification id, e.g.
            // rating_1042. The file holds a JSON array whose first object stores hex-encoded
            // bitmaps under "rate_icon" and "rate_rich".
            String filepath = "rating_" + notificationId;
            // GET FILE
            JSONArray imgData = utils.readJsonArrayFile(UpdateRatingPN.this, filepath, 1);

            if (imgData != null) {
                // getJSONObject(0) throws on an empty array; the catch logs it and both bitmaps
                // keep their earlier values.
                JSONObject jsonObject = imgData.getJSONObject(0);
                if (jsonObject != null) {
                    if (jsonObject.length() > 0) {
                        if (jsonObject.has("rate_icon")) {
                            String icon = jsonObject.getString("rate_icon");
                            if (icon != null) {
                                if (!icon.isEmpty()) {
                                    iconBitmap = BitmapUtils.hexToBitmap(icon);
                                }
                            }
                        }

                        if (jsonObject.has("rate_rich")) {
                            String richLink = jsonObject.getString("rate_rich");
                            if (richLink != null) {
                                if (!richLink.isEmpty()) {
                                    richBitmap = BitmapUtils.hexToBitmap(richLink);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, "NV-URPN", "Error8 = " + e, 0, payload);
        }
        // bindStarColors is called outside the try, so the notification is still built when the
        // image file is missing or unreadable.
        bindStarColors();
    }

    private void showNotification() {
        try {
            if (notificationManager != null) {
                // Posting with the same tag (when present) and numeric id replaces the earlier
                // rating notification instead of adding a new one. notificationId must parse as an
                // int; if it does not, the exception is caught, nothing is posted and stopSelf is
                // skipped.
                if (tag != null && !tag.isEmpty()) {
                    notificationManager.notify(tag, Integer.parseInt(notificationId), notificationBuilder.build());
                } else {
                    notificationManager.notify(Integer.parseInt(notificationId), notificationBuilder.build());
                }
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Found notification manager NULL.", 0);
            }
            // The service stops after each post, even when no manager was found; each star tap
            // starts it again.
            stopSelf();
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error12 = " + e, 0);
        }
    }

    private void bindStarColors() {
        try {
            // All five stars are first reset to the unselected color and then stars 1 to starCount
            // are recolored. For example, starCount 3 shows stars 1–3 selected and 4–5 unselected.
            for (int i = 1; i <= 5; i++) {
                // Star view ids are looked up by name at runtime, built as "rating_star" plus the
                // star position.
                int id = this.getResources().getIdentifier("rating_star" + i, "id", this.getPackageName());
                remoteViews.setTextColor(id, getResources().getColor(ColorResourceIds.nvRatingUnSelectColor));
            }

            for (int count = 1; count <= starCount; count++) {
                int id = this.getResources().getIdentifier("rating_star" + count, "id", this.getPackageName());
                // A payload color such as "#FFC107" overrides the resource color. An unparseable
                // string makes Color.parseColor throw; the outer catch handles it and the submit
                // button is then never wired.
                if (ratingSelectColor != null && !ratingSelectColor.isEmpty()) {
                    remoteViews.setTextColor(id, Color.parseColor(ratingSelectColor));
                } else {
                    remoteViews.setTextColor(id, getResources().getColor(ColorResourceIds.nvRatingSelectColor));
                }
            }

            try {
                // Tapping submit opens NVClickHandler as an activity with the current star count
                // as "rating", plus the rating API, review flag, journey info and stats URL.
                Intent i = new Intent(this, NVClickHandler.class);
                i.putExtra("tag", tag);
                i.putExtra("nid", notificationId);
                i.putExtra("clickType", "1");
                i.putExtra("rating", starCount);
                i.putExtra("ratingApi", ratingApi);
                i.putExtra("askReview", askReview);
                i.putExtra("journeyInfo", journeyInfo);
                i.putExtra("stats_url", statsUrl);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent contentIntent = null;
                if (Build.VERSION.SDK_INT >= 23) {
                    // The request code is the current time cast to int, so each post gets its own
                    // PendingIntent rather than reusing an older one with stale extras.
                    // FLAG_IMMUTABLE is applied on API 23+.
                    contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, 0);
                }
                remoteViews.setOnClickPendingIntent(NvIdIds.rating_submit, contentIntent);
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error9 = " + e, 0);
            }
        } catch (Exception e1) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error10 = " + e1, 0);
        }

        bindStarClicks();
    }

    private void bindStarClicks() {
        // Payload sent back to this service when a star is tapped
        Bundle bundle = new Bundle();
        // onStartCommand parses this bundle again on every tap, so every value the re-post needs
        // has to be copied into it.
        bundle.putString("nid", notificationId);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("btnTitleOne", submitLabel);
        bundle.putString("btnTargetOne", actionTarget);
        bundle.putString("btnUrlOne", actionUrl);
        bundle.putString("actionParamsArray", actionParamsArray);
        bundle.putString("actionExtra", actionExtra);
        bundle.putString("tag", tag);
        bundle.putString("journeyInfo", journeyInfo);
        bundle.putString("soundRes", null);
        bundle.putString("ratingApi", ratingApi);
        bundle.putString("ratingSelectColor", ratingSelectColor);
        bundle.putString("sid", sid);
        bundle.putString("askReview", askReview);
        bundle.putString("type", type);
        bundle.putString("stats_url", statsUrl);
        // one star
        try {
            // Each star restarts this service with countStar set to its position and the shared
            // bundle. The intents differ only in extras, so the request codes are offset by 1 to 5
            // from the current time to keep the five PendingIntents separate.
            Intent star1 = new Intent(this, UpdateRatingPN.class);
            star1.putExtra("countStar", 1);
            star1.putExtra("bundle", bundle);
            PendingIntent intent = null;
            if (Build.VERSION.SDK_INT >= 23) {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 1, star1, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 1, star1, 0);
            }
            remoteViews.setOnClickPendingIntent(NvIdIds.rating_star1, intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error13 = " + e, 0);
        }

        // two star
        try {
            Intent star2 = new Intent(this, UpdateRatingPN.class);
            star2.putExtra("countStar", 2);
            star2.putExtra("bundle", bundle);

            PendingIntent intent = null;
            if (Build.VERSION.SDK_INT >= 23) {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 2, star2, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 2, star2, 0);
            }
            remoteViews.setOnClickPendingIntent(NvIdIds.rating_star2, intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error14 = " + e, 0);
        }

        // three star
        try {
            // Same wiring as star 1, with count 3 and offset 3.
            Intent star3 = new Intent(this, UpdateRatingPN.class);
            star3.putExtra("countStar", 3);
            star3.putExtra("bundle", bundle);

            PendingIntent intent = null;
            if (Build.VERSION.SDK_INT >= 23) {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 3, star3, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 3, star3, 0);
            }
            remoteViews.setOnClickPendingIntent(NvIdIds.rating_star3, intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error15 = " + e, 0);
        }

        // four star
        try {
            Intent star4 = new Intent(this, UpdateRatingPN.class);
            star4.putExtra("countStar", 4);
            star4.putExtra("bundle", bundle);

            PendingIntent intent = null;
            if (Build.VERSION.SDK_INT >= 23) {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 4, star4, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 4, star4, 0);
            }
            remoteViews.setOnClickPendingIntent(NvIdIds.rating_star4, intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error16 = " + e, 0);
        }

        try {
            // five star
            Intent star5 = new Intent(this, UpdateRatingPN.class);
            star5.putExtra("countStar", 5);
            star5.putExtra("bundle", bundle);

            PendingIntent intent = null;
            if (Build.VERSION.SDK_INT >= 23) {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 5, star5, PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 5, star5, 0);
            }
            remoteViews.setOnClickPendingIntent(NvIdIds.rating_star5, intent);
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error17 = " + e, 0);
        }

        // bindViews comes after all stars are wired because it posts the notification, and
        // RemoteViews changes made after posting are not shown.
        bindViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NvLogger.log(UpdateRatingPN.this, NvLogger.LogLevel.INFO, "NV-URPN", "Update Rating!!", 2);
        // payload is replaced on every start, so log context from one notification is not carried
        // into the next.
        payload = new JSONObject();

        try {
            if (intent != null && intent.getExtras() != null) {
                // Star taps from bindStarClicks arrive with both "bundle" and "countStar". Without
                // "countStar", starCount keeps its current value, which is 0 in a new instance.
                if (intent.hasExtra("bundle")) {
                    Bundle bundle = intent.getExtras().getBundle("bundle");
                    if (bundle != null) {
                        NvUtils utils = new NvUtils(UpdateRatingPN.this);
                        payload.put("Payload", utils.bundleToString(bundle, false));
                        // PARSE RATING DATA
                        PushPayload res = new PushPayload(UpdateRatingPN.this, bundle);
                        Boolean parseRecord = res.parseBundle();
                        if (parseRecord) {
                            if (intent.hasExtra("countStar")) {
                                starCount = intent.getIntExtra("countStar", 0);
                            }
                            try {
                                // getString returns null when "channel" is absent, as it is on
                                // star taps.
                                channel = intent.getExtras().getString("channel");
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-URPN", "Error18 = " + e, 0);
                            }
                            // The rest of the chain runs only after parseBundle succeeds; a failed
                            // parse only logs and posts nothing.
                            populateFromData(res);
                        } else {
                            NvLogger.log(UpdateRatingPN.this, NvLogger.LogLevel.ERROR, "NV-URPN", "Error1 => Rating-Data parsing error.", 0);
                        }
                    } else {
                        NvLogger.log(UpdateRatingPN.this, NvLogger.LogLevel.ERROR, "NV-URPN", "Error2 => Rating Bundle is NULL.", 0);
                    }
                } else {
                    NvLogger.log(UpdateRatingPN.this, NvLogger.LogLevel.ERROR, "NV-URPN", "Error3 => Rating Bundle found NULL.", 0);
                }
            } else {
                NvLogger.log(UpdateRatingPN.this, NvLogger.LogLevel.ERROR, "NV-URPN", "Error4 => Rating Intent found NULL.", 0);
            }
        } catch (Exception e) {
            NvLogger.log(UpdateRatingPN.this, NvLogger.LogLevel.ERROR, "NV-URPN", "Error5 = " + e, 0);
        }

        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }
}

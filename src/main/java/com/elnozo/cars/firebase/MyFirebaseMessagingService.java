/*
 * Handles Firebase Cloud Messaging. onMessageReceived first diverts messages whose intent has an
 * "nv_source" extra to WelmeTixManager and stops there. Other messages log an analytics event and
 * go to handleDataMessage when they carry data, or to showNotification for a plain notification
 * payload. handleDataMessage saves type-specific state in PreferenceStore and then posts a
 * notification that opens SplashScreen, with extras naming the type. onNewToken passes fresh
 * tokens to storeToken, which either registers them for the stored user id or keeps them locally
 * until one exists.
 */
package com.elnozo.cars.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.model.LimitedSizeQueue;
import com.elnozo.cars.model.NotificationCollection;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.splash.SplashScreen;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.ListUtils;
import com.welmetix.welmetix.WelmeTixManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Builds a big-text notification from the payload's title and body. It returns without posting
     * when there is no payload or body, or when the body contains "driver name" in any letter
     * case. Any exception is printed and swallowed.
     */
    private void showNotification(RemoteMessage.Notification messageBody) {
        try {
            Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);

            if (messageBody == null || messageBody.getBody() == null || messageBody.getBody().toLowerCase().contains("driver name")) {
                return;
            }
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder;
            // nextInt(50) yields 0 to 49, and this value is both the request code and the
            // notification id. Two notifications that draw the same number therefore replace each
            // other.
            int id = new Random().nextInt(50);
            // Opens the launcher screen. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent intent = PendingIntent.getActivity(this, id, new Intent(this, SplashScreen.class),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android 8.0 a notification must name a channel. The channel is re-created on
            // each call with the same id from resources, so no duplicate channel appears.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = this.getString(R.string.default_notification_channel_id);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        "test",
                        NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notifManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notifManager != null)
                    notifManager.createNotificationChannel(notificationChannel);

                notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ID);
            } else {
                // Before Android 8.0 the builder is made without a channel id.
                notificationBuilder = new NotificationCompat.Builder(this);
            }

            notificationBuilder.setSmallIcon(R.drawable.notification_icon);
            notificationBuilder.setContentTitle(messageBody.getTitle());
            notificationBuilder.setContentText(messageBody.getBody());
            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
            notificationStyle.bigText(messageBody.getBody());
            notificationBuilder.setStyle(notificationStyle);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setLargeIcon(largeIcon);
            notificationBuilder.setSound(defaultSoundUri);
            // The pattern alternates wait and vibrate durations in milliseconds: wait 1, vibrate
            // 1, wait 1.
            notificationBuilder.setVibrate(new long[]{1, 1, 1});
            notificationBuilder.setContentIntent(intent);
            Notification notification = notificationBuilder.build();
            if (notificationManager != null) {
                notificationManager.notify(id /* ID of notification */, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First persists state for the "blog_notification", "in_app_banner" and "carDetail" types.
     * Then, for any type including null or unknown ones, it builds and posts a notification from
     * the "title", "message", "large" and "banner" keys.
     */
    private void handleDataMessage(Map<String, String> data) {
        final String type = data.get("type");
        // This bundled launcher icon is the large icon whenever the "large" key is non-empty; the
        // "large" value itself is never loaded.
        Bitmap bitmapLogo = BitmapFactory.decodeResource(MyFirebaseMessagingService.this.getResources(),
                R.drawable.ic_launcher);
        Log.e("casey", new Gson().toJson(data));
        if (type != null && type.equalsIgnoreCase("blog_notification")) {
            try {
                // A missing "url" gives null, which PreferenceStore.setString stores as an empty
                // string. The fallback URL below is written only if the store call throws.
                PreferenceStore.setString("BLOG_NOTIFICATION_DATA", data.get("url"));

            } catch (Exception e) {
                PreferenceStore.setString("BLOG_NOTIFICATION_DATA", "https://www.cars-app.example/blog/");
            }
        } else if (type != null && type.equalsIgnoreCase("in_app_banner")) {
            try {
                PreferenceStore.setString("IN_APP_NOTIFICATION_DATA", data.get("url"));
                // parseBoolean is true only for "true" in any letter case, so a missing or
                // different "isabletoshare" value stores false.
                PreferenceStore.setBoolean("IN_APP_TRUE_NOTIFICATION_DATA", Boolean.parseBoolean(data.get("isabletoshare")));

            } catch (Exception e) {
                PreferenceStore.setString("IN_APP_NOTIFICATION_DATA", "https://www.cars-app.example/imgs/icons/logo-2.png");
                PreferenceStore.setBoolean("IN_APP_TRUE_NOTIFICATION_DATA", false);
            }
        } else if (type != null && type.equalsIgnoreCase("carDetail")) {
            NotificationCollection notificationCollection = null;
            // PreferenceStore.getString returns an empty string for an absent key, so the first
            // car-detail payload starts a new collection.
            String notificationSaveData = PreferenceStore.getString("NOTIFICATION_DATA");
            if (TextUtils.isEmpty(notificationSaveData)) {
                notificationCollection = new NotificationCollection();
                // The new history is a LimitedSizeQueue built with 2, holding the payload.
                LimitedSizeQueue<Map<String, String>> notificationArrayList = new LimitedSizeQueue<>(2);
                notificationArrayList.add(data);
                notificationCollection.setData(notificationArrayList);
            } else {
                try {
                    notificationCollection = JsonUtils.fromJson(notificationSaveData, NotificationCollection.class);
                    // Stored JSON that parses to null or to an empty list is treated as if there
                    // were no history.
                    if (notificationCollection != null && !ListUtils.isEmptyList(notificationCollection.getData())) {
                        LimitedSizeQueue<Map<String, String>> notificationArrayList = new LimitedSizeQueue<>(2);
                        // Earlier entries are added before the new payload, so the newest comes
                        // last.
                        notificationArrayList.addAll(notificationCollection.getData());
                        notificationArrayList.add(data);
                        notificationCollection.setData(notificationArrayList);
                    } else {
                        notificationCollection = new NotificationCollection();
                        LimitedSizeQueue<Map<String, String>> notificationArrayList = new LimitedSizeQueue<>(2);
                        notificationArrayList.add(data);
                        notificationCollection.setData(notificationArrayList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (notificationCollection != null)
                PreferenceStore.setString("NOTIFICATION_DATA", JsonUtils.toJson(notificationCollection));
        }

        // The notification is posted for every data message, whatever branch ran above.
        try {
            // This random 0–49 value is only the PendingIntent request code. The notification
            // itself is posted with id 0, so each data notification replaces the previous one.
            int id = new Random().nextInt(50);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            String title = data.get("title");
            String message = data.get("message");
            String largeIcon = data.get("large");
            String bigPicture = data.get("banner");


            Intent intent = null;
            // CLEAR_TOP removes activities above an existing SplashScreen in the task, and the
            // "NOTIFICATION" extra marks the launch as coming from a push.
            intent = new Intent(MyFirebaseMessagingService.this, SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("NOTIFICATION", true);
            if (type != null) {
                Log.e("notificationtype", "called" + " - " + type);

                // At most one type flag is added. Unknown types carry only the "NOTIFICATION"
                // extra.
                if (type.equalsIgnoreCase("deals")) {
                    intent.putExtra("IS_FOR_DEAL_FROM_NOTIFICATION", true);
                } else if (type.equalsIgnoreCase("carDetail")) {
                    intent.putExtra("IS_FOR_CAR_DETAIL_NOTIFICATION", true);
                } else if (type.equalsIgnoreCase("rate_us")) {
                    intent.putExtra("IS_FOR_RATE_US_NOTIFICATION", true);
                } else if (type.equalsIgnoreCase("blog_notification")) {
                    intent.putExtra("IS_FOR_BLOG_NOTIFICATION", true);
                } else if (type.equalsIgnoreCase("in_app_banner")) {
                    Log.e("inapplog", "banner called");
                    intent.putExtra("IS_FOR_IN_APP_NOTIFICATION", true);
                }
            }

            // The banner image is downloaded synchronously before the builder is set up. A failed
            // download returns null from downloadBitmap, and the style below then gets a null
            // picture.
            Bitmap bitmap = downloadBitmap(bigPicture);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID;
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(MyFirebaseMessagingService.this, id /* Request code */, intent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder mBuilder;


            // Channel setup works the same way as in showNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CHANNEL_ID = this.getString(R.string.default_notification_channel_id);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        "test",
                        NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notifManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notifManager != null)
                    notifManager.createNotificationChannel(notificationChannel);

                mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ID);
            } else {
                mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this);
            }
            mBuilder.setSmallIcon(R.drawable.notification_icon);

            if (!TextUtils.isEmpty(title)) {
                mBuilder.setContentTitle(title);
            }
            if (!TextUtils.isEmpty(largeIcon)) {
                mBuilder.setLargeIcon(bitmapLogo);
            }
            // With a banner, the message becomes the picture's summary text.
            if (!TextUtils.isEmpty(bigPicture)) {
                NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
                bigPicStyle.bigPicture(bitmap);
                bigPicStyle.setSummaryText(message);
                mBuilder.setStyle(bigPicStyle);
            }
            if (!TextUtils.isEmpty(message)) {
                // Big-text style is used only when there is no banner, so it never overwrites the
                // picture style. The collapsed content text is the message in both cases.
                if (TextUtils.isEmpty(bigPicture)) {
                    NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
                    notificationStyle.bigText(message);
                    mBuilder.setStyle(notificationStyle);
                    mBuilder.setContentText(message);
                } else {
                    mBuilder.setContentText(message);
                }
            }

            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setSound(defaultSoundUri);
            mBuilder.setAutoCancel(true);
            mBuilder.setVibrate(new long[]{1, 1, 1});
            Notification notification = mBuilder.build();

            if (notificationManager != null) {
                // A fixed id of 0 keeps a single data notification on screen at a time.
                notificationManager.notify(0 /* ID of notification */, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * An unset user id defaults to -1, so the token is kept locally until a user id has been
     * stored.
     */
    private void storeToken(String token) {
        int userId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", -1);
        if (userId != -1) {
            // Once a user id exists, the token goes to AppUtils.registerFcmToken and this branch
            // does not write FCM_TOKEN.
            AppUtils.registerFcmToken(token, userId);
        } else {
            PreferenceStore.setString("FCM_TOKEN", token);
        }
    }

    /**
     * Opens an HTTP connection to the URL and decodes the response body into a bitmap. It returns
     * null on an IOException, and decodeStream itself returns null for data it cannot decode.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL ulrn = new URL(url);
            HttpURLConnection con = (HttpURLConnection) ulrn.openConnection();
            con.setDoInput(true);
            con.connect();
            return BitmapFactory.decodeStream(con.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDeletedMessages() {
        // Only delegates to the base class; no local state is reset.
        super.onDeletedMessages();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("fcmerr", "fcm data " + new Gson().toJson(remoteMessage.getData()));
        try {
            // An "nv_source" extra means the message is never shown by this service, even when its
            // value is not "1". If that value is null, the comparison throws, the exception is
            // caught, and the message falls through to normal handling.
            Intent nvIntent = remoteMessage.toIntent();
            if (nvIntent.hasExtra("nv_source")) {
                String source = nvIntent.getExtras().getString("nv_source");
                if (source.equals("1")) {

                    // The message is converted to an intent again for each WelmeTixManager call.
                    if (WelmeTixManager.from(this).hasNvPayload(remoteMessage.toIntent())) {
                        WelmeTixManager.from(this).handlePushIntent(remoteMessage.toIntent());
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

            //GA- Event logging
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("PUSH_NOTIFICATION_RECEIVED", bundle);

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
                handleDataMessage(remoteMessage.getData());
            }

            // Check if message contains a notification payload.
            else if (remoteMessage.getNotification() != null) {
                Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
                Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
                if (remoteMessage.getData() != null && !ListUtils.isEmptyMap(remoteMessage.getData())) {
                    handleDataMessage(remoteMessage.getData());
                } else {
                    showNotification(remoteMessage.getNotification());
                }
            }
        } catch (Exception e) {
            Log.e("fcmerr", "fcm erors");
            e.printStackTrace();
        }
    }


    @Override
    public void onNewToken(String token) {
        // The full token is written to the log before it is stored.
        AppLogger.logInfo("MyFirebaseMsgService", "Refreshed token: " + token);
        storeToken(token);
    }

}

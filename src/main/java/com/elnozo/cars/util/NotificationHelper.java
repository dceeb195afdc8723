/*
 * Builds and posts one notification from a title and a body, showing the full body as big text,
 * with the app icon, the default sound, a short vibration and auto-cancel. Tapping it starts the
 * app's launch activity with the extra BOOKING_CONFIRMATION set to true. On API 26 and up it first
 * creates a high-importance channel under the id taken from resources. Any exception is printed
 * and the notification is not posted.
 */
package com.elnozo.cars.util;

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

import androidx.core.app.NotificationCompat;

import com.elnozo.cars.R;

import java.util.Random;

public class NotificationHelper {


    public static void showNotification(Context context, String title, String messageBody) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Random random = new Random();
            // A random value from 0 to 49 is used as both the request code and the notification
            // id, so a new notification that draws the id of one still shown replaces it.
            int m = random.nextInt(50);
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.putExtra("BOOKING_CONFIRMATION", true);
            // FLAG_ONE_SHOT lets the tap fire only once. From API 23 FLAG_IMMUTABLE is added,
            // because API 31 and up require a mutability flag on every PendingIntent.
            int pendingFlags = PendingIntent.FLAG_ONE_SHOT;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, m /* Request code */, intent, pendingFlags);
            NotificationCompat.Builder mBuilder;

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {


                String NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
                // Re-creating an existing channel id makes no duplicate, so this can run on every
                // call.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "test", NotificationManager.IMPORTANCE_HIGH);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
                mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }

            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(messageBody);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(messageBody);
            mBuilder.setStyle(style);
            mBuilder.setAutoCancel(true);
            mBuilder.setLargeIcon(bitmap);
            mBuilder.setSound(soundUri);
            // The pattern alternates off and on times in milliseconds: wait 1, vibrate 1, wait 1.
            mBuilder.setVibrate(new long[]{1, 1, 1});
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            if(notificationManager != null){
                notificationManager.notify(m /* ID of notification */, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

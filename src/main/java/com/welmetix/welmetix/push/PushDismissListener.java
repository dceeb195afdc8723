/*
 * Handles intents started for GIF push notifications, where the int extra "id" selects the action.
 * 110 stops autoplay and cancels the GIF notification, 113 toggles play/pause, and 0 means the
 * extra was missing. Static fields on GifNotificationBuilder hold the state shared with the
 * builder, and each start stops the service once handled.
 */
package com.welmetix.welmetix.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.welmetix.welmetix.internal.NvLogger;

public class PushDismissListener extends Service {
    Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            int notificationId = intent.getIntExtra("id", 0);

            if (notificationId == 110) {   // AutoClosing of Gif Push
                try {
                    if (GifNotificationBuilder.autoPlay != null) {
                        GifNotificationBuilder.autoPlay = false;
                    }

                    if (GifNotificationBuilder.notificationManager != null) {
                        // The cancel call has to match how the notification was posted: by id
                        // alone when no tag is set, otherwise by tag and id, since a tagged
                        // notification is not matched by id alone.
                        if (GifNotificationBuilder.notificationTag == null || GifNotificationBuilder.notificationTag.isEmpty()) {
                            GifNotificationBuilder.notificationManager.cancel(GifNotificationBuilder.notificationId); // Code For Gif Push to close autoPlay.
                        } else {
                            GifNotificationBuilder.notificationManager.cancel(GifNotificationBuilder.notificationTag, GifNotificationBuilder.notificationId);
                        }
                    }
                } catch (Exception e) {
                    NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PDL", "Error1 = " + e, 1);
                }
            }

            if (notificationId == 113) {   // Play/Pause of Gif Push
                GifNotificationBuilder.getInstance(context).toggleAutoPlay();
            }

            if (notificationId == 0) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PDL", "Not Found any id from intent", 0);
            }
            context.stopService(new Intent(context, PushDismissListener.class));

        } catch (Exception e) {
            // A null intent fails at getIntExtra and lands here; flag 1 makes NvLogger print it
            // even in non-debuggable apps.
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-PDL", "Error2 = " + e, 1);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Receives Firebase Cloud Messaging callbacks. A message with a data payload is turned into an
 * intent and queued to PushIntentService through JobIntentService. A notification body is only
 * logged, and a token refresh is logged without the token.
 */
package com.welmetix.welmetix;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.PushIntentService;

import org.json.JSONObject;

import static com.welmetix.welmetix.internal.NvLogger.LogLevel.ERROR;
import static com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO;

/**
 * <p>
 * NVFirebaseMessagingService class used to call the service from FCM if a notification payload is received from Firebase server.
 */
public class NVFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Assigned in onMessageReceived before handlePushMessage reads it.
     */
    Context context;

    private void handlePushMessage(RemoteMessage message) {
        try {
            Intent notificationIntent = message.toIntent();
            // Every push uses the same job id, since enqueueWork expects one fixed id for each
            // service class.
            JobIntentService.enqueueWork(context, PushIntentService.class,
                    557890, notificationIntent);

            NvLogger.log(context, INFO, "NV-FCMS", "Message Received Going For Push.", 2);
        } catch (Throwable error) {
            // Catching Throwable means a failure to enqueue is logged and does not crash the
            // messaging service.
            NvLogger.logWithObject(context, ERROR, "NV-FCMS", "Error1 = " + error, 1, new JSONObject());
        }
    }

    private void logRefreshedToken(String token) {
        // The token itself is not written to the log.
        NvLogger.log(context, INFO, "NV-FCMS", "Refreshed token received.", 1);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        context = this;
        NvLogger.log(this, INFO, "NV-FCMS", "INOnreceive!!!" + message.getFrom(), 1);
        // Only messages with data entries are queued; notification-only messages fall through to
        // the log below.
        if (message.getData().size() > 0) {
            handlePushMessage(message);
        }
        if (message.getNotification() != null) {
            // Log any notifications received, even though they're not handled.
            NvLogger.log(context, INFO, "NV-FCMS", "Message Notification Body: " + message.getNotification().getBody(), 0);
        }
    }

    @Override
    public void onNewToken(String token) {
        logRefreshedToken(token);
    }

}

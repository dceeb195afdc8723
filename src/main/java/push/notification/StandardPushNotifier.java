/*
 * Shows a notification with a custom layout and a big picture once the push's big image has been
 * downloaded. handleIntent parses the intent, creates the shared builder, looks up the
 * NotificationManager and starts ImageDownloadTask. Its onPostExecute stores the image and calls
 * showNotification, which fills the layout, asks loadIcon for a large icon and posts the
 * notification. loadIcon either downloads the icon with IconDownloadTask or uses the app icon;
 * both paths rebuild the same builder and post again under the same tag and id, replacing the
 * first version. Without a big image nothing is posted.
 */
package push.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welmetix.welmetix.DrawableIds;
import com.welmetix.welmetix.LayoutIds;
import com.welmetix.welmetix.ViewIds;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.push.NotificationHelper;

import app.autostart.PushPayload;
import app.datetime.AppIconLoader;
import app.datetime.NvUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class StandardPushNotifier {
    Context context;
    NvUtils payloadBuilder;
    NotificationHelper notificationHelper;
    private PushPayload pushData;
    /**
     * Log context holding the push id and the serialized extras, attached to several log messages.
     */
    private JSONObject payload;

    private Bitmap pushImage, appIcon;
    private String notificationId, title, message, tag;
    private Notification notification;
    /**
     * One builder shared by showNotification, loadIcon and IconDownloadTask; each later step keeps
     * what earlier steps set and rebuilds.
     */
    private NotificationCompat.Builder builder;

    /**
     * Static, so every instance shares it; each handleIntent overwrites it with the current system
     * service.
     */
    public static NotificationManager notificationManager;

    public StandardPushNotifier(Context context) {
        this.context = context;
        payloadBuilder = new NvUtils(context);
        notificationHelper = new NotificationHelper();
    }

    /**
     * Runs from ImageDownloadTask.onPostExecute on the main thread. loadIcon only posts a runnable
     * to the main looper, so that runnable runs after this method returns, and its rebuild already
     * includes the custom view and style set here.
     */
    private void showNotification() {
        loadIcon(pushData.getIcon());

        try {
            RemoteViews bigViews = new RemoteViews(context.getPackageName(), LayoutIds.nv_custom_sp_1);
            bigViews.setViewVisibility(ViewIds.mainRL2, View.GONE);
            // pushImage is set by ImageDownloadTask just before this call; the same bitmap feeds
            // both the custom layout and the big-picture style.
            bigViews.setImageViewBitmap(ViewIds.nv_pushImage, pushImage);
            bigViews.setTextViewText(ViewIds.nv_title, title);
            bigViews.setTextViewText(ViewIds.nv_msg, message);
            bigViews.setImageViewBitmap(ViewIds.appIcon, appIcon);

            PendingIntent pendingIntent = pushData.buildPendingIntent("default", true);
            bigViews.setOnClickPendingIntent(ViewIds.mainPushLayout, pendingIntent);

            NotificationCompat.BigPictureStyle bigPicturestyle = new NotificationCompat.BigPictureStyle();
            bigPicturestyle.bigPicture(pushImage);
            bigPicturestyle.setSummaryText(message);

            builder.setCustomContentView(bigViews);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setSmallIcon(DrawableIds.sm_push_logo);
            builder.setAutoCancel(true);
            builder.setStyle(bigPicturestyle);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(1);
            builder.setColor(notificationHelper.getSmallIconColor(context));
            notification = builder.build();

            if (tag == null || tag.equals("") || tag.isEmpty()) {
                notificationManager.notify(Integer.parseInt(notificationId),
                        notification);
            } else {
                notificationManager.notify(tag, Integer.parseInt(notificationId),
                        notification);
            }
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CRP1", "Error2 = " + ex, 0);

        }
    }

    /**
     * Only URLs ending in .jpg, .jpeg or .png are downloaded: "icon.png" starts IconDownloadTask,
     * while "icon.webp" or an empty value posts straight away with the app icon. Failures in that
     * direct path, such as a non-numeric id, are logged as Error3.
     */
    private void loadIcon(final String iconUrl) {
        Handler uiHandler = new Handler(context.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Boolean defaultIcon = false;

                if (iconUrl != null && !iconUrl.isEmpty()) {
                    if (iconUrl.endsWith(".jpg") || iconUrl.endsWith(".jpeg") || iconUrl.endsWith(".png")) {
                        new IconDownloadTask(builder, notificationManager).execute(iconUrl);
                    } else {
                        NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO, "NV-CRP1", "Icon Value is not a URL.", 0, payload);
                        defaultIcon = true;
                    }
                } else {
                    NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO, "NV-CRP1", "Icon Url is Null/Empty.", 0, payload);
                    defaultIcon = true;
                }

                if (defaultIcon == true) {
                    try {
                        builder.setLargeIcon(appIcon);
                        notification = builder.build();

                        if (tag == null || tag.equals("") || tag.isEmpty()) {
                            notificationManager.notify(Integer.parseInt(notificationId),
                                    notification);
                        } else {
                            notificationManager.notify(tag, Integer.parseInt(notificationId),
                                    notification);
                        }
                    } catch (Exception ex) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CRP1", "Error3 = " + ex, 0);
                    }
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public class IconDownloadTask extends AsyncTask<String, Void, Bitmap> {
        NotificationManager manager;
        Bitmap bitmap = null;
        NotificationCompat.Builder builder;

        IconDownloadTask(NotificationCompat.Builder builder, NotificationManager manager) {
            this.builder = builder;
            this.manager = manager;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                // Any exception, such as a malformed URL or a network error, leaves bitmap null
                // and leads to the app-icon path in onPostExecute.
                bitmap = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception ex) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CRP1", "Error4 = " + ex, 0);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            super.onPostExecute(bitmap);

            try {
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                } else {
                    NvLogger.logWithoutContextObject(NvLogger.LogLevel.INFO, "NV-CRP1", "Downloaded Icon is Null.", 0, payload);
                    builder.setLargeIcon(appIcon);
                }

                notification = builder.build();

                if (tag == null || tag.isEmpty()) {
                    manager.notify(Integer.parseInt(notificationId), notification);
                } else {
                    manager.notify(tag, Integer.parseInt(notificationId), notification);
                }
            } catch (Exception ex) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CRP1", "Error3 = " + ex, 0);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
        String url;
        HttpURLConnection connection = null;
        Bitmap bitmap;

        @Override
        protected Bitmap doInBackground(Void... voids) {

            try {
                URL url1 = payloadBuilder.toUrl(url);
                connection =
                        (HttpURLConnection) url1.openConnection();
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(input));
            } catch (Exception ex) {
                NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, "NV-CRP1", "Error1 = " + ex, 0, payload);

            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap != null) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-CRP1", "Image Downloading finish.", 2);
                pushImage = bitmap;
                showNotification();
            } else {
                NvLogger.logWithoutContextObject(NvLogger.LogLevel.ERROR, "NV-CRP1", "Downloaded Bitmap Image is NULL.", 2, payload);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-CRP1", "Image Downloading Start", 2);
        }

        private ImageDownloadTask(String url) {
            this.url = url;
        }
    }

    /**
     * The builder, the manager and the channel are set up here, and showNotification uses them
     * after the download. If parsing fails, the id and text fields are not set from this push and
     * no download starts.
     */
    public void handleIntent(Intent intent) {
        pushData = new PushPayload(context, intent);

        boolean isParsed = pushData.parseBundle();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channel = "";
        try {
            // getExtras may return null; the resulting exception is caught and the empty channel
            // is kept.
            channel = intent.getExtras().getString("channel");
        } catch (Exception ex) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CRP1", "Error5 = " + ex, 0);
            channel = "";
        }

        builder = notificationHelper.createBuilder(context, channel, "");

        payload = new JSONObject();
        try {
            payload.put("PUSH-NID", notificationId);
            payload.put("Payload", payloadBuilder.bundleToString(intent.getExtras(), false));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isParsed) {
            notificationId = pushData.getNid();
            message = pushData.getMessage();
            title = pushData.getTitle();
            tag = pushData.getTag();

            String url;
            url = pushData.getBigUrl();

            // The literal "empty" marks a push without a big image, which therefore never shows a
            // notification here.
            if (!url.equals("empty")) {
                new ImageDownloadTask(url).execute();
            }

        } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CRP1", "There was an Error in Parsing Push Data.", 0);
        }

        try {
            // The app icon is loaded after the download has started; it becomes the large icon
            // whenever no downloaded icon is available.
            appIcon = new AppIconLoader(context).getAppIcon(context.getPackageManager(), context.getPackageName());
        } catch (Exception ex) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-CRP1", "Error47 = " + ex, 0);
        }
    }
}

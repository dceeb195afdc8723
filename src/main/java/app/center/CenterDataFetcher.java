package app.center;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.center.NotificationsListActivity;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.UrlFetcher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.center2.NotificationParser;
import app.datetime.NvUtils;

/**
 * Fetches the notification centre's list from the server (mobile/api/notification_center), caches
 * it in nv_push_notifications.txt, stamps nv_centerOpenDate and hands the parsed items to
 * NotificationsListActivity.notificationsCallback on the main thread.
 */
public class CenterDataFetcher {

    private final Context context;
    private final int platformId;
    private final String appKey, registrationId, androidId, userId;

    public CenterDataFetcher(Context context, int platformId, String appKey, String registrationId, String androidId, String userId) {
        this.context = context;
        this.platformId = platformId;
        this.appKey = appKey;
        this.registrationId = registrationId;
        this.androidId = androidId;
        this.userId = userId;
    }

    public void startFetch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CenterItem> items = new ArrayList<>();
                try {
                    Uri.Builder b = NvUtils.onServer(new Uri.Builder().scheme("https").authority("push.welmetix.com"))
                            .path("mobile/api/notification_center")
                            .appendQueryParameter("bid", String.valueOf(platformId))
                            .appendQueryParameter("bid_e", appKey == null ? "" : appKey)
                            .appendQueryParameter("subscription_id", registrationId == null ? "" : registrationId)
                            .appendQueryParameter("device_id", androidId == null ? "" : androidId)
                            .appendQueryParameter("user_id", userId == null ? "" : userId);
                    String res = new UrlFetcher(context, new URL(b.build().toString()), 10000, 15000).fetchText();
                    if (res != null && !res.isEmpty()) {
                        JSONArray list = new JSONObject(res).optJSONArray("notifications");
                        if (list != null) {
                            new NvUtils(context).writeFile("nv_push_notifications.txt", list.toString());
                            new NotificationParser(context).parseNotifications(list, items);
                        }
                    }
                    new PrefsStore(context).putString("nv_centerOpenDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CDF", "Error1 = " + e, 0);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (NotificationsListActivity.notificationsCallback != null) {
                            NotificationsListActivity.notificationsCallback.onListReceived(items);
                        }
                    }
                });
            }
        }).start();
    }
}

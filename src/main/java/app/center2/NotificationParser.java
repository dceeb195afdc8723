package app.center2;

import android.content.Context;
import android.view.View;

import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.internal.NvLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the notification centre's JSON list (as the server sends it and as it is cached in
 * nv_push_notifications.txt) into CenterItems. Each object carries the push payload's keys.
 */
public class NotificationParser {

    private final Context context;

    public NotificationParser(Context context) {
        this.context = context;
    }

    public void parseNotifications(JSONArray array, ArrayList<CenterItem> out) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject o = array.getJSONObject(i);
                CenterItem item = new CenterItem();
                item.notificationId = o.optString("nid", "");
                item.nid = item.notificationId;
                item.campaignType = o.optString("type", "1");
                item.title = o.optString("title", "");
                item.message = o.optString("message", "");
                item.body = item.message;
                item.summary = o.optString("summary", "");
                item.summaryVisibility = item.summary.isEmpty() ? View.GONE : View.VISIBLE;
                item.time = o.optString("time", "");
                item.tag = o.optString("tag", "");
                item.clickTarget = o.optString("target", "");
                item.url = o.optString("url", "");
                item.actionParams = o.optString("actionParams", "");
                item.iconUrl = o.optString("icon", "");
                item.richImageUrl = o.optString("bigUrl", "");
                item.richVisibility = item.richImageUrl.isEmpty() ? View.GONE : View.VISIBLE;
                item.couponCode = o.optString("coupon_code", "");
                item.couponVisibility = item.couponCode.isEmpty() ? View.GONE : View.VISIBLE;
                item.firstButtonLabel = o.optString("btnTitleOne", "");
                item.firstButtonUrl = o.optString("btnUrlOne", "");
                item.firstButtonIconName = o.optString("btnIconOne", "");
                item.color = o.optString("btnTargetOne", ""); // the adapter reads the buttons' targets from color / ctaUrl
                item.ctaUrl = o.optString("btnTargetTwo", "");
                item.firstButtonVisibility = item.firstButtonLabel.isEmpty() ? View.GONE : View.VISIBLE;
                item.secondButtonLabel = o.optString("btnTitleTwo", "");
                item.secondButtonUrl = o.optString("btnUrlTwo", "");
                item.secondButtonIconName = o.optString("btnIconTwo", "");
                item.secondButtonVisibility = item.secondButtonLabel.isEmpty() ? View.GONE : View.VISIBLE;
                item.actionVisibility = (item.firstButtonVisibility == View.VISIBLE || item.secondButtonVisibility == View.VISIBLE) ? View.VISIBLE : View.GONE;
                item.createdAt = o.optString("created_at", "");
                JSONArray slides = o.optJSONArray("crousel");
                if (slides != null && slides.length() > 0) {
                    item.sliderUrls = new ArrayList<>();
                    item.sliderTargets = new ArrayList<>();
                    item.sliderLinks = new ArrayList<>();
                    item.carouselUrls = item.sliderUrls;
                    item.carouselTargets = item.sliderTargets;
                    for (int j = 0; j < slides.length(); j++) {
                        JSONObject s = slides.getJSONObject(j);
                        item.sliderUrls.add(s.optString("img", ""));
                        item.sliderTargets.add(s.optString("target", ""));
                        item.sliderLinks.add(s.optString("url", ""));
                    }
                }
                out.add(item);
            } catch (Exception e) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-NP", "Error1 = " + e, 0);
            }
        }
    }
}

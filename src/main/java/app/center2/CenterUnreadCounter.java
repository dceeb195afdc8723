package app.center2;

import android.content.Context;

import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.center.ViewedPushStore;
import com.welmetix.welmetix.interfaces.OnNotificationViewInCenter;
import com.welmetix.welmetix.interfaces.OnTabUnreadPushCountListener;
import com.welmetix.welmetix.internal.PrefsStore;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Counts centre items the user has not looked at: an item is read once its nid is in the
 * preference nv_viewed_nid_in_center.
 */
public class CenterUnreadCounter {

    public static OnNotificationViewInCenter viewInCenterListener;
    public static OnTabUnreadPushCountListener tabUnreadListener;

    private final Context context;

    public CenterUnreadCounter(Context context) {
        this.context = context;
    }

    /** Tells the listener which of the items are unread, then marks them all read. */
    public void fetchViewCount(ArrayList<CenterItem> items, OnNotificationViewInCenter listener) {
        viewInCenterListener = listener;
        ArrayList<String> unread = new ArrayList<>();
        JSONArray viewed = viewed();
        if (items != null) {
            for (CenterItem item : items) {
                if (item.nid != null && !contains(viewed, item.nid)) {
                    unread.add(item.nid);
                    viewed.put(item.nid);
                }
            }
        }
        new PrefsStore(context).putString("nv_viewed_nid_in_center", viewed.toString());
        listener.getViewCount(unread.size(), unread);
    }

    public void reportTabCounts(OnTabUnreadPushCountListener listener, ArrayList<CenterItem> primary, ArrayList<CenterItem> secondary, ArrayList<CenterItem> tertiary) {
        tabUnreadListener = listener;
        JSONArray viewed = viewed();
        listener.unreadCountForTabs(count(primary, viewed), count(secondary, viewed), count(tertiary, viewed));
    }

    private int count(ArrayList<CenterItem> items, JSONArray viewed) {
        int n = 0;
        if (items != null) {
            for (CenterItem item : items) {
                if (item.nid != null && !contains(viewed, item.nid)) n++;
            }
        }
        return n;
    }

    private JSONArray viewed() {
        try {
            String s = new PrefsStore(context).getPreferences().getString("nv_viewed_nid_in_center", null);
            if (s != null && !s.isEmpty()) return new JSONArray(s);
        } catch (Exception ignored) {
        }
        return new JSONArray();
    }

    private static boolean contains(JSONArray a, String nid) {
        for (int i = 0; i < a.length(); i++) {
            if (nid.equals(a.optString(i))) return true;
        }
        return false;
    }
}

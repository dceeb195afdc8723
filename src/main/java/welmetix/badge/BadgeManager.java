/*
 * Keeps the badge count in PrefsStore under badge_count and announces it. setBadgeCount writes the
 * count and then broadcasts, refreshBadge writes zero, and updateBadge rereads the stored value,
 * so every broadcast carries the count last saved.
 */
package welmetix.badge;

import android.content.Context;
import android.content.Intent;

import com.welmetix.welmetix.internal.PrefsStore;

/**
 * Launcher badge count of the SDK's pushes: kept in the preference badge_count and announced with
 * the common launcher badge broadcast.
 */
public class BadgeManager {

    public static void setBadgeCount(Context context, int count) {
        new PrefsStore(context).putInt("badge_count", count);
        updateBadge(context);
    }

    /** Clears the count (the notification centre was opened). */
    public static void refreshBadge(Context context) {
        setBadgeCount(context, 0);
    }

    /** Broadcasts the stored count. */
    public static void updateBadge(Context context) {
        // Reads from the preferences PrefsStore.putInt wrote to, giving 0 when nothing has been
        // stored yet.
        int count = new PrefsStore(context).getPreferences().getInt("badge_count", 0);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class name is added only when the package has a launch intent with a
        // component. Without one, the broadcast still goes out with the count and the package.
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}

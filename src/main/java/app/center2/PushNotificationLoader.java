/*
 * Decides whether the notification center's cached notifications are still usable and, if so,
 * loads them into a list the caller passes in. The decision rests on the last-open time stored in
 * preferences. When that time is 24 or more whole hours old, the list is cleared and the cache
 * file deleted. Otherwise the JSON array in the cache file is read through NvUtils and handed to
 * NotificationParser. The preference store and file store are created once in the constructor and
 * used by both methods.
 */
package app.center2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.datetime.DateUtils;
import app.datetime.NvUtils;

import com.welmetix.welmetix.center.CenterItem;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.internal.NvLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class PushNotificationLoader {
    /**
     * loadNotifications only logs and returns when this context is null.
     */
    Context context;
    PrefsStore prefs;
    NvUtils fileStore;
    public PushNotificationLoader(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(context);
        this.fileStore = new NvUtils(context);
    }

    /**
     * Returns true only when the stored last-open time parses and DateUtils.diffMillis reports a
     * non-negative gap of 24 or more whole hours. In that case it also clears the given list and
     * deletes the cache file. A missing, empty or unparsable stored time, a shorter gap, or any
     * exception gives false.
     */
    @SuppressLint("SimpleDateFormat")
    private Boolean tryFetchFromServer(ArrayList<CenterItem> notifications) {
        boolean shouldFetchFromServer = false;
        try {
            String centerOpenDate = null;
            if (prefs.getPreferences().contains("nv_centerOpenDate")) {
                centerOpenDate = prefs.getPreferences().getString("nv_centerOpenDate", "");
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-RCD", "Last Center Opened on " + centerOpenDate, 0);
                if (centerOpenDate != null && !centerOpenDate.isEmpty()) {
                    // The stored value must match this pattern exactly: year, month, day, then
                    // hours on a 24-hour clock, minutes and seconds. Locale.ENGLISH makes
                    // formatting and parsing independent of the device locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date previous_date = null;
                    try {
                        previous_date = dateFormat.parse(centerOpenDate);//throws ParseException
                    } catch (ParseException e) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-RCD", "Error2 = " + e, 0);
                    }

                    // Formatting the current time and parsing it back drops its milliseconds, so
                    // both times are compared at whole-second precision.
                    String currentDate = dateFormat.format(Calendar.getInstance().getTime());
                    Date current_date = null;
                    try {
                        current_date = dateFormat.parse(currentDate);//throws ParseException
                    } catch (ParseException e) {
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-RCD", "Error3 = " + e, 0);
                    }
                    // Both parses must have succeeded, and the hours are measured only when
                    // DateUtils.diffMillis gives a non-negative result for current against
                    // previous.
                    if (previous_date != null && current_date != null && DateUtils.diffMillis(current_date, previous_date) >= 0) {
                        long timeDifference = current_date.getTime() - previous_date.getTime();
                        // toHours truncates, so a gap of 23 h 59 min gives 23 and keeps the cache,
                        // while 24 h 0 min gives 24 and marks it stale.
                        long hoursDifference = TimeUnit.MILLISECONDS.toHours(timeDifference);
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-RCD", "Gap b/w center last opened, till now is " + hoursDifference, 0);
                        if (hoursDifference >= 24) {
                            shouldFetchFromServer = true; // true means needs to fetch from server.
                            if(notifications != null)
                                notifications.clear();
                            // The cache file is dropped together with the in-memory list, so stale
                            // items are removed from both.
                            fileStore.deleteFile("nv_push_notifications.txt");
                            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-RCD", "Hit NC-API..", 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-RCD", "Error4 = " + e, 0);
        }
        return shouldFetchFromServer;
    }

    /**
     * Works on the caller's list in place. When the cache is stale the list has already been
     * cleared and no file is read. Otherwise a non-empty cached array is passed with the list to
     * NotificationParser. Exceptions are logged and not rethrown.
     */
    public void loadNotifications(ArrayList<CenterItem> notifications) {
        if(context != null) {
            try {

                boolean canReadFromLocalFile = !tryFetchFromServer(notifications);
                if(canReadFromLocalFile) {
                    // A null or empty array leaves the list as it was.
                    JSONArray oldNotifications = fileStore.readJsonArrayFile(context, "nv_push_notifications.txt", 1);
                    if(oldNotifications!=null && oldNotifications.length()>0) {
                        if(notifications==null)
                            notifications = new ArrayList<>();
                        NotificationParser notificationParser = new NotificationParser(context);
                        notificationParser.parseNotifications(oldNotifications, notifications);
                    }
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-RCD", "Error1 = " + e, 0);
            }
        } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-RCD", "Found context NULL.", 0);
        }
    }
}

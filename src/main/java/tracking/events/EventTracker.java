/*
 * Decides whether analytics events reach app.center.EventTracker. trackEventWithScope checks the
 * scope string: scopes 1 to 3 are sent at once, and 7 and above consult a per-event last-tracked
 * date in preferences before sending. Accepted events run on a new background thread that rechecks
 * WelmeTixSdk.isActive, and rejections are reported through CallbackDispatcher with a numeric
 * code. A JSON array under nvPendingUserEventData queues user and event requests:
 * addPendingUserEvent appends to it, and processPendingEvents replays entries and removes each one
 * by event name or user id. The eventName field carries the current event's name into
 * trackWithPeriodicity and into the inactive-status callback.
 */
package tracking.events;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.R;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import app.center.UserDataSync;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracks app events, respects scope/periodicity rules, persists & flushes pending user/event queues.
 */

public class EventTracker {

    Context context;
    PrefsStore prefs;

    /**
     * Monitor used by processPendingEvents to hold each queued item and pause between items;
     * addPendingUserEvent synchronizes on the instance instead, so the two do not exclude each
     * other.
     */
    final Object lock = new Object();
    /**
     * Set by trackEventWithScope and trackSystemEvent and read later by trackWithPeriodicity and
     * by background threads, so a newer call on the same instance changes the name an older
     * pending task reads.
     */
    private String eventName;
    CallbackDispatcher callbacks;

    public EventTracker(Context context) {
        this.context = context;
        prefs = new PrefsStore(context);
        callbacks = new CallbackDispatcher();
    }

    /**
     * Processes any pending user/event items persisted earlier and attempts to send them.
     */
    public void processPendingEvents() {
        try {
            // When inactive nothing is replayed and the queue stays stored; the failure callback
            // uses whatever the eventName field holds, which is null if no event was tracked on
            // this instance yet.
            if (WelmeTixSdk.isActive) {
                if (prefs.getPreferences().contains("nvPendingUserEventData")) {
                    String getValue = prefs.getPreferences().getString("nvPendingUserEventData", null);
                    if (getValue != null && !getValue.isEmpty()) {
                        // The loop walks this parsed copy, so removePendingEvent rewriting
                        // preferences does not shift the indices used here.
                        JSONArray jsonArr = new JSONArray(getValue);
                        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ET", "Pending Event(s) List :: " + jsonArr, 0);

                        if (jsonArr.length() > 0) {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    // Each item is handled while holding lock; an exception in one
                                    // item is logged as Error9 and the loop continues with the
                                    // next index.
                                    synchronized (lock) {
                                        JSONObject dictObj = jsonArr.getJSONObject(i);
                                        if (dictObj.length() > 0 && dictObj.has("apiType")) {
                                            String apiType = dictObj.getString("apiType");
                                            if (!apiType.isEmpty()) {
                                                if (apiType.equals("nv_user")) {
                                                    String userID = "", params = "";
                                                    if (dictObj.has("userID")) {
                                                        userID = dictObj.getString("userID");
                                                    }
                                                    if (dictObj.has("params")) {
                                                        params = dictObj.getString("params");
                                                    }
                                                    // Queued user items carry userID and params as
                                                    // strings; a missing key becomes an empty string
                                                    // before being passed to UserDataSync.
                                                    UserDataSync userDataSync = new UserDataSync(context, userID, params);
                                                    userDataSync.loadDeviceData();

                                                    removePendingEvent(userID);
                                                    // A user entry is removed by its userID and then the
                                                    // method returns, so any items after the first
                                                    // nv_user entry wait for the next call.
                                                    return;
                                                } else if (apiType.equals("nv_event")) {
                                                    String eventName = "", scope = "", ltv = "";
                                                    JSONObject attributesObj = new JSONObject();
                                                    if (dictObj.has("eventName")) {
                                                        eventName = dictObj.getString("eventName");
                                                    }
                                                    if (dictObj.has("attributes")) {
                                                        // Attributes are stored as a JSON string inside the
                                                        // queued item and parsed back here; a missing or
                                                        // empty value leaves an empty object.
                                                        String attibute = dictObj.getString("attributes");
                                                        if (!attibute.isEmpty()) {
                                                            attributesObj = new JSONObject(attibute);
                                                        }
                                                    }
                                                    if (dictObj.has("ltv")) {
                                                        ltv = dictObj.getString("ltv");
                                                    }
                                                    if (dictObj.has("scope")) {
                                                        scope = dictObj.getString("scope");
                                                    }
                                                    // install and update skip the scope checks through
                                                    // trackSystemEvent; other names go through
                                                    // trackEventWithScope, so a periodicity scope can
                                                    // still reject a replayed event, and the entry is
                                                    // removed at the next step either way.
                                                    if (eventName.equals("install") || eventName.equals("update")) {
                                                        trackSystemEvent(eventName, attributesObj, scope);
                                                    } else {
                                                        trackEventWithScope(eventName, attributesObj, ltv, scope);
                                                    }

                                                    removePendingEvent(eventName);
                                                }
                                            }
                                        }
                                        // wait(90) releases lock and pauses about 90 ms before the
                                        // next item; items of type nv_user never get here because
                                        // they return first.
                                        lock.wait(90);
                                    }
                                } catch (Exception e) {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "Error9 = " + e, 0);
                                }
                            }
                        }
                    }
                }
            } else {
                callbacks.sendStatusCallback(eventName, "fail", "Analytics/Events Status is InActive from NV-Panel.", 6.1, "event");
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "Error11 = " + e, 0);
        }
    }

    /**
     * Removes a pending user/event entry from queue. Uses "userID" for user, "eventName" for event.
     */
    private void removePendingEvent(String otherDetail) {
        try {
            // Works on the currently stored queue, not on the caller's parsed copy.
            String getValue = prefs.getPreferences().getString("nvPendingUserEventData", null);
            if (getValue == null || getValue.isEmpty()) {
                return;
            }
            JSONArray jsonArr = new JSONArray(getValue);
            if (jsonArr.length() > 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    // Only the first entry whose eventName or userID equals otherDetail is
                    // removed; for example a queue [A, B, A] given A becomes [B, A]. An entry
                    // lacking apiType or its name key throws and abandons the whole removal, which
                    // is logged at INFO.
                    String apiType = jsonArr.getJSONObject(i).getString("apiType");

                    if (apiType.equals("nv_event")) {
                        String eventName = jsonArr.getJSONObject(i).getString("eventName");

                        if (eventName.equals(otherDetail)) {
                            jsonArr.remove(i);
                            break;
                        }
                    } else if (apiType.equals("nv_user")) {
                        String userID = jsonArr.getJSONObject(i).getString("userID");

                        if (userID.equals(otherDetail)) {
                            jsonArr.remove(i);
                            break;
                        }
                    }
                }
            }
            // The array is written back even when nothing matched, which stores the same content
            // again.
            prefs.putString("nvPendingUserEventData", String.valueOf(jsonArr));
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ET", "Error12 = " + e, 0);
        }
    }

    /**
     * Decides if event should be tracked now based on SCOPE/periodicity.
     * Also schedules/sends accordingly. See comments for SCOPE semantics.
     */
    public void trackEventWithScope(final String eventName, JSONObject attributes, String ltv, String scope) {
        if (context != null) {
            this.eventName = eventName;
            try {
                if (scope != null && !scope.isEmpty()) {
                    // Scope is compared as text first, so "01" misses this branch, parses to 1
                    // below and ends in the 3.1 failure.
                    if (scope.equals("1") || scope.equals("2") || scope.equals("3")) { // send directly
                        trackEventAsync(eventName, scope, attributes, ltv);
                    } else if (scope.equals("4") || scope.equals("5") || scope.equals("6")) {
                        // Values 4 to 6 are rejected with code 3.0 and an error log.
                        callbacks.sendCallbackWithAttributes(eventName, "fail", "Invalid SCOPE value found.", 3.0, attributes, "event");
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "NV_Event_Error: Invalid Scope value. Kindly refer the Welmetix Docs.", 1);
                    } else if (Integer.parseInt(scope) >= 7) { // scope is present as value, hence adding periodicity check
                        trackWithPeriodicity(scope, attributes, ltv);
                    } else {
                        callbacks.sendCallbackWithAttributes(eventName, "fail", "Invalid SCOPE value found.", 3.1, attributes, "event");
                        NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-ET", "Invalid Scope found for Event Tracking!", 0);
                    }
                } else {
                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NV-ET", "Invalid Scope found for Event Tracking!", 0);
                    // Null or empty scope is reported with code 3.2.
                    callbacks.sendCallbackWithAttributes(eventName, "fail", "Invalid SCOPE value found.", 3.2, attributes, "event");
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-ET", "Error1 = " + e, 0);
            }
        } else {
            // Without a Context nothing is checked or sent; the host app gets code 2.0.
            callbacks.sendCallbackWithAttributes(eventName, "fail", "Context not found.", 2.0, attributes, "event");
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "Context not found.", 0);
        }
    }

    /**
     * Handles periodicity: compare days since last tracked; respects "include last day" flag.
     * SCOPE = minimum days between event posts.
     */
    @SuppressLint("SimpleDateFormat")
    private void trackWithPeriodicity(final String scope, JSONObject attributes, String ltv) {
        if (context != null) {
            try {
                // One preference key per event name, taken from the field, for example
                // nv_Periodicity4Event_purchase; an empty stored value sends the event at once.
                String eveScopPeridcty = "nv_Periodicity4Event_" + this.eventName;
                String getTracked_date = prefs.getPreferences().getString(eveScopPeridcty, "");
                // Resource flag: 1 counts the last day inside the window, so sending needs days >=
                // scope; any other value needs days > scope.
                int shouldIncludeLastDay = context.getResources().getInteger(R.integer.nv_ShouldIncludeEventScopeValueLastDay);
                if (getTracked_date != null && !getTracked_date.isEmpty()) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        // Formatting now and parsing it back drops milliseconds, giving both dates
                        // the same second precision as the stored string.
                        String getFormattedDate = dateFormat.format(calendar.getTime());

                        Date startDate = dateFormat.parse(getTracked_date);
                        Date endDate = dateFormat.parse(getFormattedDate);

                        long difference = endDate.getTime() - startDate.getTime();

                        // Finding difference between the stored tracking scope date with current date.
                        long dayCount = TimeUnit.MILLISECONDS.toDays(difference);
                        // toDays truncates, so 6 days 23 hours counts as 6. With scope 7 and
                        // dayCount 3, left_over is 4, which appears in the failure message.
                        long left_over = Integer.parseInt(scope) - dayCount;

                        // Example with scope 7: dayCount 7 is sent when the flag is 1 but rejected
                        // with code 4.1 otherwise; dayCount 8 is sent in both modes.
                        if (shouldIncludeLastDay == 1) { // include last day in the tracking scope days.
                            if (dayCount >= Integer.parseInt(scope)) {
                                trackEventAsync(eventName, scope, attributes, ltv);
                            } else {
                                callbacks.sendCallbackWithAttributes(eventName, "fail", eventName + " event can be track once in " + scope + " days. It will track after " + left_over + " days.", 4.0, attributes, "event");
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ET", eventName + " event can be track once in " + scope + " days. It will track after " + left_over + " days", 1);
                            }
                        } else { // Exclude last day in the tracking scope days.

                            if (dayCount > Integer.parseInt(scope)) {
                                trackEventAsync(eventName, scope, attributes, ltv);
                            } else {
                                // Code 5.0 exists only in the exclusive mode; in the inclusive
                                // mode a same-day repeat gets 4.0 with left_over equal to the
                                // scope.
                                if (dayCount == 0) { // already tracked today
                                    callbacks.sendCallbackWithAttributes(eventName, "fail", eventName + " event can be track once in " + scope + " days. It will track from tomorrow or later.", 5.0, attributes, "event");
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ET",
                                            eventName + " event can be track once in " + scope + " days. It will track from tomorrow or later.", 1);
                                } else {
                                    callbacks.sendCallbackWithAttributes(eventName, "fail", eventName + " event can be track once in " + scope + " days. It will track after " + left_over + " days.", 4.1, attributes, "event");
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ET", eventName + " event can be track once in " + scope + " days. It will track after " + left_over + " days", 1);
                                }
                            }
                        }
                    } catch (ParseException e) {
                        // A stored date in any other format ends here: the event is neither sent
                        // nor reported to the host app.
                        NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "Error6 = " + e, 0);
                    }
                } else {
                    // No date is stored for this event, so it is sent immediately.
                    trackEventAsync(eventName, scope, attributes, ltv);
                }
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-ET", "Error7 = " + e, 0);
            }
        } else {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "Found Context NULL", 0);
            callbacks.sendCallbackWithAttributes(eventName, "fail", "Context not found.", 2.2, attributes, "event");
        }
    }

    /**
     * Each call starts its own thread, so several events may be in flight at once with no
     * guaranteed order between them.
     */
    public void trackEventAsync(final String eventName, final String scope, final JSONObject attributes, final String ltv) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -----IF EVENT TRACKING IS-ACTIVE FROM NV-PANEL----------
                if (WelmeTixSdk.isActive) {

                    // Fully qualified because the simple name EventTracker refers to this class;
                    // the scope, attributes and ltv are passed through unchanged.
                    app.center.EventTracker event = new app.center.EventTracker(context, eventName, scope, attributes, ltv);
                    event.prepare();
                } else {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-ET", "Found Analytics/Events Status is InActive.", 1);
                    // Uses the field rather than the eventName parameter, so the callback names
                    // whichever event was last set on this instance.
                    callbacks.sendCallbackWithAttributes(EventTracker.this.eventName, "fail", "Analytics/Events Status is InActive from NV-Panel.", 6.0, attributes, "event");
                }
            }
        }).start();
    }

    /**
     * Sends with no scope or periodicity check and a null ltv; processPendingEvents uses it for
     * queued install and update events.
     */
    public void trackSystemEvent(final String eventName, JSONObject attributes, final String scope) {
        if (context != null) {
            this.eventName = eventName;
            try {
                trackEventAsync(eventName, scope, attributes, null);
            } catch (Exception e) {
                NvLogger.log(context, NvLogger.LogLevel.ERROR, "NV-ET", "Error13 = " + e, 0);
            }

        } else {
            callbacks.sendCallbackWithAttributes(eventName, "fail", "Context not found.", 2.1, attributes, "event");
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "Context not found.", 0);
        }
    }

    /**
     * Appends one item, shaped as processPendingEvents reads it (apiType nv_user with userID and
     * params, or nv_event with eventName, attributes string, ltv and scope). A missing key or an
     * empty stored array both lead to a new one-item array; a stored value that fails to parse
     * throws, is logged as Error8, and the item is not saved.
     */
    public synchronized void addPendingUserEvent(JSONObject jsonObject) {
        try {
            boolean pendingDataEmpty = true;
            if (prefs.getPreferences().contains("nvPendingUserEventData")) {
                JSONArray jsonArr = new JSONArray(prefs.getPreferences().getString("nvPendingUserEventData", null));
                if (jsonArr.length() > 0) {
                    pendingDataEmpty = false;
                    jsonArr.put(jsonObject);
                    prefs.putString("nvPendingUserEventData", String.valueOf(jsonArr));
                }
            }
            if (pendingDataEmpty) {
                JSONArray jsonArr = new JSONArray();
                jsonArr.put(jsonObject);
                prefs.putString("nvPendingUserEventData", String.valueOf(jsonArr));
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ET", "Error8 = " + e, 0);
        }
    }
}

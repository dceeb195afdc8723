/*
 * Keeps a history of viewed push notifications in shared preferences and reports which currently
 * listed items are still unviewed. markViewed rewrites a JSON array of nid and store_time objects
 * under one preference key in three steps. It prunes entries older than 28 days, drops any earlier
 * entry for the same nid, then appends a fresh one, so the array runs from oldest to newest view.
 * fetchUnviewed reads that array together with a second array of nids under a separate key and
 * passes the result to a callback held in a static field.
 */
package com.welmetix.welmetix.center;

import android.content.Context;

import app.datetime.DateUtils;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewedPushStore {
    PrefsStore prefs;
    /**
     * Static, so every instance shares it, and each fetchUnviewed call replaces it.
     */
    static ResultCallback listener;

    public ViewedPushStore(Context context) {
        prefs = new PrefsStore(context);
    }

    /**
     * Synchronized on this instance only, so its read-modify-write of the preference does not
     * interleave with another call on the same store; separate instances are not ordered against
     * each other. Example: stored [a, b], markViewed(a) gives [b, a] with a stamped now.
     */
    public synchronized void markViewed(String nid) {
        JSONArray nidList = null;
        try {
            // Clearing of previous Push over 28 days Old
            if (prefs.getPreferences().contains("nv_viewed_push_nid_list")) {
                String previousArray = prefs.getPreferences().getString("nv_viewed_push_nid_list", null);
                if (previousArray != null && !previousArray.isEmpty()) {
                    JSONArray arr = new JSONArray(previousArray);
                    if (arr.length() > 0) {
                        // Walks backwards so that removing index i leaves the lower indices still
                        // to be visited in place.
                        for (int i = arr.length() - 1; i >= 0; i--) {
                            JSONObject obj = arr.getJSONObject(i);
                            String storeTime = obj.getString("store_time");

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date dateCreated = simpleDateFormat.parse(storeTime);
                            // The current time is formatted and parsed with the same pattern, so
                            // both dates carry only second precision.
                            Date latestDate = simpleDateFormat.parse(DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));

                            long days = 0;
                            if (latestDate != null && dateCreated != null) {
                                // toDays truncates, so a gap of 28 days 23 hours counts as 28 and
                                // is kept, while 29 days is removed.
                                days = TimeUnit.MILLISECONDS.toDays(DateUtils.diffMillis(latestDate, dateCreated));
                            }
                            if (days > 28) {
                                arr.remove(i);
                            }
                        }
                        // Written only when the loop finishes. A store_time that fails to parse
                        // throws first, so nothing is pruned on that call.
                        prefs.putString("nv_viewed_push_nid_list", String.valueOf(arr));
                    }
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PA", "Error4 = " + e, 1);
        }

        try {
            //Remove item, if already exists
            if (prefs.getPreferences().contains("nv_viewed_push_nid_list")) {
                // Re-reads the preference, which holds the pruned array if the first step
                // succeeded.
                String previousArray = prefs.getPreferences().getString("nv_viewed_push_nid_list", null);
                if (previousArray != null && !previousArray.isEmpty()) {
                    nidList = new JSONArray(previousArray);
                    if (nidList.length() > 0) {
                        for (int i = 0; i < nidList.length(); i++) {
                            String nidName = nidList.getJSONObject(i).getString("nid");
                            if (nidName.equals(nid)) {
                                // Only the first match is removed, which is enough while this
                                // method keeps at most one entry per nid.
                                nidList.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PA", "Error2 = " + e, 1);
        }

        try {
            //Add To Tail
            if (nidList == null) nidList = new JSONArray();
            JSONObject nidStore = new JSONObject();
            nidStore.put("nid", nid);
            nidStore.put("store_time", DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            nidList.put(nidStore);
            prefs.putString("nv_viewed_push_nid_list", String.valueOf(nidList));
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PA", "Error3 = " + e, 1);
        }
    }


    /**
     * Calls the callback synchronously, exactly once. It passes the unviewed nids in stored order,
     * or null when nothing is stored, the stored array is empty, or an exception occurs before the
     * callback. An empty list means history exists but every matching nid was seen. Example:
     * stored [n1, n2, n3], items holding n1 and n3, center list [n3] gives [n1].
     */
    public void fetchUnviewed(ArrayList<CenterItem> allCenterItems, ViewedPushStore.ResultCallback resultCallback) {
        listener = resultCallback;

        boolean isDataFound = false;
        try {
            if (prefs.getPreferences().contains("nv_viewed_push_nid_list")) {
                String previousArray = prefs.getPreferences().getString("nv_viewed_push_nid_list", null);
                if (previousArray != null && !previousArray.isEmpty()) {
                    JSONArray nidList = new JSONArray(previousArray);
                    if (nidList.length() > 0) {
                        ArrayList<String> unseenArray = new ArrayList<>();

                        JSONArray viewedArray = null;
                        if (prefs.getPreferences().contains("nv_viewed_nid_in_center")) {
                            String viewedString = prefs.getPreferences().getString("nv_viewed_nid_in_center", null);
                            if (viewedString != null && !viewedString.isEmpty()) {
                                viewedArray = new JSONArray(viewedString);
                            }
                        }

                        // Only nids from the view history can be reported, so an item never passed
                        // to markViewed is never in the result.
                        for (int i = 0; i < nidList.length(); i++) {
                            String nidName = nidList.getJSONObject(i).getString("nid");
                            boolean isLatest = false;
                            for (int j = 0; j < allCenterItems.size(); j++) {
                                if (nidName.equals(allCenterItems.get(j).nid)) {
                                    isLatest = true;
                                    break;
                                }
                            }
                            //Skip nids that are not in the current item list
                            if (!isLatest) continue;

                            //Filter
                            boolean addIntoUnSeen = false;
                            if (viewedArray == null || viewedArray.length() <= 0) {
                                addIntoUnSeen = true;
                            } else {
                                // isViewedException stays true only when nidName appears nowhere
                                // in viewedArray.
                                boolean isViewedException = true;
                                for (int k = 0; k < viewedArray.length(); k++) {
                                    if (nidName.equals(viewedArray.getString(k))) {
                                        isViewedException = false;
                                        break;
                                    }
                                }
                                if (isViewedException) {
                                    addIntoUnSeen = true;
                                }
                            }

                            if (addIntoUnSeen) unseenArray.add(nidName);
                        }
                        // Set before the callback, so an exception thrown inside it is logged
                        // without a second call with null.
                        isDataFound = true;
                        listener.onResult(unseenArray);
                    }
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PA", "Error1 = " + e, 1);
        }
        if (!isDataFound) listener.onResult(null);
    }

    /**
     * onResult receives null when there is no data, otherwise a list that may be empty.
     */
    public interface ResultCallback {
        void onResult(ArrayList<String> unviewedNidList);
    }
}

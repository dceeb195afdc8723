/*
 * Keeps a JSON array of journeys under nv_journeyInfo, each entry holding an integer id as jid and
 * a timestamp string as jet in yyyy-MM-dd HH:mm:ss form. saveJourney rebuilds the array from
 * scratch: it keeps stored entries for other ids whose DateUtils.diffMillis against the current
 * time is not negative, drops the rest, and appends the incoming journey through addJourneyEntry.
 * getActiveJourneyIds reads the same array and returns the ids passing that test as a
 * comma-separated string, without rewriting storage.
 */
package tracking.events;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.datetime.DateUtils;

/**
 * Stores & retrieves recent/active Journeys and builds active journey id CSV.
 */

public class JourneyStore {

    PrefsStore prefs;

    public JourneyStore(Context context) {
        prefs = new PrefsStore(context);
    }

    /**
     * Persists the recent journey in local storage.
     */
    @SuppressLint("SimpleDateFormat")
    public void saveJourney(String journeyDict) {
        try {
            if (journeyDict != null && !journeyDict.isEmpty()) {
                JSONArray jsonArr = new JSONArray();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try {
                    JSONObject journeyJOBJ = new JSONObject(journeyDict);
                    // journeyID arrives as a string and is parsed to an int; a non-numeric id,
                    // missing keys or invalid JSON throw and end at Error2, leaving storage
                    // untouched. Ids of zero or below and an empty time are ignored without any
                    // log.
                    Integer tmpCampID = Integer.parseInt(journeyJOBJ.getString("journeyID"));
                    String expiryTime = journeyJOBJ.getString("time");
                    if (tmpCampID > 0 && expiryTime != null && !expiryTime.isEmpty()) {
                        if (prefs.getPreferences().contains("nv_journeyInfo")) {
                            try {
                                String getArrInfo = prefs.getPreferences().getString("nv_journeyInfo", "");
                                if (!getArrInfo.isEmpty()) {
                                    JSONArray campArray = new JSONArray(getArrInfo);
                                    for (int i = 0; i < campArray.length(); i++) {
                                        JSONObject campObj = campArray.getJSONObject(i);
                                        Integer campID = campObj.getInt("jid");
                                        String time = campObj.getString("jet");
                                        // The stored entry with the incoming id is skipped here,
                                        // so saving an id again replaces its old entry instead of
                                        // adding a duplicate.
                                        if (!tmpCampID.equals(campID)) {
                                            // The current time is re-read for each entry through
                                            // DateUtils.formatNowPlusHours(null) and parsed with
                                            // the same pattern used for jet.
                                            Date currentDate = dateFormat.parse(DateUtils.formatNowPlusHours(null));
                                            Date expiryTimeObject = dateFormat.parse(time);
                                            try {
                                                long diff = DateUtils.diffMillis(expiryTimeObject, currentDate);
                                                // Entries with a negative difference are left out of
                                                // the new array, which removes them from storage
                                                // once it is written.
                                                if (diff >= 0) {

                                                    JSONObject jObj = new JSONObject();
                                                    jObj.put("jid", campID);
                                                    jObj.put("jet", time);

                                                    jsonArr.put(jObj);
                                                } else {
                                                    NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-JPW", "Found current date greater than the expiry date." + " So " + campID + " is removed from the stored list..", 2);
                                                }
                                            } catch (Exception e) {
                                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-JPW", "Error5 = " + e, 0);
                                            }
                                        }
                                    }
                                    // The new journey is appended last, after the surviving stored
                                    // entries.
                                    addJourneyEntry(tmpCampID, expiryTime, jsonArr);
                                }
                            } catch (Exception error) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-JPW", "Error4 = " + error, 1);
                            }
                        } else {
                            // With no stored key yet, the array holds only the new journey.
                            addJourneyEntry(tmpCampID, expiryTime, jsonArr);
                        }

                        // The array is written only when non-empty; otherwise the previously
                        // stored value is left in place.
                        if (jsonArr.length() != 0) {
                            prefs.putString("nv_journeyInfo", jsonArr.toString());
                        }
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-JPW", "Error2 = " + e, 1);
                }
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-JPW", "Error1 = " + e, 1);
        }
    }

    /**
     * Stores the result of DateUtils.formatNowPlusHours for the incoming time value as jet, not
     * the raw value. It mutates and returns the same array, and the callers here ignore the return
     * value; on failure the entry is logged and not added.
     */
    private JSONArray addJourneyEntry(Integer notificationId, String getNotiExpiry, JSONArray dictionary) {
        try {
            String notificationExpiry = DateUtils.formatNowPlusHours(getNotiExpiry);

            JSONObject jObj = new JSONObject();
            jObj.put("jid", notificationId);
            jObj.put("jet", notificationExpiry);

            dictionary.put(jObj);
        } catch (Exception error) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-JPW", "Error3 = " + error, 1);
        }
        return dictionary;
    }

    /**
     * Builds a comma-separated list of the ids of non-expired journeys.
     */
    @SuppressLint("SimpleDateFormat")
    public StringBuilder getActiveJourneyIds() {
        // Stays null when the key is missing, the array is empty or every entry fails the expiry
        // test, so callers must read null as no active journeys.
        StringBuilder idCSV = null;
        try {
            Date currentDate;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            if (!prefs.getPreferences().contains("nv_journeyInfo")) {
                return null;
            }

            String getArrInfo = prefs.getPreferences().getString("nv_journeyInfo", "");
            if (getArrInfo != null && !getArrInfo.isEmpty()) {

                JSONArray campArray = new JSONArray(getArrInfo);

                if (campArray.length() > 0) {

                    for (int i = 0; i < campArray.length(); i++) {
                        JSONObject campObj = campArray.getJSONObject(i);

                        Integer campID = campObj.getInt("jid");
                        String time = campObj.getString("jet");

                        currentDate = dateFormat.parse(DateUtils.formatNowPlusHours(null));

                        // A jet that fails to parse lies outside the inner try, so it ends the
                        // loop and the ids gathered so far are returned.
                        Date expiryTimeObject = dateFormat.parse(time);

                        try {
                            long diff = DateUtils.diffMillis(expiryTimeObject, currentDate);
                            // Example: live entries with ids 12 and 34 give "12,34"; an expired
                            // entry between them is skipped but stays in storage, since this
                            // method never writes back.
                            if (diff >= 0) {

                                if (idCSV == null) {
                                    idCSV = new StringBuilder(campID + "");
                                } else {
                                    idCSV.append(",").append(campID);
                                }
                            } else {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-JPW", "Found current date greater than the expiry date." + " So " + campID + " is removed from the stored list..", 2);
                            }
                        } catch (Exception e) {
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-JPW", "Error5 = " + e, 1);
                        }
                    }
                }
            }
        } catch (Exception error) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-JPW", "Error6 = " + error, 1);
            return idCSV;
        }
        return idCSV;
    }
}

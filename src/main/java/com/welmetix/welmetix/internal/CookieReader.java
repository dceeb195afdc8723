/*
 * Stores server-sent cookie values in PrefsStore preferences and reads a fixed set of them back as
 * one JSON string; the expiry getters read minute values from the app's manifest meta-data, with
 * built-in defaults. storeCampaignCookie writes every key it receives, but getCookieData reports
 * only the five names in KEYS.
 */
package com.welmetix.welmetix.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's campaign cookies: the server hands them back as a JSON object (campaignCookie), each
 * key kept in the SDK's preferences (nv_utm_data, nv_uid_data, nv_session_data, nv_hit_data,
 * nv_hit_uid_data ...) and sent back as cookieData. Expiries (minutes) come from the manifest
 * meta-data welmetix_* or the defaults below.
 */
public class CookieReader {

    /**
     * Only these keys are read back, so a stored key outside this list is kept but never returned
     * by getCookieData.
     */
    private static final String[] KEYS = {"nv_utm_data", "nv_uid_data", "nv_session_data", "nv_hit_data", "nv_hit_uid_data"};
    private final Context context;
    private final PrefsStore prefs;

    public CookieReader(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(context);
    }

    /** Cookie values stored so far, as a JSON string; null when none is stored. */
    public String getCookieData() {
        try {
            JSONObject data = new JSONObject();
            SharedPreferences p = prefs.getPreferences();
            for (String k : KEYS) {
                String v = p.getString(k, null);
                if (v != null) data.put(k, v);
            }
            // An empty object means nothing is stored, which returns null rather than "{}".
            return data.length() > 0 ? data.toString() : null;
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CR", "Error1 = " + e, 0);
            return null;
        }
    }

    public String getCookie() {
        return getCookieData();
    }

    /** Called on the first launch: logs what is stored. */
    public void readCookies() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-CR", "Cookies = " + getCookieData(), 2);
    }

    /** Stores each key of the server's campaignCookie JSON object. */
    public void storeCampaignCookie(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // Each value is stored in its optString form, so a nested object is kept as its JSON
            // text; JSON that does not parse is logged and stores nothing.
            Iterator<String> it = o.keys();
            while (it.hasNext()) {
                String k = it.next();
                prefs.putString(k, o.optString(k));
            }
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CR", "Error2 = " + e, 0);
        }
    }

    public void saveCampaignCookie(String json) {
        storeCampaignCookie(json);
    }

    private long minutes(String name, long def) {
        try {
            // The meta-data is read again on every call with no caching; a missing key, absent
            // meta-data or a value that does not parse as a long all return def.
            android.os.Bundle md = context.getPackageManager().getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            // String.valueOf accepts meta-data held as either a number or a string, e.g. 60 and
            // "60" both give 60.
            if (md != null && md.containsKey(name)) return Long.parseLong(String.valueOf(md.get(name)));
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-CR", "Error3 = " + e, 0);
        }
        return def;
    }

    /**
     * Defaults are in minutes: 30 is half an hour, 43200 is 30 days and 525600 is 365 days.
     */
    public long getSessionTimeout() { return minutes("welmetix_session_timeout", 30); }

    public long getUtmExpiry() { return minutes("welmetix_utm_expiry", 43200); }

    public long getUidExpiry() { return minutes("welmetix_uid_expiry", 43200); }

    public long getSessionEventsExpiry() { return minutes("welmetix_session_events_expiry", 30); }

    public long getLifetimeEventsExpiry() { return minutes("welmetix_lifetime_events_expiry", 525600); }
}

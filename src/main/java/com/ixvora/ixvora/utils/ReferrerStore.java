/*
 * Persists a link's query parameters as one preference string, writes cache files and raises their
 * completion flags, and offers stateless helpers for elapsed time, string splitting, day and
 * millisecond conversion and package lookup. Preferences go to the same private "IxvoRa" file that
 * JsonFileReader polls, so the flag set by writeToFile is what makes isFileWritten return true.
 */
package com.ixvora.ixvora.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixvora.ixvora.IxvoRaImpl;

import java.io.OutputStreamWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the referral link's parameters, writes the SDK's cache files and holds small time, text
 * and package helpers.
 */
public class ReferrerStore {

    private final Context context;

    public ReferrerStore(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
    }

    /**
     * Stores the link's query parameters as "{k=v, k2=v2}" under ir_referral_params.
     */
    public void store(Uri data) {
        // LinkedHashMap keeps the link's parameter order in the stored string; a repeated name
        // keeps only the first value, since getQueryParameter returns the first.
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : data.getQueryParameterNames()) {
            params.put(name, data.getQueryParameter(name));
        }
        // Map.toString yields the stored form, e.g. a query a=1&b=2 becomes {a=1, b=2} and a link
        // with no query stores {}.
        prefs().edit().putString("ir_referral_params", params.toString()).apply();
    }

    /**
     * The stored parameters ("{k=v, k2=v2}"), or null when no link was stored.
     */
    public String load() {
        return prefs().getString("ir_referral_params", null);
    }

    /**
     * Writes data to the private file, then sets the preference flag that tells readers it is
     * complete.
     */
    public void writeToFile(String data, String fileName, String logTag, String prefFlagKey, SharedPreferences prefs) {
        try {
            OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE), "UTF-8");
            writer.write(data);
            writer.close();
            // The flag is set only after the writer is closed, so a reader waiting on it sees the
            // whole file; when the write throws, the flag is not set.
            prefs.edit().putBoolean(prefFlagKey, true).apply();
            IxvoRaImpl.logDebug(logTag, fileName + " written.");
        } catch (Exception ex) {
            IxvoRaImpl.logDebug(logTag, "File write failed: " + ex);
        }
    }

    /**
     * True when more than intervalMs has passed between stored and now.
     */
    public boolean hasIntervalPassed(Context context, long now, long stored, long intervalMs) {
        // The comparison is strict, so an elapsed time exactly equal to the interval is not yet
        // passed, e.g. now 5000, stored 2000, interval 3000 gives false.
        return now - stored > intervalMs;
    }

    /**
     * The index-th part of s split at delim, or null when there is no such part.
     */
    public String getSplitPart(String s, int index, String delim) {
        if (s == null)
            return null;
        // The delimiter is quoted so characters like "|" or "." split literally; split drops
        // trailing empty parts, e.g. "a|b|" has two parts and index 2 gives null.
        String[] parts = s.split(java.util.regex.Pattern.quote(delim));
        return index < parts.length ? parts[index] : null;
    }

    public long daysToMillis(String days) {
        // Surrounding whitespace is trimmed, e.g. " 2 " gives 172800000; a non-number or a null
        // string throws.
        return TimeUnit.DAYS.toMillis(Long.parseLong(days.trim()));
    }

    public long millisToDays(long millis) {
        // Truncates toward zero, e.g. 129600000 ms, one and a half days, gives 1.
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    /**
     * The installed package's ApplicationInfo, or null when it is not installed.
     */
    public ApplicationInfo getAppInfo(String packageName) {
        // A null name or a package the PackageManager cannot find both give null; flags 0 asks for
        // no extra data.
        if (packageName == null)
            return null;
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

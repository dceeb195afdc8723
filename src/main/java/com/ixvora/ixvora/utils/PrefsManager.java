package com.ixvora.ixvora.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvora.ixvora.IxvoRaImpl;

/**
 * Manages SharedPreferences operations for the IxvoRa SDK.
 */
public class PrefsManager {
    Context context;

    public PrefsManager(Context context) {
        this.context = context;
    }

    /**
     * Always the private "IxvoRa" file, the same one UserDetailsFetcher reads stored
     * referral stats from.
     */
    private SharedPreferences openPrefs() {
        return context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return openPrefs();
    }

    /**
     * Each setter opens its own editor and applies it at once, so several keys are not written as
     * one unit.
     */
    public void remove2(String key) {
        try {
            // apply() returns before the write reaches disk. Errors are only logged, never
            // rethrown.
            getPrefs().edit().remove(key).apply();
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-PM", "Error4 = " + ex);
        }
    }

    /**
     * Stores an integer value
     */
    public void putInt2(String key, int value) {
        try {
            getPrefs().edit().putInt(key, value).apply();
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-PM", "Error2 = " + ex);
        }
    }

    /**
     * Stores a long value
     */
    public void putLong2(String key, long value) {
        try {
            getPrefs().edit().putLong(key, value).apply();
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-PM", "Error5 = " + ex);
        }
    }

    /**
     * Stores a string value
     */
    public void putString2(String key, String value) {
        try {
            getPrefs().edit().putString(key, value).apply();
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-PM", "Error1 = " + ex);
        }
    }

    /**
     * Stores a boolean value
     */
    public void putBoolean2(String key, boolean value) {
        try {
            getPrefs().edit().putBoolean(key, value).apply();
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-PM", "Error3 = " + ex);
        }
    }
}

package com.elnozo.cars.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.util.Hashing;

public class PreferenceStore {

    /**
     * Opened once at class load, so the application instance must exist before this class is first
     * used.
     */
    private static final SharedPreferences prefs = ElnoZoApplication.getInstance().getSharedPreferences("configuration", Context.MODE_PRIVATE);


    /**
     * Removes every key in this file, encrypted strings included; apply() writes asynchronously.
     */
    public static void clearPreferences() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * This function is used to get Integer value from preference store.
     *
     * @param key This is the key which is stored as key in preference store.
     * @return The int value associated with given key
     */
    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        // A missing key reads as -1.
        return prefs.getLong(key, -1);
    }

    /**
     * Strings are stored encrypted. A missing key returns "" without decrypting, and if decryption
     * throws, the stored text is returned as is.
     */
    public static String getString(String key) {
        String value = prefs.getString(key, "");
        try {
            if (!TextUtils.isEmpty(value)) {
                value = Hashing.decryptAes(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /** Same as setBoolean (the put* names of the preference.AppPreferenceManager twin). */
    public static void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    /** Same as setString. */
    public static void putString(String key, String value) {
        setString(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * This function is used to store Integer value  in preference store.
     *
     * @param key   This is the key which is stored as key in preference store.
     * @param value The int value to be associated with given key
     */
    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Null is stored as an encrypted empty string. If encryption throws, the plain value is stored
     * instead, and a later getString returns it as is only if decrypting it throws.
     */
    public static void setString(String key, String value) {
        if (value == null) {
            value = "";
        }
        SharedPreferences.Editor editor = prefs.edit();
        try {
            value = Hashing.encryptAes(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, value);
        editor.apply();
    }

}

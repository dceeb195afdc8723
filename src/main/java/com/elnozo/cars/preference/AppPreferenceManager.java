package com.elnozo.cars.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.util.Hashing;

/** class used to manage preferences */
public class AppPreferenceManager {

  /**
   * Read once, at class load, from the private "configuration" file.
   * ElnoZoApplication.getInstance() must already return the application by then.
   */
  private static final SharedPreferences preferences =
          ElnoZoApplication.getInstance().getSharedPreferences("configuration", Context.MODE_PRIVATE);

  /**
   * Clears the app preferences;
   */
  public static void clear() {
    // Removes every key, the encrypted strings included. apply() writes in the background and does
    // not report failure.
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.apply();
  }

  /**
   * Gets a boolean value from the preferences.
   *
   * @param key   the key for the preference value.
   * @return the value found for the key or {@code false}.
   */
  public static boolean getBoolean(String key) {
    return preferences.getBoolean(key, false);
  }

  /**
   * Gets a integer value from the preferences.
   *
   * @param key the key for the preference value.
   * @param def_val the value returned when the key is missing.
   * @return the value found for the key or {@code def_val}.
   */
  public static int getInt(String key,int def_val) {
    return preferences.getInt(key, def_val);
  }

  /**
   * Gets a long value from the preferences.
   *
   * @param key   the key for the preference value.
   * @return the value found for the key or -1L.
   */
  public static long getLong(String key) {
    // -1L marks a missing key, so a stored -1 cannot be told apart from an absent one.
    return preferences.getLong(key, -1L);
  }

  /**
   * Gets a string value from the preferences.
   *
   * @param key   the key for the preference value.
   * @return the value found for the key or an empty string.
   */
  public static String getString(String key) {
    // A missing key returns "" without an attempt to decrypt. Values are expected to be in the
    // form putString stores. If decryption throws, the stored text is returned unchanged.
    String value = preferences.getString(key, "");
    if(!TextUtils.isEmpty(value))
    {
      try {
        value= Hashing.decryptAes(value);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return value;
  }

  /**
   * Sets the boolean value of a preference value.
   *
   * @param key   the key to be set
   * @param value the value to set
   */
  public static void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }


  /**
   * Sets the float value of a preference value.
   *
   * @param key   the key to be set
   * @param value the value to set
   */
  public static void putFloat(String key, float value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat(key, value);
    editor.apply();
  }

  /**
   * Sets the integer value of a preference value.
   *
   * @param key   the key to be set
   * @param value the value to set
   */
  public static void putInt(String key, int value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  /**
   * Sets the long value of a preference value.
   *
   * @param key   the key to be set
   * @param value the value to set
   */
  public static void putLong(String key, long value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  /**
   * Sets the string value of a preference value.
   *
   * @param key   the key to be set
   * @param value the value to set
   */
  public static void putString(String key, String value) {
    // A null value is not a removal: "" is encrypted and stored under the key.
    if (value == null) {
      value = "";
    }

    SharedPreferences.Editor editor = preferences.edit();
    try {
       // If encryption throws, the plain value is stored instead and is returned by getString only
       // if its decryption throws.
       value=Hashing.encryptAes(value);
    } catch (Exception e) {
      e.printStackTrace();
    }

    editor.putString(key, value);
    editor.apply();
  }
}

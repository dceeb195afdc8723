/*
 * Checks how PreferenceStore stores values and what it returns by default. A string is written to
 * the configuration preferences in a form that differs from the plain text, yet reads back
 * unchanged. After clearPreferences, missing keys read as an empty string and -1.
 */
package com.elnozo.cars.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.elnozo.cars.common.ElnoZoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void stringsAreKeptEncryptedAndReadBack() {
        PreferenceStore.setString("CANCEL_MESSAGE", "Cancel 24 hours ahead");
        String stored = ElnoZoApplication.getInstance().getSharedPreferences("configuration", Context.MODE_PRIVATE)
                .getString("CANCEL_MESSAGE", "");
        assertNotEquals("Cancel 24 hours ahead", stored);
        assertEquals("Cancel 24 hours ahead", PreferenceStore.getString("CANCEL_MESSAGE"));
    }

    @Test
    public void missingKeysReadAsEmptyAndMinusOne() {
        // A value is written first, so the clear has something to remove.
        PreferenceStore.setLong("MINIMUM_HOUR_FOR_BOOKING", 7200000L);
        PreferenceStore.clearPreferences();
        assertEquals("", PreferenceStore.getString("CANCEL_MESSAGE"));
        assertEquals(-1, PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING"));
    }
}

/*
 * Reads whole UTF-8 JSON files from the app's private storage, and can poll a preference flag to
 * wait until a writer has finished a file. When a file may still be in progress, callers check
 * isFileWritten before read. read reports a missing, unreadable or invalid file as null instead of
 * throwing.
 */
package com.ixvora.ixvora.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvora.ixvora.IxvoRaImpl;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.json.JSONObject;

/**
 * Reads the SDK's cached JSON files (ir_widget_<bid>.txt, ir_user_<bid>.txt) from the app's
 * private files.
 */
public class JsonFileReader {

    private final Context context;

    public JsonFileReader(Context context) {
        this.context = context;
    }

    /**
     * The file's JSON, or null when it is missing or does not parse.
     */
    public JSONObject read(String fileName) {
        // Try-with-resources closes the stream on every path; any exception, such as a missing
        // file or bad JSON, is logged and turns into null.
        try (FileInputStream in = context.openFileInput(fileName)) {
            Reader reader = new InputStreamReader(in, "UTF-8");
            StringBuilder text = new StringBuilder();
            // Text is appended in chunks of up to 256 chars until the reader returns -1 at end of
            // file.
            char[] buffer = new char[256];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
            return new JSONObject(text.toString());
        } catch (Exception ex) {
            IxvoRaImpl.logDebug("IR-JFR", "Error1 = " + ex);
            return null;
        }
    }

    /**
     * Waits up to ten seconds for the preference flag that marks a file as written (set by
     * ReferrerStore.writeToFile once the file is complete).
     */
    public boolean isFileWritten(String prefFlagKey, IxvoRaImpl sdk) {
        SharedPreferences prefs = context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
        // Checks once a second for up to ten tries, blocking the calling thread for about ten
        // seconds at most.
        for (int i = 0; i < 10; i++) {
            if (prefs.getBoolean(prefFlagKey, false))
                return true;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; the final read below still reports the flag's
                // current value.
                break;
            }
        }
        return prefs.getBoolean(prefFlagKey, false);
    }
}

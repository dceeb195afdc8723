/*
 * Reports push-permission outcomes to the listener on WelmeTixSdk and supplies fallbacks for null
 * strings and negative ints.
 */
package com.welmetix.welmetix.permission;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.NvLogger;

import org.json.JSONObject;

public class NVCheckConditions {
    private final String logTag = "NV-CC";

    /**
     * Sends {status, message} to pushPermissionListener.getPopupInfo. With no listener the report
     * is dropped, and exceptions are only logged.
     */
    public void reportStatus(String status, String message) {
        try {
            if (WelmeTixSdk.pushPermissionListener != null) {
                JSONObject joResult = new JSONObject();
                joResult.put("status", status);
                joResult.put("message", message);

                WelmeTixSdk.pushPermissionListener.getPopupInfo(joResult);
            }
        } catch (Exception e1) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error3 = " + e1, 1);
        }
    }

    /**
     * Only null falls back, so an empty string is returned as is.
     */
    public String orDefaultString(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    public int orDefaultInt(int value, int defaultValue) {
        // Zero is kept and negatives fall back, so orDefaultInt(-1, 5) gives 5.
        return value < 0 ? defaultValue : value;
    }
}

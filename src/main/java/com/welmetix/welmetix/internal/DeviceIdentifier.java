/*
 * Gathers device identity details. registerDeviceId reads the system ANDROID_ID, logs it and saves
 * it in PrefsStore under the key "ANDROID_ID". setUuid copies a non-empty token into the static
 * WelmeTixSdk.sdkToken. The nested PermissionChecker reports whether fine location, coarse
 * location and external-storage write permissions are granted.
 */
package com.welmetix.welmetix.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.NvLogger.LogLevel;

public class DeviceIdentifier {
    public static class PermissionChecker {
        /**
         * Each check returns ContextCompat's int result, PackageManager.PERMISSION_GRANTED or
         * PERMISSION_DENIED, and not a boolean, so callers must compare against those constants.
         */
        public static int hasFineLocationPermission(Context mContext) {
            return androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        public static int hasCoarseLocationPermission(Context mContext) {
            return androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        public static int hasStoragePermission(Context mContext) {
            return androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Every call overwrites the value stored under "ANDROID_ID" with the current ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public static void registerDeviceId(Context mContext) {
        String androidID = Settings.Secure.getString(
                mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        NvLogger.logWithoutContext(LogLevel.INFO, "NV-C", "DeviceID = " + androidID, 1);

        PrefsStore storage = new PrefsStore(mContext);
        storage.putString("ANDROID_ID", androidID);
    }

    /**
     * An empty string leaves sdkToken unchanged and logs an error. A null argument throws on
     * isEmpty, which the catch below logs, and sdkToken again keeps its previous value.
     */
    public static void setUuid(String uuid) {
        try {
            if (!uuid.isEmpty())
                WelmeTixSdk.sdkToken = uuid;
            else
                NvLogger.logWithoutContext(LogLevel.ERROR, "NV-C", "Found uuid info NULL.", 2);
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-C", "Error1 = " + e, 0);
        }
    }

}

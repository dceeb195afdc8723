/*
 * Compares the installed versionCode with the VER_CODE stored in preferences. When the installed
 * one is higher, it sets IsUpdated and stores the new code, which CheckUpdateService polls for.
 */
package com.welmetix.welmetix;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.NvLogger.LogLevel;
import com.welmetix.welmetix.internal.PrefsStore;

import static com.welmetix.welmetix.internal.NvLogger.LogLevel.INFO;

/**
 * <p>
 * AppUpdateReceiver-class used to check if App is Updated or not.
 */
public class AppUpdateReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {

        PrefsStore prefsStore = new PrefsStore(context);
        NvLogger.logWithoutContext(INFO, "NV-AUR", "IN AppUpdateReceiver!!", 1);

        int verCode;
        int prevVersion;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            verCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e1) {
            // Falls back to 1, the same as the stored default, so a failed lookup alone never
            // counts as an update.
            verCode = 1;
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-AUR", "Error1 = " + e1, 1);
        }
        try {
            prevVersion = prefsStore.getPreferences().getInt("VER_CODE", 1);
        } catch (Exception e1) {
            prevVersion = 1;
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-AUR", "Error2 = " + e1, 1);
        }
        NvLogger.logWithoutContext(INFO, "NV-AUR", "verCode = " + verCode + ", prevVersion = " + prevVersion, 1);
        // Strictly greater: an equal or lower code leaves preferences unchanged. Example: stored 4
        // and installed 5 sets IsUpdated true and VER_CODE 5.
        if (verCode > prevVersion) {
            prefsStore.putBoolean("IsUpdated", true);
            prefsStore.putInt("VER_CODE", verCode);
        }
    }

}

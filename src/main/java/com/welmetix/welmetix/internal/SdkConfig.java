/*
 * Reads the app's manifest meta-data once, in the constructor, and exposes it through getters;
 * NvLogger builds a fresh instance on every log call. The two flag strings are normalized so that
 * logsDisabled and writeDebugLogFile are always "yes" or "no".
 */
package com.welmetix.welmetix.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * This is a POJO class for SDK configuration details for developers
 */

public class SdkConfig {

    /**
     * Bundle.getInt yields 0 for a missing key, so 0 means no brand id was declared, and
     * sendToServer then falls back to the stored "bid".
     */
    private int brandId = 0;
    private String encryptedBrandId = null;
    /**
     * This default of "yes" survives only if the package lookup fails; once meta-data is read, an
     * absent attribute gives "no".
     */
    private String logsDisabled = "yes";
    private String writeDebugLogFile = "no";

    public SdkConfig(Context ctx) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                bundle = new Bundle(); // no meta-data entries declared
            }
            setBrandId(bundle.getInt("welmetix_bid"));
            setEncryptedBrandId(bundle.getString("welmetix_bid_e"));

            // Presence alone disables logs: any non-empty string, even "no", sets "yes".
            String removeLog = bundle.getString("welmetix_disable_log");
            if (removeLog == null || removeLog.isEmpty()) {
                setLogsDisabled("no"); // if attribute not found, logs are not disabled.
            } else {
                setLogsDisabled("yes");
            }

            String writeDebugMode = bundle.getString("welmetix_write_debug_mode_log_file");
            if (writeDebugMode == null || writeDebugMode.isEmpty() || !writeDebugMode.equals("yes")) {
                setWriteDebugLogFile("no"); // unless the attribute is "yes", no log file is written.
            } else {
                setWriteDebugLogFile(writeDebugMode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure every field keeps its initializer: brand id 0, no encrypted id,
            // logs disabled, no log file.
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-MW", "Error1 = " + e, 0);
        }
    }

    private void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    private void setEncryptedBrandId(String encryptedBrandId) {
        this.encryptedBrandId = encryptedBrandId;
    }

    private void setLogsDisabled(String logsDisabled) {
        this.logsDisabled = logsDisabled;
    }

    private void setWriteDebugLogFile(String writeDebugLogFile) {
        this.writeDebugLogFile = writeDebugLogFile;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getEncryptedBrandId() {
        return encryptedBrandId;
    }

    public String getLogsDisabled() {
        return logsDisabled;
    }

    public String getWriteDebugLogFile() {
        return writeDebugLogFile;
    }
}

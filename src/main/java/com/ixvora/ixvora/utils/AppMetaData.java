/*
 * Reads the ixvora_bid, ixvora_bid_e and ixvora_disable_log entries from the app's manifest
 * meta-data once, in the constructor, and serves them through getters. A missing bid gives 0 and a
 * missing string entry gives null. The field defaults 0, null and "yes" remain only when the
 * package lookup itself fails.
 */
package com.ixvora.ixvora.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixvora.ixvora.IxvoRaImpl;

public class AppMetaData {

    private int businessId = 0;
    private String businessIdEncrypted = null;
    private String disableLog = "yes";

    public AppMetaData(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Without the empty Bundle the getInt call below would throw on a null metaData.
            if (metaData == null) {
                metaData = new Bundle(); // no meta-data entries declared
            }
            setBusinessId(metaData.getInt("ixvora_bid"));
            setBusinessIdEncrypted(metaData.getString("ixvora_bid_e"));
            setDisableLog(metaData.getString("ixvora_disable_log"));

        } catch (PackageManager.NameNotFoundException ex) {

            IxvoRaImpl.logDebug("IR-MW", "Error1 = " + ex);
        }
    }

    private void setBusinessId(int businessID) {
        this.businessId = businessID;
    }

    private void setDisableLog(String disableLog) {
        this.disableLog = disableLog;
    }

    private void setBusinessIdEncrypted(String businessID) {
        this.businessIdEncrypted = businessID;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getDisableLog() {
        return disableLog;
    }

    public String getBusinessIdEncrypted() {
        return businessIdEncrypted;
    }

}

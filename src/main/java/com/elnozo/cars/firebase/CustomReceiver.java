/*
 * Reads the "referrer" extra from an incoming broadcast and splits it on "&". It stores the
 * utm_source value under the "UTM" preference, or the whole referrer when no such part is found.
 * It then hands the same intent to the Google Analytics CampaignTrackingReceiver. Errors while
 * parsing are printed and do not stop the hand-off.
 */
package com.elnozo.cars.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppLogger;

public class CustomReceiver extends BroadcastReceiver {

    private String findParameter(String name, String[] referrerParts) {
        for (String part : referrerParts) {
            // Matching is by substring, so any part containing the name and an "=" counts, and the
            // first such part wins. Only the text between the first and second "=" is returned,
            // e.g. "utm_source=ads=x" gives "ads".
            if (part.contains(name) && part.contains("=")) {
                return part.split("=")[1];
            }
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        AppLogger.logInfo("Alex Sample", "Referral Received");
        try {
            String referrer = intent.getStringExtra("referrer");
            if (!TextUtils.isEmpty(referrer)) {
                AppLogger.logInfo("Alex Sample", "Referral Received - " + referrer);
                String[] referrerParts = referrer.split("&");
                String value = findParameter("utm_source", referrerParts);
                if (value != null) {
                    PreferenceStore.setString("UTM", value);
                } else {
                    PreferenceStore.setString("UTM", referrer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When you're done, pass the intent to the Google Analytics Receiver.
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}

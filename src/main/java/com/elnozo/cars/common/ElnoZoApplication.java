/*
 * Sets up process-wide state when the app starts and exposes it through static getters. onCreate
 * records whether the device time zone is outside India, stores the instance and fetches Firebase
 * Analytics. It also creates a Google Analytics tracker in dry-run mode, initializes Firebase and
 * registers the app with two libraries. The UTM source, medium and campaign values are plain
 * static fields, so they start as null and last only as long as the process.
 */
package com.elnozo.cars.common;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvora.ixvora.IxvoRaApplication;
import com.welmetix.welmetix.WelmeTixApplication;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;

import java.util.Calendar;

public class ElnoZoApplication extends MultiDexApplication {
    private static ElnoZoApplication instance;
    private static FirebaseAnalytics analytics;
    private static String utmMedium;
    private static String utmCampaign;
    private static GoogleAnalytics tracker;
    private static boolean outsideIndia;
    private static String utmSource;

    public static String getUtmSource() {
        return utmSource;
    }

    public static void setUtmSource(String utmSource) {
        ElnoZoApplication.utmSource = utmSource;
    }

    public static String getUtmMedium() {
        return utmMedium;
    }

    public static void setUtmMedium(String utmMedium) {
        ElnoZoApplication.utmMedium = utmMedium;
    }

    public static String getUtmCampaign() {
        return utmCampaign;
    }

    public static void setUtmCampaign(String utmCampaign) {
        ElnoZoApplication.utmCampaign = utmCampaign;
    }


    public static boolean isOutsideIndia() {
        return outsideIndia;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logInfo("devtag","Time zone "+ Calendar.getInstance().getTimeZone().getID());
        // outsideIndia starts false and is only ever set true here, for any zone id other than
        // Asia/Kolkata or its older alias Asia/Calcutta, compared case-insensitively; e.g.
        // America/New_York gives true.
        if(!(AppUtils.getCalendar().getTimeZone().getID().equalsIgnoreCase("Asia/Kolkata")||AppUtils.getCalendar().getTimeZone().getID().equalsIgnoreCase("Asia/Calcutta")))outsideIndia=true;
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            tracker = GoogleAnalytics.getInstance(this);
            // Dry-run mode makes the tracker process hits without sending them.
            tracker.setDryRun(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IxvoRaApplication.register(this);
        WelmeTixApplication.register(this);

    }


    /**
     * Null until onCreate has run.
     */
    public static ElnoZoApplication getInstance() {
        return instance;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }
}

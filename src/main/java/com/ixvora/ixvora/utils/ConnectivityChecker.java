package com.ixvora.ixvora.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks network connectivity status.
 */
public class ConnectivityChecker {
    /**
     * Static and replaced on each create(). isConnected uses the most recent context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Creates a new ConnectivityChecker instance
     */
    public static ConnectivityChecker create(Context context) {
        appContext = context;
        return new ConnectivityChecker();
    }

    /**
     * Checks if the device has an active internet connection
     *
     * @return true if connected, false otherwise
     */
    @SuppressLint("MissingPermission")
    public boolean isConnected() {
        if (appContext != null) {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                return netInfo != null && netInfo.isConnected();
            }
        }
        return false;
    }
}

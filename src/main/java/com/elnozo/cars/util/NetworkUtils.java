/*
 * Every method ends in isNetworkAvailable; the other three are alternate names for it.
 */
package com.elnozo.cars.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network. A null context counts as offline.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline, and so does a missing ConnectivityManager.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        // A network that is still connecting gives false; the network must be up and able to pass
        // data.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkConnecion(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }
}

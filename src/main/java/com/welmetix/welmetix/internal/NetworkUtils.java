/*
 * Reports on the device's connectivity. The connection checks and getNetworkType all read the
 * currently active network through getActiveNetwork and treat its absence as offline.
 * getNetworkType turns the active network into a label. The other methods return the mobile
 * carrier name and the Bluetooth adapter state as strings.
 */
package com.welmetix.welmetix.internal;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.welmetix.welmetix.internal.NvLogger.LogLevel;

public class NetworkUtils {

    /**
     * Returns null when the ConnectivityManager service is unavailable or no network is active, so
     * every caller checks for null first.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm != null) ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo activeNetwork = getActiveNetwork(context);
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * True only for a connected active network of type WIFI. A connected mobile network gives
     * false.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo activeNetwork = getActiveNetwork(context);
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns "-" when offline, "WIFI" for Wi-Fi, a generation label for mobile networks and "?"
     * for any other connected network type.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo activeNetwork = getActiveNetwork(context);
        String str = "-";
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                String str2 = "?";
                // The mobile subtype code is grouped into a generation: subtype 13 gives "4G", 3
                // gives "3G" and 1 gives "2G". Any code not listed, such as 0, falls to default
                // and yields "?".
                switch (activeNetwork.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        str = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        str = "3G";
                        break;
                    case 13:
                    case 18:
                    case 19:
                        str = "4G";
                        break;
                    default:
                        str = str2;
                        break;
                }
                return str;
            }
            return "?";
        }
        return str;
    }

    /**
     * Returns "" when the TelephonyManager service is missing or the lookup throws. Otherwise it
     * returns whatever operator name the system reports, which may itself be empty.
     */
    public static String getCarrierName(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            return (telManager != null) ? telManager.getNetworkOperatorName() : "";
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-CH", "Error1 = " + e, 0);
        }
        return "";
    }

    /**
     * Returns "Not supported" when the device has no Bluetooth adapter, otherwise "Enabled" or
     * "Disabled".
     */
    public static String getBluetoothState()
    {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null)
        {
            return "Not supported";
        }
        else if (!mBluetoothAdapter.isEnabled())
        {
            return "Disabled";
        }
        return "Enabled";
    }
}

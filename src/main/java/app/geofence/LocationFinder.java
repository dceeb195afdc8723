/*
 * Looks up a single location fix from the platform's last known locations without waiting for
 * fresh updates. getLocation checks whether GPS is enabled and whether mobile or Wi-Fi is
 * connected, and it requires fine or coarse permission. It then tries the GPS provider and, if
 * that gave nothing and a network is up, the network provider. The fix is cached in lastLocation,
 * so once one is found, later calls return it without querying again. hasLocationPermission is a
 * separate check that looks at fine location permission only.
 */
package app.geofence;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.DeviceIdentifier;
import com.welmetix.welmetix.internal.NvLogger;

import org.json.JSONObject;

public class LocationFinder implements LocationListener {

    private Location lastLocation;
    Context context;
    /**
     * These flags are kept between calls; if the connectivity service is unavailable, the values
     * from the previous call are used.
     */
    private boolean isMobileConnected = false;
    private boolean isWifiConnected = false;

    public LocationFinder(Context c) {
        this.context = c;
    }

    /**
     * Returns null when neither permission is granted, even if a fix is cached; otherwise it
     * returns lastLocation, which stays null when no provider is usable or none has a fix. For
     * example, GPS on with no stored fix and Wi-Fi connected gives the network provider's fix.
     */
    public Location getLocation() {
        NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "getLocation!!", 2);
        try {

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {

                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "isGPSEnabled = " + isGPSEnabled, 0);
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // A network that is still connecting counts as available.
                    isMobileConnected = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "is3g = " + isMobileConnected, 0);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    isWifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "isWifi = " + isWifiConnected, 0);
                }

                // no network & no GPS
                if (!isGPSEnabled && !isMobileConnected && !isWifiConnected) {
                    // Nothing is queried in this case, and the cached value, possibly null, is
                    // returned.
                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "Network or GPS not found..", 0);

                } else {


                    if (DeviceIdentifier.PermissionChecker.hasFineLocationPermission(context) == PackageManager.PERMISSION_GRANTED ||
                            DeviceIdentifier.PermissionChecker.hasCoarseLocationPermission(context) == PackageManager.PERMISSION_GRANTED) {

                        if (isGPSEnabled) {

                            if (lastLocation == null) {

                                // Updates are requested and removed again at once, and the empty
                                // onLocationChanged ignores them. Only the last known fix is used.
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 100, this);

                                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                locationManager.removeUpdates(this);

                                if (lastLocation != null) {
                                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "GPS latitude = " + lastLocation.getLatitude() + "\nlongitude = " + lastLocation.getLongitude(), 0);
                                } else {
                                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "GPS location is NULL", 0);
                                }

                            } else {

                                NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "GPS location initially NOT NULL.", 0);
                            }
                        }

                        // Runs after the GPS step, so the network provider is queried only when
                        // GPS was off or returned no fix.
                        if (isMobileConnected || isWifiConnected) {
                            if (lastLocation == null) {

                                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this);
                                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                locationManager.removeUpdates(this);
                                if (lastLocation != null) {
                                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "Network latitude = " + lastLocation.getLatitude() + "\nlongitude = " + lastLocation.getLongitude(), 0);
                                } else {
                                    NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "Network location is NULL.", 0);
                                }

                            } else {

                                NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "Wifi/3g location initially NOT NULL", 0);
                            }
                        }
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the provider calls, such as a SecurityException, are logged, and the
            // method still returns whatever lastLocation holds.
            NvLogger.logWithObject(context,NvLogger.LogLevel.ERROR, "NVLS", "Error1 = " + e, 1,new JSONObject());
        }
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Unlike getLocation, this accepts only fine location, and it checks it against the context
     * from WelmeTixSdk.getContext() rather than the stored one.
     */
    public boolean hasLocationPermission()
    {
        if (DeviceIdentifier.PermissionChecker.hasFineLocationPermission(WelmeTixSdk.getContext()) == PackageManager.PERMISSION_GRANTED)
        {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "LOCATION PERMISSION_GRANTED.", 0);
            return true;
        }
        else
        {
            NvLogger.log(context, NvLogger.LogLevel.INFO, "NVLS", "LOCATION_PERMISSION_NOT_GRANTED.", 0);
            return false;
        }
    }
}

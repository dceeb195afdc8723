/*
 * Connects to Google Play location services and, once connected, registers circular geofences read
 * from a per-app JSON file, with transitions delivered to GeofenceTransitionsIntentService. The
 * constructor starts the connection, and onConnected launches a worker thread. That thread first
 * removes the geofences tied to the stored PendingIntent, then builds one geofence per usable file
 * entry and submits each in its own GeofencingRequest. The removal and each add report to
 * onResult, which picks its log text from the shared isRemoving flag. The PendingIntent request
 * code lives in SharedPreferences and is replaced at most once per process, after the removal has
 * used the old one.
 */
package app.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.welmetix.welmetix.geofence.GeofenceTransitionsIntentService;
import com.welmetix.welmetix.internal.DeviceIdentifier;
import com.welmetix.welmetix.internal.NvLogger;

import app.datetime.NvUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class GeofenceManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status>{

    Context context;
    /**
     * Replaced by a fresh one-element list for every accepted entry, so each request carries
     * exactly one geofence.
     */
    private ArrayList<Geofence> geofenceList = new ArrayList<>();
    /**
     * Shared across loop iterations: it keeps the last successfully parsed "geo_action", and that
     * value is passed to buildGeofencingRequest when the request is built.
     */
    int geofenceAction;
    String timeStampKey = "nv_mTimeStamp";
    private int timeStamp;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Static, so it is shared by every instance in the process: only the first add that passes the
     * permission check writes a new request code.
     */
    private static boolean firstRun = true;
    /**
     * Set by removeGeofences and cleared only in the first-run branch of addGeofences; onResult
     * reads it to label each result.
     */
    private boolean isRemoving = false;


    public GeofenceManager(Context context, SharedPreferences prefs) {
        this.geofenceAction = 0;
        this.context = context;
        this.prefs =prefs;
        NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-FGD", "!!!!!", 0);

        // Field initializers run before the constructor body, so googleApiClient is still null
        // here and every instance builds its own client wired to this object's callbacks.
        if (googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);
            googleApiClient = builder.build();
        }

        // connect() returns at once; the geofence work starts later in onConnected, not after this
        // call.
        googleApiClient.connect();
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FGD", "GoogleApiClient connected..", 0);
    }

    /**
     * Returns null only for a null list; addGeofences always passes a non-null one.
     */
    private GeofencingRequest buildGeofencingRequest(ArrayList<Geofence> mGeofenceList, int geofenceAction) {
        if (mGeofenceList != null) {
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            // The initial trigger is a bit mask: exit actions get 3, every other action gets 7,
            // which is 3 with the 4 bit added.
            if (geofenceAction == 1) {// if geofence type is exit
                builder.setInitialTrigger(3);
            } else {// any other geofence type
                builder.setInitialTrigger(7);
            }
            builder.addGeofences(mGeofenceList);
            return builder.build();
        } else {
            return null;
        }
    }

    private PendingIntent pendingIntent;
    /**
     * The intent is cached per instance. removeGeofences runs before the first-run timestamp write
     * in addGeofences, so removal uses the code stored before this run (0 when nothing was stored
     * yet), and that write clears the cache so adding uses the new code.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(context, GeofenceTransitionsIntentService.class);
        timeStamp = prefs.getInt(timeStampKey, 0);
        // FLAG_MUTABLE exists only from API 31, so older releases use FLAG_UPDATE_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT < 31){
            pendingIntent = PendingIntent.getService(context, timeStamp, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else{
            pendingIntent = PendingIntent.getService(context, timeStamp, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }

        return pendingIntent;
    }

    /**
     * Reading the file and registering run on a new thread, off the thread that delivered
     * onConnected. An exception outside the per-field try blocks ends the whole loop and is logged
     * as Error7.
     */
    private void addGeofences() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    NvUtils jsonRead = new NvUtils(context);
                    int appIdentifier = prefs.getInt("bid", 0);
                    // Removal is sent before any new request code is written, so it targets the
                    // PendingIntent of the earlier run; its result arrives later in onResult.
                    removeGeofences();//first removing previous geofences
                    JSONArray activityArray = null;
                    // The file name carries the "bid" preference, so bid 5 reads
                    // "nv_geofence_5.txt"; a null array means no entry is processed.
                    activityArray=jsonRead.readJsonArrayFile(context,"nv_geofence_"+appIdentifier+".txt",1);
                    if (activityArray != null){
                        for (int j = 0; j < activityArray.length(); j++) {
                            // Each field is parsed in its own try block, so one bad field keeps
                            // its default while the others are still read.
                            String geoId = null, lattitude = null, longitude = null, radius = null;
                            double geofenceLatitude = 0, geofenceLongitude = 0;
                            float geofenceRadius = 0;
                            try {
                                geoId = activityArray.getJSONObject(j).getString("nid");
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error1 = "+e, 0);
                            }
                            try {
                                lattitude = activityArray.getJSONObject(j).getString("geo_lattitude");
                                // An empty latitude becomes 0, and the coordinate check below then
                                // skips the entry; longitude is handled the same way.
                                if (lattitude.equals("")){
                                    lattitude = "0";
                                }
                                geofenceLatitude = Double.parseDouble(lattitude);
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error2 = "+e, 0);
                            }

                            try {
                                longitude = activityArray.getJSONObject(j).getString("geo_longitude");
                                if (longitude.equals("")){
                                    longitude = "0";
                                }
                                geofenceLongitude = Double.parseDouble(longitude);
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error3 = "+e, 0);
                            }

                            try {
                                radius = activityArray.getJSONObject(j).getString("geo_radius");
                                if (radius.equals("")){
                                    // An empty radius defaults to 200, but a radius that fails to
                                    // parse stays 0.
                                    radius = "200";
                                }
                                geofenceRadius = Float.parseFloat(radius);
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error4 = "+e, 0);
                            }

                            try {
                                // On failure geofenceAction keeps its previous value: if entry 0
                                // has action "1" and entry 1 has none, entry 1 is also treated as
                                // exit.
                                geofenceAction = Integer.parseInt(activityArray.getJSONObject(j).getString("geo_action"));
                            } catch (Exception e) {
                                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error5 = "+e, 0);
                            }

                            // An entry is registered only when both coordinates are non-zero, so a
                            // coordinate of exactly 0, parsed or defaulted, excludes it.
                            if (geofenceLatitude != 0.0 && geofenceLongitude != 0.0 ) {
                                // The index suffix keeps ids distinct even when "nid" repeats or
                                // is missing: nid "shop" at index 2 gives "shop-nv-2", and a
                                // missing nid gives "null-nv-2".
                                String geoId_new = geoId + "-nv-" + j;//In order to make geofence id unique
                                Geofence.Builder builder = new Geofence.Builder();
                                builder.setRequestId(geoId_new);
                                builder.setCircularRegion(geofenceLatitude, geofenceLongitude, geofenceRadius);
                                builder.setExpirationDuration(Geofence.NEVER_EXPIRE);
                                // Actions other than 0 and 1 set no transition type; if build()
                                // then throws, the null check below skips the entry.
                                if (geofenceAction == 0) {//if action is entry
                                    builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER);
                                } else if (geofenceAction == 1) {// exit
                                    builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT);
                                }
                                Geofence mGeofence = null;// Build the geofence object
                                try {
                                    mGeofence = builder.build();
                                } catch (Exception e) {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error6 = "+e, 0);
                                }
                                if (mGeofence == null) {
                                    continue;
                                }
                                try {
                                    geofenceList = new ArrayList<>();
                                    geofenceList.add(mGeofence);
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.VERBOSE, "NV-FGD", "mGeofenceList!!! = " + geofenceList, 0);
                                } catch (Exception e) {
                                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error8 = "+e, 0);
                                }
                                // Without fine location permission the whole thread returns,
                                // leaving later entries unregistered after the removal has already
                                // been sent.
                                if (DeviceIdentifier.PermissionChecker.hasFineLocationPermission(context) != PackageManager.PERMISSION_GRANTED){
                                    return ;
                                }
                                if (firstRun) {
                                    // on the first run, store a new request code for the pending intent
                                    firstRun = false;
                                    isRemoving = false;
                                    // The cast keeps the low 32 bits of the millisecond clock, so
                                    // the code may be negative; it is used only as the
                                    // PendingIntent request code.
                                    timeStamp = (int) System.currentTimeMillis();
                                    editor = prefs.edit();
                                    editor.putInt(timeStampKey, timeStamp);
                                    editor.apply();
                                    pendingIntent = null;
                                }
                                // Each accepted entry is submitted separately with its one-element
                                // list, and each result is delivered to onResult.
                                LocationServices.GeofencingApi.addGeofences(googleApiClient, buildGeofencingRequest(geofenceList, geofenceAction), getGeofencePendingIntent()).setResultCallback(GeofenceManager.this);
                            }
                        }
                    }
                }catch (Exception e){
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error7 = "+e, 0);
                }
            }
        }).start();
    }

    /**
     * Removal by PendingIntent drops the geofences registered with that intent. A failure to issue
     * the call is logged rather than rethrown, so adding still proceeds.
     */
    private void removeGeofences() {
        NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FGD", "Removed previous Geofence(s)", 0);
        isRemoving = true;
        try {
            LocationServices.GeofencingApi.removeGeofences(googleApiClient, getGeofencePendingIntent()).setResultCallback(this); // Result processed in onResult().
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Error9 = "+e,1);
        }
    }

    private GoogleApiClient googleApiClient = null;

    @Override
    public void onConnectionSuspended(int i) {
        // The connection to Google Play services was lost for some reason.
        if (i == 1) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "GPS Error: Disconnected\n" +
                    "Please reconnect", 0);
        } else if (i == 2) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Network Error: Disconnected\n" +
                    "Please reconnect", 0);

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Any unsuccessful result is only logged; no resolution is attempted, so onConnected and
        // the geofence work do not run for this attempt.
        if (!connectionResult.isSuccess()) {
            // If no resolution is available, log the error.
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-FGD", "Connection Failed: No connections available.",0);
            return;
        }
    }

    @Override
    public void onResult(Status status) {
        status.getStatus();
        if (status.isSuccess()) {
            // The same handler receives both removal and add results, so the label depends on
            // isRemoving when the result arrives, not on which call produced it.
            if (isRemoving) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FGD", "Status: Successfully Removed Geofence intents", 0);
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FGD", "Status: Now monitoring Geofence(s).", 0);
            }
        } else {
            // Failures log the full status; the two branches differ only in the logger's final
            // argument.
            if (isRemoving) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FGD", " Status = " + status, 0);
            } else {
                NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-FGD", " Status = " + status, 1);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i("ApiClient", " Connected");
        // Runs on every successful connection, so each reconnect repeats the removal and
        // re-registration.
        addGeofences();
    }

}

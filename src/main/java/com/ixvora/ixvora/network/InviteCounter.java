/*
 * Holds a context, a SharedPreferences and a Bundle of extras. submitInvite reads the business ids
 * from AppMetaData and android_id from the given prefs. Then, on a new thread, it sends a GET with
 * the userID, campaignID and source taken from the extras. Nothing comes back to the caller and
 * errors only reach the log, so a count that gets lost goes unnoticed.
 */
package com.ixvora.ixvora.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.ServerUrl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Counts one invite sent through a share channel: on a new thread, reports the user, campaign
 * and channel ("source") to the invite-count endpoint. Fire-and-forget; the reply is only logged.
 */
public class InviteCounter {

    Context context;
    SharedPreferences prefs;
    /**
     * Keys read: int userID, int campaignID and String source; missing ints are sent as 0 and a
     * missing source as "".
     */
    Bundle extras;

    public InviteCounter(Context context, SharedPreferences prefs, Bundle extras) {
        this.context = context;
        this.prefs = prefs;
        this.extras = extras;
    }

    public void submitInvite() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppMetaData metaData = new AppMetaData(context);
                int bid = metaData.getBusinessId();
                String bidEncrypted = metaData.getBusinessIdEncrypted();
                // Read from the prefs passed in, so the caller decides which preferences hold
                // android_id.
                String androidId = prefs.getString("android_id", null);
                // Without both business ids nothing is sent and nothing is logged.
                if (bid == 0 || bidEncrypted == null)
                    return;
                try {
                    Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.ref-r.com").path("campaign/mobile_app/invite_count")
                            .appendQueryParameter("bid", String.valueOf(bid))
                            .appendQueryParameter("bid_e", bidEncrypted)
                            .appendQueryParameter("userID", String.valueOf(extras.getInt("userID")))
                            .appendQueryParameter("campaignID", String.valueOf(extras.getInt("campaignID")))
                            .appendQueryParameter("source", extras.getString("source", ""));
                    // android_id is optional and is left out of the query when it is not stored.
                    if (androidId != null)
                        builder.appendQueryParameter("android_id", androidId);
                    URL url = new URL(ServerUrl.of(builder.build().toString()));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    // A GET with no body; getInputStream sends it and throws on a 4xx or 5xx
                    // status, which only ends in the error log.
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    InputStream is = conn.getInputStream();
                    Reader reader = new InputStreamReader(is, "UTF-8");
                    StringBuilder jsonData = new StringBuilder();
                    char[] buffer = new char[256];
                    int read;
                    while ((read = reader.read(buffer)) != -1) {
                        jsonData.append(buffer, 0, read);
                    }
                    // The reply must be JSON or the parse throws; its content is only logged and
                    // never checked.
                    JSONObject response = new JSONObject(jsonData.toString());
                    IxvoRaImpl.logDebug("IR-IC", "Invite counted: " + response);
                } catch (Exception ex) {
                    Log.e("IR-IC", "Error1 = " + ex);
                }
            }
        }).start();
    }
}

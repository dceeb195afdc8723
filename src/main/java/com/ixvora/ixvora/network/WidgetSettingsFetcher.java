/*
 * Requests the widget settings for the manifest business ids on a background thread and stores a
 * successful reply. The request carries bid, bid_e and, when stored, android_id. A reply whose
 * Authentication is "success" is passed whole to ReferrerStore.writeToFile as
 * ir_widget_<businessId>.txt with the "WidgetFileWritten" name, which CampaignManager later checks
 * and reads. Nothing is returned to the caller; other replies and errors are only logged.
 */
package com.ixvora.ixvora.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.AppMetaData;
import com.ixvora.ixvora.utils.ServerUrl;
import com.ixvora.ixvora.utils.ReferrerStore;

/**
 * Handles fetching and caching of widget settings from the server.
 */
public class WidgetSettingsFetcher {

    SharedPreferences prefs;
    Context context;
    /**
     * These three fields are refreshed on the worker thread at the start of every run.
     */
    private int businessId;
    private String bidEncrypted;
    private String android_id;

    public WidgetSettingsFetcher(SharedPreferences prefs, Context context) {
        this.prefs = prefs;
        this.context = context;
    }

    public void fetchWidgetSettings() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                IxvoRaImpl.logDebug("InWidgetUrlClass", "IR!!!!!!");
                AppMetaData din = new AppMetaData(context);
                businessId = din.getBusinessId();
                bidEncrypted = din.getBusinessIdEncrypted();
                android_id = prefs.getString("android_id", null);

                // Without both manifest ids the thread ends at once, with no request and no log.
                if (businessId != 0 && bidEncrypted != null) {
                    try {

                        String urlString; // URL to call
                        Uri.Builder uriBuilder = new Uri.Builder()
                                .scheme("https")
                                .authority("www.ref-r.com")
                                .path("campaign/mobile_app/settings")
                                .appendQueryParameter("bid", String.valueOf(businessId))
                                .appendQueryParameter("bid_e", bidEncrypted);

                        if (android_id != null) {
                            uriBuilder.appendQueryParameter("android_id", android_id);
                        }

                        urlString = uriBuilder.build().toString();

                        URL url = new URL(ServerUrl.of(urlString));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // The read timeout is 10 seconds and the connect timeout 15 seconds; a
                        // timeout throws into the catch below and nothing is written.
                        conn.setReadTimeout(10000 /*milliseconds*/);
                        conn.setConnectTimeout(15000 /* milliseconds */);
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        // Error status codes make getInputStream throw, so they end in the same
                        // catch.
                        InputStream is = conn.getInputStream();

                        Reader reader = new InputStreamReader(is, "UTF-8");
                        StringBuilder jsonData;
                        jsonData = new StringBuilder();
                        int read;
                        char[] buffer = new char[256];
                        while ((read = reader.read(buffer)) != -1) {
                            jsonData.append(buffer, 0, read);

                        }

                        // Handle the response from the server
                        JSONObject messageObj = new JSONObject(jsonData.toString());

                        // A reply without Authentication, or with any value other than "success",
                        // is logged and nothing is written.
                        if (messageObj.has("Authentication")) {
                            String authentication = messageObj.getString("Authentication");
                            IxvoRaImpl.logDebug("IR-WDA", "Authentication = " + authentication);
                            if (authentication.equals("success")) {
                                // For example, businessId 42 gives ir_widget_42.txt, the name
                                // CampaignManager builds from the same manifest id.
                                String widgetFileName = "ir_widget_" + businessId + ".txt";

                                ReferrerStore refStore = new ReferrerStore(context);
                                refStore.writeToFile(String.valueOf(messageObj), widgetFileName, "IR-WDA", "WidgetFileWritten", prefs);
                                return;
                            } else {
                                Log.d("IR-WDA", "IxvoRa Response : " + authentication);
                            }
                        } else {
                            Log.d("IR-WDA", "Authentication key not found in response.");
                        }
                    } catch (Exception ex) {
                        // Network errors and malformed JSON end here and are only passed to
                        // logDebug.
                        IxvoRaImpl.logDebug("IR-WDA", "Error1 = " + ex);
                    }
                }
            }

        }).start(); // Start the thread
    }
}

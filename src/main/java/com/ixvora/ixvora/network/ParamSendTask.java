/*
 * Sends one value from the extras, under the mobile parameter, to the tracking_ios endpoint on a
 * new thread. When the server answers with a referrer, it stores it as the active referral and
 * shows the thank-you message. sendParams calls the server only when the business id is non-zero,
 * the encrypted id is non-null and ReferrerStore.hasIntervalPassed returns true for a 7,200,000 ms
 * (two hour) interval since ir_ref_storedTime. A successful answer rewrites referrer,
 * referrer_time, ir_ref_source and possibly referrer_code, keys that ConversionTask later reads or
 * clears.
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
import com.ixvora.ixvora.utils.ReferrerStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ParamSendTask {

    Bundle extras;
    Context context;
    SharedPreferences prefs;
    IxvoRaImpl ixvoRa;

    /**
     * Written by the worker thread on each sendParams call, so they hold only the latest run's
     * values.
     */
    private int bid;
    private String bidEncrypted;
    private String param;
    private long currentTime, storedTime;

    /**
     * Starts true but is overwritten from hasIntervalPassed before it is tested.
     */
    private boolean withinWindow = true;

    public ParamSendTask(IxvoRaImpl ixvoRa, SharedPreferences prefs, Bundle extras, Context context) {
        this.ixvoRa = ixvoRa;
        this.prefs = prefs;
        this.extras = extras;
        this.context = context;
    }

    public void sendParams() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                AppMetaData amd = new AppMetaData(context);
                bid = amd.getBusinessId();
                bidEncrypted = amd.getBusinessIdEncrypted();
                param = extras.getString("param");
                storedTime = prefs.getLong("ir_ref_storedTime", 0);
                currentTime = System.currentTimeMillis();
                ReferrerStore referrerStore = new ReferrerStore(context);
                // A missing ir_ref_storedTime reads as 0. The stored time is reset below on each
                // successful lookup, which restarts this 7,200,000 ms check.
                withinWindow = referrerStore.hasIntervalPassed(context, currentTime, storedTime, 7200000L);

                if (bid != 0 && bidEncrypted != null && withinWindow) {
                    try {
                        Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.referral-tracking.example").path("campaign/mobile_app/tracking_ios")
                                .appendQueryParameter("bid", String.valueOf(bid))
                                .appendQueryParameter("bid_e", bidEncrypted);
                        if (param != null) {
                            // The param extra is sent under the mobile query name; when it is
                            // absent, only bid and bid_e are sent.
                            builder.appendQueryParameter("mobile", param);
                        }
                        String uri = builder.build().toString();
                        URL url = new URL(ServerUrl.of(uri));
                        HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                        httpUrlConnection.setReadTimeout(10000 /* milliseconds */);
                        httpUrlConnection.setConnectTimeout(15000 /* milliseconds */);
                        httpUrlConnection.setRequestMethod("GET");
                        httpUrlConnection.setDoInput(true);
                        InputStream inputStream = httpUrlConnection.getInputStream();
                        Reader reader = null;
                        reader = new InputStreamReader(inputStream, "UTF-8");
                        StringBuilder stringBuilder = new StringBuilder();
                        char[] buffer = new char[256];

                        int bytesRead;
                        while ((bytesRead = reader.read(buffer)) != -1) {
                            stringBuilder.append(buffer, 0, bytesRead);
                        }
                        String result = stringBuilder.toString();
                        JSONObject data = new JSONObject(result);
                        String authenticationKey = null, irRef = null, irCode = null;
                        // Both keys are read in one try. A missing Authentication leaves both
                        // values null, while a missing ir_ref leaves only irRef null; ir_code is
                        // optional.
                        try {
                            authenticationKey = data.getString("Authentication");
                            irRef = data.getString("ir_ref");
                        } catch (Exception e) {

                        }
                        if (data.has("ir_code"))
                            irCode = data.getString("ir_code");

                        // A referrer is stored only on success and only when ir_ref is non-empty
                        // and not the literal text null.
                        if (authenticationKey.equals("success") && irRef != null && !irRef.equals("") && !irRef.isEmpty() && !irRef.equals("null")) {
                            long time = System.currentTimeMillis();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("referrer", irRef);
                            // ir_ref_storedTime restarts the two hour check above, while
                            // referrer_time starts the tracking period that
                            // ConversionTask.clearReferrerDetails measures.
                            editor.putLong("ir_ref_storedTime", System.currentTimeMillis());
                            editor.putLong("referrer_time", time);
                            editor.putString("ir_ref_source", "finger-print");
                            if (irCode != null && !irCode.isEmpty())
                                editor.putString("referrer_code", irCode);
                            editor.apply();

                            Log.i("IR-TIoA", "Successfully found value of IR-Ref.");
                            // Called on this worker thread, after the preference edits are
                            // applied.
                            ixvoRa.showThankYou();
                        }else
                            Log.d(getClass().getName(), "IxvoRa Response : " + authenticationKey);

                    } catch (IOException e) {
                        // IOExceptions, such as timeouts or failed connections, are logged as
                        // warnings, and other failures, including JSON parsing, as errors. Nothing
                        // is reported back to the caller.
                        Log.w("IR-TIoA", "Error1 = " + e);
                    } catch (Exception e) {
                        Log.e("IR-TIoA", "Error2 = " + e);
                    }
                }
            }
        });
        thread.start();
    }
}

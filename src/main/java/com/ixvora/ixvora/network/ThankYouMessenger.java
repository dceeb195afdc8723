/*
 * Uses the SDK's own SharedPreferences file directly, sharing keys such as referrer, android_id,
 * thankYouMessage and referrer_code with the rest of the SDK. sendThankYouMessage starts a thread
 * that sends a GET with the business ids and the stored referrer, then parses the JSON reply. On
 * Authentication "success" it writes all results with a single editor apply. The referrer has to
 * be stored before the call, or no request is made.
 */
package com.ixvora.ixvora.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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
 * Asks the referrer endpoint, on a new thread, for the stored referrer's welcome ("thank you")
 * message. On success it stores the message (thankYouMessage, shown once by
 * WelcomeMessageHandler), the referrer it belongs to (irThankYouMsgReferrer: the referrer's first
 * three "-" parts) and the referrer's code (referrer_code). hitReferrerApi is set once the call
 * is over, whatever its outcome.
 */
public class ThankYouMessenger {

    Context context;

    public ThankYouMessenger(Context context) {
        this.context = context;
    }

    public void sendThankYouMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Values are read once at the start of the thread, so a referrer stored after this
                // point is not seen by this request.
                SharedPreferences prefs = context.getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
                AppMetaData metaData = new AppMetaData(context);
                int bid = metaData.getBusinessId();
                String bidEncrypted = metaData.getBusinessIdEncrypted();
                String referrer = prefs.getString("referrer", null);
                String androidId = prefs.getString("android_id", null);
                try {
                    // A zero bid, a missing encrypted id, or a missing or empty referrer skips the
                    // request, but hitReferrerApi is still set below.
                    if (bid != 0 && bidEncrypted != null && referrer != null && !referrer.isEmpty()) {
                        Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.ref-r.com").path("campaign/mobile_app/thankyou_message")
                                .appendQueryParameter("bid", String.valueOf(bid))
                                .appendQueryParameter("bid_e", bidEncrypted)
                                .appendQueryParameter("referrer", referrer);
                        if (androidId != null)
                            builder.appendQueryParameter("android_id", androidId);
                        URL url = new URL(ServerUrl.of(builder.build().toString()));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // 10 s read and 15 s connect timeouts; when one expires it throws into the
                        // catch, and the stored values stay as they were.
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(15000);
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
                        JSONObject response = new JSONObject(jsonData.toString());
                        if ("success".equals(response.optString("Authentication"))) {
                            // For example, "12-u7-45-x" gives "12-u7-45", and "12-u7" gives
                            // "12-u7". split drops trailing empty strings, so "12-u7-" also gives
                            // "12-u7".
                            String[] parts = referrer.split("-");
                            StringBuilder prefix = new StringBuilder();
                            for (int i = 0; i < 3 && i < parts.length; i++) {
                                if (i > 0)
                                    prefix.append('-');
                                prefix.append(parts[i]);
                            }
                            // All changes go into one editor and one apply, so the reset flag, the
                            // referrer prefix, the message and the code are written together.
                            SharedPreferences.Editor editor = prefs.edit();
                            // A new referrer's message may be shown again.
                            if (!prefix.toString().equals(prefs.getString("irThankYouMsgReferrer", null)))
                                editor.putBoolean("irIsWelcomeMsgShownAndClosed", false);
                            // Stored after the comparison above, so a later reply for the same
                            // prefix leaves irIsWelcomeMsgShownAndClosed as it is.
                            editor.putString("irThankYouMsgReferrer", prefix.toString());
                            String message = response.optString("message", "");
                            // An empty or missing message leaves any earlier thankYouMessage in
                            // place instead of clearing it.
                            if (!message.isEmpty())
                                editor.putString("thankYouMessage", message);
                            String code = response.optString("referrer_code", "");
                            // Likewise, an earlier referrer_code stays unless the reply carries a
                            // non-empty one.
                            if (!code.isEmpty())
                                editor.putString("referrer_code", code);
                            editor.apply();
                        } else {
                            // Any other Authentication value is only logged, and the stored
                            // message and referrer are left untouched.
                            Log.d("IR-TYM", "IxvoRa Response : " + response.optString("Authentication"));
                        }
                    }
                } catch (Exception ex) {
                    IxvoRaImpl.logDebug("IR-TYM", "Error1 = " + ex);
                }
                // Outside the try, so it runs after a success, a refused reply, an exception or a
                // skipped request alike.
                prefs.edit().putBoolean("hitReferrerApi", true).apply();
            }
        }).start();
    }
}

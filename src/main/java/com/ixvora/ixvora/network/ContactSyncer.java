/*
 * Stores the request inputs from the constructor, and start() does the rest on a new thread. It
 * builds the contacts-invite URL with the business and user ids and POSTs contactsJson as UTF-8
 * JSON. The invites count as sent only when the reply's Authentication is "success". The outcome
 * is then posted to the main looper, which dismisses loadingDialog and shows a toast, so the
 * caller shows the dialog before start and leaves closing it to this class.
 */
package com.ixvora.ixvora.network;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.ixvora.ixvora.IxvoRaImpl;
import com.ixvora.ixvora.utils.ServerUrl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends the contacts the user picked to invite (a JSON text) to the contacts-invite endpoint on a
 * new thread, then, on the main thread, closes the loading dialog and tells the user how it went.
 */
public class ContactSyncer {

    /**
     * Sent as the request body exactly as given; a null value makes the write throw, and the user
     * sees the failure toast.
     */
    String contactsJson;
    int bid;
    String bidEncrypted;
    Context context;
    int userId;
    int campaignId;
    /**
     * May be null; it is dismissed only when present and still showing.
     */
    AlertDialog loadingDialog;

    public ContactSyncer(String contactsJson, int bid, String bidEncrypted, Context context, int userId, int campaignId, AlertDialog loadingDialog) {
        this.contactsJson = contactsJson;
        this.bid = bid;
        this.bidEncrypted = bidEncrypted;
        this.context = context;
        this.userId = userId;
        this.campaignId = campaignId;
        this.loadingDialog = loadingDialog;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                // Without both business ids the network call is skipped. sent stays false, so the
                // user still gets the failure toast.
                if (bid != 0 && bidEncrypted != null) {
                    try {
                        Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.ref-r.com").path("campaign/mobile_app/contacts_invite")
                                .appendQueryParameter("bid", String.valueOf(bid))
                                .appendQueryParameter("bid_e", bidEncrypted)
                                .appendQueryParameter("userID", String.valueOf(userId))
                                .appendQueryParameter("campaignID", String.valueOf(campaignId));
                        URL url = new URL(ServerUrl.of(builder.build().toString()));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // 10 s read and 15 s connect timeouts; when one expires it throws, and the
                        // run is reported as a failure.
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(15000);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        // The body is written and its stream closed before getInputStream, which
                        // completes the request and waits for the reply.
                        OutputStream out = conn.getOutputStream();
                        out.write(contactsJson.getBytes("UTF-8"));
                        out.close();
                        // A 4xx or 5xx status makes getInputStream throw, so such replies end in
                        // the catch with sent false.
                        InputStream is = conn.getInputStream();
                        Reader reader = new InputStreamReader(is, "UTF-8");
                        StringBuilder jsonData = new StringBuilder();
                        char[] buffer = new char[256];
                        int read;
                        // Reads in 256-char chunks until the stream ends; only read chars are
                        // appended, so a short last chunk adds no leftovers from the buffer.
                        while ((read = reader.read(buffer)) != -1) {
                            jsonData.append(buffer, 0, read);
                        }
                        JSONObject response = new JSONObject(jsonData.toString());
                        // Any reply without Authentication "success" counts as not sent, including
                        // a non-JSON body, which throws in the parse.
                        sent = "success".equals(response.optString("Authentication"));
                    } catch (Exception ex) {
                        Log.e("IR-CS", "Error1 = " + ex);
                    }
                }
                // Copied to a final local so the main-thread Runnable can capture it.
                final boolean success = sent;
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may already be gone, so it is checked before dismiss.
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        Toast.makeText(context, success ? "Invites sent." : "Could not send the invites.", Toast.LENGTH_LONG).show();
                        IxvoRaImpl.logDebug("IR-CS", "Contacts invite sent = " + success);
                    }
                });
            }
        }).start();
    }
}

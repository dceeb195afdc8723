// Stand-in for Juspay HyperSDK's in.juspay.services.HyperServices (a payment service that no registry serves): no payment is made; it answers initiate with an initiate_result and every process with a process_result, a payment being "not paid" unless setPaid(true); with -Delnozo.server set it first posts the payment's end and type to that server's orders/{id}, as Juspay's server would.
package in.juspay.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HyperServices {

    private static volatile boolean paid;
    private static boolean amazonPayLinked;
    /** Every payload given to process, oldest first. */
    public static final List<JSONObject> processed = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final FragmentActivity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private HyperPaymentsCallbackAdapter callback;
    private boolean initialised;

    /**
     * The container is ignored here, while the real SDK draws its payment screens into it.
     */
    public HyperServices(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
    }

    /** Whether the payments that follow succeed ("charged") or not (the default). */
    public static void setPaid(boolean paidFromNowOn) {
        paid = paidFromNowOn;
    }

    /**
     * This does nothing here, while the real SDK uses it to download its files ahead of initiate.
     */
    public static void preFetch(Context context, JSONObject payload) {
    }

    public void initiate(JSONObject payload, HyperPaymentsCallbackAdapter callback) {
        this.callback = callback;
        JSONObject result = new JSONObject();
        try {
            result.put("event", "initiate_result");
            result.put("requestId", payload.optString("requestId"));
            result.put("service", payload.optString("service"));
            result.put("error", false);
            result.put("payload", new JSONObject().put("action", "initiate").put("status", "success"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> {
            initialised = true;
            deliver(result);
        });
    }

    public boolean isInitialised() {
        return initialised;
    }

    /**
     * No payment screen opens here, and the result comes at once from paid and the action, while
     * the real SDK first takes the user through its checkout.
     */
    public void process(JSONObject payload) {
        processed.add(payload);
        JSONObject request = payload.optJSONObject("payload");
        if (request == null) {
            request = new JSONObject();
        }
        String action = request.optString("action");
        JSONObject result = new JSONObject();
        JSONObject answer = new JSONObject();
        boolean error = false;
        try {
            answer.put("action", action);
            if ("refreshWalletBalances".equals(action)) {
                answer.put("list", new JSONArray().put(new JSONObject()
                        .put("wallet", "AMAZONPAY").put("id", "wlt_amazonpay").put("linked", amazonPayLinked)
                        .put("token", amazonPayLinked ? "tok_amazonpay" : "").put("currentBalance", "0")));
                answer.put("count", "1");
                answer.put("object", "list");
            } else if ("createWallet".equals(action)) {
                amazonPayLinked = true;
                answer.put("status", "success");
            } else if ("delinkWallet".equals(action)) {
                amazonPayLinked = false;
                answer.put("status", "success");
            } else if ("upiTxn".equals(action) && request.optBoolean("getAvailableApps")) {
                answer.put("availableApps", upiApps());
            } else {
                answer.put("orderId", request.optString("orderId"));
                if (paid) {
                    answer.put("status", "charged");
                } else {
                    error = true;
                    answer.put("status", "authorization_failed");
                    result.put("errorCode", "JP_002");
                    result.put("errorMessage", "Payment not completed");
                }
            }
            result.put("event", "process_result");
            result.put("requestId", payload.optString("requestId"));
            result.put("service", payload.optString("service"));
            result.put("error", error);
            result.put("payload", answer);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String orderId = answer.optString("orderId");
        String server = System.getProperty("elnozo.server");
        if (orderId.isEmpty() || server == null || server.isEmpty()) {
            main.post(() -> deliver(result));
            return;
        }
        // As Juspay's own server would, tell the order (the server stand-in's orders/{id}) how the payment ended,
        // then report the result.
        String status = paid ? "CHARGED" : "AUTHORIZATION_FAILED";
        String type = action.replace("Txn", "").toUpperCase(); // nbTxn: NB, walletTxn: WALLET, upiTxn: UPI, cardTxn: CARD
        new Thread(() -> {
            updateOrder(server, orderId, status, type);
            main.post(() -> deliver(result));
        }, "juspay-standin").start();
    }

    private static void updateOrder(String server, String orderId, String status, String type) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + "/orders/"
                    + URLEncoder.encode(orderId, "UTF-8")).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("status=" + URLEncoder.encode(status, "UTF-8") + "&payment_method_type=" + URLEncoder.encode(type, "UTF-8")).getBytes("UTF-8"));
            }
            http.getResponseCode();
            http.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The apps on this device that handle upi://pay links. */
    private JSONArray upiApps() throws JSONException {
        JSONArray apps = new JSONArray();
        PackageManager pm = activity.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
            apps.put(new JSONObject().put("packageName", info.activityInfo.packageName)
                    .put("appName", String.valueOf(info.loadLabel(pm))));
        }
        return apps;
    }

    private void deliver(JSONObject result) {
        if (callback != null) {
            callback.onEvent(result, new JuspayResponseHandler() {
            });
        }
    }
}

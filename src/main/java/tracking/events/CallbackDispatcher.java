/*
 * Builds a JSON status object for the host app and hands it to the static
 * WelmeTixSdk.pushCallback. Both methods post the work to the main looper, so the listener runs on
 * the UI thread whichever thread called. Both build the same keys, and the second also adds a
 * non-empty attributes object. If no callback is registered when the posted task runs, nothing is
 * sent, and any exception while building or delivering is only logged.
 */
package tracking.events;

import android.os.Handler;
import android.os.Looper;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.NvLogger;

import org.json.JSONObject;

/**
 * Centralizes sending callbacks to the host app (success/fail/attributes) on the main thread.
 */

public class CallbackDispatcher {

    /**
     * The null check on pushCallback runs inside the posted task, so a listener registered after
     * this call but before the task runs still receives the result.
     */
    public void sendStatusCallback(String eventName, String status, String message, double value, String type) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (WelmeTixSdk.pushCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", status);
                        // A null or empty event name leaves the key out entirely rather than
                        // sending an empty string.
                        if (eventName != null && !eventName.isEmpty()) {
                            jsonObject.put("eventName", eventName);
                        }
                        jsonObject.put("message", message);
                        // The numeric code, for example 3.2 for a missing scope, goes under the
                        // key "type", while the type string such as "event" goes under
                        // "callbackType".
                        jsonObject.put("type", value);
                        jsonObject.put("callbackType", type);
                        WelmeTixSdk.pushCallback.onJsonResult(jsonObject);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ERH", "Error1 = " + e, 0);
                }
            }
        });
    }

    public void sendCallbackWithAttributes(String eventName, String status, String message, double value, JSONObject attributes, String type) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (WelmeTixSdk.pushCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", status);
                        if (eventName != null && !eventName.isEmpty()) {
                            jsonObject.put("eventName", eventName);
                        }
                        jsonObject.put("message", message);
                        jsonObject.put("type", value);
                        // An empty JSONObject is treated like null, so the attributes key is
                        // omitted rather than sent as {}.
                        if (attributes != null && attributes.length() > 0) {
                            jsonObject.put("attributes", attributes);
                        }
                        jsonObject.put("callbackType", type);
                        WelmeTixSdk.pushCallback.onJsonResult(jsonObject);
                    }
                } catch (Exception e) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-ERH", "Error3 = " + e, 0);
                }
            }
        });
    }

}

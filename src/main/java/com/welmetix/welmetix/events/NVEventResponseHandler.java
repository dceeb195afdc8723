/*
 * Delivers SDK event results to the app's push callback as JSON objects on the main thread. Each
 * method captures its arguments and posts a Runnable to the main Looper. Only when that Runnable
 * runs does it check WelmeTixSdk.pushCallback, so an event posted while no callback is set is
 * dropped. The two methods differ only in the optional attributes object, and failures while
 * building or delivering are logged, not thrown.
 */
package com.welmetix.welmetix.events;

import android.os.Handler;
import android.os.Looper;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.NvLogger;

import org.json.JSONObject;

public class NVEventResponseHandler {
    private final String logTag = "NV-ERH";

    /**
     * Returns at once, and the JSON is built later on the main thread. eventName is left out when
     * null or empty, so dispatchEvent("", "ok", "m", 1, "c") yields only status, message, type and
     * callbackType.
     */
    public void dispatchEvent(
            String eventName,
            String status,
            String message,
            double type,
            String callbackType
    ) {

        // Posting to the main Looper runs the Runnables in dispatch order and keeps onJsonResult
        // off the caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (WelmeTixSdk.pushCallback != null) {
                        JSONObject eventResponse = new JSONObject();

                        eventResponse.put("status", status);
                        if (eventName != null && !eventName.isEmpty()) {
                            eventResponse.put("eventName", eventName);
                        }
                        eventResponse.put("message", message);
                        // A NaN or infinite type makes org.json throw here, so the callback is
                        // skipped and the error is logged.
                        eventResponse.put("type", type);
                        eventResponse.put("callbackType", callbackType);

                        WelmeTixSdk.pushCallback.onJsonResult(eventResponse);
                    }
                } catch (Exception error) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error1 = " + error, 0);
                }
            }
        });

    }

    public void dispatchEventWithAttributes(
            String eventName,
            String status,
            String message,
            double type,
            JSONObject attributes,
            String callbackType
    ) {


        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (WelmeTixSdk.pushCallback != null) {
                        JSONObject eventResponse = new JSONObject();

                        eventResponse.put("status", status);
                        if (eventName != null && !eventName.isEmpty()) {
                            eventResponse.put("eventName", eventName);
                        }
                        eventResponse.put("message", message);
                        eventResponse.put("type", type);
                        // An empty JSONObject is treated like null, so the callback never receives
                        // an empty attributes key.
                        if (attributes != null && attributes.length() > 0) {
                            eventResponse.put("attributes", attributes);
                        }
                        eventResponse.put("callbackType", callbackType);

                        WelmeTixSdk.pushCallback.onJsonResult(eventResponse);
                    }
                } catch (Exception error) {
                    NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error3 = " + error, 0);
                }
            }
        });
    }

}

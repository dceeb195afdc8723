/*
 * Listener that receives a JSONObject result from an operation it subscribed to.
 */
package com.welmetix.welmetix.interfaces;

import org.json.JSONObject;

public interface JsonListener {
    void onJsonResult(JSONObject jSONObject);
}

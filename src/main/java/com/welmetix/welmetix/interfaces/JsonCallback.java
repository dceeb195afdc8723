/*
 * Callback that delivers a JSONObject result to whoever registered for it.
 */
package com.welmetix.welmetix.interfaces;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonReceived(JSONObject jSONObject);
}

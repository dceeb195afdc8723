/*
 * Listener notified with a JSONObject whenever the data it watches is updated.
 */
package com.welmetix.welmetix.interfaces;

import org.json.JSONObject;

public interface JsonUpdateListener {
    void onJsonUpdate(JSONObject jSONObject);
}

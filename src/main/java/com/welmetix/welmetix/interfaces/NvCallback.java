/*
 * Single-method callback: the SDK passes one JSONObject to onResponse.
 */
package com.welmetix.welmetix.interfaces;

import org.json.JSONObject;

/** Receives one JSONObject from the SDK. */
public interface NvCallback {
    void onResponse(JSONObject jsonObject);
}

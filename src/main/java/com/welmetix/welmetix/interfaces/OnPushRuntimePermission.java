/*
 * Single-method callback that hands back one JSONObject describing the permission prompt's result.
 */
package com.welmetix.welmetix.interfaces;

import org.json.JSONObject;

/** Receives the outcome of the push-permission prompt: {"status": success|fail|error, "message": ...}. */
public interface OnPushRuntimePermission {
    void getPopupInfo(JSONObject result);
}

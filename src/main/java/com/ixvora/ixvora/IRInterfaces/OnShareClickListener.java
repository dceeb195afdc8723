/*
 * Single-method listener; the channel details arrive as one JSONObject argument.
 */
package com.ixvora.ixvora.IRInterfaces;

import org.json.JSONObject;

/** Told which share channel was tapped: {"source": ...}. */
public interface OnShareClickListener {
    void onCLick(JSONObject shareDetails);
}

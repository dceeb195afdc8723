/*
 * Implementers get the whole tracking reply as one JSONObject, unparsed.
 */
package com.ixvora.ixvora.IRInterfaces;

import org.json.JSONObject;

/** Receives the result of IxvoRaApi.tracking on the main thread. */
public interface IRTrackingCallback {
    void ir_trackingCallbackForEventName(JSONObject response);
}

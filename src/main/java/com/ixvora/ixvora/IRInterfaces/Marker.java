/*
 * ContactsLoader calls it once, on the main thread, even after a read error.
 */
package com.ixvora.ixvora.IRInterfaces;

import org.json.JSONObject;

/** Receives the contacts read by core.ContactsLoader. */
public interface Marker {
    void onContactsLoaded(JSONObject contacts);
}

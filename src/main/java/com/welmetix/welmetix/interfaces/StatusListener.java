/*
 * Listener told of a status change as an integer status code.
 */
package com.welmetix.welmetix.interfaces;

public interface StatusListener {
    void onStatusChanged(int i);
}

/*
 * Callback that hands an integer code back to whoever registered it.
 */
package com.welmetix.welmetix.interfaces;

public interface IntCallback {
    void onCodeReceived(int i);
}

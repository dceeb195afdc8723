/*
 * Callback that delivers a list of CenterItem entries once they are received.
 */
package com.welmetix.welmetix.interfaces;

import com.welmetix.welmetix.center.CenterItem;

import java.util.ArrayList;

public interface ListCallback {
    void onListReceived(ArrayList<CenterItem> arrayList);
}

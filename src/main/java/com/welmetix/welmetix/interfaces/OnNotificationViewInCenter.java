/*
 * Callback whose one method receives an item count together with the matching list of nids.
 */
package com.welmetix.welmetix.interfaces;

import java.util.ArrayList;

/** Receives the number and the nids of centre items not viewed before. */
public interface OnNotificationViewInCenter {
    void getViewCount(int count, ArrayList<String> nids);
}

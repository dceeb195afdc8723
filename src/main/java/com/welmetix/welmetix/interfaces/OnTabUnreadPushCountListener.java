/*
 * Callback taking three counts, one per tab, in primary, secondary, tertiary order.
 */
package com.welmetix.welmetix.interfaces;

/** Receives the unread counts of the centre's three tabs. */
public interface OnTabUnreadPushCountListener {
    void unreadCountForTabs(int primary, int secondary, int tertiary);
}

/*
 * Serializable counter record whose six int counters start at 0 and delayMillis at 1000. All
 * fields are public and set directly.
 */
package com.welmetix.welmetix.inapp;

import java.io.Serializable;

public class NotificationDetails implements Serializable {
    public int sessionCount;
    public int timesShown;
    public int delayMillis;
    public int displayCount;
    public int clickCount;
    public int dismissCount;
    public int lastShownIndex;

    public NotificationDetails() {
        this.sessionCount = 0;
        this.timesShown = 0;
        this.delayMillis = 1000;
        this.displayCount = 0;
        this.clickCount = 0;
        this.dismissCount = 0;
        this.lastShownIndex = 0;
    }
}

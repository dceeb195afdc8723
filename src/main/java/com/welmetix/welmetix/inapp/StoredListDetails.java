/*
 * Serializable holder of a list name, item count and position; listName starts null, the counts at
 * 0.
 */
package com.welmetix.welmetix.inapp;

import java.io.Serializable;

public class StoredListDetails implements Serializable {
    public String listName;
    public int itemCount;
    public int position;

    public StoredListDetails() {
        this.itemCount = 0;
        this.position = 0;
    }
}

/*
 * Holds one public flag that every new instance starts as true.
 */
package com.welmetix.welmetix.inapp;

public class TemplateClass {
    public boolean isEnabled;

    public TemplateClass() {
        this.isEnabled = true;
    }
}

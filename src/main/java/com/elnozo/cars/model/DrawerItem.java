/*
 * Pairs a drawer entry's title with an int icon; both fields are public and can change after
 * construction.
 */
package com.elnozo.cars.model;

public class DrawerItem {

    public String title;
    public int icon;

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

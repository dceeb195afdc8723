/*
 * One callback per tap, and the row is identified only by its string id.
 */
package com.elnozo.cars.ui.settings.listener;

/**
 * Told which settings row was tapped, by the row's button id ("PROFILE", "LOGOUT", ...).
 */
public interface SettingChangeListener {
    void onSettingChanged(String itemId);
}

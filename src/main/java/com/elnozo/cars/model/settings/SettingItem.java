/*
 * Immutable holder for one settings entry: a text label, an integer image id and a button id, all
 * fixed in the constructor; Jackson skips unknown JSON properties when reading it.
 */
package com.elnozo.cars.model.settings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingItem {


    private final String text;
    private final int imageId;
    private final String buttonId;

    public SettingItem(String text, int imageId, String buttonId) {
        this.text = text;
        this.imageId = imageId;
        this.buttonId = buttonId;
    }

    public String getButtonId() {
        return buttonId;
    }

    public int getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }
}

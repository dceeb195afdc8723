/*
 * Immutable trio of body text, header text and an int image id, fixed by the constructor and read
 * back through getters; no argument is checked.
 */
package com.elnozo.cars.model.others;

public class WhyRideModel {
    private final String text;
    private final String headerText;
    private final int imageId;

    public WhyRideModel(String text, String headerText, int imageId) {
        this.text = text;
        this.headerText = headerText;
        this.imageId = imageId;
    }

    public String getHeaderText() {
        return headerText;
    }

    public int getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }
}

/*
 * Represents one row of a fare breakdown as a key and value pair of strings. Each row also carries
 * an optional description and four boolean flags: whether to show the description, and whether the
 * row is text, a days entry or a discount. The class only stores these values and applies no logic
 * to the flags, and every flag starts false.
 */
package com.elnozo.cars.model.checkout.model;

public class FareBreakupModel {
    private String fareKey, fareValue, fareKeyDes;
    private boolean isShowDesc = false;
    private boolean isText;
    private boolean isDays;

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    /**
     * Declared after its accessors but initialised with the other fields at construction, so it
     * starts false on either constructor.
     */
    private boolean isDiscount = false;

    public boolean isDays() {
        return isDays;
    }

    public void setDays(boolean days) {
        isDays = days;
    }

    public boolean isText() {
        return isText;
    }

    public void setText(boolean text) {
        isText = text;
    }

    public String getFareKeyDes() {
        return fareKeyDes;
    }

    public void setFareKeyDes(String fareKeyDes) {
        this.fareKeyDes = fareKeyDes;
    }

    public boolean isShowDesc() {
        return isShowDesc;
    }

    public void setShowDesc(boolean showDesc) {
        isShowDesc = showDesc;
    }

    public FareBreakupModel() {
    }

    /**
     * Sets only the key and value. fareKeyDes stays null and all four flags stay false until their
     * setters run.
     */
    public FareBreakupModel(String fareKey, String fareValue) {
        this.fareKey = fareKey;
        this.fareValue = fareValue;
    }

    public String getFareKey() {
        return fareKey;
    }

    public void setFareKey(String fareKey) {
        this.fareKey = fareKey;
    }

    public String getFareValue() {
        return fareValue;
    }

    public void setFareValue(String fareValue) {
        this.fareValue = fareValue;
    }
}

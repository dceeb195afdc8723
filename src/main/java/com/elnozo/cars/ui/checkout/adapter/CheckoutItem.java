/*
 * An immutable row value: all three fields are final and set once, so a changed tenure needs a new
 * instance. No nulls are checked.
 */
package com.elnozo.cars.ui.checkout.adapter;

/**
 * One subscription tenure choice in the checkout tenure list: the number of months, the title
 * shown in the row and the offer text shown under the list when it is selected.
 */
public class CheckoutItem {

    private final int months;
    private final String title;
    private final String offerText;

    public CheckoutItem(int months, String title, String offerText) {
        this.months = months;
        this.title = title;
        this.offerText = offerText;
    }

    public int getMonths() {
        return months;
    }

    public String getTitle() {
        return title;
    }

    public String getOfferText() {
        return offerText;
    }
}

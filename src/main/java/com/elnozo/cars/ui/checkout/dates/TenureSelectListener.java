/*
 * Callback that TenureAdapter calls with the selected CheckoutItem and its adapter position.
 */
package com.elnozo.cars.ui.checkout.dates;

import com.elnozo.cars.ui.checkout.adapter.CheckoutItem;

public interface TenureSelectListener {
    void onTenureSelected(CheckoutItem checkoutItem, int i);
}

/*
 * Callback with two DealModel events, each carrying an int: asking for details and selecting the
 * deal.
 */
package com.elnozo.cars.ui.checkout.dates;

import com.elnozo.cars.model.deals.response.DealModel;

public interface DealListener {
    void onDealDetails(DealModel dealModel, int i);

    void onDealSelected(DealModel dealModel, int i);
}

/*
 * One callback that receives the selected DealModel.
 */
package com.elnozo.cars.ui.deals;

import com.elnozo.cars.model.deals.response.DealModel;

public interface DealItemListener {
    void onDealSelected(DealModel dealModel);
}

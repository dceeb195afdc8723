/*
 * Screen contract that the deals presenter drives, adding list, empty-state and error callbacks to
 * LoginView.
 */
package com.elnozo.cars.ui.deals.d;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.deals.response.DealModel;

import java.util.ArrayList;

public interface DealsView extends LoginView {
    void showDeals(ArrayList<DealModel> data);

    void showEmptyState();

    void showError5(String msg);
}

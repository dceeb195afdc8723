/*
 * Callback that reports a chosen BranchesPickupLocationList entry with an accompanying string, or
 * a cancel.
 */
package com.elnozo.cars.ui.checkout.dates;

import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;

public interface BranchPickupListener {
    void onBranchSelected(BranchesPickupLocationList branchesPickupLocationList, String str);
    void onCancel();
}

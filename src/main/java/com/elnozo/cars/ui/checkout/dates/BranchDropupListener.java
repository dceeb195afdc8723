/*
 * Callback that reports a chosen BranchesDropupLocationList entry with an accompanying string, or
 * a cancel.
 */
package com.elnozo.cars.ui.checkout.dates;

import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;

public interface BranchDropupListener {
    void onBranchSelected(BranchesDropupLocationList branchesDropupLocationList, String str);
    void onCancel();
}

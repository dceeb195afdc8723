/*
 * Groups up to four SearchBookingModel results for one car tab: the 120, 300, unlimited and
 * monthly packages. It also holds a cab item and a selected model, which callers set and read
 * through plain accessors. Its natural order ranks tabs by the total expected charge of the first
 * package both tabs carry, lowest first. The monthly result, cab item and selected model play no
 * part in that order.
 */
package com.elnozo.cars.model.searchCar.model;

import com.elnozo.cars.model.searchCar.response.SearchBookingModel;

public class CarTabModel implements Comparable<CarTabModel> {

    /**
     * Kept only for callers; neither field takes part in compareTo.
     */
    private SearchBookingModel cabItem, selectedModel;

    public CarTabModel() {
    }

    /**
     * Any of these may be null, and compareTo skips a package that is null on either side when it
     * looks for one both tabs share.
     */
    private SearchBookingModel cabResult120, cabResult300, cabResultUnlimited, cabResultMonthly;

    public SearchBookingModel getCabItem() {
        return cabItem;
    }

    public SearchBookingModel getCabResult120() {
        return cabResult120;
    }

    public SearchBookingModel getCabResult300() {
        return cabResult300;
    }

    public SearchBookingModel getCabResultMonthly() {
        return cabResultMonthly;
    }

    public SearchBookingModel getCabResultUnlimited() {
        return cabResultUnlimited;
    }

    public SearchBookingModel getSelectedModel() {
        return selectedModel;
    }

    public void setCabItem(SearchBookingModel cabItem) {
        this.cabItem = cabItem;
    }

    public void setCabResult120(SearchBookingModel cabResult120) {
        this.cabResult120 = cabResult120;
    }

    public void setCabResult300(SearchBookingModel cabResult300) {
        this.cabResult300 = cabResult300;
    }

    public void setCabResultMonthly(SearchBookingModel cabResultMonthly) {
        this.cabResultMonthly = cabResultMonthly;
    }

    public void setCabResultUnlimited(SearchBookingModel cabResultUnlimited) {
        this.cabResultUnlimited = cabResultUnlimited;
    }

    public void setSelectedModel(SearchBookingModel selectedModel) {
        this.selectedModel = selectedModel;
    }

    /**
     * The cab item, selected model and monthly result stay null until their setters run.
     */
    public CarTabModel(SearchBookingModel cabResult120, SearchBookingModel cabResult300, SearchBookingModel cabResultUnlimited) {
        this.cabResult120 = cabResult120;
        this.cabResult300 = cabResult300;
        this.cabResultUnlimited = cabResultUnlimited;
    }

    @Override
    public int compareTo(CarTabModel chargeModel) {

        // Packages are tried in the order 300, then 120, then unlimited. The first one present on
        // both sides decides. A missing charge sorts after a present one, and two missing charges
        // tie.
        // Monthly results never take part, and when no package is shared the tabs compare as
        // equal.
        if(this.getCabResult300()!=null && chargeModel.getCabResult300()!=null) {
            // Example: this tab's 300 package totals 500 and the other's totals 700, so the result
            // is negative and this tab sorts first. If this total is null and the other's is 700,
            // it returns 1 and this tab sorts after.
            if(this.getCabResult300().getTotalExpCharge() != null &&  chargeModel.getCabResult300().getTotalExpCharge() != null)
                return this.getCabResult300().getTotalExpCharge().compareTo(chargeModel.getCabResult300().getTotalExpCharge());
            else
                return this.getCabResult300().getTotalExpCharge() == null ? (chargeModel.getCabResult300().getTotalExpCharge() == null ? 0 : 1) : -1;
        } else if(this.getCabResult120()!=null && chargeModel.getCabResult120()!=null) {
            if(this.getCabResult120().getTotalExpCharge() != null &&  chargeModel.getCabResult120().getTotalExpCharge() != null)
                return this.getCabResult120().getTotalExpCharge().compareTo(chargeModel.getCabResult120().getTotalExpCharge());
            else
                return this.getCabResult120().getTotalExpCharge() == null ? (chargeModel.getCabResult120().getTotalExpCharge() == null ? 0 : 1) : -1;
        } else if(this.getCabResultUnlimited()!=null && chargeModel.getCabResultUnlimited()!=null) {
            if(this.getCabResultUnlimited().getTotalExpCharge() != null &&  chargeModel.getCabResultUnlimited().getTotalExpCharge() != null)
                return this.getCabResultUnlimited().getTotalExpCharge().compareTo(chargeModel.getCabResultUnlimited().getTotalExpCharge());
            else
                return this.getCabResultUnlimited().getTotalExpCharge() == null ? (chargeModel.getCabResultUnlimited().getTotalExpCharge() == null ? 0 : 1) : -1;
        } else
            return 0;

    }

    /**
     * Works like the three-argument constructor but also stores the monthly result; the cab item
     * and selected model still start null.
     */
    public CarTabModel(SearchBookingModel cabResult120, SearchBookingModel cabResult300, SearchBookingModel cabResultUnlimited, SearchBookingModel cabResultMonthly) {
        this.cabResult120 = cabResult120;
        this.cabResult300 = cabResult300;
        this.cabResultUnlimited = cabResultUnlimited;
        this.cabResultMonthly = cabResultMonthly;
    }
}

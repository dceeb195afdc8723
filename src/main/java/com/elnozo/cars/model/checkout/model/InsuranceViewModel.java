/*
 * Describes one insurance benefit as an image resource id, a header and a sub-header, and supplies
 * the fixed set of benefits through getInsuranceList. The fields are final and set only by the
 * constructor, so an item cannot change after creation. Callers read the values through the three
 * getters.
 */
package com.elnozo.cars.model.checkout.model;

import com.elnozo.cars.R;

import java.util.ArrayList;

public class InsuranceViewModel {

    /**
     * An Android drawable resource id from R, not a loaded image.
     */
    private final int imgRes;
    private final String header, subHeader;

    public InsuranceViewModel(int imgRes, String header, String subHeader) {
        this.imgRes = imgRes;
        this.header = header;
        this.subHeader = subHeader;
    }

    /**
     * Builds a new list on each call, holding six entries in display order, and two entries share
     * the emergency_med drawable. Headers and sub-headers use embedded newlines for line breaks,
     * and the amounts are hard-coded text, so changing a benefit means editing this method.
     */
    public static ArrayList<InsuranceViewModel> getInsuranceList() {

        ArrayList<InsuranceViewModel> insuranceList = new ArrayList<>();
        insuranceList.add(new InsuranceViewModel(R.drawable.per_accident, "Personal Accident", "(Accidental Death +\nPermanent Total Disability)\n(Up to 5 Lacs)"));
        insuranceList.add(new InsuranceViewModel(R.drawable.emergency_med, "Emergency Medical\nExpenses for Accidental Injury", "(Up to 2 Lacs)"));
        insuranceList.add(new InsuranceViewModel(R.drawable.emergency_med, "Emergency Evacuation\nand Repatriation", "(Up to 5000)"));
        insuranceList.add(new InsuranceViewModel(R.drawable.daily_allowance, "Daily allowance in case of hospitalization due to injury", "(INR 500 per day up to 5 days )"));
        insuranceList.add(new InsuranceViewModel(R.drawable.liability, "Liability arising from\nLoss of Credit Card", "(INR 2000)"));
        insuranceList.add(new InsuranceViewModel(R.drawable.burglary, "Home Burglary", "(Up to 1 Lacs)"));
        return insuranceList;
    }

    public String getHeader() {
        return header;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getSubHeader() {
        return subHeader;
    }
}

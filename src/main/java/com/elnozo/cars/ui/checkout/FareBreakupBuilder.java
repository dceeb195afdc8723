/*
 * Turns a fare detail response into display rows of key/value FareBreakupModel objects for
 * checkout. buildFareBreakup searches the charges list for the trip protection amount, whose
 * activity key the caller passes in, and for a charge under a fixed activity key. It then appends
 * one priced row per positive amount, so zero or negative amounts produce no row, and the list
 * order is the order of the checks. buildPackageInfo repeats the trip protection lookup and builds
 * text rows describing the package, its mileage and what is included. Both methods are static and
 * keep no state between calls.
 */
package com.elnozo.cars.ui.checkout;

import android.content.Context;

import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.model.FareBreakupModel;
import com.elnozo.cars.model.searchCar.BookingModelInfo;
import com.elnozo.cars.model.searchCar.response.ChargesDetailInfo;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;

import java.math.BigInteger;
import java.util.ArrayList;

public class FareBreakupBuilder {

    /**
     * Builds the priced rows; context is used only to read description strings for the rows that
     * carry one. A response whose amounts are all zero yields an empty list.
     */
    public static ArrayList<FareBreakupModel> buildFareBreakup(Context context, FareDetailResponse fareDetailResponse,
                                                               int rateCardType, int tripProtection) {
        ArrayList<FareBreakupModel> result = new ArrayList<>();
        float tripProtectionValue = 0;
        // Takes the base amount of the first charge whose activity key equals tripProtection as a
        // BigInteger. With no match it stays 0, which suppresses the trip protection row and
        // leaves the accessories amount unreduced.
        for (ChargesDetailInfo chargesDetailInfo : fareDetailResponse.getChargesDetailInfo()) {
            if (chargesDetailInfo.getActivityKey().equals(BigInteger.valueOf(tripProtection))) {
                tripProtectionValue = chargesDetailInfo.getBaseAmount();
                break;
            }
        }
        float damageWaiverCharge = 0;
        // Same lookup for the fixed key 11943. The amount found becomes the "Damage Waiver
        // Package" row and is also subtracted from the additional service charge further down.
        for (ChargesDetailInfo chargesDetailInfo : fareDetailResponse.getChargesDetailInfo()) {
            if (chargesDetailInfo.getActivityKey().equals(BigInteger.valueOf(Integer.parseInt("11943")))) {
                damageWaiverCharge = chargesDetailInfo.getBaseAmount();
                break;
            }
        }
        if (damageWaiverCharge > 0) {
            FareBreakupModel damageWaiverModel = new FareBreakupModel();
            damageWaiverModel.setFareKey("Damage Waiver Package");
            damageWaiverModel.setFareValue(String.valueOf(damageWaiverCharge));
            damageWaiverModel.setFareKeyDes(context.getString(R.string.damage_text));
            damageWaiverModel.setShowDesc(true);
            result.add(damageWaiverModel);
        }
        // The rental row shows the minimum charges together with the rental description text.
        if (fareDetailResponse.getMinimumCharges() > 0) {
            FareBreakupModel fareModel = new FareBreakupModel();
            fareModel.setFareKey("Rental Charges");
            float minChage = fareDetailResponse.getMinimumCharges();
            float taxAmount = fareDetailResponse.getTotalTaxAmount();
            if (rateCardType == 1) {
                fareModel.setFareValue(String.valueOf(fareDetailResponse.getMinimumCharges()));
            } else {
                fareModel.setFareValue(String.valueOf(fareDetailResponse.getMinimumCharges()));
            }
            fareModel.setFareKeyDes(context.getString(R.string.rental_desc));
            fareModel.setShowDesc(true);
            result.add(fareModel);
        }
        // The discount row is flagged as a discount, and its value is the amount's text with a
        // leading minus sign.
        if (fareDetailResponse.getTotalDiscountAmount() > 0) {
            FareBreakupModel discountModel = new FareBreakupModel();
            discountModel.setFareKey("Discount");
            discountModel.setDiscount(true);
            discountModel.setFareValue("-" + fareDetailResponse.getTotalDiscountAmount());
            result.add(discountModel);
        }
        if (fareDetailResponse.geteBDDiscount() > 0) {
            FareBreakupModel discountModel = new FareBreakupModel();
            discountModel.setFareKey("Early Bird Discount");
            discountModel.setFareValue(String.valueOf(fareDetailResponse.geteBDDiscount()));
            result.add(discountModel);
        }
        // Both charges go into one combined row when either is positive; its value is their sum,
        // e.g. drop-off 200 and pickup 150 give a single row of 350.
        if (fareDetailResponse.getDropOffCharges() > 0 || fareDetailResponse.getPickupCharges() > 0) {
            FareBreakupModel fareModel = new FareBreakupModel();
            fareModel.setFareKey("Pickup & Drop Charges");
            fareModel.setFareValue(String.valueOf(fareDetailResponse.getDropOffCharges() + fareDetailResponse.getPickupCharges()));
            result.add(fareModel);
        }
        // Accessories are what remains of the additional service charge after removing the damage
        // waiver and trip protection amounts, which already have their own rows, e.g. 1500 − (500
        // + 300) = 700. If the two exceed the charge, the result is not positive and no row is
        // added.
        float accessories = 0;
        try {
            accessories = fareDetailResponse.getAdditionalServiceCharge() - (damageWaiverCharge + tripProtectionValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accessories > 0) {
            FareBreakupModel fareModel = new FareBreakupModel();
            fareModel.setFareKey("Accessories");
            fareModel.setFareValue(String.valueOf(accessories));
            result.add(fareModel);
        }

        // Uses the amount found by the first loop, so this row appears only when a charge matched
        // tripProtection.
        if (tripProtectionValue > 0) {
            FareBreakupModel fareModel = new FareBreakupModel();
            fareModel.setFareKey("Trip Protection Plan");
            fareModel.setFareValue(String.valueOf(tripProtectionValue));
            result.add(fareModel);
        }

        // The total tax row is separate from the service tax row that follows it for pickup and
        // drop.
        if (fareDetailResponse.getTotalTaxAmount() > 0) {
            FareBreakupModel fareModel = new FareBreakupModel();
            fareModel.setFareKey("GST");
            fareModel.setFareValue(String.valueOf(fareDetailResponse.getTotalTaxAmount()));
            result.add(fareModel);
        }

        if (fareDetailResponse.getServiceTax() > 0) {
            FareBreakupModel fareModel = new FareBreakupModel();
            fareModel.setFareKey("GST on Pickup/Drop service");
            fareModel.setFareValue(String.valueOf(fareDetailResponse.getServiceTax()));
            result.add(fareModel);
        }

        if (rateCardType == 1) {
            if (fareDetailResponse.getMinimumCharges() > 0) {
                FareBreakupModel fareModel = new FareBreakupModel();
                fareModel.setFareKey("Monthly Rental");
                fareModel.setFareValue(String.valueOf((fareDetailResponse.getMinimumCharges() + fareDetailResponse.getTotalTaxAmount())));

            }
        }

        // The deposit row is appended last and carries the refundable description.
        if (fareDetailResponse.getSecurityAmount() > 0) {
            FareBreakupModel fareModel = new FareBreakupModel();
            fareModel.setFareKey("Refundable Deposit");
            fareModel.setFareValue(String.valueOf(fareDetailResponse.getSecurityAmount()));
            fareModel.setFareKeyDes(context.getString(R.string.refundable_desc));
            fareModel.setShowDesc(true);
            result.add(fareModel);
        }

        return result;
    }

    /**
     * Always returns exactly six rows: package type, free kms, extra km charge, insurance, road
     * side assistance and fuel. The trip protection amount, found the same way as in
     * buildFareBreakup, only switches the insurance value.
     */
    public static ArrayList<FareBreakupModel> buildPackageInfo(FareDetailResponse fareDetailResponse, int tripProtection, BookingModelInfo bookingModelInfo, String packageDescription) {
        float tripProtectionValue = 0;
        for (ChargesDetailInfo chargesDetailInfo : fareDetailResponse.getChargesDetailInfo()) {
            if (chargesDetailInfo.getActivityKey().equals(BigInteger.valueOf(tripProtection))) {
                tripProtectionValue = chargesDetailInfo.getBaseAmount();
                break;
            }
        }
        ArrayList result = new ArrayList();

        // "300" is tested before "120", so a description containing both maps to "300 Kms/day";
        // e.g. "Unlimited 300" also becomes "300 Kms/day". Only the unlimited test ignores case,
        // and a description matching none stays "Monthly". packageDescription must be non-null.
        String packageType = "Monthly";
        if (packageDescription.contains("300")) {
            packageType = "300 Kms/day";
        } else if (packageDescription.contains("120")) {
            packageType = "120 Kms/day";
        } else if (packageDescription.toLowerCase().contains("unlimited")) {
            packageType = "Unlimited";
        }

        result.add(new FareBreakupModel("Package Type", packageType));

        // Unlimited packages show fixed text for free kms and extra charge. Other packages show
        // the booking's total free kms followed by " Kms", and the extra rate after the rupee sign
        // followed by "/Km".
        if (packageType.toLowerCase().contains("unlimited")) {
            result.add(new FareBreakupModel("Free kms for rental", "Unlimited Kms"));
        } else {
            result.add(new FareBreakupModel("Free kms for rental", String.valueOf(bookingModelInfo.getTotalFreeKms()) + " Kms"));
        }

        if (packageType.toLowerCase().contains("unlimited")) {
            result.add(new FareBreakupModel("Extra km charges at", "-"));
        } else {
            result.add(new FareBreakupModel("Extra km charges at", "\u20B9 " + String.valueOf(bookingModelInfo.getExtraKmRate()) + "/Km"));
        }

        // These three rows are flagged as text. Insurance reads "Included" only when the trip
        // protection amount is above zero, road side assistance always reads "Included", and fuel
        // always reads "Not Included".
        FareBreakupModel fareBreakupModel = new FareBreakupModel();
        fareBreakupModel.setFareKey("Insurance");
        fareBreakupModel.setText(true);
        fareBreakupModel.setFareValue("Not Included");
        if (tripProtectionValue > 0) {
            fareBreakupModel.setFareValue("Included");
        }
        result.add(fareBreakupModel);
        fareBreakupModel = new FareBreakupModel();
        fareBreakupModel.setFareKey("Road Side Assistance");
        fareBreakupModel.setText(true);
        fareBreakupModel.setFareValue("Included");
        result.add(fareBreakupModel);
        fareBreakupModel = new FareBreakupModel();
        fareBreakupModel.setFareKey("Fuel");
        fareBreakupModel.setText(true);
        fareBreakupModel.setFareValue("Not Included");
        result.add(fareBreakupModel);
        return result;
    }
}

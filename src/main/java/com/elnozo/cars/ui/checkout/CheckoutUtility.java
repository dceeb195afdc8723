/*
 * Turns a fare detail response into display rows for checkout. buildFareBreakup scans the charge
 * list for two waiver charges. It then appends a row for each positive amount in a fixed order:
 * damage waiver, rental, discount, early bird, pickup and drop, accessories, trip protection, GST,
 * service tax and deposit. buildPackageDetails derives a package type from the car name and adds
 * kilometre terms and fixed inclusion rows. Both methods expect fardetails, its charge list and
 * carName to be non-null.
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

public class CheckoutUtility {

    /**
     * Builds the fare breakup rows for the given fare details.
     */
    public static ArrayList<FareBreakupModel> buildFareBreakup(Context context, FareDetailResponse fardetails, int tripType , int amountEnabledWaivers) {

        ArrayList<FareBreakupModel> fareBreakUpList = new ArrayList<>();
        // Stays 0 when no charge matches amountEnabledWaivers. That suppresses the trip protection
        // row and subtracts nothing for it from accessories.
        float tripProtectionKey = 0;

        /***Trip Protection***/

        for (ChargesDetailInfo cart : fardetails.getChargesDetailInfo()) {
            float chargesBaseAmount = 0;

            // Activity keys are compared by BigInteger value. The first match wins, and a charge
            // with a null key would throw here.
            if (cart.getActivityKey().equals(BigInteger.valueOf(amountEnabledWaivers))) {
                chargesBaseAmount = cart.getBaseAmount();
                tripProtectionKey = chargesBaseAmount;
                break;
            }
        }


        float damageWaiverKey = 0;

        for (ChargesDetailInfo cart : fardetails.getChargesDetailInfo()) {
            float chargesBaseAmount = 0;

            // Damage waiver is looked up by the fixed activity key 11943 rather than by a
            // parameter, and only the first matching charge counts.
            if (cart.getActivityKey().equals(BigInteger.valueOf(Integer.parseInt("11943")))) {
                chargesBaseAmount = cart.getBaseAmount();
                damageWaiverKey = chargesBaseAmount;
                break;
            }
        }
        // Rows are added only for positive amounts, so a missing or zero charge yields no row.
        if (damageWaiverKey > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Damage Waiver Package");
            fareDetail.setFareValue(String.valueOf(damageWaiverKey));
            fareDetail.setFareKeyDes(context.getString(R.string.damage_text));
            fareDetail.setShowDesc(true);
            fareBreakUpList.add(fareDetail);
        }


        /**************Minimum Charges ****************/
        if (fardetails.getMinimumCharges() > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Rental Charges");
            float rentalWithTax = fardetails.getMinimumCharges() + fardetails.getTotalTaxAmount();
            if (tripType == 1) {
                fareDetail.setFareValue(String.valueOf(fardetails.getMinimumCharges()));
            } else {
                fareDetail.setFareValue(String.valueOf(fardetails.getMinimumCharges()));
            }
            fareDetail.setFareKeyDes(context.getString(R.string.rental_desc));
            fareDetail.setShowDesc(true);
            fareBreakUpList.add(fareDetail);
        }

        /**************Discount ****************/
        if (fardetails.getTotalDiscountAmount() > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Discount");
            fareDetail.setDiscount(true);
            // The minus prefix and setDiscount(true) mark this row as a deduction.
            fareDetail.setFareValue("-"+fardetails.getTotalDiscountAmount());
            fareBreakUpList.add(fareDetail);
        }

        /**************EARLY BIRD Discount ****************/
        if (fardetails.geteBDDiscount() > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Early Bird Discount");
            fareDetail.setFareValue(String.valueOf(fardetails.geteBDDiscount()));
            fareBreakUpList.add(fareDetail);
        }
        /***************Pickup charges ***************/
        if (fardetails.getDropOffCharges() > 0 || fardetails.getPickupCharges() > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Pickup & Drop Charges");
            // Both charges are summed and cast to float, so drop 200 and pickup 300 show as 500.0.
            fareDetail.setFareValue(String.valueOf((float) (fardetails.getDropOffCharges() + fardetails.getPickupCharges())));
            fareBreakUpList.add(fareDetail);
        }

        /*
          Accessories: additional service charges without trip protection and damage waiver.
         */
        float subAdditionServiceCharges = 0;
        try {
            // Accessories are whatever additional service charge remains after the two waivers,
            // e.g. 1000 - (300 + 200) = 500. Any exception falls back to 0.
            subAdditionServiceCharges = fardetails.getAdditionalServiceCharge() - (tripProtectionKey + damageWaiverKey);
        } catch (Exception e) {
            e.printStackTrace();
            subAdditionServiceCharges = 0;
        }

        // When the waivers equal or exceed the additional charge, the difference is zero or
        // negative and no accessories row appears.
        if (subAdditionServiceCharges > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Accessories");
            fareDetail.setFareValue(String.valueOf(subAdditionServiceCharges));

            fareBreakUpList.add(fareDetail);
        }



        // Trip protection is listed after accessories, although its amount was already subtracted
        // from them above.
        if (tripProtectionKey > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Trip Protection Plan");
            fareDetail.setFareValue(String.valueOf(tripProtectionKey));
            fareBreakUpList.add(fareDetail);
        }

        /**GST ***/

        if (fardetails.getTotalTaxAmount() > 0) {
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("GST");
            fareDetail.setFareValue(String.valueOf(fardetails.getTotalTaxAmount()));
            fareBreakUpList.add(fareDetail);
        }

        /**Pickup & Drop Service ***/

        if (fardetails.getServiceTax() > 0) {
            // Service tax gets its own row, separate from the GST total above.
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("GST on Pickup/Drop service");
            fareDetail.setFareValue(String.valueOf(fardetails.getServiceTax()));
            fareBreakUpList.add(fareDetail);
        }

        /**************Minimum Charges ****************/
        if (tripType == 1) {
            if (fardetails.getMinimumCharges() > 0) {
                FareBreakupModel fareDetail = new FareBreakupModel();
                fareDetail.setFareKey("Monthly Rental");
                float mPrice = fardetails.getMinimumCharges() + fardetails.getTotalTaxAmount();
                fareDetail.setFareValue(String.valueOf(mPrice));
            }

        }

        // The deposit row comes last and carries the refundable description.
        if(fardetails.getSecurityAmount()>0){
            FareBreakupModel fareDetail = new FareBreakupModel();
            fareDetail.setFareKey("Refundable Deposit");
            fareDetail.setFareValue(String.valueOf(fardetails.getSecurityAmount()));
            fareDetail.setFareKeyDes(context.getString(R.string.refundable_desc));
            fareDetail.setShowDesc(true);
            fareBreakUpList.add(fareDetail);
        }

        return fareBreakUpList;
    }

    /**
     * Builds the package detail rows (package type, free and extra kms, inclusions).
     */
    public static ArrayList<FareBreakupModel> buildPackageDetails(FareDetailResponse fardetails, int bAdminActvityKey, BookingModelInfo bookingInfo, String carName) {

        float damageWaiverKey = 0;


        // Finds the base amount of the first charge whose activity key equals bAdminActvityKey.
        for (ChargesDetailInfo cart : fardetails.getChargesDetailInfo()) {


            if (cart.getActivityKey().equals(BigInteger.valueOf(bAdminActvityKey))) {
                damageWaiverKey = cart.getBaseAmount();
                break;
            }
        }

        ArrayList<FareBreakupModel> fareBreakupModelList = new ArrayList<>();

        // The package type comes from the car name. '300' is tested before '120', so a name
        // containing both reads as 300 Kms/day. 'unlimited' matches in any letter case, and
        // anything else becomes Monthly.
        String strPackage = "";
        if (carName.contains("300")) {
            strPackage = "300 Kms/day";
        } else if (carName.contains("120")) {
            strPackage = "120 Kms/day";

        } else if (carName.toLowerCase().contains("unlimited")) {
            strPackage = "Unlimited";
        } else {
            strPackage = "Monthly";
        }
        // The package type is always the first row.
        fareBreakupModelList.add(new FareBreakupModel("Package Type", strPackage));

        // Only the Unlimited package skips bookingInfo. Other packages read free kms and the extra
        // km rate from it, so bookingInfo must then be non-null.
        if (strPackage.toLowerCase().contains("unlimited")) {
            fareBreakupModelList.add(new FareBreakupModel("Free kms for rental", "Unlimited Kms"));
        } else {
            fareBreakupModelList.add(new FareBreakupModel("Free kms for rental", String .valueOf(bookingInfo.getTotalFreeKms()) + " Kms"));
        }

        if (strPackage.toLowerCase().contains("unlimited")) {
            fareBreakupModelList.add(new FareBreakupModel("Extra km charges at", "-"));
        } else {
            fareBreakupModelList.add(new FareBreakupModel("Extra km charges at", "₹ " + String .valueOf(bookingInfo.getExtraKmRate()) + "/Km"));
        }


        FareBreakupModel fareDetail = new FareBreakupModel();
        fareDetail.setFareKey("Insurance");
        // setText(true) is set on each of the three fixed inclusion rows, unlike the kilometre
        // rows above.
        fareDetail.setText(true);
        fareDetail.setFareValue("Included");
        fareBreakupModelList.add(fareDetail);


        FareBreakupModel fareDetail2 = new FareBreakupModel();
        fareDetail2.setFareKey("Road Side Assistance");
        fareDetail2.setText(true);
        fareDetail2.setFareValue("Included");
        fareBreakupModelList.add(fareDetail2);


        FareBreakupModel fareDetail3 = new FareBreakupModel();
        fareDetail3.setFareKey("Fuel");
        fareDetail3.setText(true);
        fareDetail3.setFareValue("Not Included");
        fareBreakupModelList.add(fareDetail3);

        return fareBreakupModelList;
    }


}

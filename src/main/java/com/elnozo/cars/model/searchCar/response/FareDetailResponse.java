/*
 * Models the fare quote returned for a car search: rates, day counts, tax and discount amounts,
 * totals, an error flag and message, and a nested list of ChargesDetailInfo lines. Jackson fills
 * the annotated public fields from the response JSON and skips unknown keys. jpMiles is excluded
 * from JSON and can only be set through its setter. writeToParcel and the Parcel constructor move
 * all twenty-six fields, the nested list included, in one shared order, and CREATOR rebuilds the
 * object on the receiving side.
 */
package com.elnozo.cars.model.searchCar.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FareDetailResponse implements Parcelable
{

    @JsonProperty("AdditionalServiceCharge")
    public Float additionalServiceCharge;
    @JsonProperty("CGTaxAmount")
    public Float cGTaxAmount;
    @JsonProperty("ChargesDetailInfo")
    public List<ChargesDetailInfo> chargesDetailInfo = null;
    @JsonProperty("DropOffCharges")
    public Float dropOffCharges;
    @JsonProperty("EBDDiscount")
    public Float eBDDiscount;
    /**
     * Error flag and message are stored as the strings received; no code here links them to result
     * or to the amounts.
     */
    @JsonProperty("ErrorFlag")
    public String errorFlag;
    @JsonProperty("ErrorMessage")
    public String errorMessage;
    @JsonProperty("FreeUnit")
    public String freeUnit;
    /**
     * Day counts are typed String while their rates are Float, so any arithmetic combining them
     * needs the caller to parse the count first.
     */
    @JsonProperty("HolidayDays")
    public String holidayDays;
    @JsonProperty("HolidayRate")
    public Float holidayRate;
    @JsonProperty("IGTaxAmount")
    public Float iGTaxAmount;
    @JsonProperty("MinimumCharges")
    public Float minimumCharges;
    @JsonProperty("PickupCharges")
    public Float pickupCharges;
    @JsonProperty("PremiumDays")
    public String premiumDays;
    @JsonProperty("PremiumRate")
    public Float premiumRate;
    @JsonProperty("RegularDays")
    public String regularDays;
    @JsonProperty("RegularRate")
    public Float regularRate;
    /**
     * Boxed Boolean, so it can be true, false, or null when the key is missing; unboxing it
     * directly in a condition throws NullPointerException in the null case.
     */
    @JsonProperty("Result")
    public Boolean result;
    @JsonProperty("SecurityAmount")
    public Float securityAmount;
    @JsonProperty("ServiceTax")
    public Float serviceTax;
    @JsonProperty("TotalCharges")
    public Float totalCharges;
    @JsonProperty("TotalDiscountAmount")
    public Float totalDiscountAmount;
    @JsonProperty("TotalTaxAmount")
    public Float totalTaxAmount;
    @JsonProperty("UnitCharges")
    public Float unitCharges;
    @JsonProperty("VatTax")
    public Float vatTax;

    @JsonIgnore
    public String jpMiles;

    /**
     * Required by Jackson, which creates the object empty and then assigns each mapped key; every
     * field starts null.
     */
    public FareDetailResponse()
    {
    }

    public void setAdditionalServiceCharge(Float additionalServiceCharge)
    {
        this.additionalServiceCharge = additionalServiceCharge;
    }

    public void setcGTaxAmount(Float cGTaxAmount)
    {
        this.cGTaxAmount = cGTaxAmount;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * object and through the parcel written from it.
     */
    public void setChargesDetailInfo(List<ChargesDetailInfo> chargesDetailInfo)
    {
        this.chargesDetailInfo = chargesDetailInfo;
    }

    public void setDropOffCharges(Float dropOffCharges)
    {
        this.dropOffCharges = dropOffCharges;
    }

    public void seteBDDiscount(Float eBDDiscount)
    {
        this.eBDDiscount = eBDDiscount;
    }

    public void setErrorFlag(String errorFlag)
    {
        this.errorFlag = errorFlag;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void setFreeUnit(String freeUnit)
    {
        this.freeUnit = freeUnit;
    }

    public void setHolidayDays(String holidayDays)
    {
        this.holidayDays = holidayDays;
    }

    public void setHolidayRate(Float holidayRate)
    {
        this.holidayRate = holidayRate;
    }

    public void setiGTaxAmount(Float iGTaxAmount)
    {
        this.iGTaxAmount = iGTaxAmount;
    }

    public void setMinimumCharges(Float minimumCharges)
    {
        this.minimumCharges = minimumCharges;
    }

    public void setPickupCharges(Float pickupCharges)
    {
        this.pickupCharges = pickupCharges;
    }

    public void setPremiumDays(String premiumDays)
    {
        this.premiumDays = premiumDays;
    }

    public void setPremiumRate(Float premiumRate)
    {
        this.premiumRate = premiumRate;
    }

    public void setRegularDays(String regularDays)
    {
        this.regularDays = regularDays;
    }

    public void setRegularRate(Float regularRate)
    {
        this.regularRate = regularRate;
    }

    public void setResult(Boolean result)
    {
        this.result = result;
    }

    public void setSecurityAmount(Float securityAmount)
    {
        this.securityAmount = securityAmount;
    }

    public void setServiceTax(Float serviceTax)
    {
        this.serviceTax = serviceTax;
    }

    public void setTotalCharges(Float totalCharges)
    {
        this.totalCharges = totalCharges;
    }

    public void setTotalDiscountAmount(Float totalDiscountAmount)
    {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public void setTotalTaxAmount(Float totalTaxAmount)
    {
        this.totalTaxAmount = totalTaxAmount;
    }

    public void setUnitCharges(Float unitCharges)
    {
        this.unitCharges = unitCharges;
    }

    public void setVatTax(Float vatTax)
    {
        this.vatTax = vatTax;
    }

    public Float getAdditionalServiceCharge()
    {
        return additionalServiceCharge;
    }

    public Float getcGTaxAmount()
    {
        return cGTaxAmount;
    }

    public List<ChargesDetailInfo> getChargesDetailInfo()
    {
        return chargesDetailInfo;
    }

    public Float getDropOffCharges()
    {
        return dropOffCharges;
    }

    public Float geteBDDiscount()
    {
        return eBDDiscount;
    }

    public String getErrorFlag()
    {
        return errorFlag;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public String getFreeUnit()
    {
        return freeUnit;
    }

    public String getHolidayDays()
    {
        return holidayDays;
    }

    public Float getHolidayRate()
    {
        return holidayRate;
    }

    public Float getiGTaxAmount()
    {
        return iGTaxAmount;
    }

    public Float getMinimumCharges()
    {
        return minimumCharges;
    }

    public Float getPickupCharges()
    {
        return pickupCharges;
    }

    public String getPremiumDays()
    {
        return premiumDays;
    }

    public Float getPremiumRate()
    {
        return premiumRate;
    }

    public String getRegularDays()
    {
        return regularDays;
    }

    public Float getRegularRate()
    {
        return regularRate;
    }

    public Boolean getResult()
    {
        return result;
    }

    public Float getSecurityAmount()
    {
        return securityAmount;
    }

    public Float getServiceTax()
    {
        return serviceTax;
    }

    public Float getTotalCharges()
    {
        return totalCharges;
    }

    public Float getTotalDiscountAmount()
    {
        return totalDiscountAmount;
    }

    public Float getTotalTaxAmount()
    {
        return totalTaxAmount;
    }

    public Float getUnitCharges()
    {
        return unitCharges;
    }

    public Float getVatTax()
    {
        return vatTax;
    }

    public String getJpMiles()
    {
        return jpMiles;
    }

    public void setJpMiles(String jpMiles)
    {
        this.jpMiles = jpMiles;
    }


    /**
     * Reads values back in exactly the order writeToParcel wrote them. A change to one method's
     * sequence without the same change in the other makes every later field receive the wrong
     * value or fail its cast.
     */
    protected FareDetailResponse(Parcel in)
    {
        additionalServiceCharge = (Float) in.readValue(Float.class.getClassLoader());
        cGTaxAmount = (Float) in.readValue(Float.class.getClassLoader());
        // readList appends into an existing list, so the list is created first. As a result, the
        // rebuilt field is an empty list rather than null, even when the sender's list was null.
        chargesDetailInfo = new ArrayList<ChargesDetailInfo>();
        // Each element is rebuilt through the ChargesDetailInfo CREATOR, which is located using
        // the class loader passed here.
        in.readList(chargesDetailInfo, ChargesDetailInfo.class.getClassLoader());
        dropOffCharges = (Float) in.readValue(Float.class.getClassLoader());
        eBDDiscount = (Float) in.readValue(Float.class.getClassLoader());
        errorFlag = in.readString();
        errorMessage = in.readString();
        freeUnit = in.readString();
        holidayDays = in.readString();
        holidayRate = (Float) in.readValue(Float.class.getClassLoader());
        iGTaxAmount = (Float) in.readValue(Float.class.getClassLoader());
        minimumCharges = (Float) in.readValue(Float.class.getClassLoader());
        pickupCharges = (Float) in.readValue(Float.class.getClassLoader());
        premiumDays = in.readString();
        premiumRate = (Float) in.readValue(Float.class.getClassLoader());
        regularDays = in.readString();
        regularRate = (Float) in.readValue(Float.class.getClassLoader());
        // Read with readValue so that a null result written by writeValue comes back as null
        // instead of defaulting to false.
        result = (Boolean) in.readValue(Boolean.class.getClassLoader());
        securityAmount = (Float) in.readValue(Float.class.getClassLoader());
        serviceTax = (Float) in.readValue(Float.class.getClassLoader());
        totalCharges = (Float) in.readValue(Float.class.getClassLoader());
        totalDiscountAmount = (Float) in.readValue(Float.class.getClassLoader());
        totalTaxAmount = (Float) in.readValue(Float.class.getClassLoader());
        unitCharges = (Float) in.readValue(Float.class.getClassLoader());
        vatTax = (Float) in.readValue(Float.class.getClassLoader());
        // Read last because writeToParcel writes it last; moving it on only one side would hand
        // its string to a different field.
        jpMiles=in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Example: with additionalServiceCharge 12.5 and cGTaxAmount null, the parcel begins with a
     * Float tag and 12.5, then a null tag, then the list count and each charge line. The
     * constructor consumes these in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(additionalServiceCharge);
        dest.writeValue(cGTaxAmount);
        // writeList writes the element count, or -1 for a null list, then each ChargesDetailInfo
        // through writeValue, which flattens it with that class's own writeToParcel.
        dest.writeList(chargesDetailInfo);
        dest.writeValue(dropOffCharges);
        dest.writeValue(eBDDiscount);
        dest.writeString(errorFlag);
        dest.writeString(errorMessage);
        dest.writeString(freeUnit);
        dest.writeString(holidayDays);
        dest.writeValue(holidayRate);
        dest.writeValue(iGTaxAmount);
        dest.writeValue(minimumCharges);
        dest.writeValue(pickupCharges);
        dest.writeString(premiumDays);
        dest.writeValue(premiumRate);
        dest.writeString(regularDays);
        dest.writeValue(regularRate);
        dest.writeValue(result);
        dest.writeValue(securityAmount);
        dest.writeValue(serviceTax);
        dest.writeValue(totalCharges);
        dest.writeValue(totalDiscountAmount);
        dest.writeValue(totalTaxAmount);
        dest.writeValue(unitCharges);
        dest.writeValue(vatTax);
        dest.writeString(jpMiles);
    }

    /**
     * Android finds this public static field by name to rebuild the object; createFromParcel
     * delegates to the protected constructor, and newArray returns an array whose slots are all
     * null.
     */
    public static final Parcelable.Creator<FareDetailResponse> CREATOR = new Parcelable.Creator<FareDetailResponse>() {
        @Override
        public FareDetailResponse createFromParcel(Parcel in) {
            return new FareDetailResponse(in);
        }

        @Override
        public FareDetailResponse[] newArray(int size) {
            return new FareDetailResponse[size];
        }
    };
}

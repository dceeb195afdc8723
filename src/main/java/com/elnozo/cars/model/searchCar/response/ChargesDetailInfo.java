/*
 * Holds one line of a charge breakdown read from a JSON response and lets it be passed between
 * Android components. Jackson fills the public fields from the capitalised keys named in each
 * @JsonProperty. The Parcel constructor and writeToParcel copy all thirty-three fields in one
 * fixed order, and CREATOR rebuilds instances from a Parcel. The getters and setters only read and
 * assign fields, so no value is checked or converted anywhere in the class.
 */
package com.elnozo.cars.model.searchCar.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * ignoreUnknown makes Jackson skip response keys that match no field here. Without it, Jackson's
 * default is to fail the whole parse on such a key, so extra keys from the server would break this
 * mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargesDetailInfo implements Parcelable
{
    @JsonProperty("ActivityDescription")
    public String activityDescription;
    @JsonProperty("ActivityKey")
    public BigInteger activityKey;
    @JsonProperty("ActualReturnDate")
    public String actualReturnDate;
    @JsonProperty("BaseAmount")
    public Float baseAmount;
    @JsonProperty("CalcMethod")
    public String calcMethod;
    @JsonProperty("CalcMethodName")
    public String calcMethodName;
    @JsonProperty("ChargeDescription")
    public String chargeDescription;
    @JsonProperty("ChargesKey")
    public BigInteger chargesKey;
    @JsonProperty("CurrencyKey")
    public String currencyKey;
    @JsonProperty("CustStateCode")
    public String custStateCode;
    @JsonProperty("DailyRate")
    public Float dailyRate;
    @JsonProperty("EntryMode")
    public String entryMode;
    @JsonProperty("ExchangeRate")
    public Float exchangeRate;
    @JsonProperty("ExpReturnDate")
    public String expReturnDate;
    @JsonProperty("FineKey")
    public BigInteger fineKey;
    @JsonProperty("Flag")
    public String flag;
    @JsonProperty("GroupTag")
    public String groupTag;
    @JsonProperty("LocalAmount")
    public Float localAmount;
    @JsonProperty("Mode")
    public String mode;
    @JsonProperty("MonthlyRate")
    public Float monthlyRate;
    @JsonProperty("Quantity")
    public BigInteger quantity;
    @JsonProperty("RCNotes")
    public String rCNotes;
    @JsonProperty("RaKey")
    public BigInteger raKey;
    @JsonProperty("Rate")
    public Float rate;
    @JsonProperty("ResKey")
    public BigInteger resKey;
    @JsonProperty("ResOpenStateCode")
    public String resOpenStateCode;
    @JsonProperty("StartDate")
    public String startDate;
    @JsonProperty("StaxKey")
    public BigInteger staxKey;
    @JsonProperty("TaxCode")
    public String taxCode;
    @JsonProperty("TotalAmount")
    public Float totalAmount;
    @JsonProperty("Unit")
    public String unit;
    @JsonProperty("UnitName")
    public String unitName;
    @JsonProperty("WeeklyRate")
    public Float weeklyRate;

    /**
     * Jackson needs this no-argument constructor: it creates the object with every field null and
     * then assigns each mapped key.
     */
    public ChargesDetailInfo()
    {
    }

    /**
     * Setters and getters below are plain field access with no null or range check; because the
     * fields are public, callers can also read and write them directly.
     */
    public void setActivityDescription(String activityDescription)
    {
        this.activityDescription = activityDescription;
    }

    public void setActivityKey(BigInteger activityKey)
    {
        this.activityKey = activityKey;
    }

    public void setActualReturnDate(String actualReturnDate)
    {
        this.actualReturnDate = actualReturnDate;
    }

    public void setBaseAmount(Float baseAmount)
    {
        this.baseAmount = baseAmount;
    }

    public void setCalcMethod(String calcMethod)
    {
        this.calcMethod = calcMethod;
    }

    public void setCalcMethodName(String calcMethodName)
    {
        this.calcMethodName = calcMethodName;
    }

    public void setChargeDescription(String chargeDescription)
    {
        this.chargeDescription = chargeDescription;
    }

    public void setChargesKey(BigInteger chargesKey)
    {
        this.chargesKey = chargesKey;
    }

    public void setCurrencyKey(String currencyKey)
    {
        this.currencyKey = currencyKey;
    }

    public void setCustStateCode(String custStateCode)
    {
        this.custStateCode = custStateCode;
    }

    public void setDailyRate(Float dailyRate)
    {
        this.dailyRate = dailyRate;
    }

    public void setEntryMode(String entryMode)
    {
        this.entryMode = entryMode;
    }

    public void setExchangeRate(Float exchangeRate)
    {
        this.exchangeRate = exchangeRate;
    }

    public void setExpReturnDate(String expReturnDate)
    {
        this.expReturnDate = expReturnDate;
    }

    public void setFineKey(BigInteger fineKey)
    {
        this.fineKey = fineKey;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public void setGroupTag(String groupTag)
    {
        this.groupTag = groupTag;
    }

    public void setLocalAmount(Float localAmount)
    {
        this.localAmount = localAmount;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setMonthlyRate(Float monthlyRate)
    {
        this.monthlyRate = monthlyRate;
    }

    public void setQuantity(BigInteger quantity)
    {
        this.quantity = quantity;
    }

    public void setrCNotes(String rCNotes)
    {
        this.rCNotes = rCNotes;
    }

    public void setRaKey(BigInteger raKey)
    {
        this.raKey = raKey;
    }

    public void setRate(Float rate)
    {
        this.rate = rate;
    }

    public void setResKey(BigInteger resKey)
    {
        this.resKey = resKey;
    }

    public void setResOpenStateCode(String resOpenStateCode)
    {
        this.resOpenStateCode = resOpenStateCode;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public void setStaxKey(BigInteger staxKey)
    {
        this.staxKey = staxKey;
    }

    public void setTaxCode(String taxCode)
    {
        this.taxCode = taxCode;
    }

    public void setTotalAmount(Float totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }

    public void setWeeklyRate(Float weeklyRate)
    {
        this.weeklyRate = weeklyRate;
    }

    /**
     * BigInteger and String are immutable, so returning the stored reference cannot let a caller
     * alter this object's values.
     */
    public String getActivityDescription()
    {
        return activityDescription;
    }

    public BigInteger getActivityKey()
    {
        return activityKey;
    }

    public String getActualReturnDate()
    {
        return actualReturnDate;
    }

    /**
     * May return null; assigning the result to a primitive float unboxes it and throws
     * NullPointerException when the key was missing.
     */
    public Float getBaseAmount()
    {
        return baseAmount;
    }

    public String getCalcMethod()
    {
        return calcMethod;
    }

    public String getCalcMethodName()
    {
        return calcMethodName;
    }

    public String getChargeDescription()
    {
        return chargeDescription;
    }

    public BigInteger getChargesKey()
    {
        return chargesKey;
    }

    public String getCurrencyKey()
    {
        return currencyKey;
    }

    public String getCustStateCode()
    {
        return custStateCode;
    }

    public Float getDailyRate()
    {
        return dailyRate;
    }

    public String getEntryMode()
    {
        return entryMode;
    }

    public Float getExchangeRate()
    {
        return exchangeRate;
    }

    public String getExpReturnDate()
    {
        return expReturnDate;
    }

    public BigInteger getFineKey()
    {
        return fineKey;
    }

    public String getFlag()
    {
        return flag;
    }

    public String getGroupTag()
    {
        return groupTag;
    }

    public Float getLocalAmount()
    {
        return localAmount;
    }

    public String getMode()
    {
        return mode;
    }

    public Float getMonthlyRate()
    {
        return monthlyRate;
    }

    public BigInteger getQuantity()
    {
        return quantity;
    }

    public String getrCNotes()
    {
        return rCNotes;
    }

    public BigInteger getRaKey()
    {
        return raKey;
    }

    public Float getRate()
    {
        return rate;
    }

    public BigInteger getResKey()
    {
        return resKey;
    }

    public String getResOpenStateCode()
    {
        return resOpenStateCode;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public BigInteger getStaxKey()
    {
        return staxKey;
    }

    public String getTaxCode()
    {
        return taxCode;
    }

    public Float getTotalAmount()
    {
        return totalAmount;
    }

    public String getUnit()
    {
        return unit;
    }

    public String getUnitName()
    {
        return unitName;
    }

    public Float getWeeklyRate()
    {
        return weeklyRate;
    }



    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * Parcel carries no field names, so inserting, removing or reordering a line on only one side
     * shifts every later read onto the wrong value or type.
     */
    protected ChargesDetailInfo(Parcel in)
    {
        // Strings go through readString, which restores a null written by writeString as null.
        activityDescription = in.readString();
        // Numeric fields use readValue, which first reads the type tag written by writeValue, so a
        // null key or amount survives the round trip. A primitive readFloat or readLong could not
        // represent null. Android writes BigInteger, which has no dedicated Parcel type, as a
        // Serializable.
        activityKey = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        actualReturnDate = in.readString();
        baseAmount = (Float) in.readValue(Float.class.getClassLoader());
        calcMethod = in.readString();
        calcMethodName = in.readString();
        chargeDescription = in.readString();
        chargesKey = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        currencyKey = in.readString();
        custStateCode = in.readString();
        dailyRate = (Float) in.readValue(Float.class.getClassLoader());
        entryMode = in.readString();
        exchangeRate = (Float) in.readValue(Float.class.getClassLoader());
        expReturnDate = in.readString();
        fineKey = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        flag = in.readString();
        groupTag = in.readString();
        localAmount = (Float) in.readValue(Float.class.getClassLoader());
        mode = in.readString();
        monthlyRate = (Float) in.readValue(Float.class.getClassLoader());
        quantity = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        rCNotes = in.readString();
        raKey = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        rate = (Float) in.readValue(Float.class.getClassLoader());
        resKey = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        resOpenStateCode = in.readString();
        startDate = in.readString();
        staxKey = (BigInteger) in.readValue(BigInteger.class.getClassLoader());
        taxCode = in.readString();
        totalAmount = (Float) in.readValue(Float.class.getClassLoader());
        unit = in.readString();
        unitName = in.readString();
        weeklyRate = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Zero declares that the flattened form holds no file descriptors, which matches fields that
     * are all strings or boxed numbers.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields in the same sequence the Parcel constructor reads them. For example, with
     * rate null and totalAmount 250.0, writeValue stores a null tag for rate and a Float tag plus
     * 250.0 for totalAmount, and the constructor reads both back into the same fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(activityDescription);
        dest.writeValue(activityKey);
        dest.writeString(actualReturnDate);
        dest.writeValue(baseAmount);
        dest.writeString(calcMethod);
        dest.writeString(calcMethodName);
        dest.writeString(chargeDescription);
        dest.writeValue(chargesKey);
        dest.writeString(currencyKey);
        dest.writeString(custStateCode);
        dest.writeValue(dailyRate);
        dest.writeString(entryMode);
        dest.writeValue(exchangeRate);
        dest.writeString(expReturnDate);
        dest.writeValue(fineKey);
        dest.writeString(flag);
        dest.writeString(groupTag);
        dest.writeValue(localAmount);
        dest.writeString(mode);
        dest.writeValue(monthlyRate);
        dest.writeValue(quantity);
        dest.writeString(rCNotes);
        dest.writeValue(raKey);
        dest.writeValue(rate);
        dest.writeValue(resKey);
        dest.writeString(resOpenStateCode);
        dest.writeString(startDate);
        dest.writeValue(staxKey);
        dest.writeString(taxCode);
        dest.writeValue(totalAmount);
        dest.writeString(unit);
        dest.writeString(unitName);
        dest.writeValue(weeklyRate);
    }

    /**
     * Android looks up this public static field by name when unparcelling. That includes each
     * ChargesDetailInfo nested in the list inside FareDetailResponse; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ChargesDetailInfo> CREATOR = new Parcelable.Creator<ChargesDetailInfo>() {
        @Override
        public ChargesDetailInfo createFromParcel(Parcel in) {
            return new ChargesDetailInfo(in);
        }

        @Override
        public ChargesDetailInfo[] newArray(int size) {
            return new ChargesDetailInfo[size];
        }
    };
}

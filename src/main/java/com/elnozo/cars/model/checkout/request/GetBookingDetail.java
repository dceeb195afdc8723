/*
 * Holds one charge line of a booking under rc_ and rsetd_ JSON keys, so Jackson can fill it and
 * write it through the annotated private fields, and Android can pass it between components as a
 * Parcelable. writeToParcel writes all twenty-five fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two lists must
 * stay aligned because a Parcel carries no field names. Every field is a String or a boxed number,
 * so an absent JSON key or an unset field stays null, and both parcel paths carry that null
 * through.
 */
package com.elnozo.cars.model.checkout.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

public class GetBookingDetail implements Parcelable {

    /**
     * BigInteger holds whole numbers of any size, unlike the Integer keys further down; in the
     * parcel it goes through writeValue's Serializable path rather than a fixed-width slot.
     */
    @JsonProperty("rc_activity_key")
    private BigInteger rcActivityKey;
    @JsonProperty("rc_actual_return_date")
    private String rcActualReturnDate;
    /**
     * Amounts and rates use Float, so they carry single-precision rounding: a JSON value such as
     * 0.1 is stored as the nearest float, not exactly.
     */
    @JsonProperty("rc_base_amount")
    private Float rcBaseAmount;
    @JsonProperty("rc_calc_method")
    private String rcCalcMethod;
    @JsonProperty("rc_charges_key")
    private BigInteger rcChargesKey;
    @JsonProperty("rc_currency_key")
    private String rcCurrencyKey;
    @JsonProperty("rc_cust_state_code")
    private String rcCustStateCode;
    @JsonProperty("rc_daily_rate")
    private Float rcDailyRate;
    @JsonProperty("rc_entry_mode")
    private String rcEntryMode;
    @JsonProperty("rc_exchange_rate")
    private Float rcExchangeRate;
    @JsonProperty("rc_expected_return_date")
    private String rcExpectedReturnDate;
    @JsonProperty("rc_local_amount")
    private Float rcLocalAmount;
    @JsonProperty("rc_mode")
    private String rcMode;
    @JsonProperty("rc_monthly_rate")
    private Float rcMonthlyRate;
    @JsonProperty("rc_notes")
    private String rcNotes;
    @JsonProperty("rc_quantity")
    private BigInteger rcQuantity;
    @JsonProperty("rc_rate")
    private Float rcRate;
    /**
     * rcResKey is an Integer, while the other rc_ keys are BigInteger; changing either type means
     * changing the matching cast in the Parcel constructor too.
     */
    @JsonProperty("rc_res_key")
    private Integer rcResKey;
    @JsonProperty("rc_res_open_state_code")
    private String rcResOpenStateCode;
    @JsonProperty("rc_start_date")
    private String rcStartDate;
    @JsonProperty("rc_stax_key")
    private BigInteger rcStaxKey;
    @JsonProperty("rc_tax_code")
    private String rcTaxCode;
    @JsonProperty("rc_weekly_rate")
    private Float rcWeeklyRate;
    @JsonProperty("rsetd_key_1")
    private Integer rsetdKey1;
    @JsonProperty("rsetd_key_2")
    private Integer rsetdKey2;

    /**
     * Reads in exactly the order writeToParcel wrote, with readString matching writeString and
     * readValue matching writeValue. If a field is added or moved on one side only, every later
     * read lands on the wrong slot, so change both lists together.
     */
    protected GetBookingDetail(Parcel in) {
        // writeValue stored a type tag with the BigInteger, so readValue returns a BigInteger or
        // null and the cast holds. Integer's class loader is passed, but both are platform
        // classes, so it still resolves.
        rcActivityKey = (BigInteger) in.readValue(Integer.class.getClassLoader());
        // readString returns null where null was written, so a missing date survives the round
        // trip.
        rcActualReturnDate = in.readString();
        // The cast works because writeValue tagged the value as a Float; an unset amount comes
        // back as null, not 0.
        rcBaseAmount = (Float) in.readValue(Float.class.getClassLoader());
        rcCalcMethod = in.readString();
        rcChargesKey = (BigInteger) in.readValue(Integer.class.getClassLoader());
        rcCurrencyKey = in.readString();
        rcCustStateCode = in.readString();
        rcDailyRate = (Float) in.readValue(Float.class.getClassLoader());
        rcEntryMode = in.readString();
        rcExchangeRate = (Float) in.readValue(Float.class.getClassLoader());
        rcExpectedReturnDate = in.readString();
        rcLocalAmount = (Float) in.readValue(Float.class.getClassLoader());
        rcMode = in.readString();
        rcMonthlyRate = (Float) in.readValue(Float.class.getClassLoader());
        rcNotes = in.readString();
        rcQuantity = (BigInteger) in.readValue(Integer.class.getClassLoader());
        rcRate = (Float) in.readValue(Float.class.getClassLoader());
        rcResKey = (Integer) in.readValue(Integer.class.getClassLoader());
        rcResOpenStateCode = in.readString();
        rcStartDate = in.readString();
        rcStaxKey = (BigInteger) in.readValue(Integer.class.getClassLoader());
        rcTaxCode = in.readString();
        rcWeeklyRate = (Float) in.readValue(Float.class.getClassLoader());
        rsetdKey1 = (Integer) in.readValue(Integer.class.getClassLoader());
        rsetdKey2 = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel or Bundle; newArray lets it
     * allocate typed arrays when an array of these is unparcelled.
     */
    public static final Creator<GetBookingDetail> CREATOR = new Creator<GetBookingDetail>() {
        @Override
        public GetBookingDetail createFromParcel(Parcel in) {
            return new GetBookingDetail(in);
        }

        @Override
        public GetBookingDetail[] newArray(int size) {
            return new GetBookingDetail[size];
        }
    };

    /**
     * Getters return the stored reference unchanged, so a key that was missing from the JSON or
     * never set reads as null.
     */
    public BigInteger getRcActivityKey() {
        return rcActivityKey;
    }

    public String getRcActualReturnDate() {
        return rcActualReturnDate;
    }

    public Float getRcBaseAmount() {
        return rcBaseAmount;
    }

    public String getRcCalcMethod() {
        return rcCalcMethod;
    }

    public BigInteger getRcChargesKey() {
        return rcChargesKey;
    }

    public String getRcCurrencyKey() {
        return rcCurrencyKey;
    }

    public String getRcCustStateCode() {
        return rcCustStateCode;
    }

    public Float getRcDailyRate() {
        return rcDailyRate;
    }

    public String getRcEntryMode() {
        return rcEntryMode;
    }

    public Float getRcExchangeRate() {
        return rcExchangeRate;
    }

    public String getRcExpectedReturnDate() {
        return rcExpectedReturnDate;
    }

    public Float getRcLocalAmount() {
        return rcLocalAmount;
    }

    public String getRcMode() {
        return rcMode;
    }

    public Float getRcMonthlyRate() {
        return rcMonthlyRate;
    }

    public String getRcNotes() {
        return rcNotes;
    }

    public BigInteger getRcQuantity() {
        return rcQuantity;
    }

    public Float getRcRate() {
        return rcRate;
    }

    public Integer getRcResKey() {
        return rcResKey;
    }

    public String getRcResOpenStateCode() {
        return rcResOpenStateCode;
    }

    public String getRcStartDate() {
        return rcStartDate;
    }

    public BigInteger getRcStaxKey() {
        return rcStaxKey;
    }

    public String getRcTaxCode() {
        return rcTaxCode;
    }

    public Float getRcWeeklyRate() {
        return rcWeeklyRate;
    }

    public Integer getRsetdKey1() {
        return rsetdKey1;
    }

    public Integer getRsetdKey2() {
        return rsetdKey2;
    }

    /**
     * The public no-argument constructor lets Jackson make an empty instance and then fill fields
     * by JSON key; every field starts as null.
     */
    public GetBookingDetail() {
    }

    /**
     * Setters store the value as given, with no checks; null is accepted and is written to the
     * parcel as null.
     */
    public void setRcActivityKey(BigInteger rcActivityKey) {
        this.rcActivityKey = rcActivityKey;
    }

    public void setRcActualReturnDate(String rcActualReturnDate) {
        this.rcActualReturnDate = rcActualReturnDate;
    }

    public void setRcBaseAmount(Float rcBaseAmount) {
        this.rcBaseAmount = rcBaseAmount;
    }

    public void setRcCalcMethod(String rcCalcMethod) {
        this.rcCalcMethod = rcCalcMethod;
    }

    public void setRcChargesKey(BigInteger rcChargesKey) {
        this.rcChargesKey = rcChargesKey;
    }

    public void setRcCurrencyKey(String rcCurrencyKey) {
        this.rcCurrencyKey = rcCurrencyKey;
    }

    public void setRcCustStateCode(String rcCustStateCode) {
        this.rcCustStateCode = rcCustStateCode;
    }

    public void setRcDailyRate(Float rcDailyRate) {
        this.rcDailyRate = rcDailyRate;
    }

    public void setRcEntryMode(String rcEntryMode) {
        this.rcEntryMode = rcEntryMode;
    }

    public void setRcExchangeRate(Float rcExchangeRate) {
        this.rcExchangeRate = rcExchangeRate;
    }

    public void setRcExpectedReturnDate(String rcExpectedReturnDate) {
        this.rcExpectedReturnDate = rcExpectedReturnDate;
    }

    public void setRcLocalAmount(Float rcLocalAmount) {
        this.rcLocalAmount = rcLocalAmount;
    }

    public void setRcMode(String rcMode) {
        this.rcMode = rcMode;
    }

    public void setRcMonthlyRate(Float rcMonthlyRate) {
        this.rcMonthlyRate = rcMonthlyRate;
    }

    public void setRcNotes(String rcNotes) {
        this.rcNotes = rcNotes;
    }

    public void setRcQuantity(BigInteger rcQuantity) {
        this.rcQuantity = rcQuantity;
    }

    public void setRcRate(Float rcRate) {
        this.rcRate = rcRate;
    }

    public void setRcResKey(Integer rcResKey) {
        this.rcResKey = rcResKey;
    }

    public void setRcResOpenStateCode(String rcResOpenStateCode) {
        this.rcResOpenStateCode = rcResOpenStateCode;
    }

    public void setRcStartDate(String rcStartDate) {
        this.rcStartDate = rcStartDate;
    }

    public void setRcStaxKey(BigInteger rcStaxKey) {
        this.rcStaxKey = rcStaxKey;
    }

    public void setRcTaxCode(String rcTaxCode) {
        this.rcTaxCode = rcTaxCode;
    }

    public void setRcWeeklyRate(Float rcWeeklyRate) {
        this.rcWeeklyRate = rcWeeklyRate;
    }

    public void setRsetdKey1(Integer rsetdKey1) {
        this.rsetdKey1 = rsetdKey1;
    }

    public void setRsetdKey2(Integer rsetdKey2) {
        this.rsetdKey2 = rsetdKey2;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString and boxed numbers through writeValue, which writes a type tag
     * first and so can also encode null. flags is unused because nothing here is a nested
     * Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A BigInteger is neither a primitive wrapper nor Parcelable, so writeValue serialises it;
        // this costs more bytes than the Integer keys.
        dest.writeValue(rcActivityKey);
        dest.writeString(rcActualReturnDate);
        dest.writeValue(rcBaseAmount);
        dest.writeString(rcCalcMethod);
        dest.writeValue(rcChargesKey);
        dest.writeString(rcCurrencyKey);
        dest.writeString(rcCustStateCode);
        dest.writeValue(rcDailyRate);
        dest.writeString(rcEntryMode);
        dest.writeValue(rcExchangeRate);
        dest.writeString(rcExpectedReturnDate);
        dest.writeValue(rcLocalAmount);
        dest.writeString(rcMode);
        dest.writeValue(rcMonthlyRate);
        dest.writeString(rcNotes);
        dest.writeValue(rcQuantity);
        dest.writeValue(rcRate);
        dest.writeValue(rcResKey);
        dest.writeString(rcResOpenStateCode);
        dest.writeString(rcStartDate);
        dest.writeValue(rcStaxKey);
        dest.writeString(rcTaxCode);
        dest.writeValue(rcWeeklyRate);
        dest.writeValue(rsetdKey1);
        dest.writeValue(rsetdKey2);
    }
}

/*
 * Represents one priced vehicle option from a car search reply. Jackson binds it from JSON keys
 * onto private fields, and it is Parcelable so it can travel between Android components. Besides
 * the annotated fields it carries bookingType, rentalType, tenure, isKmsRestricated and
 * totalFreeKm, which are set through setters or public fields. getCharges turns totalExpCharge
 * into display text based on bookingType, and compareTo orders by that same charge. writeToParcel
 * and the Parcel constructor must list the fields in the same order.
 */
package com.elnozo.cars.model.searchCar.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elnozo.cars.prefs.PreferenceStore;

import java.text.DecimalFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchBookingModel implements Comparable<SearchBookingModel>,Parcelable
{
    @JsonProperty("BrandGroundLength")
    private Float brandGroundLength;
    @JsonProperty("BrandKey")
    private Integer brandKey;
    @JsonProperty("BrandLength")
    private Float brandLength;
    @JsonProperty("BrandName")
    private String brandName;
    @JsonProperty("CalcTypeDesc")
    private String calcTypeDesc;
    /**
     * exKMRate is a primitive, so it holds 0 when the reply has no ExKMRate key.
     */
    @JsonProperty("ExKMRate")
    private int exKMRate;
    @JsonProperty("Flex_5")
    private String flex5;
    @JsonProperty("Flex_6")
    private String flex6;
    @JsonProperty("FuelType")
    private String fuelType;
    @JsonProperty("FuelTypeCode")
    private String fuelTypeCode;
    @JsonProperty("GroupKey")
    private Integer groupKey;
    @JsonProperty("GroupName")
    private String groupName;
    @JsonProperty("LocationKey")
    private Integer locationKey;
    @JsonProperty("LocationName")
    private String locationName;
    @JsonProperty("LuggageCapacity")
    private Integer luggageCapacity;
    @JsonProperty("RFTEngineCapacity")
    private Integer rFTEngineCapacity;
    @JsonProperty("RateBasis")
    private String rateBasis;
    @JsonProperty("RateBasisDesc")
    private String rateBasisDesc;
    @JsonProperty("RateTypeFlag")
    private String rateTypeFlag;
    @JsonProperty("SeatingCapacity")
    private Integer seatingCapacity;
    @JsonProperty("SortOrder")
    private Integer sortOrder;
    /**
     * The JSON key SpeedGoveronorFixed is bound to isSpeedLimitEnable; a null value reads as false
     * through isSpeedLimitEnable().
     */
    @JsonProperty("SpeedGoveronorFixed")
    private Boolean isSpeedLimitEnable;
    @JsonProperty("TariffKey")
    private Integer tariffKey;
    @JsonProperty("TotalAvailableVehicle")
    private Integer totalAvailableVehicle;
    @JsonProperty("TotalBookingHours")
    private Integer totalBookingHours;
    /**
     * The charge is boxed and may be null. getCharges, compareTo and SearchBookingFilterredModel's
     * ordering each test for null before using it.
     */
    @JsonProperty("TotalExpCharge")
    private Long totalExpCharge;
    @JsonProperty("TransMissionType")
    private String transMissionType;
    @JsonProperty("TransMissionTypeCode")
    private String transMissionTypeCode;
    @JsonProperty("VTRHybridFlag")
    private String vTRHybridFlag;
    @JsonProperty("VTRSUVFlag")
    private String vTRSUVFlag;
    @JsonProperty("VehicleBrandImageName")
    private String vehicleBrandImageName;
    @JsonProperty("WiFiEnabled")
    private Boolean isWifiEnable;
    /**
     * Has no JsonProperty and is set through setKmsRestricated; writeToParcel does not write it,
     * so a copy rebuilt from a Parcel holds false.
     */
    private boolean isKmsRestricated;
    /**
     * rentalType and bookingType are public, so they can be assigned directly as well as through
     * their setters.
     */
    public String rentalType;

    /**
     * getCharges treats the value 1 specially; any other value, including the default 0, gives the
     * plain number.
     */
    public int bookingType;
    /**
     * Stays 1 unless setTenure or the Parcel constructor replaces it.
     */
    private int tenure = 1;
    private long totalFreeKm;

    public SearchBookingModel() {
    }

    public int getBookingType() {
        return bookingType;
    }

    public Float getBrandGroundLength() {
        return brandGroundLength;
    }

    public Integer getBrandKey() {
        return brandKey;
    }

    public Float getBrandLength() {
        return brandLength;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCalcTypeDesc() {
        return calcTypeDesc;
    }

    /**
     * For bookingType 1 with a charge, the number is formatted with grouping and "/mo" is
     * appended, so 25000 becomes "25,000/mo" in a comma locale. Otherwise the Long is concatenated
     * as it is: 25000 gives "25000", and a null charge gives the text "null".
     */
    public String getCharges()
    {
        if(bookingType == 1 && totalExpCharge != null) return getPriceWithIndianValues(totalExpCharge) + "/mo";
        else return totalExpCharge + "";
    }

    /**
     * java.text.DecimalFormat uses only the interval after the last grouping separator, so this
     * pattern groups digits in threes: 1234567 becomes 1,234,567 in a comma locale. The separator
     * symbol comes from the default locale. On any exception the stack trace is printed and the
     * plain number is returned.
     */
    private static String getPriceWithIndianValues(long number) {
        try {
            long rounded = Math.round(number);

            DecimalFormat formatter = new DecimalFormat("#,##,###");
            return formatter.format(rounded);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return number + "";
        }
    }

    public int getExKMRate() {
        return exKMRate;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getFuelTypeCode() {
        return fuelTypeCode;
    }

    public Integer getGroupKey() {
        return groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Ignores this object's fields and reads the stored int USER_PREFERRED_OPTION, defaulting to
     * 0. Any nonzero value gives true, so every instance gives the same answer at a given moment.
     */
    public Boolean getIsSubscription()
    {
        int val = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
        if(val !=0) return true;
        else return false;
    }

    public Integer getLocationKey() {
        return locationKey;
    }

    public String getLocationName() {
        return locationName;
    }

    public Integer getLuggageCapacity() {
        return luggageCapacity;
    }

    public String getRateBasis() {
        return rateBasis;
    }

    public String getRateBasisDesc() {
        return rateBasisDesc;
    }

    public String getRateTypeFlag() {
        return rateTypeFlag;
    }

    public String getRentalType() {
        return rentalType;
    }

    public Integer getSeatingCapacity() {
        return seatingCapacity;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Integer getTariffKey() {
        return tariffKey;
    }


    public int getTenure() {
        return tenure;
    }

    public Integer getTotalAvailableVehicle() {
        return totalAvailableVehicle;
    }

    public Integer getTotalBookingHours() {
        return totalBookingHours;
    }

    public Long getTotalExpCharge() {
        return totalExpCharge;
    }

    public long getTotalFreeKm() {
        return totalFreeKm;
    }

    public String getTransMissionType() {
        return transMissionType;
    }

    public String getTransMissionTypeCode() {
        return transMissionTypeCode;
    }

    public String getVehicleBrandImageName() {
        return vehicleBrandImageName;
    }

    public Integer getrFTEngineCapacity() {
        return rFTEngineCapacity;
    }

    public String getvTRHybridFlag() {
        return vTRHybridFlag;
    }

    public String getvTRSUVFlag() {
        return vTRSUVFlag;
    }


    public boolean isKmsRestricated() {
        return isKmsRestricated;
    }

    /**
     * Boolean.TRUE.equals turns a null field into false, so callers get a primitive with no null
     * check; isWifiEnable() below does the same.
     */
    public boolean isSpeedLimitEnable() {
        return Boolean.TRUE.equals(isSpeedLimitEnable);
    }

    public boolean isWifiEnable() {
        return Boolean.TRUE.equals(isWifiEnable);
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setFuelTypeCode(String fuelTypeCode) {
        this.fuelTypeCode = fuelTypeCode;
    }


    public void setKmsRestricated(boolean kmsRestricated) {
        isKmsRestricated = kmsRestricated;
    }

    public void setLuggageCapacity(Integer luggageCapacity) {
        this.luggageCapacity = luggageCapacity;
    }

    public void setRateBasis(String rateBasis) {
        this.rateBasis = rateBasis;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public void setTenure(int tenure) {
        this.tenure = tenure;
    }

    public void setTotalFreeKm(long totalFreeKm) {
        this.totalFreeKm = totalFreeKm;
    }

    public void setTransMissionTypeCode(String transMissionTypeCode) {
        this.transMissionTypeCode = transMissionTypeCode;
}

    /**
     * The write order here is the read order in the Parcel constructor; adding, removing or
     * reordering a field in one without the other shifts every later value. Boxed fields use
     * writeValue so that null survives the trip. isKmsRestricated and totalFreeKm are not written,
     * so they come back as false and 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeValue(brandGroundLength);
        parcel.writeValue(brandKey);
        parcel.writeValue(brandLength);
        parcel.writeString(brandName);
        parcel.writeString(calcTypeDesc);
        parcel.writeInt(exKMRate);
        parcel.writeString(flex5);
        parcel.writeString(flex6);
        parcel.writeString(fuelType);
        parcel.writeString(fuelTypeCode);
        parcel.writeValue(groupKey);
        parcel.writeString(groupName);
        parcel.writeValue(locationKey);
        parcel.writeValue(luggageCapacity);
        parcel.writeValue(rFTEngineCapacity);
        parcel.writeString(rateBasis);
        parcel.writeString(rateBasisDesc);
        parcel.writeString(rateTypeFlag);
        parcel.writeValue(seatingCapacity);
        parcel.writeValue(sortOrder);
        parcel.writeValue(isSpeedLimitEnable);
        parcel.writeValue(tariffKey);
        parcel.writeValue(totalAvailableVehicle);
        parcel.writeValue(totalBookingHours);
        parcel.writeValue(totalExpCharge);
        parcel.writeString(transMissionType);
        parcel.writeString(transMissionTypeCode);
        parcel.writeString(vTRHybridFlag);
        parcel.writeString(vTRSUVFlag);
        parcel.writeString(vehicleBrandImageName);
        parcel.writeValue(isWifiEnable);
        parcel.writeString(rentalType);
        parcel.writeInt(bookingType);
        parcel.writeInt(tenure);
    }



    /**
     * Sorts ascending by totalExpCharge, and a null charge on either side makes the two equal. For
     * example, 500 against 800 gives a negative result, while 500 against null gives 0.
     */
    @Override
    public int compareTo(SearchBookingModel o) {
        if(getTotalExpCharge()!=null&&o.getTotalExpCharge()!=null){
            return    getTotalExpCharge().compareTo(o.getTotalExpCharge());
        }
else
        {
            return 0;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. readValue with each wrapper's class loader
     * returns the boxed object, or null if null was written, which is then cast.
     */
    protected SearchBookingModel(Parcel in) {
        brandGroundLength = (Float) in.readValue(Float.class.getClassLoader());
        brandKey = (Integer) in.readValue(Integer.class.getClassLoader());
        brandLength = (Float) in.readValue(Float.class.getClassLoader());
        brandName = in.readString();
        calcTypeDesc = in.readString();
        exKMRate = in.readInt();
        flex5 = in.readString();
        flex6 = in.readString();
        fuelType = in.readString();
        fuelTypeCode = in.readString();
        groupKey = (Integer) in.readValue(Integer.class.getClassLoader());
        groupName = in.readString();
        locationKey = (Integer) in.readValue(Integer.class.getClassLoader());
        luggageCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        rFTEngineCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        rateBasis = in.readString();
        rateBasisDesc = in.readString();
        rateTypeFlag = in.readString();
        seatingCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        isSpeedLimitEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        tariffKey = (Integer) in.readValue(Integer.class.getClassLoader());
        totalAvailableVehicle = (Integer) in.readValue(Integer.class.getClassLoader());
        totalBookingHours = (Integer) in.readValue(Integer.class.getClassLoader());
        totalExpCharge = (Long) in.readValue(Long.class.getClassLoader());
        transMissionType = in.readString();
        transMissionTypeCode = in.readString();
        vTRHybridFlag = in.readString();
        vTRSUVFlag = in.readString();
        vehicleBrandImageName = in.readString();
        isWifiEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        rentalType = in.readString();
        bookingType = in.readInt();
        tenure = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel and create typed arrays when lists of these are
     * parcelled.
     */
    public static final Creator<SearchBookingModel> CREATOR = new Creator<SearchBookingModel>() {
        @Override
        public SearchBookingModel createFromParcel(Parcel in) {
            return new SearchBookingModel(in);
        }

        @Override
        public SearchBookingModel[] newArray(int size) {
            return new SearchBookingModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

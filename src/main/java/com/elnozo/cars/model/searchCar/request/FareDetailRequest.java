/*
 * Request body for a fare-detail lookup, keyed in JSON by the PascalCase names in the annotations,
 * and also a Parcelable so a filled request can be handed between Android components. Numeric
 * fields are boxed Integer or Float so each can be left null, while dates and flags are strings.
 * writeToParcel and the Parcel constructor move all twenty-two fields in one fixed order, and
 * CREATOR rebuilds an instance from a Parcel using that constructor.
 */
package com.elnozo.cars.model.searchCar.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FareDetailRequest implements Parcelable {

    /**
     * Kept as a string exactly as it will be sent; this class does not check its format.
     */
    @JsonProperty("DropDate")
    public String dropDate;

    @JsonProperty("PickDate")
    public String pickDate;

    /**
     * Boxed so that an absent coupon stays null instead of becoming 0.
     */
    @JsonProperty("AdditionalCouponKey")
    public Integer additionalCouponKey;

    @JsonProperty("AdditionalService")
    public String additionalService;

    /**
     * Boxed Float as well; the Parcel round trip keeps it a Float through writeValue and
     * readValue.
     */
    @JsonProperty("BrandGroundLength")
    public Float brandGroundLength;

    @JsonProperty("BrandKey")
    public Integer brandKey;

    @JsonProperty("BrandLength")
    public Float brandLength;

    @JsonProperty("CouponKey")
    public Integer couponKey;

    @JsonProperty("DropRegionKey")
    public Integer dropRegionKey;

    @JsonProperty("FuelType")
    public String fuelType;

    @JsonProperty("GroupKey")
    public Integer groupKey;

    @JsonProperty("LocationKey")
    public Integer locationKey;

    @JsonProperty("LuggageCapacity")
    public String luggageCapacity;

    @JsonProperty("PickRegionKey")
    public Integer pickRegionKey;

    /**
     * The Java name starts with a lowercase r while the JSON key starts with RFT; the annotation
     * decides the key.
     */
    @JsonProperty("RFTEngineCapacity")
    public Integer rFTEngineCapacity;

    @JsonProperty("RentalType")
    public String rentalType;

    @JsonProperty("SeatingCapacity")
    public Integer seatingCapacity;

    /**
     * Carried both in the JSON body and in the Parcel, so anything holding a parcelled request
     * also holds this token.
     */
    @JsonProperty("SecurityToken")
    public String securityToken;

    @JsonProperty("TariffKey")
    public Integer tariffKey;

    @JsonProperty("TransmissionType")
    public String transmissionType;

    @JsonProperty("VTRHybridFlag")
    public String vTRHybridFlag;

    /**
     * Both flags are strings, not booleans, so whatever text the caller sets is passed on as it
     * is.
     */
    @JsonProperty("VTRSUVFlag")
    public String vTRSUVFlag;

    /**
     * No-argument constructor lets Jackson or callers create an empty request and fill it through
     * setters or the public fields.
     */
    public FareDetailRequest() {
    }

    public Integer getAdditionalCouponKey() {
        return additionalCouponKey;
    }

    public String getAdditionalService() {
        return additionalService;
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

    public Integer getCouponKey() {
        return couponKey;
    }

    public String getDropDate() {
        return dropDate;
    }

    public Integer getDropRegionKey() {
        return dropRegionKey;
    }

    public String getFuelType() {
        return fuelType;
    }

    public Integer getGroupKey() {
        return groupKey;
    }

    public Integer getLocationKey() {
        return locationKey;
    }

    public String getLuggageCapacity() {
        return luggageCapacity;
    }

    public String getPickDate() {
        return pickDate;
    }

    public Integer getPickRegionKey() {
        return pickRegionKey;
    }

    public String getRentalType() {
        return rentalType;
    }

    public Integer getSeatingCapacity() {
        return seatingCapacity;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public Integer getTariffKey() {
        return tariffKey;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    /**
     * Accessor names follow the field spelling, giving getrFTEngineCapacity and
     * setrFTEngineCapacity.
     */
    public Integer getrFTEngineCapacity() {
        return rFTEngineCapacity;
    }

    public String getvTRHybridFlag() {
        return vTRHybridFlag;
    }

    public String getvTRSUVFlag() {
        return vTRSUVFlag;
    }

    public void setAdditionalCouponKey(Integer additionalCouponKey) {
        this.additionalCouponKey = additionalCouponKey;
    }

    public void setAdditionalService(String additionalService) {
        this.additionalService = additionalService;
    }

    public void setBrandGroundLength(Float brandGroundLength) {
        this.brandGroundLength = brandGroundLength;
    }

    public void setBrandKey(Integer brandKey) {
        this.brandKey = brandKey;
    }

    public void setBrandLength(Float brandLength) {
        this.brandLength = brandLength;
    }

    public void setCouponKey(Integer couponKey) {
        this.couponKey = couponKey;
    }

    public void setDropDate(String dropDate) {
        this.dropDate = dropDate;
    }

    public void setDropRegionKey(Integer dropRegionKey) {
        this.dropRegionKey = dropRegionKey;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setGroupKey(Integer groupKey) {
        this.groupKey = groupKey;
    }

    public void setLocationKey(Integer locationKey) {
        this.locationKey = locationKey;
    }

    public void setLuggageCapacity(String luggageCapacity) {
        this.luggageCapacity = luggageCapacity;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public void setPickRegionKey(Integer pickRegionKey) {
        this.pickRegionKey = pickRegionKey;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public void setSeatingCapacity(Integer seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setTariffKey(Integer tariffKey) {
        this.tariffKey = tariffKey;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public void setrFTEngineCapacity(Integer rFTEngineCapacity) {
        this.rFTEngineCapacity = rFTEngineCapacity;
    }

    public void setvTRHybridFlag(String vTRHybridFlag) {
        this.vTRHybridFlag = vTRHybridFlag;
    }

    public void setvTRSUVFlag(String vTRSUVFlag) {
        this.vTRSUVFlag = vTRSUVFlag;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString and boxed numbers through writeValue, which records a
        // type tag before each value, so a null Integer or Float is written as null and restored
        // as null.
        dest.writeString(this.dropDate);
        dest.writeString(this.pickDate);
        dest.writeValue(this.additionalCouponKey);
        dest.writeString(this.additionalService);
        dest.writeValue(this.brandGroundLength);
        dest.writeValue(this.brandKey);
        dest.writeValue(this.brandLength);
        // For example, with brandKey 12 and couponKey null, the Parcel holds an Integer 12 and
        // then a null marker, and readValue later returns 12 and null in the same two slots.
        dest.writeValue(this.couponKey);
        dest.writeValue(this.dropRegionKey);
        dest.writeString(this.fuelType);
        dest.writeValue(this.groupKey);
        dest.writeValue(this.locationKey);
        dest.writeString(this.luggageCapacity);
        dest.writeValue(this.pickRegionKey);
        dest.writeValue(this.rFTEngineCapacity);
        dest.writeString(this.rentalType);
        dest.writeValue(this.seatingCapacity);
        dest.writeString(this.securityToken);
        dest.writeValue(this.tariffKey);
        dest.writeString(this.transmissionType);
        dest.writeString(this.vTRHybridFlag);
        // This is the last value written, so a new field must be appended here and read at the
        // same position in the Parcel constructor.
        dest.writeString(this.vTRSUVFlag);
    }

    /**
     * Reads the twenty-two values in the order writeToParcel wrote them; a Parcel keeps no field
     * names, so one misplaced read shifts every value after it.
     */
    protected FareDetailRequest(Parcel in) {
        this.dropDate = in.readString();
        this.pickDate = in.readString();
        // readValue returns a plain Object, hence the casts, and a null written earlier comes back
        // as null, which the cast lets through.
        this.additionalCouponKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.additionalService = in.readString();
        this.brandGroundLength = (Float) in.readValue(Float.class.getClassLoader());
        this.brandKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.brandLength = (Float) in.readValue(Float.class.getClassLoader());
        this.couponKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dropRegionKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fuelType = in.readString();
        this.groupKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.luggageCapacity = in.readString();
        this.pickRegionKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rFTEngineCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rentalType = in.readString();
        this.seatingCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.securityToken = in.readString();
        this.tariffKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transmissionType = in.readString();
        this.vTRHybridFlag = in.readString();
        this.vTRSUVFlag = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a request and newArray when it needs a typed array
     * of them.
     */
    public static final Creator<FareDetailRequest> CREATOR = new Creator<FareDetailRequest>() {
        @Override
        public FareDetailRequest createFromParcel(Parcel source) {
            return new FareDetailRequest(source);
        }

        @Override
        public FareDetailRequest[] newArray(int size) {
            return new FareDetailRequest[size];
        }
    };
}

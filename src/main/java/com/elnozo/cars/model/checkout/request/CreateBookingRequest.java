/*
 * Holds the fields of a booking request as a mutable bean that callers fill through setters, and
 * Jackson writes the @JsonProperty-annotated fields as a JSON object under those exact keys. The
 * Parcelable half lets the same object move between Android components. writeToParcel and the
 * Parcel constructor walk one fixed field order, so the two methods must always be edited
 * together, and CREATOR is how Android rebuilds an instance from that stream. Boxed Integer and
 * Float fields let any number stay unset as null, and the parcel path keeps that null. Only a
 * handful of fields have getters; the rest are set from outside and read back only through the
 * JSON or parcel forms.
 */
package com.elnozo.cars.model.checkout.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances can travel in an Intent or Bundle, but actualDropTime, actualPickTime, session_type
 * and the three utm fields have JSON keys and are not in the parcel stream, so they are null on an
 * instance rebuilt from a Parcel.
 */
public class CreateBookingRequest implements Parcelable {

    /**
     * Detail entries go out as a JSON array under GetBookingDetails. The field starts null until
     * setGetBookingDetails is called, but after unparceling it is never null, because the Parcel
     * constructor assigns a new ArrayList before reading into it.
     */
    @JsonProperty("GetBookingDetails")
    private List<GetBookingDetail> getBookingDetails = null;
    /**
     * The drop and pick dates are plain strings with no parsing or format check here, so whatever
     * text the caller sets is the text that is sent.
     */
    @JsonProperty("DropDate")
    private String dropDate;
    @JsonProperty("PickDate")
    private String pickDate;
    /**
     * Keys and identifiers are boxed Integer so that null can mean unset; writeValue stores a type
     * tag with each one, which lets a null round-trip through the parcel as well as a number.
     */
    @JsonProperty("AdditionalCouponKey")
    private Integer additionalCouponKey;
    @JsonProperty("AdditionalService")
    private String additionalService;
    /**
     * The two brand lengths are Float and, like every boxed number in this class, may be null when
     * their setter was never called.
     */
    @JsonProperty("BrandGroundLength")
    private Float brandGroundLength;
    @JsonProperty("BrandKey")
    private Integer brandKey;
    @JsonProperty("BrandLength")
    private Float brandLength;
    @JsonProperty("CouponKey")
    private Integer couponKey;
    /**
     * Drop and pick regions are separate keys, so a booking with different pick and drop regions
     * sets both, and one left unset stays null.
     */
    @JsonProperty("DropRegionKey")
    private Integer dropRegionKey;
    @JsonProperty("FuelType")
    private String fuelType;
    @JsonProperty("GroupKey")
    private Integer groupKey;
    @JsonProperty("LocationKey")
    private Integer locationKey;
    /**
     * Luggage capacity is a String while seating capacity is an Integer, so only the seating value
     * goes out as a JSON number.
     */
    @JsonProperty("LuggageCapacity")
    private String luggageCapacity;
    @JsonProperty("PickRegionKey")
    private Integer pickRegionKey;
    /**
     * The Java name starts with lower-case r, so its setter is setrFTEngineCapacity; the JSON key
     * still comes from the annotation as RFTEngineCapacity.
     */
    @JsonProperty("RFTEngineCapacity")
    private Integer rFTEngineCapacity;
    @JsonProperty("RentalType")
    private String rentalType;
    @JsonProperty("SeatingCapacity")
    private Integer seatingCapacity;
    /**
     * There is no getter for securityToken, so once set it can only be read back through the JSON
     * or parcel forms.
     */
    @JsonProperty("SecurityToken")
    private String securityToken;
    @JsonProperty("TariffKey")
    private Integer tariffKey;
    @JsonProperty("TransmissionType")
    private String transmissionType;
    /**
     * Both VTR flags are strings rather than booleans, so the exact text set by the caller is what
     * is sent and parceled.
     */
    @JsonProperty("VTRHybridFlag")
    private String vTRHybridFlag;
    @JsonProperty("VTRSUVFlag")
    private String vTRSUVFlag;

    /**
     * The charges, rates, taxes and totals from here on are Float values stored as given. This
     * class never computes or cross-checks them, so totalAmt, for example, is not derived from the
     * individual charges and must be set by the caller.
     */
    @JsonProperty("AddServiceChrg")
    private Float addServiceChrg;
    @JsonProperty("CGTaxAmount")
    private Float cGTaxAmount;
    @JsonProperty("ContactNo")
    private String contactNo;
    /**
     * The DL and passport images are strings that writeString copies in full into the parcel, so
     * large image text directly grows any Parcel built from this object.
     */
    @JsonProperty("DLBase64Image")
    private String dLBase64Image;
    @JsonProperty("DLBase64Image_2")
    private String dLBase64Image2;
    @JsonProperty("DropAddress")
    private String dropAddress;
    @JsonProperty("DropChrg")
    private Float dropChrg;
    @JsonProperty("EBDDiscount")
    private Float eBDDiscount;
    /**
     * Public, and also reachable through getEmail and setEmail, so other code can assign it
     * directly; the JSON key is Email either way.
     */
    @JsonProperty("Email")
    public String email;
    /**
     * Units and day counts here are strings, while the matching rates are Float, so a count such
     * as freeUnits is sent as text and not as a number.
     */
    @JsonProperty("FreeUnits")
    private String freeUnits;
    @JsonProperty("HolidayDays")
    private String holidayDays;
    @JsonProperty("HolidayRate")
    private Float holidayRate;
    @JsonProperty("IGTaxAmount")
    private Float iGTaxAmount;
    /**
     * LicanseKey and LicanseKey2 are used verbatim as JSON keys, so changing the annotation text
     * changes what the JSON carries.
     */
    @JsonProperty("LicanseKey")
    private Integer licanseKey;
    @JsonProperty("LicanseKey2")
    private Integer licanseKey2;
    @JsonProperty("MinChrg")
    private Float minChrg;
    @JsonProperty("PassportBase64Image")
    private String passportBase64Image;
    @JsonProperty("PassportKey")
    private Integer passportKey;
    /**
     * Public like email and userName, and written to the parcel by writeString, so the value is
     * present in any Parcel built from this object.
     */
    @JsonProperty("Password")
    public String password;
    @JsonProperty("PickAddress")
    private String pickAddress;
    @JsonProperty("PickChrg")
    private Float pickChrg;
    /**
     * PremuimRate and PremuimUnits are emitted with exactly this spelling because the annotation
     * text is the key.
     */
    @JsonProperty("PremuimRate")
    private Float premuimRate;
    @JsonProperty("PremuimUnits")
    private String premuimUnits;
    @JsonProperty("RegularRate")
    private Float regularRate;
    @JsonProperty("RegularUnits")
    private String regularUnits;
    /**
     * sTAmount, like the CG and IG tax amounts and vATAmt, is stored independently of totalTax;
     * nothing here adds them up.
     */
    @JsonProperty("STAmount")
    private Float sTAmount;
    @JsonProperty("SecurityAmt")
    private Float securityAmt;
    @JsonProperty("SourceType")
    private String sourceType;
    @JsonProperty("TotalAmt")
    private Float totalAmt;
    /**
     * The total discount is kept apart from eBDDiscount and the coupon keys; this class does not
     * reconcile them.
     */
    @JsonProperty("TotalDiscountAmt")
    private Float totalDiscountAmt;
    @JsonProperty("TotalTax")
    private Float totalTax;
    @JsonProperty("UnitChrg")
    private Float unitChrg;
    @JsonProperty("UserCode")
    private String userCode;
    @JsonProperty("UserName")
    public String userName;
    @JsonProperty("VATAmt")
    private Float vATAmt;

    /**
     * Package-private with setters only. The lower-case keys actualdrop and actualpick differ in
     * style from the PascalCase keys above, so each key must be copied exactly as written. Neither
     * field is written to the parcel.
     */
    @JsonProperty("actualdrop")
    String actualDropTime;

    @JsonProperty("actualpick")
    String actualPickTime;

    /**
     * session_type and the utm fields keep snake_case Java names that match their JSON keys, which
     * is why their accessors are named getSession_type, getUtm_source and so on; none of them is
     * parceled.
     */
    @JsonProperty("session_type")
    private String session_type;

    @JsonProperty("utm_campaign")
    private String utm_campaign;
    @JsonProperty("utm_medium")
    private String utm_medium;
    @JsonProperty("utm_source")
    private String utm_source;

    /**
     * The no-argument constructor leaves every field null. Callers use it when they build the
     * request field by field through setters, and Jackson can use it to create instances.
     */
    public CreateBookingRequest() {
    }

    /**
     * Each getter returns the stored reference unchanged and returns null when the matching setter
     * was never called.
     */
    public String getContactNo() {
        return contactNo;
    }

    public String getDropDate() {
        return dropDate;
    }

    public String getEmail() {
        return email;
    }

    public String getPickDate() {
        return pickDate;
    }

    /**
     * The returned Float is null when setSecurityAmt was never called, so unboxing it for
     * arithmetic would throw a NullPointerException.
     */
    public Float getSecurityAmt() {
        return securityAmt;
    }

    public String getSession_type() {
        return session_type;
    }

    /**
     * Like getSecurityAmt, this can return null, and the value was set by the caller rather than
     * computed from the charges.
     */
    public Float getTotalAmt() {
        return totalAmt;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_source() {
        return utm_source;
    }

    /**
     * Each setter stores its argument as given, with no validation; calling a setter again
     * overwrites the earlier value.
     */
    public void setActualDropTime(String actualDropTime) {
        this.actualDropTime = actualDropTime;
    }

    public void setActualPickTime(String actualPickTime) {
        this.actualPickTime = actualPickTime;
    }

    public void setAddServiceChrg(Float addServiceChrg) {
        this.addServiceChrg = addServiceChrg;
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

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setCouponKey(Integer couponKey) {
        this.couponKey = couponKey;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public void setDropChrg(Float dropChrg) {
        this.dropChrg = dropChrg;
    }

    public void setDropDate(String dropDate) {
        this.dropDate = dropDate;
    }

    public void setDropRegionKey(Integer dropRegionKey) {
        this.dropRegionKey = dropRegionKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFreeUnits(String freeUnits) {
        this.freeUnits = freeUnits;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list appear in
     * both the JSON and the parcel output.
     */
    public void setGetBookingDetails(List<GetBookingDetail> getBookingDetails) {
        this.getBookingDetails = getBookingDetails;
    }

    public void setGroupKey(Integer groupKey) {
        this.groupKey = groupKey;
    }

    public void setHolidayDays(String holidayDays) {
        this.holidayDays = holidayDays;
    }

    public void setHolidayRate(Float holidayRate) {
        this.holidayRate = holidayRate;
    }

    public void setLicanseKey(Integer licanseKey) {
        this.licanseKey = licanseKey;
    }

    public void setLicanseKey2(Integer licanseKey2) {
        this.licanseKey2 = licanseKey2;
    }

    public void setLocationKey(Integer locationKey) {
        this.locationKey = locationKey;
    }

    public void setLuggageCapacity(String luggageCapacity) {
        this.luggageCapacity = luggageCapacity;
    }

    public void setMinChrg(Float minChrg) {
        this.minChrg = minChrg;
    }

    public void setPassportBase64Image(String passportBase64Image) {
        this.passportBase64Image = passportBase64Image;
    }

    public void setPassportKey(Integer passportKey) {
        this.passportKey = passportKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPickAddress(String pickAddress) {
        this.pickAddress = pickAddress;
    }

    public void setPickChrg(Float pickChrg) {
        this.pickChrg = pickChrg;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public void setPickRegionKey(Integer pickRegionKey) {
        this.pickRegionKey = pickRegionKey;
    }

    public void setPremuimRate(Float premuimRate) {
        this.premuimRate = premuimRate;
    }

    public void setPremuimUnits(String premuimUnits) {
        this.premuimUnits = premuimUnits;
    }

    public void setRegularRate(Float regularRate) {
        this.regularRate = regularRate;
    }

    public void setRegularUnits(String regularUnits) {
        this.regularUnits = regularUnits;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public void setSeatingCapacity(Integer seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public void setSecurityAmt(Float securityAmt) {
        this.securityAmt = securityAmt;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Only the JSON output sees this value; writeToParcel does not include it.
     */
    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTariffKey(Integer tariffKey) {
        this.tariffKey = tariffKey;
    }

    public void setTotalAmt(Float totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTotalDiscountAmt(Float totalDiscountAmt) {
        this.totalDiscountAmt = totalDiscountAmt;
    }

    public void setTotalTax(Float totalTax) {
        this.totalTax = totalTax;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public void setUnitChrg(Float unitChrg) {
        this.unitChrg = unitChrg;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    /**
     * These setter names follow the lower-case-first field names (setcGTaxAmount,
     * setdLBase64Image, seteBDDiscount and so on) rather than the usual bean capitalization, so
     * callers must use these exact names.
     */
    public void setcGTaxAmount(Float cGTaxAmount) {
        this.cGTaxAmount = cGTaxAmount;
    }

    public void setdLBase64Image(String dLBase64Image) {
        this.dLBase64Image = dLBase64Image;
    }

    public void setdLBase64Image2(String dLBase64Image2) {
        this.dLBase64Image2 = dLBase64Image2;
    }

    public void seteBDDiscount(Float eBDDiscount) {
        this.eBDDiscount = eBDDiscount;
    }

    public void setiGTaxAmount(Float iGTaxAmount) {
        this.iGTaxAmount = iGTaxAmount;
    }

    public void setrFTEngineCapacity(Integer rFTEngineCapacity) {
        this.rFTEngineCapacity = rFTEngineCapacity;
    }

    public void setsTAmount(Float sTAmount) {
        this.sTAmount = sTAmount;
    }

    public void setvATAmt(Float vATAmt) {
        this.vATAmt = vATAmt;
    }

    public void setvTRHybridFlag(String vTRHybridFlag) {
        this.vTRHybridFlag = vTRHybridFlag;
    }

    public void setvTRSUVFlag(String vTRSUVFlag) {
        this.vTRSUVFlag = vTRSUVFlag;
    }

    /**
     * Returns 0 because no field holds a file descriptor, and that is the only content flag this
     * method reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one:
     * strings go through writeString, boxed numbers through writeValue so that null survives, and
     * the list through writeList. For example, if dropDate and pickDate were written in this order
     * but read in the other, the two dates would be swapped with no error, because both are
     * strings and nothing in the stream names the field. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dropDate);
        dest.writeString(this.pickDate);
        dest.writeValue(this.additionalCouponKey);
        dest.writeString(this.additionalService);
        dest.writeValue(this.brandGroundLength);
        dest.writeValue(this.brandKey);
        dest.writeValue(this.brandLength);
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
        dest.writeString(this.vTRSUVFlag);
        dest.writeValue(this.addServiceChrg);
        dest.writeValue(this.cGTaxAmount);
        dest.writeString(this.contactNo);
        dest.writeString(this.dLBase64Image);
        dest.writeString(this.dLBase64Image2);
        dest.writeString(this.dropAddress);
        dest.writeValue(this.dropChrg);
        dest.writeValue(this.eBDDiscount);
        dest.writeString(this.email);
        dest.writeString(this.freeUnits);
        // writeList writes the size and then each element through writeValue, so each
        // GetBookingDetail must be a type Parcel can write. A null list is written as size -1,
        // which the reader turns into the empty list it creates first.
        dest.writeList(this.getBookingDetails);
        dest.writeString(this.holidayDays);
        dest.writeValue(this.holidayRate);
        dest.writeValue(this.iGTaxAmount);
        dest.writeValue(this.licanseKey);
        dest.writeValue(this.licanseKey2);
        dest.writeValue(this.minChrg);
        dest.writeString(this.passportBase64Image);
        dest.writeValue(this.passportKey);
        dest.writeString(this.password);
        dest.writeString(this.pickAddress);
        dest.writeValue(this.pickChrg);
        dest.writeValue(this.premuimRate);
        dest.writeString(this.premuimUnits);
        dest.writeValue(this.regularRate);
        dest.writeString(this.regularUnits);
        dest.writeValue(this.sTAmount);
        dest.writeValue(this.securityAmt);
        dest.writeString(this.sourceType);
        dest.writeValue(this.totalAmt);
        dest.writeValue(this.totalDiscountAmt);
        dest.writeValue(this.totalTax);
        dest.writeValue(this.unitChrg);
        dest.writeString(this.userCode);
        dest.writeString(this.userName);
        // vATAmt is the last entry, so any new parceled field must be appended here and at the end
        // of the Parcel constructor in the same position.
        dest.writeValue(this.vATAmt);
    }

    /**
     * Rebuilds an instance by reading the stream in exactly the order writeToParcel wrote it;
     * CREATOR calls this, and the shared field order is the only contract between the two methods.
     */
    protected CreateBookingRequest(Parcel in) {
        this.dropDate = in.readString();
        this.pickDate = in.readString();
        // readValue returns the Integer or null that writeValue stored. If an Integer position and
        // a Float position were swapped, the cast here would throw a ClassCastException instead of
        // reading a wrong value.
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
        this.addServiceChrg = (Float) in.readValue(Float.class.getClassLoader());
        this.cGTaxAmount = (Float) in.readValue(Float.class.getClassLoader());
        this.contactNo = in.readString();
        this.dLBase64Image = in.readString();
        this.dLBase64Image2 = in.readString();
        this.dropAddress = in.readString();
        this.dropChrg = (Float) in.readValue(Float.class.getClassLoader());
        this.eBDDiscount = (Float) in.readValue(Float.class.getClassLoader());
        this.email = in.readString();
        this.freeUnits = in.readString();
        // A fresh list is needed because readList appends into an existing list rather than
        // returning one. This also leaves the field as an empty list, not null, when the stream
        // held no entries.
        this.getBookingDetails = new ArrayList<GetBookingDetail>();
        in.readList(this.getBookingDetails, GetBookingDetail.class.getClassLoader());
        this.holidayDays = in.readString();
        this.holidayRate = (Float) in.readValue(Float.class.getClassLoader());
        this.iGTaxAmount = (Float) in.readValue(Float.class.getClassLoader());
        this.licanseKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.licanseKey2 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minChrg = (Float) in.readValue(Float.class.getClassLoader());
        this.passportBase64Image = in.readString();
        this.passportKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.password = in.readString();
        this.pickAddress = in.readString();
        this.pickChrg = (Float) in.readValue(Float.class.getClassLoader());
        this.premuimRate = (Float) in.readValue(Float.class.getClassLoader());
        this.premuimUnits = in.readString();
        this.regularRate = (Float) in.readValue(Float.class.getClassLoader());
        this.regularUnits = in.readString();
        this.sTAmount = (Float) in.readValue(Float.class.getClassLoader());
        this.securityAmt = (Float) in.readValue(Float.class.getClassLoader());
        this.sourceType = in.readString();
        this.totalAmt = (Float) in.readValue(Float.class.getClassLoader());
        this.totalDiscountAmt = (Float) in.readValue(Float.class.getClassLoader());
        this.totalTax = (Float) in.readValue(Float.class.getClassLoader());
        this.unitChrg = (Float) in.readValue(Float.class.getClassLoader());
        this.userCode = in.readString();
        this.userName = in.readString();
        this.vATAmt = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances:
     * createFromParcel delegates to the Parcel constructor, and newArray sizes arrays for bulk
     * reads.
     */
    public static final Parcelable.Creator<CreateBookingRequest> CREATOR = new Parcelable.Creator<CreateBookingRequest>() {
        @Override
        public CreateBookingRequest createFromParcel(Parcel source) {
            return new CreateBookingRequest(source);
        }

        @Override
        public CreateBookingRequest[] newArray(int size) {
            return new CreateBookingRequest[size];
        }
    };

}

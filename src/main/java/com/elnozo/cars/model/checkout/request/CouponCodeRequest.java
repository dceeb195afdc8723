/*
 * Carries the parameters of a coupon code request, named for JSON by Jackson @JsonProperty
 * annotations, and can travel between Android components as a Parcelable. Callers build an
 * instance with the no-argument constructor and setters. Because the annotations sit on the
 * fields, Jackson can read the private fields directly, so serialization does not rely on getters,
 * and getCouponCode is the only one. writeToParcel and the protected Parcel constructor share
 * their own field order, separate from the declaration order, and the two must stay in step.
 */
package com.elnozo.cars.model.checkout.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CouponCodeRequest implements Parcelable {
    /**
     * The JSON names are PascalCase and differ from the Java field names: renaming a field leaves
     * the JSON unchanged, while editing an annotation changes it. sourceType starts as "M" on
     * every new instance, but a parcelled copy carries whatever value was set.
     */
    @JsonProperty("SourceType")
    private String sourceType = "M";
    @JsonProperty("CouponCode")
    private String couponCode;
    /**
     * The boxed Integer and Float fields can be null, meaning never set. The primitive renterKey
     * and customerKey default to 0 instead.
     */
    @JsonProperty("LocationKey")
    private Integer locationKey;
    @JsonProperty("BookingID")
    private Integer bookingID;
    @JsonProperty("PickDate")
    private String pickDate;
    @JsonProperty("DropDate")
    private String dropDate;
    @JsonProperty("BillingAmount")
    private Float billingAmount;
    @JsonProperty("SecurityToken")
    public String securityToken;
    @JsonProperty("BrandKey")
    private Integer brandKey;
    @JsonProperty("GroupKey")
    private Integer groupKey;
    @JsonProperty("RenterKey")
    private long renterKey;
    @JsonProperty("DocDate")
    private String docDate;
    @JsonProperty("CustomerKey")
    private int customerKey;
    @JsonProperty("RentalType")
    private String rentalType;

    public String getCouponCode() {
        return couponCode;
    }

    public void setBillingAmount(Float billingAmount) {
        this.billingAmount = billingAmount;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public void setBrandKey(Integer brandKey) {
        this.brandKey = brandKey;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCustomerKey(int customerKey) {
        this.customerKey = customerKey;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public void setDropDate(String dropDate) {
        this.dropDate = dropDate;
    }

    public void setGroupKey(Integer groupKey) {
        this.groupKey = groupKey;
    }

    public void setLocationKey(Integer locationKey) {
        this.locationKey = locationKey;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public void setRenterKey(long renterKey) {
        this.renterKey = renterKey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Leaves every field at its default: sourceType is "M", the boxed fields and strings are null,
     * and renterKey and customerKey are 0.
     */
    public CouponCodeRequest() {
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray allocates an
     * array whose slots are all null.
     */
    public static final Creator<CouponCodeRequest> CREATOR = new Creator<CouponCodeRequest>() {
        @Override
        public CouponCodeRequest createFromParcel(Parcel in) {
            return new CouponCodeRequest(in);
        }

        @Override
        public CouponCodeRequest[] newArray(int size) {
            return new CouponCodeRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boxed values go through writeValue, which records a type tag with each value and so carries
     * null. Strings use writeString, and the two primitives use writeLong and writeInt. The order,
     * starting with dropDate and pickDate, must match the reads in the Parcel constructor one for
     * one. Otherwise values land in the wrong fields, or a cast to Float or Integer there throws.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dropDate);
        dest.writeString(this.pickDate);
        dest.writeValue(this.billingAmount);
        dest.writeValue(this.bookingID);
        dest.writeString(this.couponCode);
        dest.writeValue(this.locationKey);
        dest.writeString(this.securityToken);
        dest.writeValue(this.brandKey);
        dest.writeValue(this.groupKey);
        dest.writeLong(this.renterKey);
        dest.writeString(this.sourceType);
        dest.writeInt(this.customerKey);
        dest.writeString(this.docDate);
        dest.writeString(this.rentalType);
    }

    /**
     * Reads in the same order as writeToParcel. Each readValue result is cast to the field's boxed
     * type, so a null written for, say, bookingID comes back as null rather than 0.
     */
    protected CouponCodeRequest(Parcel in) {
        this.dropDate = in.readString();
        this.pickDate = in.readString();
        this.billingAmount = (Float) in.readValue(Float.class.getClassLoader());
        this.bookingID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.couponCode = in.readString();
        this.locationKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.securityToken = in.readString();
        this.brandKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.renterKey = in.readLong();
        this.sourceType = in.readString();
        this.customerKey = in.readInt();
        this.docDate = in.readString();
        this.rentalType = in.readString();
    }
}

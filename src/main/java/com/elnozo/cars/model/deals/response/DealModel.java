/*
 * Jackson-mapped deal or coupon offer that is also Android Parcelable: it is bound from JSON with
 * unknown keys ignored and can then be written to and rebuilt from a Parcel. Besides the JSON
 * fields it keeps a private isApplied flag that has no JSON annotation and changes only through
 * setApplied. writeToParcel and the Parcel constructor must list fields in the same order, and
 * only some fields take part: min_limit_amount, max_limit_amount, type_name and trendy_offer_img
 * are never written, so they come back null after a Parcel round trip.
 */
package com.elnozo.cars.model.deals.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DealModel implements Parcelable {

    @JsonProperty("id")
    public Integer id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("description")
    public String description;

    @JsonProperty("image")
    public String image;

    /**
     * Dates are raw strings; fromDate and toDate use camelCase Java names while binding the
     * snake_case JSON keys from_date and to_date.
     */
    @JsonProperty("from_date")
    public String fromDate;

    /**
     * Amount limits arrive as strings rather than numbers, so they must be parsed before
     * arithmetic or comparison; a missing key leaves null.
     */
    @JsonProperty("min_limit_amount")
    public String min_limit_amount;

    public String getMin_limit_amount() {
        return min_limit_amount;
    }

    @JsonProperty("max_limit_amount")
    public String max_limit_amount;

    public String getMax_limit_amount() {
        return max_limit_amount;
    }

    @JsonProperty("to_date")
    public String toDate;

    /**
     * type, status and couponFor are boxed Integers so an absent JSON key stays null instead of
     * becoming zero.
     */
    @JsonProperty("type")
    public Integer type;

    @JsonProperty("status")
    public Integer status;

    @JsonProperty("link")
    public String link;

    @JsonProperty("created")
    public String created;

    @JsonProperty("modified")
    public String modified;

    @JsonProperty("coupon_code")
    public String couponCode;

    @JsonProperty("t_n_c_content")
    public String tnc_content;

    @JsonProperty("type_name")
    public String type_name;

    /**
     * The annotation key coupan_for, not the Java name couponFor, is what binds this field, so the
     * string must match the server's key as written.
     */
    @JsonProperty("coupan_for")
    public Integer couponFor;

    /**
     * The field named dealLogo binds the JSON key mobile_image.
     */
    @JsonProperty("mobile_image")
    public String dealLogo;

    @JsonProperty("trendy_offer_img")
    public String trendy_offer_img;

    public String getTrendy_offer_img() {
        return trendy_offer_img;
    }

    public DealModel() {
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Integer getCouponFor() {
        return couponFor;
    }

    public String getCreated() {
        return created;
    }

    public String getDealLogo() {
        return dealLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getFromDate() {
        return fromDate;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTnc_content() {
        return tnc_content;
    }

    public String getToDate() {
        return toDate;
    }

    public Integer getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    /**
     * Flag read by isApplied and set by setApplied; it travels through the Parcel as a single
     * trailing byte.
     */
    private boolean isApplied;

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public void setCouponFor(Integer couponFor) {
        this.couponFor = couponFor;
    }

    public void setTnc_content(String tnc_content) {
        this.tnc_content = tnc_content;
    }

    /**
     * Reads in exactly the order writeToParcel writes, id through tnc_content and then the flag
     * byte; any mismatch shifts every later read onto the wrong value.
     */
    protected DealModel(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.fromDate = in.readString();
        this.toDate = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        // couponFor sits between type and status here, not in its JSON declaration order, and
        // writeToParcel uses the same position.
        this.couponFor = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.link = in.readString();
        this.created = in.readString();
        this.modified = in.readString();
        this.couponCode = in.readString();
        this.dealLogo = in.readString();
        this.tnc_content = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        this.isApplied = in.readByte() != 0;
    }

    /**
     * The Parcelable contract finds this public static CREATOR by name to rebuild instances and
     * arrays.
     */
    public static final Creator<DealModel> CREATOR = new Creator<DealModel>() {
        @Override
        public DealModel createFromParcel(Parcel source) {
            return new DealModel(source);
        }

        @Override
        public DealModel[] newArray(int size) {
            return new DealModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue carries boxed Integers including null, and writeString carries null strings
        // as well.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.fromDate);
        dest.writeString(this.toDate);
        dest.writeValue(this.type);
        dest.writeValue(this.couponFor);
        dest.writeValue(this.status);
        dest.writeString(this.link);
        dest.writeString(this.created);
        dest.writeString(this.modified);
        dest.writeString(this.couponCode);
        dest.writeString(this.dealLogo);
        dest.writeString(this.tnc_content);
        // The boolean is stored as one byte, 1 or 0, because Parcel is written field by field and
        // the read side compares that byte against zero.
        dest.writeByte(this.isApplied ? (byte) 1 : (byte) 0);
    }
}

/*
 * Jackson-mapped bank coupon entry that also implements Android Parcelable. JSON deserialization
 * skips unknown keys, and writeToParcel and the Parcel constructor move the same five fields in
 * one fixed order, rebuilt through the static CREATOR.
 */
package com.elnozo.cars.model.deals.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DealCouponBankModel implements Parcelable {

    @JsonProperty("type")
    public Integer type;

    @JsonProperty("coupon_code")
    public String coupon_code;

    @JsonProperty("bank_code")
    public String bank_code;

    @JsonProperty("nb_code")
    public String nb_code;

    @JsonProperty("payment_method_apply")
    public String payment_method_apply;

    public String getBank_code() {
        return bank_code;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getNb_code() {
        return nb_code;
    }

    public String getPayment_method_apply() {
        return payment_method_apply;
    }

    public Integer getType() {
        return type;
    }

    public DealCouponBankModel() {
    }

    /**
     * The Parcelable contract finds this public static CREATOR by name; renaming it or hiding it
     * breaks unmarshalling of this class.
     */
    public static final Creator<DealCouponBankModel> CREATOR = new Creator<DealCouponBankModel>() {
        @Override
        public DealCouponBankModel createFromParcel(Parcel source) {
            return new DealCouponBankModel(source);
        }

        @Override
        public DealCouponBankModel[] newArray(int size) {
            return new DealCouponBankModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is a boxed Integer, so writeValue is used to carry a null that writeInt could not;
        // the order type, bank_code, payment_method_apply, coupon_code, nb_code must match the
        // constructor below exactly.
        dest.writeValue(this.type);
        dest.writeString(this.bank_code);
        dest.writeString(this.payment_method_apply);
        dest.writeString(this.coupon_code);
        dest.writeString(this.nb_code);
    }

    protected DealCouponBankModel(Parcel in) {
        // readValue with Integer's class loader restores the boxed value or null, and the string
        // reads follow the same order writeToParcel used.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bank_code = in.readString();
        this.payment_method_apply = in.readString();
        this.coupon_code = in.readString();
        this.nb_code = in.readString();
    }
}

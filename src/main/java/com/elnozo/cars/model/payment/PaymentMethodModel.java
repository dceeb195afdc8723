/*
 * Holds three payment-method strings that Jackson fills from JSON, ignoring unknown keys, and that
 * Android can pass between components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order (type, method, description), because Parcel values are read back
 * by position. Adding a field therefore means changing both in step. CREATOR rebuilds instances
 * from a Parcel through the protected constructor.
 */
package com.elnozo.cars.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethodModel implements Parcelable {

    @JsonProperty("payment_method_type")
    public String paymentMethodType;

    @JsonProperty("payment_method")
    public String paymentMethod;

    @JsonProperty("description")
    public String description;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the public
     * fields.
     */
    public PaymentMethodModel() {
    }

    public String getDescription() {
        return description;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentMethodType);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.description);
    }

    protected PaymentMethodModel(Parcel in) {
        this.paymentMethodType = in.readString();
        this.paymentMethod = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<PaymentMethodModel> CREATOR = new Parcelable.Creator<PaymentMethodModel>() {
        @Override
        public PaymentMethodModel createFromParcel(Parcel source) {
            return new PaymentMethodModel(source);
        }

        @Override
        public PaymentMethodModel[] newArray(int size) {
            return new PaymentMethodModel[size];
        }
    };
}

/*
 * Holds four bank strings (payment method type, payment method, description and icon) that Jackson
 * fills from JSON with unknown keys ignored. The same object can be passed between Android
 * components as a Parcelable. It mirrors PaymentMethodModel with the extra icon field, and CREATOR
 * rebuilds instances through the protected Parcel constructor.
 */
package com.elnozo.cars.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PopularBankModel implements Parcelable {
    @JsonProperty("payment_method_type")
    public String paymentMethodType;

    @JsonProperty("payment_method")
    public String paymentMethod;

    @JsonProperty("description")
    public String description;

    @JsonProperty("icon")
    public String icon;

    public PopularBankModel() {
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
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
        // The write order (type, method, description, icon) must match the read order in the
        // Parcel constructor exactly, since a Parcel is read by position. If a field is inserted
        // in only one place, every later value shifts; for example, icon would be read into
        // description.
        dest.writeString(this.paymentMethodType);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.description);
        dest.writeString(this.icon);
    }

    protected PopularBankModel(Parcel in) {
        this.paymentMethodType = in.readString();
        this.paymentMethod = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<PopularBankModel> CREATOR = new Parcelable.Creator<PopularBankModel>() {
        @Override
        public PopularBankModel createFromParcel(Parcel source) {
            return new PopularBankModel(source);
        }

        @Override
        public PopularBankModel[] newArray(int size) {
            return new PopularBankModel[size];
        }
    };
}

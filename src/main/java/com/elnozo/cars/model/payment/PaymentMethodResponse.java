/*
 * Wraps the JSON array under payment_methods as a list of PaymentMethodModel, ignoring other keys,
 * and makes the whole list Parcelable. Each element is written with its own writeToParcel and read
 * back, in list order, through PaymentMethodModel.CREATOR.
 */
package com.elnozo.cars.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethodResponse implements Parcelable {

    @JsonProperty("payment_methods")
    ArrayList<PaymentMethodModel> items;

    public PaymentMethodResponse() {
    }

    public ArrayList<PaymentMethodModel> getItems() {
        return items;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList then returns null. So
        // items can be null after a round trip, as well as after reading JSON that lacks the key.
        dest.writeTypedList(this.items);
    }

    protected PaymentMethodResponse(Parcel in) {
        this.items = in.createTypedArrayList(PaymentMethodModel.CREATOR);
    }

    public static final Parcelable.Creator<PaymentMethodResponse> CREATOR = new Parcelable.Creator<PaymentMethodResponse>() {
        @Override
        public PaymentMethodResponse createFromParcel(Parcel source) {
            return new PaymentMethodResponse(source);
        }

        @Override
        public PaymentMethodResponse[] newArray(int size) {
            return new PaymentMethodResponse[size];
        }
    };
}

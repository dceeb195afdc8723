/*
 * Wraps the JSON array under bank_list as a list of PopularBankModel and makes it Parcelable. Each
 * bank is written with its own writeToParcel and read back through PopularBankModel.CREATOR,
 * keeping list order.
 */
package com.elnozo.cars.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class PopularBankResponse implements Parcelable {

    @JsonProperty("bank_list")
    ArrayList<PopularBankModel> items;

    public PopularBankResponse() {
    }


    public ArrayList<PopularBankModel> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    /**
     * createTypedArrayList returns null when the list was written as null, so items may be null
     * here, and also when bank_list is absent from the JSON.
     */
    protected PopularBankResponse(Parcel in) {
        this.items = in.createTypedArrayList(PopularBankModel.CREATOR);
    }

    public static final Parcelable.Creator<PopularBankResponse> CREATOR = new Parcelable.Creator<PopularBankResponse>() {
        @Override
        public PopularBankResponse createFromParcel(Parcel source) {
            return new PopularBankResponse(source);
        }

        @Override
        public PopularBankResponse[] newArray(int size) {
            return new PopularBankResponse[size];
        }
    };
}

/*
 * Wraps a list of insurance records together with an error code and message. Jackson fills it from
 * the data, error and message keys, and it is passed between components as a Parcelable.
 * Parcelling writes error, then message, then the list, and the Parcel constructor reads them back
 * in that same order.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class InsuranceBaseResponse implements Parcelable {
    @JsonProperty("data")
    private ArrayList<InsuranceResponse> data;
    @JsonProperty("error")
    private int error;
    @JsonProperty("message")
    private String message;

    public InsuranceBaseResponse() {
    }

    public ArrayList<InsuranceResponse> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.error);
        dest.writeString(this.message);
        // writeTypedList writes each element through InsuranceResponse's own writeToParcel, and
        // createTypedArrayList with its CREATOR reverses that. A null list is written as a marker
        // and read back as null.
        dest.writeTypedList(this.data);
    }

    protected InsuranceBaseResponse(Parcel in) {
        this.error = in.readInt();
        this.message = in.readString();
        this.data = in.createTypedArrayList(InsuranceResponse.CREATOR);
    }

    public static final Parcelable.Creator<InsuranceBaseResponse> CREATOR = new Parcelable.Creator<InsuranceBaseResponse>() {
        @Override
        public InsuranceBaseResponse createFromParcel(Parcel source) {
            return new InsuranceBaseResponse(source);
        }

        @Override
        public InsuranceBaseResponse[] newArray(int size) {
            return new InsuranceBaseResponse[size];
        }
    };
}

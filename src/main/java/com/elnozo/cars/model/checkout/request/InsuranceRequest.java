/*
 * Wraps one booking_ids string, both as a JSON body for Jackson and as a Parcelable whose parcel
 * holds just that one value.
 */
package com.elnozo.cars.model.checkout.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InsuranceRequest implements Parcelable {
    /**
     * The key is plural, but the value is a single String, so Jackson writes it as a JSON string,
     * not an array.
     */
    @JsonProperty("booking_ids")
    private String booking_ids;

    public void setBooking_ids(String booking_ids) {
        this.booking_ids = booking_ids;
    }

    public InsuranceRequest() {
    }

    protected InsuranceRequest(Parcel in) {
        booking_ids = in.readString();
    }

    public static final Creator<InsuranceRequest> CREATOR = new Creator<InsuranceRequest>() {
        @Override
        public InsuranceRequest createFromParcel(Parcel in) {
            return new InsuranceRequest(in);
        }

        @Override
        public InsuranceRequest[] newArray(int size) {
            return new InsuranceRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the only field; the Parcel constructor reads it back, null included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(booking_ids);
    }
}

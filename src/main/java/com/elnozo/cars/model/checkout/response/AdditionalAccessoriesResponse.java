/*
 * Maps a JSON reply that carries an error flag, an error message and a list of additional
 * activities. The object is Parcelable, so the list can be passed between Android components and
 * rebuilt item by item through AdditionalActivity.CREATOR.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys in the reply that have no matching field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalAccessoriesResponse implements Parcelable {

    @JsonProperty("ErrorFlag")
    public String errorFlag;

    @JsonProperty("ErrorMessage")
    public String errorMessage;

    @JsonProperty("AdditionalActivityList")
    private List<AdditionalActivity> additionalActivityList = null;


    public static final Creator<AdditionalAccessoriesResponse> CREATOR = new Creator<AdditionalAccessoriesResponse>() {
        @Override
        public AdditionalAccessoriesResponse createFromParcel(Parcel source) {
            return new AdditionalAccessoriesResponse(source);
        }

        @Override
        public AdditionalAccessoriesResponse[] newArray(int size) {
            return new AdditionalAccessoriesResponse[size];
        }
    };

    public List<AdditionalActivity> getAdditionalActivityList() {
        return additionalActivityList;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AdditionalAccessoriesResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorFlag);
        dest.writeString(this.errorMessage);
        // writeTypedList writes the list size and then each item; a null list is written as a
        // negative size.
        dest.writeTypedList(this.additionalActivityList);
    }

    protected AdditionalAccessoriesResponse(Parcel in) {
        this.errorFlag = in.readString();
        this.errorMessage = in.readString();
        // This read must match the typed-list write above; a negative size becomes a null list
        // again, so null survives the round trip.
        this.additionalActivityList = in.createTypedArrayList(AdditionalActivity.CREATOR);
    }
}

/*
 * Another sub-location holder, in which subscription_locations is a single string and all three
 * lists, including txt_label_name, hold SubLocationModel items. Jackson fills it and skips unknown
 * keys. It is parceled as the three typed lists followed by the string and read back in the same
 * order.
 */
package com.elnozo.cars.model.localApiResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubLocationBaseModel implements Parcelable {

    @JsonProperty("subscription_locations")
    public String subscription_locations;

    @JsonProperty("doorstep_location")
    public ArrayList<SubLocationModel> doorstep_location;

    @JsonProperty("airport_location")
    public ArrayList<SubLocationModel> airport_location;

    @JsonProperty("txt_label_name")
    public ArrayList<SubLocationModel> txt_label_name;

    public SubLocationBaseModel() {

    }

    //Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(doorstep_location);
        dest.writeTypedList(airport_location);
        dest.writeTypedList(txt_label_name);
        // The string goes last, after the three lists, and the Parcel constructor also reads it
        // last. Moving it on either side shifts every later read.
        dest.writeString(subscription_locations);
    }

    protected SubLocationBaseModel(Parcel in) {
        doorstep_location = in.createTypedArrayList(SubLocationModel.CREATOR);
        airport_location = in.createTypedArrayList(SubLocationModel.CREATOR);
        // Uses SubLocationModel.CREATOR for the label list because this class declares
        // txt_label_name as SubLocationModel items, while NewSubLocationModel uses SlugNameModel.
        txt_label_name = in.createTypedArrayList(SubLocationModel.CREATOR);
        subscription_locations = in.readString();
    }

    public static final Creator<SubLocationBaseModel> CREATOR = new Creator<SubLocationBaseModel>() {
        @Override
        public SubLocationBaseModel createFromParcel(Parcel in) {
            return new SubLocationBaseModel(in);
        }

        @Override
        public SubLocationBaseModel[] newArray(int size) {
            return new SubLocationBaseModel[size];
        }
    };
}

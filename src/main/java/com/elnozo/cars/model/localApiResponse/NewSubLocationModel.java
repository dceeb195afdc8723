/*
 * Groups a city's sub-locations: subscription location strings, doorstep and airport lists of
 * SubLocationModel, and label entries as SlugNameModel. Jackson fills the public fields and skips
 * unknown keys. As a Parcelable it writes the doorstep, airport and label lists in that order, and
 * the Parcel constructor reads them back in the same order using each element type's CREATOR.
 */
package com.elnozo.cars.model.localApiResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewSubLocationModel implements Parcelable {

    @JsonProperty("subscription_locations")
    public ArrayList<String> subscription_locations;

    @JsonProperty("doorstep_location")
    public ArrayList<SubLocationModel> doorstepLocation;

    @JsonProperty("airport_location")
    public ArrayList<SubLocationModel> airportLocation;

    @JsonProperty("txt_label_name")
    public ArrayList<SlugNameModel> txtLabelName;

    public NewSubLocationModel() {
    }

    /**
     * Returns the list instance itself, not a copy.
     */
    public ArrayList<SubLocationModel> getAirportLocation() {
        return airportLocation;
    }

    public ArrayList<SubLocationModel> getDoorstepLocation() {
        return doorstepLocation;
    }

    public ArrayList<String> getSubscription_locations() {
        return subscription_locations;
    }

    public ArrayList<SlugNameModel> getTxtLabelName() {
        return txtLabelName;
    }

    public void setSubscription_locations(ArrayList<String> subscription_locations) {
        this.subscription_locations = subscription_locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList writes each element through that element's own writeToParcel. A null list
        // is written as a marker that createTypedArrayList turns back into null.
        parcel.writeTypedList(this.doorstepLocation);
        parcel.writeTypedList(this.airportLocation);
        parcel.writeTypedList(this.txtLabelName);
    }

    public NewSubLocationModel(Parcel in) {
        // Reads must follow writeToParcel's order exactly, and each call must pass the CREATOR of
        // the type that was written at that position.
        this.doorstepLocation = in.createTypedArrayList(SubLocationModel.CREATOR);
        this.airportLocation = in.createTypedArrayList(SubLocationModel.CREATOR);
        this.txtLabelName = in.createTypedArrayList(SlugNameModel.CREATOR);
    }

    public static final Parcelable.Creator<NewSubLocationModel> CREATOR = new Parcelable.Creator<NewSubLocationModel>() {
        @Override
        public NewSubLocationModel createFromParcel(Parcel in) {
            return new NewSubLocationModel(in);
        }

        @Override
        public NewSubLocationModel[] newArray(int size) {
            return new NewSubLocationModel[size];
        }
    };
}

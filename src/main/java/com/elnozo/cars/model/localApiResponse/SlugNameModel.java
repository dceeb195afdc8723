/*
 * An id and name pair used for the label entries in NewSubLocationModel. Jackson fills it from
 * "id" and "name", and it is parceled as a nullable Integer followed by a string.
 */
package com.elnozo.cars.model.localApiResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SlugNameModel implements Parcelable {

    @JsonProperty("id")
    public Integer id;

    @JsonProperty("name")
    public String name;

    /**
     * The no-argument constructor is protected, so other packages can't create an instance
     * directly, but Jackson can still call it when building objects.
     */
    protected SlugNameModel() {

    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    //Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }

    protected SlugNameModel(Parcel in) {
        // Follows writeToParcel's order. readValue returns null when a null id was written.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
    }

    public static final Creator<SlugNameModel> CREATOR = new Creator<SlugNameModel>() {
        @Override
        public SlugNameModel createFromParcel(Parcel in) {
            return new SlugNameModel(in);
        }

        @Override
        public SlugNameModel[] newArray(int size) {
            return new SlugNameModel[size];
        }
    };
}

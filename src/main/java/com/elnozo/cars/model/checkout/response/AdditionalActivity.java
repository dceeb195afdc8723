/*
 * A single activity entry holding a text description and a numeric key, read from JSON and
 * Parcelable so that it can sit inside an AdditionalAccessoriesResponse list.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalActivity implements Parcelable {

    @JsonProperty("ActivityDescription")
    private String activityDescription;

    @JsonProperty("ActivityKey")
    private Integer activityKey;
    /**
     * AdditionalAccessoriesResponse calls this creator once for each list item when it rebuilds
     * its list from a parcel.
     */
    public static final Creator<AdditionalActivity> CREATOR = new Creator<AdditionalActivity>() {
        @Override
        public AdditionalActivity createFromParcel(Parcel source) {
            return new AdditionalActivity(source);
        }

        @Override
        public AdditionalActivity[] newArray(int size) {
            return new AdditionalActivity[size];
        }
    };

    public String getActivityDescription() {
        return activityDescription;
    }

    public Integer getActivityKey() {
        return activityKey;
    }

    public AdditionalActivity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityDescription);
        // writeValue keeps a null key distinct from 0, and the constructor below reads the
        // description first and then the key, in this same order.
        dest.writeValue(this.activityKey);
    }

    protected AdditionalActivity(Parcel in) {
        this.activityDescription = in.readString();
        this.activityKey = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}

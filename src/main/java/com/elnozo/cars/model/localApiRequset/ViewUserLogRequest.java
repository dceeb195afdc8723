/*
 * Request body with an id, pick-up and drop-off strings, a city key and a device value, turned
 * into JSON by Jackson under the snake_case keys in the annotations and passed between components
 * as a Parcelable. Callers fill it through the setters. device has no setter, so it keeps its
 * initial value unless a Parcel supplies another.
 */
package com.elnozo.cars.model.localApiRequset;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ViewUserLogRequest implements Parcelable {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("pick_up")
    private String pickUpDate;

    @JsonProperty("drop_off")
    private String dropDate;

    @JsonProperty("city_key")
    private Integer cityKey;

    /**
     * Starts at 1, so a newly built request sends "device": 1.
     */
    @JsonProperty("device")
    private Integer device = 1;

    public ViewUserLogRequest() {
    }

    public void setCityKey(Integer cityKey) {
        this.cityKey = cityKey;
    }

    public void setDropDate(String dropDate) {
        this.dropDate = dropDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }


    //Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five fields are written in a fixed order, and the Parcel constructor reads them back
        // one for one. A new field has to go in at the same position in both places.
        dest.writeValue(id);
        dest.writeString(pickUpDate);
        dest.writeString(dropDate);
        dest.writeValue(cityKey);
        // writeValue keeps nulls: a cityKey that was never set reads back as null rather than 0.
        dest.writeValue(device);
    }

    protected ViewUserLogRequest(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        pickUpDate = in.readString();
        dropDate = in.readString();
        cityKey = (Integer) in.readValue(Integer.class.getClassLoader());
        device = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ViewUserLogRequest> CREATOR = new Creator<ViewUserLogRequest>() {
        @Override
        public ViewUserLogRequest createFromParcel(Parcel in) {
            return new ViewUserLogRequest(in);
        }

        @Override
        public ViewUserLogRequest[] newArray(int size) {
            return new ViewUserLogRequest[size];
        }
    };


}

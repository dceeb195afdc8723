/*
 * Request body carrying a numeric id and a type string, written to JSON by Jackson under the keys
 * "id" and "type" and passed between Android components as a Parcelable. The Parcel constructor
 * reads the fields back in the same order that writeToParcel writes them.
 */
package com.elnozo.cars.model.localApiRequset;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserLogRequest implements Parcelable {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("type")
    private String type;

    public UserLogRequest() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    //Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, so an id that was never set survives the
        // round trip as null instead of failing the way writeInt would.
        dest.writeValue(id);
        dest.writeString(type);
    }

    protected UserLogRequest(Parcel in) {
        // Must follow writeToParcel's order: id first, then type.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild instances from a Parcel.
     */
    public static final Creator<UserLogRequest> CREATOR = new Creator<UserLogRequest>() {
        @Override
        public UserLogRequest createFromParcel(Parcel in) {
            return new UserLogRequest(in);
        }

        @Override
        public UserLogRequest[] newArray(int size) {
            return new UserLogRequest[size];
        }
    };



}

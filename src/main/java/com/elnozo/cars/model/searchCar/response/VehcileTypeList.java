/*
 * Holds one vehicle type entry with a code, a description and a numeric key. Jackson binds it, and
 * it is Parcelable so lists of entries can be passed between Android components. CREATOR and the
 * Parcel constructor rebuild exactly what writeToParcel writes.
 */
package com.elnozo.cars.model.searchCar.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VehcileTypeList implements Parcelable

{

    @JsonProperty("Code")
    public String code;
    @JsonProperty("Description")
    public String description;
    @JsonProperty("Key")
    public Integer key;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Integer getKey() {
        return key;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is code, description, key, matching the Parcel constructor. Key goes through
        // writeValue, so a null Integer is kept rather than turned into a number.
        parcel.writeString(code);
        parcel.writeString(description);
        parcel.writeValue(key);
    }

    protected VehcileTypeList(Parcel in) {
        code = in.readString();
        description = in.readString();
        // readValue gives back null when null was written, so key may be null after unparceling as
        // well as after JSON binding.
        key = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public VehcileTypeList() {
    }

    public static final Creator<VehcileTypeList> CREATOR = new Creator<VehcileTypeList>() {
        @Override
        public VehcileTypeList createFromParcel(Parcel in) {
            return new VehcileTypeList(in);
        }

        @Override
        public VehcileTypeList[] newArray(int size) {
            return new VehcileTypeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

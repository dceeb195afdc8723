/*
 * Holds one code and description pair from a JSON reply, and can be passed between Android
 * components as a Parcelable. Jackson fills the public fields through the no-argument constructor.
 * writeToParcel and the Parcel constructor move the same two strings, and CREATOR lets Android
 * rebuild instances.
 */
package com.elnozo.cars.model.searchCar.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelTypeList implements Parcelable
{

    @JsonProperty("Code")
    public String code;
    @JsonProperty("Description")
    public String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
    // Code is written before description, and the Parcel constructor reads them in this same
    // order, so the two must change together.
    parcel.writeString(code);
        parcel.writeString(description);

    }

    protected FuelTypeList(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public FuelTypeList() {
    }

    public static final Creator<FuelTypeList> CREATOR = new Creator<FuelTypeList>() {
        @Override
        public FuelTypeList createFromParcel(Parcel in) {
            return new FuelTypeList(in);
        }

        @Override
        public FuelTypeList[] newArray(int size) {
            return new FuelTypeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

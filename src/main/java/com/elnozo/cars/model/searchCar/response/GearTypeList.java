/*
 * Holds one code and description pair bound by Jackson, with unknown keys ignored, and implements
 * Parcelable so entries can be handed between Android components. writeToParcel writes both
 * strings, the protected Parcel constructor reads them back, and CREATOR is how Android calls that
 * constructor.
 */
package com.elnozo.cars.model.searchCar.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GearTypeList implements Parcelable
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
        // The Parcel constructor reads code first and then description; a change to this order
        // without a matching change there swaps the two values.
        parcel.writeString(code);
        parcel.writeString(description);
    }

    protected GearTypeList(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public GearTypeList() {
    }

    public static final Creator<GearTypeList> CREATOR = new Creator<GearTypeList>() {
        @Override
        public GearTypeList createFromParcel(Parcel in) {
            return new GearTypeList(in);
        }

        @Override
        public GearTypeList[] newArray(int size) {
            return new GearTypeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

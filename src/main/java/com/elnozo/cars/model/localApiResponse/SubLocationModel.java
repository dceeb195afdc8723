/*
 * One location option with an Integer key and a message string, mapped from the capitalized JSON
 * keys "Key" and "Message". It is the element type of the doorstep and airport lists in both
 * sub-location holders, and it is parceled as the key followed by the message.
 */
package com.elnozo.cars.model.localApiResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubLocationModel implements Parcelable{

    @JsonProperty("Key")
    public Integer key;

    @JsonProperty("Message")
    public String message;

    public SubLocationModel() {

    }

    public Integer getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }
    //Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null key, and readValue with Integer's class loader restores it as
        // null.
        dest.writeValue(key);
        dest.writeString(message);
    }

    protected SubLocationModel(Parcel in) {
        key = (Integer) in.readValue(Integer.class.getClassLoader());
        message = in.readString();
    }

    /**
     * The holder classes pass this to createTypedArrayList to rebuild each list element.
     */
    public static final Creator<SubLocationModel> CREATOR = new Creator<SubLocationModel>() {
        @Override
        public SubLocationModel createFromParcel(Parcel in) {
            return new SubLocationModel(in);
        }

        @Override
        public SubLocationModel[] newArray(int size) {
            return new SubLocationModel[size];
        }
    };
}

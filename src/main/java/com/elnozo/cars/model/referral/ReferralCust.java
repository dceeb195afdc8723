/*
 * A referred customer's first and last name, read from JSON with unknown keys ignored. It is also
 * Parcelable, so it can travel in an Intent or a Bundle.
 */
package com.elnozo.cars.model.referral;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferralCust implements Parcelable {

    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public ReferralCust() {
    }

    /**
     * Reads in the same order that writeToParcel writes: first name, then last name. Changing one
     * method without the other swaps the names.
     */
    protected ReferralCust(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
    }

    /**
     * Creator that Android uses to rebuild instances from a parcel.
     */
    public static final Creator<ReferralCust> CREATOR = new Creator<ReferralCust>() {
        @Override
        public ReferralCust createFromParcel(Parcel source) {
            return new ReferralCust(source);
        }

        @Override
        public ReferralCust[] newArray(int size) {
            return new ReferralCust[size];
        }
    };
}

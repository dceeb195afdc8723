/*
 * Holds pickup and drop-off branch location lists together with an error flag and message. Jackson
 * parses it with unknown keys ignored, and it is sent between components as a Parcelable. The
 * parcel carries the two strings first, then the drop-off list, then the pickup list, and the
 * Parcel constructor reads them in that same order.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationApiResponse implements Parcelable {
    @JsonProperty("BranchesDropupLocationList")
    private List<BranchesDropupLocationList> branchesDropupLocationList = null;
    @JsonProperty("BranchesPickupLocationList")
    private List<BranchesPickupLocationList> branchesPickupLocationList = null;

    @JsonProperty("ErrorFlag")
    public String errorFlag;

    @JsonProperty("ErrorMessage")
    public String errorMessage;

    public List<BranchesDropupLocationList> getBranchesDropupLocationList() {
        return branchesDropupLocationList;
    }

    public List<BranchesPickupLocationList> getBranchesPickupLocationList() {
        return branchesPickupLocationList;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorFlag);
        dest.writeString(this.errorMessage);
        // writeList records the list length and then each element as a type-tagged value; a null
        // list is written as a null marker.
        dest.writeList(this.branchesDropupLocationList);
        dest.writeList(this.branchesPickupLocationList);
    }

    public LocationApiResponse() {
    }

    protected LocationApiResponse(Parcel in) {
        this.errorFlag = in.readString();
        this.errorMessage = in.readString();

        // readList appends into an existing list, so a fresh ArrayList has to be created first. As
        // a result, after parcelling both lists are empty rather than null even when null was
        // written. The element class's loader lets tagged elements be resolved.
        this.branchesDropupLocationList = new ArrayList<>();
        in.readList(this.branchesDropupLocationList, BranchesDropupLocationList.class.getClassLoader());

        this.branchesPickupLocationList = new ArrayList<>();
        in.readList(this.branchesPickupLocationList, BranchesPickupLocationList.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocationApiResponse> CREATOR = new Parcelable.Creator<LocationApiResponse>() {
        @Override
        public LocationApiResponse createFromParcel(Parcel source) {
            return new LocationApiResponse(source);
        }

        @Override
        public LocationApiResponse[] newArray(int size) {
            return new LocationApiResponse[size];
        }
    };
}

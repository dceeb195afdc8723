/*
 * A pick-up branch entry that is read from JSON and Parcelable. It can also serve as a header or
 * prompt row through fields the server never sends. compareTo moves a disabled branch behind an
 * enabled one and otherwise orders by the numeric delivery charge. Unlike
 * BranchesDropupLocationList, two disabled branches are still ordered by charge rather than
 * treated as equal.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BranchesPickupLocationList implements Parcelable, Comparable<BranchesPickupLocationList> {

    @JsonProperty("DeliveryCharge")
    private String deliveryCharge;

    @JsonProperty("EnableFlag")
    private Integer enableFlag;

    @JsonProperty("HubAddress")
    private String hubAddress;

    @JsonProperty("IsPickDropChargesApplicable")
    private Boolean isPickDropChargesApplicable;

    @JsonProperty("LocationCode")
    private String locationCode;

    @JsonProperty("LocationKey")
    private Integer locationKey;

    @JsonProperty("LocationName")
    private String locationName;

    @JsonProperty("PickWeekDays")
    private String pickWeekDays;

    @JsonProperty("ShiftFrom")
    private String shiftFrom;

    @JsonProperty("ShiftTo")
    private String shiftTo;

    @JsonProperty("WeekDays")
    private String weekDays;

    /**
     * The prompt and header fields have no JSON keys; they are set locally and carried only
     * through the parcel and the header constructor.
     */
    private String promptString;

    private boolean isPrompt;

    private String headerName;

    private boolean isHeader;

    public static final Creator<BranchesPickupLocationList> CREATOR = new Creator<BranchesPickupLocationList>() {
        @Override
        public BranchesPickupLocationList createFromParcel(Parcel source) {
            return new BranchesPickupLocationList(source);
        }

        @Override
        public BranchesPickupLocationList[] newArray(int size) {
            return new BranchesPickupLocationList[size];
        }
    };

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getHubAddress() {
        return hubAddress;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public Integer getLocationKey() {
        return locationKey;
    }

    public String getLocationName() {
        return locationName;
    }

    public Boolean getPickDropChargesApplicable() {
        return isPickDropChargesApplicable;
    }

    public String getPickWeekDays() {
        return pickWeekDays;
    }

    public String getPromptString() {
        return promptString;
    }

    public String getShiftFrom() {
        return shiftFrom;
    }

    public String getShiftTo() {
        return shiftTo;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isPrompt() {
        return isPrompt;
    }

    public void setPrompt(boolean prompt) {
        isPrompt = prompt;
    }

    public void setPromptString(String promptString) {
        this.promptString = promptString;
    }

    public BranchesPickupLocationList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order fixes the parcel layout; the Parcel constructor must read back the same
     * sequence, and booleans are stored as single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryCharge);
        dest.writeValue(this.enableFlag);
        dest.writeString(this.hubAddress);
        dest.writeValue(this.isPickDropChargesApplicable);
        dest.writeString(this.locationCode);
        dest.writeValue(this.locationKey);
        dest.writeString(this.locationName);
        dest.writeString(this.pickWeekDays);
        dest.writeString(this.shiftFrom);
        dest.writeString(this.shiftTo);
        dest.writeString(this.weekDays);
        dest.writeString(this.promptString);
        dest.writeByte(this.isPrompt ? (byte) 1 : (byte) 0);
        dest.writeString(this.headerName);
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
    }

    /**
     * The reads mirror writeToParcel one for one; a nonzero byte is read back as true.
     */
    protected BranchesPickupLocationList(Parcel in) {
        this.deliveryCharge = in.readString();
        this.enableFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hubAddress = in.readString();
        this.isPickDropChargesApplicable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.locationCode = in.readString();
        this.locationKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationName = in.readString();
        this.pickWeekDays = in.readString();
        this.shiftFrom = in.readString();
        this.shiftTo = in.readString();
        this.weekDays = in.readString();
        this.promptString = in.readString();
        this.isPrompt = in.readByte() != 0;
        this.headerName = in.readString();
        this.isHeader = in.readByte() != 0;
    }

    /**
     * If only this branch's enableFlag is 0, the result is positive, which places it after the other
     * branch; if only the other's is 0, the result is negative. Otherwise the result is the
     * difference of the parsed delivery charges. An empty
     * charge or one that is not an integer counts as 0. For example, "80" against "200" gives
     * -120.
     */
    @Override
    public int compareTo(BranchesPickupLocationList locationList) {

        // Integer.valueOf(0).equals lets the other flag be null, in which case that branch counts
        // as enabled. this.enableFlag is unboxed, however, so it must be non-null.
        if (enableFlag == 0 && !Integer.valueOf(0).equals(locationList.enableFlag)) {
            return 2000;//Disabled branch is put at last
        } else if (enableFlag != 0 && Integer.valueOf(0).equals(locationList.enableFlag)) {
            return -2000;
        } else {
            // Both charges default to 0, so an empty or null value counts as zero.
            int deliveryCharge1 = 0;
            int deliveryCharge2 = 0;
            if(!TextUtils.isEmpty(this.deliveryCharge)) {
                try {
                    // Only plain integer text parses; on a NumberFormatException the stack trace
                    // is printed and the value stays 0.
                    deliveryCharge1 = Integer.valueOf(this.deliveryCharge);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(locationList.deliveryCharge)) {
                try {
                    deliveryCharge2 = Integer.valueOf(locationList.deliveryCharge);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The sign alone gives the order; for example, "" against "50" returns -50, which puts
            // the uncharged branch first.
            return deliveryCharge1 - deliveryCharge2;
        }
    }


    /**
     * Creates a header row that carries only a title; the JSON fields, enableFlag among them,
     * remain null.
     */
    public BranchesPickupLocationList(String headerName, boolean isHeader) {
        this.headerName = headerName;
        this.isHeader = isHeader;
    }
}

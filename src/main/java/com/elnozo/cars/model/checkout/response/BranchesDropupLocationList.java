/*
 * A drop-off branch entry that is read from JSON and Parcelable. It can also act as a header or
 * prompt row in a list, through fields the server never sends. compareTo orders branches so that
 * disabled ones come last and the rest run from the lowest to the highest delivery charge. Sorting
 * relies on enableFlag being set on the receiving object.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys that are not mapped here are ignored during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BranchesDropupLocationList implements Parcelable, Comparable<BranchesDropupLocationList> {

    /**
     * The delivery charge arrives as text and is parsed only inside compareTo.
     */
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
     * promptString, isPrompt, headerName and isHeader carry no JSON keys. They are set locally,
     * through setters or the header constructor, and are still written to and read from the
     * parcel.
     */
    private String promptString;

    private boolean isPrompt;

    private String headerName;

    private boolean isHeader;


    /**
     * Android rebuilds entries through this creator, which reads the fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<BranchesDropupLocationList> CREATOR = new Creator<BranchesDropupLocationList>() {
        @Override
        public BranchesDropupLocationList createFromParcel(Parcel source) {
            return new BranchesDropupLocationList(source);
        }

        @Override
        public BranchesDropupLocationList[] newArray(int size) {
            return new BranchesDropupLocationList[size];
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

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPrompt(boolean prompt) {
        isPrompt = prompt;
    }

    public void setPromptString(String promptString) {
        this.promptString = promptString;
    }

    public BranchesDropupLocationList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        // Each boolean is stored as one byte, 1 for true and 0 for false; the constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.isPrompt ? (byte) 1 : (byte) 0);
        dest.writeString(this.headerName);
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
    }

    /**
     * The fields are read in the same order as writeToParcel, and the four local display fields
     * come last; changing either side alone misaligns every later field.
     */
    protected BranchesDropupLocationList(Parcel in) {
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
     * A branch whose enableFlag is 0 sorts after an enabled branch, and two such branches compare equal.
     * Otherwise the result is this delivery charge minus the other one. An empty charge or one
     * that is not a whole number counts as 0. For example, "150" against "100" gives 50, and
     * "12.5" against "100" gives -100.
     */
    @Override
    public int compareTo(BranchesDropupLocationList locationList) {

        // A null enableFlag on the other branch counts as enabled, because only an explicit 0
        // marks it as disabled.
        boolean otherDisabled = locationList.enableFlag != null && locationList.enableFlag == 0;
        // this.enableFlag is unboxed here, so this object must have a non-null flag before it is
        // sorted.
        if (enableFlag == 0) {
            // For example, a disabled branch against an enabled one returns 2000, which places it
            // after the enabled one.
            return otherDisabled ? 0 : 2000;//Disabled branch is put at last
        } else if (otherDisabled) {
            return -2000;
        } else {
            // Both charges start at 0, so an empty, null or unparsable value sorts as if it were
            // free.
            int deliveryCharge1 = 0;
            int deliveryCharge2 = 0;
            if(!TextUtils.isEmpty(this.deliveryCharge)) {
                try {
                    // Integer.valueOf does not trim or accept decimals, so " 150" or "12.5" throws
                    // NumberFormatException. The exception is printed and the charge stays 0.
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

            // For example, an empty charge against "40" yields 0 - 40 = -40, so the branch with no
            // charge sorts first.
            return deliveryCharge1 - deliveryCharge2;
        }
    }


    /**
     * Builds a header row: only headerName and isHeader are set, and every JSON-mapped field stays
     * null.
     */
    public BranchesDropupLocationList(String headerName, boolean header) {
        this.headerName = headerName;
        isHeader = header;
    }
}

/*
 * Parcelable holder of nine public strings: three tab key and value pairs plus three colours.
 * writeToParcel and the Parcel constructor walk the fields in the same order, and CREATOR builds
 * instances through that constructor, which is what lets the object travel inside an Intent extra.
 */
package com.welmetix.welmetix.center;

import android.os.Parcel;
import android.os.Parcelable;

/** The notification centre's tab set, handed to NotificationsListActivity in extra nv_center_tab_configs. */
public class NVCenterStyleConfig implements Parcelable {
    /**
     * Plain public fields with no defaults; any field left unset is written and read back as null.
     */
    public String firstTabKey, firstTabValue, secondTabKey, secondTabValue, thirdTabKey, thirdTabValue;
    public String tabOneColor, tabTwoColor, selectedTabColor;

    public NVCenterStyleConfig() {
    }

    /**
     * Must read in exactly writeToParcel's order; a new field has to go at the same position in
     * both, or every later field shifts.
     */
    protected NVCenterStyleConfig(Parcel in) {
        firstTabKey = in.readString();
        firstTabValue = in.readString();
        secondTabKey = in.readString();
        secondTabValue = in.readString();
        thirdTabKey = in.readString();
        thirdTabValue = in.readString();
        tabOneColor = in.readString();
        tabTwoColor = in.readString();
        selectedTabColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstTabKey);
        dest.writeString(firstTabValue);
        dest.writeString(secondTabKey);
        dest.writeString(secondTabValue);
        dest.writeString(thirdTabKey);
        dest.writeString(thirdTabValue);
        dest.writeString(tabOneColor);
        dest.writeString(tabTwoColor);
        dest.writeString(selectedTabColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NVCenterStyleConfig> CREATOR = new Creator<NVCenterStyleConfig>() {
        @Override
        public NVCenterStyleConfig createFromParcel(Parcel in) {
            return new NVCenterStyleConfig(in);
        }

        @Override
        public NVCenterStyleConfig[] newArray(int size) {
            return new NVCenterStyleConfig[size];
        }
    };
}

/*
 * Holds one search filter entry: a name, an icon value, a selected flag and the chosen filter
 * item, with setters for building it and Parcelable support so it can be passed in a Bundle or
 * Intent. writeToParcel and the Parcel constructor must handle the four fields in the same order
 * (string, int, byte, string), because a Parcel is read back sequentially. CREATOR rebuilds
 * instances through that constructor.
 */
package com.elnozo.cars.model.searchCar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterTypeModel implements Parcelable {
    private String filterName;
    private int filterDrawableIcon;
    private boolean isSelected;
    private String selectedFilterItem;

    public FilterTypeModel() {
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getFilterDrawableIcon() {
        return filterDrawableIcon;
    }

    public void setFilterDrawableIcon(int filterDrawableIcon) {
        this.filterDrawableIcon = filterDrawableIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSelectedFilterItem() {
        return selectedFilterItem;
    }

    public void setSelectedFilterItem(String selectedFilterItem) {
        this.selectedFilterItem = selectedFilterItem;
    }

    protected FilterTypeModel(Parcel in) {
        filterName = in.readString();
        filterDrawableIcon = in.readInt();
        // The flag travels as a byte written as 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isSelected = in.readByte() != 0;
        selectedFilterItem = in.readString();
    }


    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterName);
        dest.writeInt(filterDrawableIcon);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(selectedFilterItem);
    }

    public static final Creator<FilterTypeModel> CREATOR = new Creator<FilterTypeModel>() {
        @Override
        public FilterTypeModel createFromParcel(Parcel in) {
            return new FilterTypeModel(in);
        }

        @Override
        public FilterTypeModel[] newArray(int size) {
            return new FilterTypeModel[size];
        }
    };
}

/*
 * Holds a booking's kilometre terms, that is the restriction flag, free kilometres and
 * extra-kilometre rate, together with booking type and tenure, and carries them between Android
 * components as a Parcelable. The restriction flag is fixed at construction, while the other four
 * fields change through setters, and bookingType and tenure stay 0 until set. writeToParcel and
 * the Parcel constructor move the five fields in the same fixed order.
 */
package com.elnozo.cars.model.searchCar;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingModelInfo implements Parcelable {
    /**
     * Final, so only the two constructors assign it and there is no setter.
     */
    private final boolean isKmsRestricated;
    private  long totalFreeKms;
    private int extraKmRate;
    private int bookingType;
    private int tenure;

    public BookingModelInfo(boolean isKmsRestricated, long totalFreeKms, int extraKmRate) {
        this.isKmsRestricated = isKmsRestricated;
        this.totalFreeKms = totalFreeKms;
        this.extraKmRate = extraKmRate;
    }

    public int getBookingType() {
        return bookingType;
    }

    public int getExtraKmRate() {
        return extraKmRate;
    }

    public int getTenure() {
        return tenure;
    }

    public long getTotalFreeKms() {
        return totalFreeKms;
    }

    public boolean isKmsRestricated() {
        return isKmsRestricated;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public void setExtraKmRate(int extraKmRate) {
        this.extraKmRate = extraKmRate;
    }

    public void setTenure(int tenure) {
        this.tenure = tenure;
    }

    public void setTotalFreeKms(long totalFreeKms) {
        this.totalFreeKms = totalFreeKms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isKmsRestricated ? (byte) 1 : (byte) 0);
        dest.writeLong(this.totalFreeKms);
        dest.writeInt(this.extraKmRate);
        dest.writeInt(this.bookingType);
        dest.writeInt(this.tenure);
    }

    /**
     * Reads a byte, a long, then three ints in write order; swapping two int reads would silently
     * exchange rate, type or tenure.
     */
    protected BookingModelInfo(Parcel in) {
        this.isKmsRestricated = in.readByte() != 0;
        this.totalFreeKms = in.readLong();
        this.extraKmRate = in.readInt();
        this.bookingType = in.readInt();
        this.tenure = in.readInt();
    }

    public static final Creator<BookingModelInfo> CREATOR = new Creator<BookingModelInfo>() {
        @Override
        public BookingModelInfo createFromParcel(Parcel source) {
            return new BookingModelInfo(source);
        }

        @Override
        public BookingModelInfo[] newArray(int size) {
            return new BookingModelInfo[size];
        }
    };
}

/*
 * Holds the ten text values of a checkout summary (car, rental length, payable amount, renter
 * contact details, and pick-up and drop-off places and times) and lets them cross Android
 * component boundaries as a Parcelable. Callers fill an empty instance through the setters.
 * writeToParcel writes every field as a string in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The class does no
 * parsing or validation of any value.
 */
package com.elnozo.cars.model.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckoutSummaryScreenModel implements Parcelable {

    private String carName;
    private String noOfDays;
    private String totalPayableAmount;
    private String userName;
    private String userMobileNo;
    private String userEmail;
    private String pickUpAddress;
    private String pickUpDateTime;
    private String dropOffAddress;
    private String dropOffDateTime;

    /**
     * Creates an empty model whose fields all start null; the setters fill it before it is
     * parcelled.
     */
    public CheckoutSummaryScreenModel() {
    }


    /**
     * The Android framework uses this to rebuild instances from a Parcel. createFromParcel
     * delegates to the protected Parcel constructor, and newArray allocates an array whose slots
     * are all null.
     */
    public static final Creator<CheckoutSummaryScreenModel> CREATOR = new Creator<CheckoutSummaryScreenModel>() {
        @Override
        public CheckoutSummaryScreenModel createFromParcel(Parcel in) {
            return new CheckoutSummaryScreenModel(in);
        }

        @Override
        public CheckoutSummaryScreenModel[] newArray(int size) {
            return new CheckoutSummaryScreenModel[size];
        }
    };

    public String getCarName() {
        return carName;
    }

    public String getDropOffAddress() {
        return dropOffAddress;
    }

    public String getDropOffDateTime() {
        return dropOffDateTime;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getPickUpDateTime() {
        return pickUpDateTime;
    }

    public String getTotalPayableAmount() {
        return totalPayableAmount;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setDropOffAddress(String dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    public void setDropOffDateTime(String dropOffDateTime) {
        this.dropOffDateTime = dropOffDateTime;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public void setPickUpDateTime(String pickUpDateTime) {
        this.pickUpDateTime = pickUpDateTime;
    }

    public void setTotalPayableAmount(String totalPayableAmount) {
        this.totalPayableAmount = totalPayableAmount;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in a fixed order. The Parcel constructor reads them by position, so
     * adding, removing or reordering a line here without the same change there shifts every later
     * value into the wrong field. A null field is written as null and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(carName);
        parcel.writeString(noOfDays);
        parcel.writeString(totalPayableAmount);
        parcel.writeString(userName);
        parcel.writeString(userMobileNo);
        parcel.writeString(userEmail);
        parcel.writeString(pickUpAddress);
        parcel.writeString(pickUpDateTime);
        parcel.writeString(dropOffAddress);
        parcel.writeString(dropOffDateTime);
    }

     /**
      * Reads the fields in exactly the order writeToParcel wrote them. The flags argument there is
      * ignored, so the stream holds nothing else.
      */
     protected CheckoutSummaryScreenModel(Parcel in) {
        carName = in.readString();
        noOfDays = in.readString();
        totalPayableAmount = in.readString();
        userName = in.readString();
        userMobileNo = in.readString();
        userEmail = in.readString();
        pickUpAddress = in.readString();
        pickUpDateTime = in.readString();
        dropOffAddress = in.readString();
        dropOffDateTime = in.readString();
    }
}

/*
 * Holds one notification's driver, type, title, message and booking details. It is filled from
 * JSON through the field annotations and copied across processes as a Parcelable. The public
 * no-argument constructor serves JSON parsing, while CREATOR rebuilds instances from a Parcel
 * through the protected constructor.
 */
package com.elnozo.cars.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in a notification payload are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationModel implements Parcelable {
    @JsonProperty("driverNo")
    private String driverNo;
    @JsonProperty("type")
    private String type;
    @JsonProperty(value = "title")
    private String title;
    @JsonProperty("DriverName")
    private String driverName;
    @JsonProperty("message")
    private String message;
    @JsonProperty(value = "bookingId")
    private String bookingId;
    /**
     * This field is package-private, unlike its neighbours, but the annotation still binds it to
     * "bookingType".
     */
    @JsonProperty(value = "bookingType")
    String bookingType;

    public NotificationModel() {
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getBookingType() {
        return bookingType;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and readString returns it as null.
        parcel.writeString(this.driverNo);
        parcel.writeString(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.driverName);
        parcel.writeString(this.message);
        parcel.writeString(this.bookingId);
        parcel.writeString(this.bookingType);
    }

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    protected NotificationModel(Parcel in) {
        this.driverNo = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.driverName = in.readString();
        this.message = in.readString();
        this.bookingId = in.readString();
        this.bookingType = in.readString();
    }
}

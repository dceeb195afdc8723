/*
 * Carries the reply about cancellation charges: refund amount, fleet, booking document number and
 * result, along with an error flag and message. Jackson fills the public fields through the
 * no-argument constructor, and the class is Parcelable so Android components can pass it.
 * writeToParcel flattens the fields, and CREATOR rebuilds a copy through the protected Parcel
 * constructor. That constructor must read the fields back in the same order they were written.
 */
package com.elnozo.cars.model.history.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CancelBookingChargesResponse implements Parcelable {

    @JsonProperty("ErrorFlag")
    public String errorFlag;
    @JsonProperty("ErrorMessage")
    public String errorMessage;
    @JsonProperty("FleetCode")
    public String fleetCode;
    @JsonProperty("FleetKey")
    public Integer fleetKey;
    @JsonProperty("RefundAmount")
    public Float refundAmount;
    @JsonProperty("BookingDocNo")
    public String bookingDocNo;
    @JsonProperty("Result")
    public Boolean result;

    public CancelBookingChargesResponse() {
    }

    public String getBookingDocNo() {
        return bookingDocNo;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFleetCode() {
        return fleetCode;
    }

    public Integer getFleetKey() {
        return fleetKey;
    }

    public Float getRefundAmount() {
        return refundAmount;
    }

    public Boolean getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, while the boxed numbers and the flag go through
        // writeValue, which records a type tag so that null survives the round trip.
        dest.writeString(this.bookingDocNo);
        dest.writeString(this.errorFlag);
        dest.writeString(this.errorMessage);
        dest.writeString(this.fleetCode);
        dest.writeValue(this.fleetKey);
        dest.writeValue(this.refundAmount);
        dest.writeValue(this.result);
    }

    protected CancelBookingChargesResponse(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: four strings, then fleetKey,
        // refundAmount and result. Reordering either side shifts every later value and makes the
        // casts fail.
        this.bookingDocNo = in.readString();
        this.errorFlag = in.readString();
        this.errorMessage = in.readString();
        this.fleetCode = in.readString();
        this.fleetKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.refundAmount = (Float) in.readValue(Float.class.getClassLoader());
        this.result = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so it must stay
     * public static final.
     */
    public static final Parcelable.Creator<CancelBookingChargesResponse> CREATOR = new Parcelable.Creator<CancelBookingChargesResponse>() {
        @Override
        public CancelBookingChargesResponse createFromParcel(Parcel source) {
            return new CancelBookingChargesResponse(source);
        }

        @Override
        public CancelBookingChargesResponse[] newArray(int size) {
            return new CancelBookingChargesResponse[size];
        }
    };
}

/*
 * Holds the reply to a booking cancellation: error flag and message, fleet code and key, refund
 * amount, booking document number and a Boolean result. Jackson binds it from JSON through the
 * no-argument constructor and ignores unknown keys. As a Parcelable, writeToParcel flattens the
 * seven fields and CREATOR restores them through the protected Parcel constructor, which reads
 * them in the same order.
 */
package com.elnozo.cars.model.history.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CancelBookingResponse implements Parcelable {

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

    public CancelBookingResponse() {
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
        // No file descriptors are held, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses writeString for text, and writeValue for the boxed Integer, Float and Boolean so
        // that nulls are kept.
        dest.writeString(this.bookingDocNo);
        dest.writeString(this.errorFlag);
        dest.writeString(this.errorMessage);
        dest.writeString(this.fleetCode);
        dest.writeValue(this.fleetKey);
        dest.writeValue(this.refundAmount);
        dest.writeValue(this.result);
    }

    protected CancelBookingResponse(Parcel in) {
        // The order must mirror writeToParcel exactly: bookingDocNo, errorFlag, errorMessage,
        // fleetCode, fleetKey, refundAmount, result. Any mismatch misreads later fields or throws
        // on the casts.
        this.bookingDocNo = in.readString();
        this.errorFlag = in.readString();
        this.errorMessage = in.readString();
        this.fleetCode = in.readString();
        this.fleetKey = (Integer) in.readValue(Integer.class.getClassLoader());
        this.refundAmount = (Float) in.readValue(Float.class.getClassLoader());
        this.result = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; Android finds it by this exact name when recreating the
     * object.
     */
    public static final Parcelable.Creator<CancelBookingResponse> CREATOR = new Parcelable.Creator<CancelBookingResponse>() {
        @Override
        public CancelBookingResponse createFromParcel(Parcel source) {
            return new CancelBookingResponse(source);
        }

        @Override
        public CancelBookingResponse[] newArray(int size) {
            return new CancelBookingResponse[size];
        }
    };
}

/*
 * Holds the reply of the booking-creation call. Jackson fills the annotated fields from JSON and
 * skips any keys not mapped here, and the object can then travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the nine fields in the same
 * order, because a Parcel is read back by position. The CREATOR is what Android uses to rebuild an
 * instance from that stream. Apart from Jackson, only the error reason and SMS fields can be
 * changed after parsing, through their setters.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateBookingApiResponse implements Parcelable {
    @JsonProperty("AdditionalCouponCode")
    private String additionalCouponCode;
    @JsonProperty("Code")
    public String code;
    @JsonProperty("ErrorFlag")
    public String errorFlag;

    @JsonProperty("ErrorMessage")
    public String errorMessage;
    @JsonProperty("Id")
    public Integer id;

    @JsonProperty("MobileSMS")
    private String mobileSMS;
    @JsonProperty("PaymentGateWayURL")
    private String paymentGateWayURL;
    @JsonProperty("Result")
    public Boolean result;
    @JsonProperty("errorReason")
    private String errorReason;

    public String getAdditionalCouponCode() {
        return additionalCouponCode;
    }

    public String getCode() {
        return code;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getId() {
        return id;
    }

    public String getMobileSMS() {
        return mobileSMS;
    }

    public String getPaymentGateWayURL() {
        return paymentGateWayURL;
    }

    public Boolean getResult() {
        return result;
    }

    /**
     * errorReason has no getter in this class, but it still travels through the parcel as the last
     * field written and read.
     */
    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setMobileSMS(String mobileSMS) {
        this.mobileSMS = mobileSMS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.additionalCouponCode);
        dest.writeString(this.code);
        dest.writeString(this.errorFlag);
        dest.writeString(this.errorMessage);
        // The Integer and Boolean fields go through writeValue because it tags the type and keeps
        // null, which writeInt or a single byte could not. readValue in the constructor hands that
        // null back unchanged.
        dest.writeValue(this.id);
        dest.writeString(this.mobileSMS);
        dest.writeString(this.paymentGateWayURL);
        dest.writeValue(this.result);
        dest.writeString(this.errorReason);
    }

    public CreateBookingApiResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding or moving a field on one side only
     * shifts every later read; for example, the id slot would then be read where the SMS string is
     * expected.
     */
    protected CreateBookingApiResponse(Parcel in) {
        this.additionalCouponCode = in.readString();
        this.code = in.readString();
        this.errorFlag = in.readString();
        this.errorMessage = in.readString();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mobileSMS = in.readString();
        this.paymentGateWayURL = in.readString();
        this.result = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.errorReason = in.readString();
    }

    public static final Creator<CreateBookingApiResponse> CREATOR = new Creator<CreateBookingApiResponse>() {
        @Override
        public CreateBookingApiResponse createFromParcel(Parcel source) {
            return new CreateBookingApiResponse(source);
        }

        @Override
        public CreateBookingApiResponse[] newArray(int size) {
            return new CreateBookingApiResponse[size];
        }
    };
}

/*
 * Holds one insurance record: booking id, insurance id, an insurance flag and a document string.
 * Jackson parses it, and it is carried in a Parcel either on its own or inside
 * InsuranceBaseResponse's list. The parcel order starts with the flag and then the three strings,
 * and both parcel methods follow that order.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InsuranceResponse implements Parcelable {


    @JsonProperty("booking_id")
    private String booking_id;

    @JsonProperty("insurance_id")
    private String insurance_id;

    /**
     * This is a primitive boolean, so a missing insurance key parses as false.
     */
    @JsonProperty("insurance")
    private boolean insurance;

    @JsonProperty("insurance_document")
    private String insurance_document;

    public InsuranceResponse() {
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getInsurance_document() {
        return insurance_document;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public boolean isInsurance() {
        return insurance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true, so 1 reads back as true and 0 as false.
        dest.writeByte(this.insurance ? (byte) 1 : (byte) 0);
        dest.writeString(this.booking_id);
        dest.writeString(this.insurance_id);
        dest.writeString(this.insurance_document);
    }

    protected InsuranceResponse(Parcel in) {
        this.insurance = in.readByte() != 0;
        this.booking_id = in.readString();
        this.insurance_id = in.readString();
        this.insurance_document = in.readString();
    }

    public static final Parcelable.Creator<InsuranceResponse> CREATOR = new Parcelable.Creator<InsuranceResponse>() {
        @Override
        public InsuranceResponse createFromParcel(Parcel source) {
            return new InsuranceResponse(source);
        }

        @Override
        public InsuranceResponse[] newArray(int size) {
            return new InsuranceResponse[size];
        }
    };
}

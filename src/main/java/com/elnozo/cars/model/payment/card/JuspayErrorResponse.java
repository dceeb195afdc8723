/*
 * Holds an error reply made of a status, a message and a code; Jackson fills it from JSON, and as
 * a Parcelable it can also be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the three strings in the same order (status, error message, then code),
 * because a Parcel is read back strictly by position.
 */
package com.elnozo.cars.model.payment.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JuspayErrorResponse implements Parcelable {

    @JsonProperty("status")
    private String status;

    @JsonProperty("error_message")
    private String errorMessage;

    @JsonProperty("error_code")
    private String errorCode;

    public JuspayErrorResponse() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<JuspayErrorResponse> CREATOR = new Creator<JuspayErrorResponse>() {
        @Override
        public JuspayErrorResponse createFromParcel(Parcel in) {
            return new JuspayErrorResponse(in);
        }

        @Override
        public JuspayErrorResponse[] newArray(int size) {
            return new JuspayErrorResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(this.errorMessage);
        dest.writeString(errorCode);
    }

    protected JuspayErrorResponse(Parcel in) {
        status = in.readString();
        errorMessage = in.readString();
        this.errorCode = in.readString();
    }
}

/*
 * Login or signup payload, built through setters, written by Jackson under its annotated keys and
 * passed between Android components as a Parcelable. It holds the same fields as
 * LocalSignupRequest except referral_code, so it flattens and rebuilds eleven strings. Because
 * that fixed order differs from LocalSignupRequest's, a Parcel written by one class cannot be read
 * back by the other.
 */
package com.elnozo.cars.model.localApiRequset;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginSignupRequest  implements Parcelable {


    @JsonProperty("UserName")
    private String userName;
    @JsonProperty("UserCode")
    private String userCode;
    @JsonProperty("Email")
    private String email;
    @JsonProperty("MobileNo")
    private String mobileNo;
    @JsonProperty("pass")
    private String pwd;

    @JsonProperty("utm_source")
    private String utm_source;
    @JsonProperty("utm_medium")
    private String utm_medium;
    @JsonProperty("utm_campaign")
    private String utm_campaign;
    @JsonProperty("session_type")
    private String session_type;
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("uniquedeviceId")
    private String uniquedeviceId;



    /**
     * Leaves every field null until the setters fill it. Null values are serialized and parceled
     * as they are.
     */
    public LoginSignupRequest() {

    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }


    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public void setUniquedeviceId(String uniquedeviceId) {
        this.uniquedeviceId = uniquedeviceId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    /**
     * Zero means the Parcel carries no file descriptors, since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each string is written in the order the Parcel constructor reads it. For example, swapping
     * the utm_source and utm_medium writes would still unparcel without error, but the two values
     * would come back exchanged, because the Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.userCode);
        dest.writeString(this.email);
        dest.writeString(this.mobileNo);
        dest.writeString(this.pwd);

        dest.writeString(this.utm_source);
        dest.writeString(this.utm_medium);
        dest.writeString(this.utm_campaign);
        dest.writeString(this.session_type);
        dest.writeString(this.deviceType);
        dest.writeString(this.uniquedeviceId);
    }

    /**
     * Rebuilds the object from a Parcel made by writeToParcel. The reads must stay one for one
     * with the writes above.
     */
    protected LoginSignupRequest(Parcel in) {
        this.userName = in.readString();
        this.userCode = in.readString();
        this.email = in.readString();
        this.mobileNo = in.readString();
        this.pwd = in.readString();

        this.utm_source = in.readString();
        this.utm_medium = in.readString();
        this.utm_campaign = in.readString();
        this.session_type = in.readString();
        this.deviceType = in.readString();
        this.uniquedeviceId = in.readString();
    }

    /**
     * Required static hook that Android looks up by name to recreate instances and arrays of this
     * type.
     */
    public static final Parcelable.Creator<LoginSignupRequest> CREATOR = new Parcelable.Creator<LoginSignupRequest>() {
        @Override
        public LoginSignupRequest createFromParcel(Parcel source) {
            return new LoginSignupRequest(source);
        }

        @Override
        public LoginSignupRequest[] newArray(int size) {
            return new LoginSignupRequest[size];
        }
    };
}

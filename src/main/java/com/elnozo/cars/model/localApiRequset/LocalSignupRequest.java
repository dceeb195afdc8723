/*
 * Signup payload, filled field by field through setters, serialized by Jackson under the JSON keys
 * in its annotations, and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor flatten and rebuild the same twelve strings in one fixed order, and CREATOR
 * is the hook Android uses to reach that constructor. Nothing checks or transforms the values, so
 * whatever the setters receive, null included, is sent as is.
 */
package com.elnozo.cars.model.localApiRequset;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LocalSignupRequest  implements Parcelable {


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
    /**
     * Starts as an empty string, so an object built with the no-arg constructor sends an empty
     * referral_code unless setReferralCode replaces it. An object rebuilt from a Parcel takes
     * whatever was written, null included.
     */
    @JsonProperty("referral_code")
    private String referralCode="";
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
     * Leaves every field except referralCode null until the setters fill it.
     */
    public LocalSignupRequest() {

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

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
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
     * Returns zero because only strings are written, so the flattened form holds no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the Parcel format, and the Parcel constructor reads in exactly this
     * sequence. A new field must be added at the same position in both places, or later strings
     * land in the wrong fields without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.userCode);
        dest.writeString(this.email);
        dest.writeString(this.mobileNo);
        dest.writeString(this.pwd);
        dest.writeString(this.referralCode);
        dest.writeString(this.utm_source);
        dest.writeString(this.utm_medium);
        dest.writeString(this.utm_campaign);
        dest.writeString(this.session_type);
        dest.writeString(this.deviceType);
        dest.writeString(this.uniquedeviceId);
    }

    protected LocalSignupRequest(Parcel in) {
        this.userName = in.readString();
        this.userCode = in.readString();
        this.email = in.readString();
        this.mobileNo = in.readString();
        this.pwd = in.readString();
        this.referralCode = in.readString();
        this.utm_source = in.readString();
        this.utm_medium = in.readString();
        this.utm_campaign = in.readString();
        this.session_type = in.readString();
        this.deviceType = in.readString();
        this.uniquedeviceId = in.readString();
    }

    /**
     * Android finds this public static field by name when unparceling. createFromParcel defers to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LocalSignupRequest> CREATOR = new Parcelable.Creator<LocalSignupRequest>() {
        @Override
        public LocalSignupRequest createFromParcel(Parcel source) {
            return new LocalSignupRequest(source);
        }

        @Override
        public LocalSignupRequest[] newArray(int size) {
            return new LocalSignupRequest[size];
        }
    };
}

/*
 * Sign-up form values (names, email, mobile number and password) that Jackson sends under
 * FirstName, LastName, Email, MobileNo and Password. They can also be passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must handle the five
 * strings in the same order, fName, lName, email, mobileNo, pwd.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SignUpRequest implements Parcelable {

    @JsonProperty("FirstName")
    private String fName;
    @JsonProperty("LastName")
    private String lName;
    @JsonProperty("Email")
    private String email;
    @JsonProperty("MobileNo")
    private String mobileNo;
    @JsonProperty("Password")
    private String pwd;

    public String getfName() {
        return fName;
    }

    public String getlName() {
        return lName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setlName(String lName) {
        this.lName = lName;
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

    public SignUpRequest() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them. Adding or moving a field
     * in only one of the two methods shifts every later value into the wrong field.
     */
    protected SignUpRequest(Parcel in) {
        this.fName = in.readString();
        this.lName = in.readString();
        this.email = in.readString();
        this.mobileNo = in.readString();
        this.pwd = in.readString();
    }

    /**
     * 0: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fName);
        dest.writeString(this.lName);
        dest.writeString(this.email);
        dest.writeString(this.mobileNo);
        dest.writeString(this.pwd);
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<SignUpRequest> CREATOR = new Creator<SignUpRequest>() {
        @Override
        public SignUpRequest createFromParcel(Parcel source) {
            return new SignUpRequest(source);
        }

        @Override
        public SignUpRequest[] newArray(int size) {
            return new SignUpRequest[size];
        }
    };
}

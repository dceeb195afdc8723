/*
 * Holds a user's profile as returned in JSON and can be passed between Android components as a
 * Parcelable. The profile covers contact details, licence and passport image data and keys, a
 * security token, status, codes, a name, a numeric key and a customer ID. Jackson fills the
 * annotated private fields by their JSON names and skips unknown keys. The Parcel constructor and
 * writeToParcel copy all eighteen fields in one fixed order. The getters and setters are plain
 * accessors with no checks.
 */
package com.elnozo.cars.model.common.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoResponse implements Parcelable {

    /**
     * Mirrors writeToParcel field by field. Parcel reads are positional, so changing the order or
     * count in only one method makes every later field receive the wrong value.
     */
    protected UserInfoResponse(Parcel in) {
        address = in.readString();
        email = in.readString();
        errorFlag = in.readString();
        errorMessage = in.readString();
        licenseBase64Image = in.readString();
        licenseBase64Image2 = in.readString();
        licenseImage2 = in.readString();
        // The image keys are boxed Integers read back with readValue, so a null written by
        // writeValue returns as null.
        licenseImagekey = (Integer) in.readValue(Integer.class.getClassLoader());
        mobileNo = in.readString();
        passportBase64Image = in.readString();
        passportImage = in.readString();
        passportImagekey = (Integer) in.readValue(Integer.class.getClassLoader());
        securityToken = in.readString();
        status = in.readString();
        userCode = in.readString();
        userName = in.readString();
        // userKey travels as a primitive long through writeLong and readLong, so it can never be
        // null after unparceling.
        userKey = in.readLong();
        // This is last on both sides; a new field can be appended after it only if writeToParcel
        // appends it at the same point.
        this.jusPayId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(errorFlag);
        dest.writeString(errorMessage);
        dest.writeString(licenseBase64Image);
        dest.writeString(licenseBase64Image2);
        dest.writeString(licenseImage2);
        // writeValue tags the type and allows null, unlike writeLong, which is used for the
        // primitive userKey.
        dest.writeValue(licenseImagekey);
        dest.writeString(mobileNo);
        dest.writeString(passportBase64Image);
        dest.writeString(passportImage);
        dest.writeValue(passportImagekey);
        dest.writeString(securityToken);
        dest.writeString(status);
        dest.writeString(userCode);
        dest.writeString(userName);
        dest.writeLong(userKey);
        dest.writeString(this.jusPayId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(Parcel in) {
            return new UserInfoResponse(in);
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };

    /**
     * Needed by Jackson, because declaring the Parcel constructor removes the implicit no-arg
     * constructor.
     */
    public UserInfoResponse() {

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLicenseBase64Image(String licenseBase64Image) {
        this.licenseBase64Image = licenseBase64Image;
    }

    public void setLicenseBase64Image2(String licenseBase64Image2) {
        this.licenseBase64Image2 = licenseBase64Image2;
    }

    public void setLicenseImage2(String licenseImage2) {
        this.licenseImage2 = licenseImage2;
    }

    public void setLicenseImagekey(Integer licenseImagekey) {
        this.licenseImagekey = licenseImagekey;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPassportBase64Image(String passportBase64Image) {
        this.passportBase64Image = passportBase64Image;
    }

    public void setPassportImage(String passportImage) {
        this.passportImage = passportImage;
    }

    public void setPassportImagekey(Integer passportImagekey) {
        this.passportImagekey = passportImagekey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserKey(long userKey) {
        this.userKey = userKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonProperty("Address")
    private String address;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("ErrorFlag")
    private String errorFlag;

    @JsonProperty("ErrorMessage")
    private String errorMessage;

    @JsonProperty("LicenseBase64Image")
    private String licenseBase64Image;

    @JsonProperty("LicenseBase64Image2")
    private String licenseBase64Image2;

    /**
     * Unlike its neighbours it has no JsonProperty name, but it is still written to and read from
     * the parcel.
     */
    private String licenseImage2;

    @JsonProperty("LicenseImagekey")
    private Integer licenseImagekey;

    @JsonProperty("MobileNo")
    private String mobileNo;

    @JsonProperty("PassportBase64Image")
    private String passportBase64Image;

    @JsonProperty("PassportImage")
    private String passportImage;

    @JsonProperty("PassportImagekey")
    private Integer passportImagekey;

    @JsonProperty("SecurityToken")
    private String securityToken;

    @JsonProperty("Status")
    private String status;

    @JsonProperty("UserCode")
    private String userCode;

    @JsonProperty("UserName")
    private String userName;

    /**
     * Primitive long, so a missing UserKey leaves it at 0 rather than null.
     */
    @JsonProperty("UserKey")
    private long userKey;

    /**
     * The Java name differs from its JSON key, and getJusPayId and setJusPayId give access to it.
     */
    @JsonProperty("JusPayCustomerID")
    private String jusPayId;

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getJusPayId() {
        return jusPayId;
    }

    public String getLicenseBase64Image() {
        return licenseBase64Image;
    }

    public String getLicenseBase64Image2() {
        return licenseBase64Image2;
    }

    public Integer getLicenseImagekey() {
        return licenseImagekey;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPassportBase64Image() {
        return passportBase64Image;
    }

    public Integer getPassportImagekey() {
        return passportImagekey;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getStatus() {
        return status;
    }

    public String getUserCode() {
        return userCode;
    }

    public long getUserKey() {
        return userKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setJusPayId(String jusPayId) {
        this.jusPayId = jusPayId;
    }
}

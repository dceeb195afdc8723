/*
 * Gathers what a social-network sign-in sends as one JSON object: contact details, the social
 * account id and type, device identifiers, a session type and three utm tracking values. Each
 * private field is bound to its JSON key by its own annotation, so keys keep their mixed casing
 * ("CustomerFlag", "deviceType", "session_type") whatever the Java name is. Callers fill it
 * through the setters, and the getters read it back. The class holds no logic and checks nothing,
 * and every field stays null until it is set.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SocialLoginRequest {
    /**
     * The getters come before the fields. Each returns the stored value unchanged, or null if
     * neither a setter nor deserialization filled it.
     */
    public String getCustomerFlag() {
        return customerFlag;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public String getImei_1() {
        return imei_1;
    }

    public String getImei_2() {
        return imei_2;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getElnoZoCustomerId() {
        return elnoZoCustomerId;
    }


    public String getSession_type() {
        return session_type;
    }

    public String getSocialMediaId() {
        return socialMediaId;
    }

    public String getSocialType() {
        return socialType;
    }

    public String getUniquedeviceId() {
        return uniquedeviceId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public String getiOSUUID() {
        return iOSUUID;
    }

    /**
     * Keys are matched exactly as written, so changing an annotation string changes the wire
     * format even if the field name stays the same.
     */
    @JsonProperty("CustomerFlag")
    private String customerFlag;
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("Email")
    private String email;
    /**
     * Two device-id fields map to the upper-case keys "IMEI_1" and "IMEI_2", unlike the lower-case
     * "uniquedeviceId" and the mixed-case "iOSUUID" below.
     */
    @JsonProperty("IMEI_1")
    private String imei_1;
    @JsonProperty("IMEI_2")
    private String imei_2;
    @JsonProperty("MobileNo")
    private String mobileNo;
    @JsonProperty("ElnoZoCustomerId")
    private String elnoZoCustomerId;
    @JsonProperty("session_type")
    private String session_type;
    @JsonProperty("SocialMediaId")
    private String socialMediaId;
    @JsonProperty("SocialType")
    private String socialType;
    @JsonProperty("uniquedeviceId")
    private String uniquedeviceId;
    @JsonProperty("UserCode")
    private String userCode;
    @JsonProperty("UserName")
    private String userName;
    /**
     * The utm keys are lower snake case and match the field names one for one.
     */
    @JsonProperty("utm_campaign")
    private String utm_campaign;
    @JsonProperty("utm_medium")
    private String utm_medium;
    @JsonProperty("utm_source")
    private String utm_source;
    @JsonProperty("iOSUUID")
    private String iOSUUID;

    /**
     * Setters store the argument as given, with no trimming or null check, so an empty or null
     * value goes out exactly as passed.
     */
    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImei_1(String imei_1) {
        this.imei_1 = imei_1;
    }

    public void setImei_2(String imei_2) {
        this.imei_2 = imei_2;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setElnoZoCustomerId(String elnoZoCustomerId) {
        this.elnoZoCustomerId = elnoZoCustomerId;
    }


    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public void setSocialMediaId(String socialMediaId) {
        this.socialMediaId = socialMediaId;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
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

    public void setiOSUUID(String iOSUUID) {
        this.iOSUUID = iOSUUID;
    }
}

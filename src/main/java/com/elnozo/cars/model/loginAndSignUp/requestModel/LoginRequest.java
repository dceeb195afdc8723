/*
 * Login request body that Jackson writes as JSON under the keys named in each @JsonProperty. It
 * carries the credentials together with the device and campaign values deviceType, utm_source,
 * utm_medium, utm_campaign, session_type and uniquedeviceId. Only the login code and password have
 * setters. The other six fields have getters alone, so they stay null unless Jackson fills them
 * when reading JSON.
 */
package com.elnozo.cars.model.loginAndSignUp.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginRequest {

    @JsonProperty("LoginCode")
    private String loginCode;
    @JsonProperty("Password")
    private String password;
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("utm_source")
    private String utm_source;
    @JsonProperty("utm_medium")
    private String utm_medium;
    @JsonProperty("utm_campaign")
    private String utm_campaign;
    @JsonProperty("session_type")
    private String session_type;
    @JsonProperty("uniquedeviceId")
    private String uniquedeviceId;

    public String getLoginCode() {
        return loginCode;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_campaign() {
        return utm_campaign;
    }

    public String getSession_type() {
        return session_type;
    }

    public String getUniquedeviceId() {
        return uniquedeviceId;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

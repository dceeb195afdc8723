/*
 * Request body reporting a deep-link or campaign event: device type, event name, session type,
 * device identifier, user id and three UTM values, each bound to a JSON key by its annotation and
 * read or written through plain accessors.
 */
package com.elnozo.cars.model.splash.requestModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeepLinkingRequest {


    /**
     * The JSON keys mix camelCase and snake_case exactly as annotated, so changing any key string
     * changes the wire format.
     */
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("event")
    private String event;
    @JsonProperty("session_type")
    private String session_type;
    @JsonProperty("uniquedeviceId")
    private String uniquedeviceId;
    /**
     * A primitive int, so a body built without setUserid still carries the key with 0 rather than
     * omitting it or sending null.
     */
    @JsonProperty("userid")
    private int userid;
    /**
     * The three utm_ values are plain strings carried through unchanged.
     */
    @JsonProperty("utm_campaign")
    private String utm_campaign;
    @JsonProperty("utm_medium")
    private String utm_medium;
    @JsonProperty("utm_source")
    private String utm_source;

    public String getDeviceType() {
        return deviceType;
    }

    public String getEvent() {
        return event;
    }

    public String getSession_type() {
        return session_type;
    }

    public String getUniquedeviceId() {
        return uniquedeviceId;
    }

    public int getUserid() {
        return userid;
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

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public void setUniquedeviceId(String uniquedeviceId) {
        this.uniquedeviceId = uniquedeviceId;
    }

    public void setUserid(int userid) {
        this.userid = userid;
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
}

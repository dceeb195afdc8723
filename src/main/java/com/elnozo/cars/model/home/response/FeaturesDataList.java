/*
 * One feature entry from a home-page reply, read by Jackson through annotated private fields and
 * exposed through plain getters and setters. There is no ignoreUnknown here, so with Jackson's
 * default settings an unexpected key makes the parse fail.
 */
package com.elnozo.cars.model.home.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeaturesDataList {
    @JsonProperty("content")
    private String content;
    @JsonProperty("created_date")
    private String createdDate;
    @JsonProperty("icon")
    private String icon;
    /**
     * A primitive long, so a missing id reads as 0 and cannot be told apart from a real id of 0.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("page")
    private String page;
    @JsonProperty("status")
    private long status;

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * The accessor suffix is upper-case ID, but the annotation on the field fixes the JSON key as
     * id.
     */
    public long getID() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getPage() {
        return page;
    }

    public long getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setID(long id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}

/*
 * One content card from a home-page reply, with heading, body text, icon, background, page, id,
 * status and creation date. Jackson binds each field to the snake_case key on its annotation.
 * There is no ignoreUnknown, so with Jackson's default settings any key not listed here fails the
 * parse.
 */
package com.elnozo.cars.model.home.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WhyRideDataList {
    /**
     * Kept as a raw string; nothing here checks its format.
     */
    @JsonProperty("background")
    private String background;
    @JsonProperty("content")
    private String content;
    @JsonProperty("created_date")
    private String createdDate;
    @JsonProperty("heading")
    private String heading;
    @JsonProperty("icon")
    private String icon;
    /**
     * A primitive long, so a missing id reads as 0, and the same holds for status.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("page")
    private String page;
    @JsonProperty("status")
    private long status;

    public String getBackground() {
        return background;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getHeading() {
        return heading;
    }

    /**
     * The upper-case ID in the accessor name does not change the key; the field annotation keeps
     * it as id.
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

    public void setBackground(String background) {
        this.background = background;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setHeading(String heading) {
        this.heading = heading;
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

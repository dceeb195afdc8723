/*
 * One user testimonial from a home-page reply: author name and address, comment text, an image
 * reference with its alt text, and id, status and creation date. Jackson binds each field to the
 * snake_case key on its annotation. There is no ignoreUnknown, so with Jackson's default settings
 * an unexpected key fails the parse.
 */
package com.elnozo.cars.model.home.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserCommentList {
    @JsonProperty("address")
    private String address;
    @JsonProperty("alt_text")
    private String altText;
    @JsonProperty("content")
    private String content;
    @JsonProperty("created_date")
    private String createdDate;
    /**
     * A primitive long, so an absent id, like an absent status, reads as 0.
     */
    @JsonProperty("id")
    private long id;
    /**
     * A single string, not a list, so a JSON array under images will not bind to this field.
     */
    @JsonProperty("images")
    private String images;
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private long status;

    public String getAddress() {
        return address;
    }

    public String getAltText() {
        return altText;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * getID and setID use an upper-case suffix, but the field annotation keeps the JSON key as id.
     */
    public long getID() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public long getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltText(String altText) {
        this.altText = altText;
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

    public void setImages(String images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}

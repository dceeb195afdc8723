/*
 * Data holder for one banner entry in a JSON response, mapped by Jackson from a title, an image
 * URL, a position and two sort keys. This class has no ignoreUnknown annotation, so with Jackson's
 * default settings an extra key in a banner object makes deserialization fail.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BannersData {

    @JsonProperty("title")
    public String title;

    @JsonProperty("img_url")
    public String img_url;

    @JsonProperty("banner_position")
    public String banner_position;

    /**
     * self_sort is an Integer while subs_sort is a String, so the two sort keys can't be compared
     * without converting one of them.
     */
    @JsonProperty("self_sort")
    public Integer self_sort;

    @JsonProperty("subs_sort")
    public String subs_sort;

    public String getBanner_position() {
        return banner_position;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * Returns null when the key was absent, because the field is a boxed Integer.
     */
    public Integer getSelf_sort() {
        return self_sort;
    }

    public String getSubs_sort() {
        return subs_sort;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner_position(String banner_position) {
        this.banner_position = banner_position;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setSelf_sort(Integer self_sort) {
        this.self_sort = self_sort;
    }

    public void setSubs_sort(String subs_sort) {
        this.subs_sort = subs_sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

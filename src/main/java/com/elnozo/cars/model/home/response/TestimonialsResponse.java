/*
 * Generic envelope for home-page content replies: two titles, two descriptions, an error code, a
 * message and a list of items of type T. The caller chooses the element type. Elements only become
 * objects of that type when Jackson is given the full generic type, for example through a
 * TypeReference. With the raw class they come back as maps.
 */
package com.elnozo.cars.model.home.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TestimonialsResponse<T> {

    /**
     * Null, not empty, when the key is absent.
     */
    @JsonProperty("data")
    private List<T> data;
    @JsonProperty("description1")
    private String description1;
    @JsonProperty("description2")
    private String description2;
    /**
     * A primitive long, so a missing error key reads as 0.
     */
    @JsonProperty("error")
    private long error;
    @JsonProperty("message")
    private String message;
    @JsonProperty("title1")
    private String title1;
    @JsonProperty("title2")
    private String title2;

    public List<T> getData() {
        return data;
    }

    public String getDescription1() {
        return description1;
    }

    public String getDescription2() {
        return description2;
    }

    public long getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public void setError(long error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}

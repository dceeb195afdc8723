/*
 * Holds the two grouping labels nested under group_sort_label in a city entry, popular_city and
 * others_city, as strings with getters and setters.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupSortModel {

    @JsonProperty("popular_city")
    private String popular_city;

    @JsonProperty("others_city")
    private String others_city;

    public String getOthers_city() {
        return others_city;
    }

    public String getPopular_city() {
        return popular_city;
    }

    public void setOthers_city(String others_city) {
        this.others_city = others_city;
    }

    public void setPopular_city(String popular_city) {
        this.popular_city = popular_city;
    }
}

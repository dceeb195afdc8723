/*
 * One FAQ entry whose title and description come from JSON, with unknown keys ignored. Every newly
 * parsed entry starts with expanded set to false, so reloading the list collapses all rows.
 */
package com.elnozo.cars.model.settings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQData {

    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /** Local state of the list row; not part of the JSON. */
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

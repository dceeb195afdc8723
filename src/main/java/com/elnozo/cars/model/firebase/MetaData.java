/*
 * Maps a metadata object from JSON with Jackson, filling private fields through their
 * @JsonProperty names. It has only getters, so values cannot be changed once parsed.
 */
package com.elnozo.cars.model.firebase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys in the payload are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class MetaData {

    @JsonProperty("actionRedirectUrl")
    private String actionRedirectUrl;

    @JsonProperty("actionUrl")
    private String actionUrl;

    /**
     * Primitive int and boolean fields read as 0 or false when their key is absent, so a missing
     * value cannot be told apart from an explicit zero or false.
     */
    @JsonProperty("actionUrlId")
    private int actionUrlId;

    @JsonProperty("id")
    private int id;

    @JsonProperty("imageUrl")
    private String imageUrl;

    @JsonProperty("isActionNeedToShowPermanent")
    private boolean isActionNeedToShowPermanent;

    @JsonProperty("isActionUrl")
    private boolean isActionUrl;

    /**
     * This one is a boxed Boolean, so it stays null when the key is missing; callers that unbox
     * the result of getBannerNotification must check for null first.
     */
    @JsonProperty("isBannerNotification")
    private Boolean isBannerNotification;

    @JsonProperty("isNeedToShow")
    private boolean isNeedToShow;

    @JsonProperty("isNeedToShowPermanent")
    private boolean isNeedToShowPermanent;

    @JsonProperty("message")
    private String message;

    @JsonProperty("title")
    private String title;

    public String getActionRedirectUrl() {
        return actionRedirectUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getActionUrlId() {
        return actionUrlId;
    }

    public Boolean getBannerNotification() {
        return isBannerNotification;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActionNeedToShowPermanent() {
        return isActionNeedToShowPermanent;
    }

    public boolean isActionUrl() {
        return isActionUrl;
    }

    public boolean isNeedToShow() {
        return isNeedToShow;
    }

    public boolean isNeedToShowPermanent() {
        return isNeedToShowPermanent;
    }
}

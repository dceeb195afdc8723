/*
 * Describes one city from the server reply: its code, key, name, description, two image addresses,
 * booking-window fields, grouping labels and an optional list of package types. Jackson fills the
 * private fields through their @JsonProperty annotations and skips unknown keys, and
 * CheckAppResponse holds a list of these objects. Most values stay strings, including
 * numeric-looking ones such as NoOfDays and CityKey, so callers have to parse them.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CityData {

    /**
     * Each element is mapped to CiazPackageTypesModel. The list is null when the key is missing.
     */
    @JsonProperty("CiazPackageTypes")
    private ArrayList<CiazPackageTypesModel> CiazPackageTypes;

    /**
     * Boxed Boolean, so an absent key gives null, which differs from false. Callers have to handle
     * three states before unboxing.
     */
    @JsonProperty("isCiazSubsAvalible")
    private Boolean isCiazSubsAvalible;

    @JsonProperty("CityCode")
    private String cityCode;

    @JsonProperty("CityDescription")
    private String cityDescription;

    @JsonProperty("CityImage")
    private String cityImage;

    @JsonProperty("CityImageHover")
    private String CityImageHover;

    /**
     * Kept as a String here, while ViewUserLogRequest sends city_key as an Integer. A value taken
     * from this field has to be parsed before it is set there.
     */
    @JsonProperty("CityKey")
    private String cityKey;

    @JsonProperty("CityName")
    private String cityName;

    /**
     * Kept as the raw string sent by the server. The server decides its format and callers read
     * it.
     */
    @JsonProperty("DropDayDisable")
    private String dropDayDisable;

    @JsonProperty("EndTimeExcluding")
    private String endTimeExcluding;

    /**
     * Nested object mapped to GroupSortModel, which holds the two label strings popular_city and
     * others_city.
     */
    @JsonProperty("group_sort_label")
    private GroupSortModel group_sort_label;

    /**
     * Read as a Boolean from the group_sort_name key.
     */
    @JsonProperty("group_sort_name")
    private Boolean group_sort_name;

    @JsonProperty("NoOfDays")
    private String noOfDays;

    @JsonProperty("PickDayDisable")
    private String pickDayDisable;

    @JsonProperty("StartTimeExcluding")
    private String startTimeExcluding;

    public ArrayList<CiazPackageTypesModel> getCiazPackageTypes() {
        return CiazPackageTypes;
    }

    /**
     * Returns the boxed value as it is. Unboxing a null here, for example in an if condition,
     * throws NullPointerException.
     */
    public Boolean getCiazSubsAvalible() {
        return isCiazSubsAvalible;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityDescription() {
        return cityDescription;
    }

    public String getCityImage() {
        return cityImage;
    }

    public String getCityImageHover() {
        return CityImageHover;
    }

    public String getCityKey() {
        return cityKey;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDropDayDisable() {
        return dropDayDisable;
    }

    public String getEndTimeExcluding() {
        return endTimeExcluding;
    }

    public GroupSortModel getGroup_sort_label() {
        return group_sort_label;
    }

    public Boolean getGroup_sort_name() {
        return group_sort_name;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getPickDayDisable() {
        return pickDayDisable;
    }

    public String getStartTimeExcluding() {
        return startTimeExcluding;
    }

    public void setCiazPackageTypes(ArrayList<CiazPackageTypesModel> ciazPackageTypes) {
        CiazPackageTypes = ciazPackageTypes;
    }

    public void setCiazSubsAvalible(Boolean ciazSubsAvalible) {
        isCiazSubsAvalible = ciazSubsAvalible;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityDescription(String cityDescription) {
        this.cityDescription = cityDescription;
    }

    public void setCityImage(String cityImage) {
        this.cityImage = cityImage;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDropDayDisable(String dropDayDisable) {
        this.dropDayDisable = dropDayDisable;
    }

    public void setEndTimeExcluding(String endTimeExcluding) {
        this.endTimeExcluding = endTimeExcluding;
    }

    public void setGroup_sort_label(GroupSortModel group_sort_label) {
        this.group_sort_label = group_sort_label;
    }

    public void setGroup_sort_name(Boolean group_sort_name) {
        this.group_sort_name = group_sort_name;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public void setPickDayDisable(String pickDayDisable) {
        this.pickDayDisable = pickDayDisable;
    }

    public void setStartTimeExcluding(String startTimeExcluding) {
        this.startTimeExcluding = startTimeExcluding;
    }
}

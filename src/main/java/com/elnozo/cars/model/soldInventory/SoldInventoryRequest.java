/*
 * Mutable request body describing one sold-out inventory entry, whose public fields Jackson maps
 * to and from snake_case JSON keys through the annotations; the getters and setters read and write
 * those same fields.
 */
package com.elnozo.cars.model.soldInventory;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SoldInventoryRequest {

    @JsonProperty("brand_name")
    public String brandName;

    /**
     * Boxed Integer here and for deviceType and inventoryType lets an absent key stay null instead
     * of defaulting to 0 as an int would.
     */
    @JsonProperty("city_key")
    public Integer cityKey;

    @JsonProperty("device_type")
    public Integer deviceType;

    /**
     * Dates travel as plain strings; no format is checked here.
     */
    @JsonProperty("dropoff_date")
    public String dropoffDate;

    @JsonProperty("group_name")
    public String groupName;

    @JsonProperty("inventory_type")
    public Integer inventoryType;

    @JsonProperty("pickup_date")
    public String pickupDate;


    public String getBrandName() {
        return brandName;
    }

    public Integer getCityKey() {
        return cityKey;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getDropoffDate() {
        return dropoffDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getInventoryType() {
        return inventoryType;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCityKey(Integer cityKey) {
        this.cityKey = cityKey;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setDropoffDate(String dropoffDate) {
        this.dropoffDate = dropoffDate;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInventoryType(Integer inventoryType) {
        this.inventoryType = inventoryType;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }
}

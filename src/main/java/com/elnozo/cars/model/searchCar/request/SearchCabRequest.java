/*
 * Request body for a cab search, serialized by Jackson from annotated fields under PascalCase
 * keys, with paging through PageNo and PageSize. Every field is a boxed Integer or a String, so
 * any value not set stays null, and each field has a plain getter and setter with no checks.
 */
package com.elnozo.cars.model.searchCar.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SearchCabRequest {

    /**
     * Integer here, while GetRateCardRequest uses a primitive int for the same CityKey key, so
     * only this request can hold null for it.
     */
    @JsonProperty("CityKey")
    private Integer cityKey;

    @JsonProperty("DropDate")
    private String dropDate;

    @JsonProperty("FuelType")
    private String fuelType;

    @JsonProperty("GearType")
    private String gearType;

    @JsonProperty("LocationKey")
    private Integer locationKey;

    /**
     * Boxed page number with no default set here, so a request built without setPageNo carries
     * null.
     */
    @JsonProperty("PageNo")
    private Integer pageNo;

    @JsonProperty("PageSize")
    private Integer pageSize;

    @JsonProperty("PickDate")
    private String pickDate;

    @JsonProperty("RentalType")
    private String rentalType;

    /**
     * Public unlike the other fields, so callers can also assign it directly without
     * setSecurityToken.
     */
    @JsonProperty("SecurityToken")
    public String securityToken;

    /**
     * The JSON key is spelled exactly VehcileType; editing the annotation text would change the
     * key written into the request.
     */
    @JsonProperty("VehcileType")
    private String vehcileType;

    public Integer getCityKey() {
        return cityKey;
    }

    public String getDropDate() {
        return dropDate;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getGearType() {
        return gearType;
    }

    public Integer getLocationKey() {
        return locationKey;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getPickDate() {
        return pickDate;
    }

    public String getRentalType() {
        return rentalType;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getVehcileType() {
        return vehcileType;
    }

    public void setCityKey(Integer cityKey) {
        this.cityKey = cityKey;
    }

    public void setDropDate(String dropDate) {
        this.dropDate = dropDate;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setGearType(String gearType) {
        this.gearType = gearType;
    }

    public void setLocationKey(Integer locationKey) {
        this.locationKey = locationKey;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setVehcileType(String vehcileType) {
        this.vehcileType = vehcileType;
    }
}

/*
 * Envelope for a server reply that holds an error code and message, lists of car types, cities and
 * banners, a heading, a campaign id and a generic data payload. Unknown JSON keys are skipped.
 * Nested city and banner objects are mapped into CityData and BannersData.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckAppResponse<T> {

    @JsonProperty("error")
    public Integer error;
    @JsonProperty("message")
    public String message;
    @JsonProperty("car_types")
    public ArrayList<String> carType;
    @JsonProperty("heading")
    public String heading;
    @JsonProperty("city_data")
    public ArrayList<CityData> cityData;

    @JsonProperty("banners_data")
    public ArrayList<BannersData> banners_data;

    /**
     * Primitive int, so a reply without this key leaves it at 0 rather than null.
     */
    @JsonProperty("RNECAMPAIGN_ID")
    public int rae_campaign_id;

    /**
     * Jackson can fill T with a concrete type only when the caller passes the full generic type,
     * for example through a TypeReference. Otherwise a JSON object lands here as a Map.
     */
    @JsonProperty("data")
    public T data = null;

    public ArrayList<BannersData> getBanners_data() {
        return banners_data;
    }

    public ArrayList<String> getCarType() {
        return carType;
    }

    public ArrayList<CityData> getCityData() {
        return cityData;
    }

    public T getData() {
        return data;
    }

    /**
     * Boxed, so null means the reply had no "error" key.
     */
    public Integer getError() {
        return error;
    }

    public String getHeading() {
        return heading;
    }

    public String getMessage() {
        return message;
    }

    public int getRae_campaign_id() {
        return rae_campaign_id;
    }

    public void setBanners_data(ArrayList<BannersData> banners_data) {
        this.banners_data = banners_data;
    }

    public void setCarType(ArrayList<String> carType) {
        this.carType = carType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRae_campaign_id(int rae_campaign_id) {
        this.rae_campaign_id = rae_campaign_id;
    }
}

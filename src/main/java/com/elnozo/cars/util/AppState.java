/*
 * Holds one process-wide AppState object with a flag, a title, a history list, banners and cities.
 * It is created lazily by getInstance and kept in memory only, so values reset when the process
 * restarts.
 */
package com.elnozo.cars.util;

import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.localApiResponse.BannersData;

import java.util.ArrayList;
import java.util.List;

public class AppState {

    private static AppState instance;
    private boolean enabled;
    private String title;
    private ArrayList<String> history;
    private List<BannersData> banners;
    private List<CityList> cities;

    private AppState() {}

    /**
     * Creates the single instance on the first call; later calls return the same object, so every
     * class reads and writes shared fields.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
    public String getTitle() {
        return title;
    }


    /**
     * Returns the stored list itself, which is null until setHistory runs; changes made by the
     * caller go straight into the shared state.
     */
    public ArrayList<String> getHistory() {
        return history;
    }

    public List<CityList> getCities() {
        return cities;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setBanners(List<BannersData> banners) {
        this.banners = banners;
    }

    /**
     * Stores the caller's list reference as is, not a copy.
     */
    public void setHistory(ArrayList<String> history) {
        this.history = history;
    }

    /**
     * Package-private, so only classes in com.elnozo.cars.util can replace the city list.
     */
    void setCities(List<CityList> cities) {
        this.cities = cities;
    }

}

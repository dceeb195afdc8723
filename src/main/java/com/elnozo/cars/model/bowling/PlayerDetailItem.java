/*
 * Holds one string key and one string value; both fields are public and mutable, so the getters
 * are not the only access.
 */
package com.elnozo.cars.model.bowling;

public class PlayerDetailItem {

    public String key;
    public String value;

    public PlayerDetailItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

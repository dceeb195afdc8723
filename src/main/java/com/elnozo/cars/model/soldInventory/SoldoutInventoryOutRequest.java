/*
 * Wraps a list of SoldInventoryRequest entries under a single JSON key so they can be sent as one
 * body.
 */
package com.elnozo.cars.model.soldInventory;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SoldoutInventoryOutRequest {

    @JsonProperty("soldout_Inventory")
    List<SoldInventoryRequest> soldout_Inventory;

    public List<SoldInventoryRequest> getSoldout_Inventory() {
        return soldout_Inventory;
    }

    public void setSoldout_Inventory(List<SoldInventoryRequest> soldout_Inventory) {
        this.soldout_Inventory = soldout_Inventory;
    }

}

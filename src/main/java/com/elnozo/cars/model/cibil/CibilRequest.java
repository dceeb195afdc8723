/*
 * Request body with only customer_id; Jackson writes the annotated private field even though the
 * class has no getter.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CibilRequest {

    @JsonProperty("customer_id")
    private String customer_id;

    public CibilRequest(String customer_id) {
        this.customer_id = customer_id;
    }
}

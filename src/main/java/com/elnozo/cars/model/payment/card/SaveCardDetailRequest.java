/*
 * Request body that carries a customer ID, which Jackson writes under the key given in the
 * annotation rather than under the field name cusId.
 */
package com.elnozo.cars.model.payment.card;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SaveCardDetailRequest {

    public SaveCardDetailRequest() {
    }

    @JsonProperty("JusPayCustomerID")
    private String cusId;


    public void setCusId(String cusId) {
        this.cusId = cusId;
    }
}

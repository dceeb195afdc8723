/*
 * Maps a consent-lookup reply: an error code, a message and a nested data object holding a record
 * id and the stored consent value.
 */
package com.elnozo.cars.model.profile.responseModel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetWhatsappConsentResponse {

    @JsonProperty("data")
    private Data data;
    /**
     * Because error is a primitive long, a reply without this key leaves it at 0.
     */
    @JsonProperty("error")
    private long error;
    @JsonProperty("message")
    private String message;

    public Data getData() {
        return data;
    }

    public long getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setError(long error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * The nested class is static so Jackson can create it without an enclosing
     * GetWhatsappConsentResponse instance.
     */
    public static class Data {

        @JsonProperty("customer_consent_whatsapp")
        private long customerConsentWhatsapp;
        @JsonProperty("id")
        private long id;

        public long getCustomerConsentWhatsapp() {
            return customerConsentWhatsapp;
        }

        public long getID() {
            return id;
        }

        public void setCustomerConsentWhatsapp(long customerConsentWhatsapp) {
            this.customerConsentWhatsapp = customerConsentWhatsapp;
        }

        public void setID(long id) {
            this.id = id;
        }
    }
}

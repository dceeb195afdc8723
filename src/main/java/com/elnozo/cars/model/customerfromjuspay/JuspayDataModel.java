/*
 * Jackson-mapped customer record returned inside CustomerFromJuspayResponse, mapping eleven
 * snake_case JSON keys onto public fields of the same names. One field nests a JuspayAuthModel
 * that carries the client auth token and its expiry. Each field also has a getter and setter whose
 * names reduce to the same property name, so Jackson treats the annotated field and its accessors
 * as one property. All values, dates and phone parts included, are kept as plain strings exactly
 * as received.
 */
package com.elnozo.cars.model.customerfromjuspay;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JuspayDataModel {

    /**
     * date_created and last_updated stay strings in whatever format the server sends, so they must
     * be parsed before any date comparison.
     */
    @JsonProperty("date_created")
    public String date_created;

    @JsonProperty("email_address")
    public String email_address;

    @JsonProperty("first_name")
    public String first_name;

    @JsonProperty("id")
    public String id;

    /**
     * Nested auth object; null when the response has no juspay key, so check it before reading the
     * token.
     */
    @JsonProperty("juspay")
    public JuspayAuthModel juspay;

    @JsonProperty("last_name")
    public String last_name;

    @JsonProperty("last_updated")
    public String last_updated;

    /**
     * Country code and mobile number arrive as separate strings; this class never joins them into
     * one number.
     */
    @JsonProperty("mobile_country_code")
    public String mobile_country_code;

    @JsonProperty("mobile_number")
    public String mobile_number;

    @JsonProperty("object")
    public String object;

    @JsonProperty("object_reference_id")
    public String object_reference_id;


    public String getDate_created() {
        return date_created;
    }

    public String getEmail_address() {
        return email_address;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getId() {
        return id;
    }

    public JuspayAuthModel getJuspay() {
        return juspay;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public String getMobile_country_code() {
        return mobile_country_code;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getObject() {
        return object;
    }

    public String getObject_reference_id() {
        return object_reference_id;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJuspay(JuspayAuthModel juspay) {
        this.juspay = juspay;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public void setMobile_country_code(String mobile_country_code) {
        this.mobile_country_code = mobile_country_code;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setObject_reference_id(String object_reference_id) {
        this.object_reference_id = object_reference_id;
    }
}

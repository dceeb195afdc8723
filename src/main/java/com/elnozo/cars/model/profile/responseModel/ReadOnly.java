package com.elnozo.cars.model.profile.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are ignored, so extra fields in the response do not break parsing of this
 * model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReadOnly {

    /**
     * Every flag is a long, so a key missing from the JSON leaves its field at 0. The JSON names
     * first_name and last_name reach firstName and lastName only through the accessor annotations.
     */
    private long all;
    private long dob;
    private long email;
    private long firstName;
    private long lastName;
    private long phone;

    /**
     *
     * @return
     *     The all
     */
    @JsonProperty("all")
    public long getAll() {
        return all;
    }

    /**
     *
     * @param all
     *     The all
     */
    @JsonProperty("all")
    public void setAll(long all) {
        this.all = all;
    }

    /**
     *
     * @return
     *     The dob
     */
    @JsonProperty("dob")
    public long getDob() {
        return dob;
    }

    /**
     *
     * @param dob
     *     The dob
     */
    @JsonProperty("dob")
    public void setDob(long dob) {
        this.dob = dob;
    }

    /**
     *
     * @return
     *     The email
     */
    @JsonProperty("email")
    public long getEmail() {
        return email;
    }

    /**
     *
     * @param email
     *     The email
     */
    @JsonProperty("email")
    public void setEmail(long email) {
        this.email = email;
    }

    /**
     *
     * @return
     *     The firstName
     */
    @JsonProperty("first_name")
    public long getFirstName() {
        return firstName;
    }

    /**
     *
     * @param firstName
     *     The firstName
     */
    @JsonProperty("first_name")
    public void setFirstName(long firstName) {
        this.firstName = firstName;
    }

    /**
     *
     * @return
     *     The lastName
     */
    @JsonProperty("last_name")
    public long getLastName() {
        return lastName;
    }

    /**
     *
     * @param lastName
     *     The lastName
     */
    @JsonProperty("last_name")
    public void setLastName(long lastName) {
        this.lastName = lastName;
    }

    /**
     *
     * @return
     *     The phone
     */
    @JsonProperty("phone")
    public long getPhone() {
        return phone;
    }

    /**
     *
     * @param phone
     *     The phone
     */
    @JsonProperty("phone")
    public void setPhone(long phone) {
        this.phone = phone;
    }

}

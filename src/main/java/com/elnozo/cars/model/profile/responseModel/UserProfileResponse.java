/*
 * Profile details read by Jackson from snake_case keys, with unknown keys ignored: names, gender,
 * date of birth, PAN number, address and its type, state, pincode, and a nested readonly object.
 * The class has getters only, so values come solely from parsing.
 */
package com.elnozo.cars.model.profile.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileResponse {

    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    /**
     * A primitive int, so a missing gender key reads as 0, the same as a sent 0.
     */
    @JsonProperty("gender")
    private int gender;
    @JsonProperty("dob")
    private String dob;
    @JsonProperty("pan_no")
    private String panNo;
    @JsonProperty("address")
    private String address;
    @JsonProperty("address_type")
    private String addressType;
    @JsonProperty("state")
    private String state;
    @JsonProperty("pincode")
    private String pincode;
    /**
     * Null when the readonly key is absent, so callers must check before use.
     */
    @JsonProperty("readonly")
    private ReadOnly readonly;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public ReadOnly getReadonly() {
        return readonly;
    }
}

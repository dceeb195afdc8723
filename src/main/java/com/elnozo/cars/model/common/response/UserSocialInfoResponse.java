/*
 * Maps a JSON reply that nests a full user profile under id_response and a VerifyOtpResponse under
 * myc_response, alongside error, message, data, a mobile number and a customer flag. Unknown keys
 * are skipped. With only getters declared, Jackson fills the fields through their annotations.
 */
package com.elnozo.cars.model.common.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elnozo.cars.model.loginAndSignUp.responseModel.VerifyOtpResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSocialInfoResponse {

    public String getCustomer_flag() {
        return customer_flag;
    }

    public String getData() {
        return data;
    }

    public Integer getError() {
        return error;
    }

    public UserInfoResponse getIdResponse() {
        return idResponse;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public VerifyOtpResponse getMycResponse() {
        return mycResponse;
    }

    @JsonProperty("customer_flag")
    private String customer_flag;
    @JsonProperty("data")
    private String data;
    /**
     * Boxed Integer, so it is null rather than 0 when the key is missing.
     */
    @JsonProperty("error")
    private Integer error;
    /**
     * Deserialized with UserInfoResponse's own mapping, so that class's JSON names and ignored
     * keys apply inside this object.
     */
    @JsonProperty("id_response")
    private UserInfoResponse idResponse;
    @JsonProperty("message")
    private String message;
    @JsonProperty("mobile_no")
    private String mobile_no;
    @JsonProperty("myc_response")
    private VerifyOtpResponse mycResponse;
}

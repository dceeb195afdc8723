/*
 * Reads the server's reply to a forgot-password call. It has only getters, so its values come from
 * JSON deserialization alone.
 */
package com.elnozo.cars.model.loginAndSignUp.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys in the reply are skipped instead of failing the whole parse, so new server fields
 * do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgotPwdResponse {


    /**
     * Fields typed Object take whatever JSON shape arrives: Jackson gives a String, number,
     * Boolean, Map or List, or null, so callers must check the type before casting.
     */
    @JsonProperty("AdditionalCouponCode")
    private Object additionalCouponCode;
    @JsonProperty("Code")
    private Object code;
    @JsonProperty("ErrorFlag")
    private String errorFlag;
    @JsonProperty("ErrorMessage")
    private String errorMessage;
    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("MobileSMS")
    private Object mobileSMS;
    @JsonProperty("PaymentGateWayURL")
    private Object paymentGateWayURL;
    @JsonProperty("Result")
    private Boolean result;

    public Object getAdditionalCouponCode() {
        return additionalCouponCode;
    }

    public Object getCode() {
        return code;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getId() {
        return id;
    }

    public Object getMobileSMS() {
        return mobileSMS;
    }

    public Object getPaymentGateWayURL() {
        return paymentGateWayURL;
    }

    public Boolean getResult() {
        return result;
    }
}

/*
 * Reads the server's reply to an OTP check. It uses the same keys as the forgot-password reply,
 * but every value other than Id and Result is typed as String. Unknown keys are ignored, and there
 * are no setters.
 */
package com.elnozo.cars.model.loginAndSignUp.responseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyOtpResponse {


    @JsonProperty("AdditionalCouponCode")
    private String additionalCouponCode;
    @JsonProperty("Code")
    private String code;
    @JsonProperty("ErrorFlag")
    private String errorFlag;
    @JsonProperty("ErrorMessage")
    private String errorMessage;
    /**
     * Id and Result are boxed, so a missing key leaves them null, and unboxing getResult() without
     * a null check throws NullPointerException.
     */
    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("MobileSMS")
    private String mobileSMS;
    @JsonProperty("PaymentGateWayURL")
    private String paymentGateWayURL;
    @JsonProperty("Result")
    private Boolean result;


    public String getAdditionalCouponCode() {
        return additionalCouponCode;
    }

    public String getCode() {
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

    public String getMobileSMS() {
        return mobileSMS;
    }

    public String getPaymentGateWayURL() {
        return paymentGateWayURL;
    }

    public Boolean getResult() {
        return result;
    }
}

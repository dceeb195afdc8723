/*
 * Maps the payment-status reply for an order. It covers amounts, customer and transaction
 * identifiers, status text and code, and nested card, gateway-response, links, transaction-detail
 * and order-creation objects. Jackson fills the private fields directly from the annotated keys
 * and ignores keys not listed. Getters expose a small subset: amount, order id, payment method and
 * type, status, status id and transaction id. Setters let the error message, payment method and
 * nested order response be replaced after parsing.
 */
package com.elnozo.cars.model.checkout.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JusPayPaymentStatusResponse {

    /**
     * Amounts are floats and default to 0 when the key is absent. status_id, gateway_id and
     * refunded likewise fall back to 0 or false.
     */
    @JsonProperty("amount")
    private float amount;
    @JsonProperty("amount_refunded")
    private float amountRefunded;
    @JsonProperty("auth_type")
    private String authType;
    @JsonProperty("bank_error_code")
    private String bankErrorCode;
    @JsonProperty("bank_error_message")
    private String bankErrorMessage;
    @JsonProperty("card")
    private JusPayCard card;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("customer_email")
    private String customerEmail;
    @JsonProperty("customer_id")
    private String customerId;
    @JsonProperty("customer_phone")
    private String customerPhone;
    @JsonProperty("date_created")
    private String dateCreated;
    /**
     * The field errorMessage is bound to the JSON key errorMessage_api, the same key
     * OrderCreationResponse uses for its error text.
     */
    @JsonProperty("errorMessage_api")
    private String errorMessage;
    @JsonProperty("gateway_id")
    private int gatewayId;
    @JsonProperty("id")
    private String id;
    @JsonProperty("merchant_id")
    private String merchantId;
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("payment_gateway_response")
    private PaymentGatewayResponse paymentGatewayResponse;
    @JsonProperty("payment_links")
    private PaymentLinks paymentLinks;
    @JsonProperty("payment_method")
    private String paymentMethod;
    @JsonProperty("payment_method_type")
    private String paymentMethodType;
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("refunded")
    private boolean refunded;
    /**
     * The nested order result is read from a key named OrderCreationResponse, not from a key
     * called response.
     */
    @JsonProperty("OrderCreationResponse")
    private OrderCreationResponse response;
    @JsonProperty("return_url")
    private String returnUrl;
    @JsonProperty("status")
    private String status;
    @JsonProperty("status_id")
    private int statusId;
    @JsonProperty("txn_detail")
    private TxnDetail txnDetail;
    @JsonProperty("txn_id")
    private String txnId;
    @JsonProperty("txn_uuid")
    private String txnUuid;
    @JsonProperty("udf1")
    private String udf1;
    @JsonProperty("udf10")
    private String udf10;
    @JsonProperty("udf2")
    private String udf2;
    @JsonProperty("udf3")
    private String udf3;
    @JsonProperty("udf4")
    private String udf4;
    @JsonProperty("udf5")
    private String udf5;
    @JsonProperty("udf6")
    private String udf6;
    @JsonProperty("udf7")
    private String udf7;
    @JsonProperty("udf8")
    private String udf8;
    @JsonProperty("udf9")
    private String udf9;

    public float getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getTxnId() {
        return txnId;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Lets a caller attach an OrderCreationResponse after parsing, for example one built with only
     * an error message.
     */
    public void setResponse(OrderCreationResponse response) {
        this.response = response;
    }

}

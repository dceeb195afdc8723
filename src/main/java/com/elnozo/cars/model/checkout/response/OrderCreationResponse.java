/*
 * Carries the result of creating a payment order. Its fields cover identifiers, customer contact,
 * status and status id, amounts, currency, refund state, a return URL, ten udf strings and payment
 * links, bound by Jackson with unknown keys ignored. It also travels in a Parcel field by field,
 * in a fixed order that writeToParcel and the Parcel constructor both follow. A second constructor
 * builds an instance that holds only an error message, and setErrorMessage replaces that message
 * later. JusPayPaymentStatusResponse can hold one of these through its setResponse.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderCreationResponse implements Parcelable {
    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("id")
    private String id;
    @JsonProperty("customer_id")
    private String customerId;
    @JsonProperty("customer_email")
    private String customerEmail;
    @JsonProperty("customer_phone")
    private String customerPhone;
    @JsonProperty("product_id")
    private String productId;
    @JsonProperty("status")
    private String status;
    @JsonProperty("status_id")
    private int statusId;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("refunded")
    private Boolean refunded;
    @JsonProperty("amount_refunded")
    private int amountRefunded;
    @JsonProperty("date_created")
    private String dateCreated;
    @JsonProperty("return_url")
    private String returnUrl;
    @JsonProperty("udf1")
    private String udf1;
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
    @JsonProperty("udf10")
    private String udf10;
    @JsonProperty("payment_links")
    private PaymentLinks paymentLinks;
    /**
     * The error text is bound to the errorMessage_api key, so a parsed reply and a locally built
     * error instance keep it in the same field.
     */
    @JsonProperty("errorMessage_api")
    private String errorMessage;

    /**
     * Builds an error-only instance in which every other field stays null or 0. For example, new
     * OrderCreationResponse(msg).getStatusId() returns 0 and getOrderId() returns null.
     */
    public OrderCreationResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }
    public String getStatus() {
        return status;
    }
    public int getStatusId() {
        return statusId;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Jackson needs this no-argument constructor to create an instance before filling its fields,
     * because the other public constructor takes an argument.
     */
    public OrderCreationResponse() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.id);
        dest.writeString(this.customerId);
        dest.writeString(this.customerEmail);
        dest.writeString(this.customerPhone);
        dest.writeString(this.productId);
        dest.writeString(this.status);
        dest.writeInt(this.statusId);
        dest.writeInt(this.amount);
        dest.writeString(this.currency);
        // refunded is a Boolean, so writeValue keeps null distinct from false. The int fields
        // statusId, amount and amountRefunded use writeInt and can never be null.
        dest.writeValue(this.refunded);
        dest.writeInt(this.amountRefunded);
        dest.writeString(this.dateCreated);
        dest.writeString(this.returnUrl);
        dest.writeString(this.udf1);
        dest.writeString(this.udf2);
        dest.writeString(this.udf3);
        dest.writeString(this.udf4);
        dest.writeString(this.udf5);
        dest.writeString(this.udf6);
        dest.writeString(this.udf7);
        dest.writeString(this.udf8);
        dest.writeString(this.udf9);
        dest.writeString(this.udf10);
        // writeParcelable stores the PaymentLinks class name before its data, and readParcelable
        // uses the PaymentLinks class loader to find that class again. A null value is written and
        // read back as null.
        dest.writeParcelable(this.paymentLinks, flags);
        dest.writeString(this.errorMessage);
    }

    /**
     * Reads the 26 values in the exact order they were written. Inserting a new field in only one
     * of the two methods shifts every later read; for example, statusId would then receive the
     * bytes meant for another field.
     */
    protected OrderCreationResponse(Parcel in) {
        this.orderId = in.readString();
        this.id = in.readString();
        this.customerId = in.readString();
        this.customerEmail = in.readString();
        this.customerPhone = in.readString();
        this.productId = in.readString();
        this.status = in.readString();
        this.statusId = in.readInt();
        this.amount = in.readInt();
        this.currency = in.readString();
        this.refunded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.amountRefunded = in.readInt();
        this.dateCreated = in.readString();
        this.returnUrl = in.readString();
        this.udf1 = in.readString();
        this.udf2 = in.readString();
        this.udf3 = in.readString();
        this.udf4 = in.readString();
        this.udf5 = in.readString();
        this.udf6 = in.readString();
        this.udf7 = in.readString();
        this.udf8 = in.readString();
        this.udf9 = in.readString();
        this.udf10 = in.readString();
        this.paymentLinks = in.readParcelable(PaymentLinks.class.getClassLoader());
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<OrderCreationResponse> CREATOR = new Parcelable.Creator<OrderCreationResponse>() {
        @Override
        public OrderCreationResponse createFromParcel(Parcel source) {
            return new OrderCreationResponse(source);
        }

        @Override
        public OrderCreationResponse[] newArray(int size) {
            return new OrderCreationResponse[size];
        }
    };
}

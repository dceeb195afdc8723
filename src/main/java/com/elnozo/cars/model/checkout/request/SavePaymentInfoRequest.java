/*
 * Holds the payment details for a checkout as a JSON request body, with Jackson mapping each field
 * to the server key named in its annotation. It also implements Parcelable, so it can travel
 * between Android components. writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order. Every numeric field is boxed, so a value that was never set stays null,
 * both in JSON and across the parcel, and is not turned into 0.
 */
package com.elnozo.cars.model.checkout.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Instances are built empty and filled through the setters before being serialized or parcelled;
 * no field has a default value.
 */
public class SavePaymentInfoRequest implements Parcelable {
    @JsonProperty("AdditionalCouponCode")
    private String additionalCouponCode;
    /**
     * The total is a Float, so amounts carry single-precision rounding; for example, 0.1f is
     * stored as roughly 0.100000001.
     */
    @JsonProperty("AmountTotal")
    private Float amountTotal;
    @JsonProperty("DocKey")
    private Integer docKey;
    @JsonProperty("DocNumber")
    private String docNumber;
    /**
     * The five numeric and five text flex slots are passed through unchanged under their server
     * keys; this class never reads or checks them.
     */
    @JsonProperty("Flex_n1")
    private Integer flexN1;
    @JsonProperty("Flex_n2")
    private Integer flexN2;
    @JsonProperty("Flex_n3")
    private Integer flexN3;
    @JsonProperty("Flex_n4")
    private Integer flexN4;
    @JsonProperty("Flex_n5")
    private Integer flexN5;
    @JsonProperty("Flex_v1")
    private String flexV1;
    @JsonProperty("Flex_v2")
    private String flexV2;
    @JsonProperty("Flex_v3")
    private String flexV3;
    @JsonProperty("Flex_v4")
    private String flexV4;
    @JsonProperty("Flex_v5")
    private String flexV5;
    @JsonProperty("PaymentReferenceLog")
    private String paymentReferenceLog;
    @JsonProperty("PaymentRefrence")
    private String paymentRefrence;
    @JsonProperty("SecurityAmount")
    private Float securityAmount;
    /**
     * This is the only public field, so callers can assign it directly as well as through
     * setSecurityToken; both routes reach the same JSON key and parcel slot.
     */
    @JsonProperty("SecurityToken")
    public String securityToken;


    /**
     * Android uses this creator to rebuild instances from a Parcel; it hands the parcel to the
     * protected constructor, which reads the fields in write order.
     */
    public static final Creator<SavePaymentInfoRequest> CREATOR = new Creator<SavePaymentInfoRequest>() {
        @Override
        public SavePaymentInfoRequest createFromParcel(Parcel in) {
            return new SavePaymentInfoRequest(in);
        }

        @Override
        public SavePaymentInfoRequest[] newArray(int size) {
            return new SavePaymentInfoRequest[size];
        }
    };

    public String getAdditionalCouponCode() {
        return additionalCouponCode;
    }

    public Float getAmountTotal() {
        return amountTotal;
    }

    public Integer getDocKey() {
        return docKey;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public Integer getFlexN1() {
        return flexN1;
    }

    public Integer getFlexN2() {
        return flexN2;
    }

    public Integer getFlexN3() {
        return flexN3;
    }

    public Integer getFlexN4() {
        return flexN4;
    }

    public Integer getFlexN5() {
        return flexN5;
    }

    public String getFlexV1() {
        return flexV1;
    }

    public String getFlexV2() {
        return flexV2;
    }

    public String getFlexV3() {
        return flexV3;
    }

    public String getFlexV4() {
        return flexV4;
    }

    public String getFlexV5() {
        return flexV5;
    }

    public String getPaymentReferenceLog() {
        return paymentReferenceLog;
    }

    public String getPaymentRefrence() {
        return paymentRefrence;
    }

    public Float getSecurityAmount() {
        return securityAmount;
    }

    public String getSecurityToken() {
        return securityToken;
    }



    public void setAdditionalCouponCode(String additionalCouponCode) {
        this.additionalCouponCode = additionalCouponCode;
    }

    public void setAmountTotal(Float amountTotal) {
        this.amountTotal = amountTotal;
    }

    public void setDocKey(Integer docKey) {
        this.docKey = docKey;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setFlexN1(Integer flexN1) {
        this.flexN1 = flexN1;
    }

    public void setFlexN2(Integer flexN2) {
        this.flexN2 = flexN2;
    }

    public void setFlexN3(Integer flexN3) {
        this.flexN3 = flexN3;
    }

    public void setFlexN4(Integer flexN4) {
        this.flexN4 = flexN4;
    }

    public void setFlexN5(Integer flexN5) {
        this.flexN5 = flexN5;
    }

    public void setFlexV1(String flexV1) {
        this.flexV1 = flexV1;
    }

    public void setFlexV2(String flexV2) {
        this.flexV2 = flexV2;
    }

    public void setFlexV3(String flexV3) {
        this.flexV3 = flexV3;
    }

    public void setFlexV4(String flexV4) {
        this.flexV4 = flexV4;
    }

    public void setFlexV5(String flexV5) {
        this.flexV5 = flexV5;
    }

    public void setPaymentReferenceLog(String paymentReferenceLog) {
        this.paymentReferenceLog = paymentReferenceLog;
    }

    public void setPaymentRefrence(String paymentRefrence) {
        this.paymentRefrence = paymentRefrence;
    }

    public void setSecurityAmount(Float securityAmount) {
        this.securityAmount = securityAmount;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }


    /**
     * Jackson and callers use this no-argument constructor; every field starts null.
     */
    public SavePaymentInfoRequest() {
    }

    /**
     * This constructor must read the values in exactly the order writeToParcel writes them,
     * starting with securityToken. Parcel data has no field names, so swapping or inserting one
     * read without the matching write shifts every later value into the wrong field.
     */
    protected SavePaymentInfoRequest(Parcel in) {
        securityToken = in.readString();
        additionalCouponCode = in.readString();
        // readValue returns null when a null was written, so an unset amount is restored as null
        // rather than 0.
        amountTotal = (Float) in.readValue(Float.class.getClassLoader());
        docKey = (Integer) in.readValue(Integer.class.getClassLoader());
        docNumber = in.readString();
        flexN1 = (Integer) in.readValue(Integer.class.getClassLoader());
        flexN2 = (Integer) in.readValue(Integer.class.getClassLoader());
        flexN3 = (Integer) in.readValue(Integer.class.getClassLoader());
        flexN4 = (Integer) in.readValue(Integer.class.getClassLoader());
        flexN5 = (Integer) in.readValue(Integer.class.getClassLoader());
        flexV1 = in.readString();
        flexV2 = in.readString();
        flexV3 = in.readString();
        flexV4 = in.readString();
        flexV5 = in.readString();
        paymentReferenceLog = in.readString();
        paymentRefrence = in.readString();
        securityAmount = (Float) in.readValue(Float.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // securityToken is written first even though it is declared last; only this sequence has
        // to match the constructor.
        dest.writeString(securityToken);
        dest.writeString(additionalCouponCode);
        // Boxed numbers go through writeValue, which records a type tag and so keeps null distinct
        // from 0; writeString handles null strings on its own.
        dest.writeValue(amountTotal);
        dest.writeValue(docKey);
        dest.writeString(docNumber);
        dest.writeValue(flexN1);
        dest.writeValue(flexN2);
        dest.writeValue(flexN3);
        dest.writeValue(flexN4);
        dest.writeValue(flexN5);
        dest.writeString(flexV1);
        dest.writeString(flexV2);
        dest.writeString(flexV3);
        dest.writeString(flexV4);
        dest.writeString(flexV5);
        dest.writeString(paymentReferenceLog);
        dest.writeString(paymentRefrence);
        dest.writeValue(securityAmount);
    }
}

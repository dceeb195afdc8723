/*
 * Carries a payment record under JSON keys: totals, document key and number, payment references, a
 * security token and amount, five numeric and five text flex slots, and a nested
 * CreateBookingApiResponse. Callers fill it only through setters; with no getters, Jackson
 * serialises by reading the annotated fields directly. As a Parcelable it writes securityToken
 * first and ideResponse last, as a nested Parcelable, and the Parcel constructor reads the fields
 * in that same order.
 */
package com.elnozo.cars.model.checkout.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elnozo.cars.model.checkout.response.CreateBookingApiResponse;

public class IDERequestForSavePayment implements Parcelable {

    @JsonProperty("AdditionalCouponCode")
    private String additionalCouponCode;
    @JsonProperty("AmountTotal")
    private Float amountTotal;
    @JsonProperty("DocKey")
    private Integer docKey;
    @JsonProperty("DocNumber")
    private String docNumber;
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
    /**
     * Jackson emits and accepts the key spelled PaymentRefrence; changing the spelling changes the
     * JSON name.
     */
    @JsonProperty("PaymentRefrence")
    private String paymentRefrence;
    @JsonProperty("PaymentReferenceLog")
    private String paymentReferenceLog;
    @JsonProperty("SecurityAmount")
    private Float securityAmount;
    /**
     * securityToken is public, unlike the other fields, so callers can set it directly as well as
     * through setSecurityToken.
     */
    @JsonProperty("SecurityToken")
    public String securityToken;
    /**
     * Written as a nested JSON object under ideResponse, and in the parcel through
     * writeParcelable, which CreateBookingApiResponse must support as a Parcelable.
     */
    @JsonProperty("ideResponse")
    private CreateBookingApiResponse ideResponse;

    /**
     * Setters store values unchanged; any field left unset stays null.
     */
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

    public void setIdeResponse(CreateBookingApiResponse ideResponse) {
        this.ideResponse = ideResponse;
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
     * Every field starts null; callers and Jackson both build from this empty state.
     */
    public IDERequestForSavePayment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order differs from the declaration order: securityToken comes first, and
     * paymentReferenceLog comes before paymentRefrence. The Parcel constructor follows this same
     * order, so any change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(securityToken);
        dest.writeString(additionalCouponCode);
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
        // writeParcelable records the object's class name and then its data, passing flags through
        // to it; a null ideResponse is written as null.
        dest.writeParcelable(ideResponse, flags);
    }

    /**
     * Matches writeToParcel slot by slot; reading one field out of turn shifts every read after it
     * onto the wrong value.
     */
    protected IDERequestForSavePayment(Parcel in) {
        this.securityToken = in.readString();
        this.additionalCouponCode = in.readString();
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
        // Using CreateBookingApiResponse's class loader lets the stored class name resolve to that
        // class; a null written earlier comes back as null.
        ideResponse = in.readParcelable(CreateBookingApiResponse.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances, including when the object is nested inside
     * another parcel.
     */
    public static final Creator<IDERequestForSavePayment> CREATOR = new Creator<IDERequestForSavePayment>() {
        @Override
        public IDERequestForSavePayment createFromParcel(Parcel in) {
            return new IDERequestForSavePayment(in);
        }

        @Override
        public IDERequestForSavePayment[] newArray(int size) {
            return new IDERequestForSavePayment[size];
        }
    };
}

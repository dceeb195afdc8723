/*
 * Carries card entry data alongside a tokenization result: card number, expiry, cvv, name and a
 * save-card flag sit next to the token, status and error message. Jackson fills it from camelCase
 * keys, with error_message the one exception, and ignores unknown keys. Setters let callers fill
 * in the card fields directly. As a Parcelable it also moves between Android components, and
 * writeToParcel and the Parcel constructor share the same nine-field order, which puts the expiry
 * year before the month, unlike the declaration order.
 */
package com.elnozo.cars.model.payment.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenizeCardResponse implements Parcelable {

    @JsonProperty("cardNo")
    String cardNo;

    @JsonProperty("cardExpMonth")
    String cardExpMonth;

    @JsonProperty("cvv")
    String cvv;

    @JsonProperty("nameOnCard")
    String nameOnCard;

    /**
     * A primitive, so a missing key leaves this false.
     */
    @JsonProperty("isNeedToSaveCard")
    boolean isNeedToSaveCard;

    @JsonProperty("token")
    private String token;

    @JsonProperty("cardExpYear")
    String cardExpYear;

    @JsonProperty("status")
    private String status;

    /**
     * This key alone is snake_case, the same spelling that the error reply class uses for its
     * message.
     */
    @JsonProperty("error_message")
    private String errorMessage;

    public TokenizeCardResponse() {
    }

    public String getCardExpMonth() {
        return cardExpMonth;
    }

    public String getCardExpYear() {
        return cardExpYear;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCvv() {
        return cvv;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public boolean isNeedToSaveCard() {
        return isNeedToSaveCard;
    }

    public void setCardExpMonth(String cardExpMonth) {
        this.cardExpMonth = cardExpMonth;
    }

    public void setCardExpYear(String cardExpYear) {
        this.cardExpYear = cardExpYear;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setNeedToSaveCard(boolean needToSaveCard) {
        isNeedToSaveCard = needToSaveCard;
    }

    public static final Creator<TokenizeCardResponse> CREATOR = new Creator<TokenizeCardResponse>() {
        @Override
        public TokenizeCardResponse createFromParcel(Parcel in) {
            return new TokenizeCardResponse(in);
        }

        @Override
        public TokenizeCardResponse[] newArray(int size) {
            return new TokenizeCardResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeString(cardExpYear);
        dest.writeString(cardExpMonth);
        dest.writeString(cvv);
        dest.writeString(nameOnCard);
        // The flag is stored as a single byte, 1 for true and 0 for false, and is read back by
        // comparing the byte against zero.
        dest.writeByte((byte) (isNeedToSaveCard ? 1 : 0));
        dest.writeString(this.token);
        dest.writeString(this.status);
        dest.writeString(this.errorMessage);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; for example, swapping the
     * year and month reads here would silently swap the expiry values.
     */
    protected TokenizeCardResponse(Parcel in) {
        cardNo = in.readString();
        cardExpYear = in.readString();
        cardExpMonth = in.readString();
        cvv = in.readString();
        nameOnCard = in.readString();
        // Any nonzero byte reads as true, which mirrors the 1 written for true.
        isNeedToSaveCard = in.readByte() != 0;
        this.token = in.readString();
        this.status = in.readString();
        this.errorMessage = in.readString();
    }
}

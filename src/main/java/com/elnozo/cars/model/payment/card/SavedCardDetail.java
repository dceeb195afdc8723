/*
 * Describes one stored card, which Jackson reads from snake_case JSON with unknown keys ignored
 * and which moves between Android components as a Parcelable. The fields are public and also
 * exposed through getters, and cvv is the only field with a setter. writeToParcel and the Parcel
 * constructor handle all fourteen fields in one fixed order. Both must be changed together when a
 * field is added, because a Parcel is read back by position.
 */
package com.elnozo.cars.model.payment.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SavedCardDetail implements Parcelable {

    @JsonProperty("card_token")
    public String cardToken;

    @JsonProperty("card_reference")
    public String cardReference;

    @JsonProperty("card_number")
    public String cardNumber;

    @JsonProperty("card_isin")
    public String cardIsin;

    @JsonProperty("card_exp_year")
    public String cardExpYear;

    @JsonProperty("card_exp_month")
    public String cardExpMonth;

    @JsonProperty("card_type")
    public String cardType;

    @JsonProperty("card_issuer")
    public String cardIssuer;

    @JsonProperty("card_brand")
    public String cardBrand;

    @JsonProperty("nickname")
    public String nickname;

    @JsonProperty("name_on_card")
    public String nameOnCard;

    /**
     * A boxed Boolean, so it is null when the key is absent, which is distinct from false.
     */
    @JsonProperty("expired")
    public Boolean expired;

    @JsonProperty("card_fingerprint")
    public String cardFingerprint;

    @JsonProperty("cvv")
    public String cvv;

    public SavedCardDetail() {
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardExpMonth() {
        return cardExpMonth;
    }

    public String getCardExpYear() {
        return cardExpYear;
    }

    public String getCardIsin() {
        return cardIsin;
    }

    public String getCardIssuer() {
        return cardIssuer;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCvv() {
        return cvv;
    }

    public Boolean getExpired() {
        return expired;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * Android reads this static field to rebuild instances from a Parcel; createFromParcel hands
     * the work to the protected Parcel constructor.
     */
    public static final Creator<SavedCardDetail> CREATOR = new Creator<SavedCardDetail>() {
        @Override
        public SavedCardDetail createFromParcel(Parcel in) {
            return new SavedCardDetail(in);
        }

        @Override
        public SavedCardDetail[] newArray(int size) {
            return new SavedCardDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(cardToken);
        dest.writeString(cardReference);
        dest.writeString(cardNumber);
        dest.writeString(cardIsin);
        dest.writeString(cardExpYear);
        dest.writeString(cardExpMonth);
        dest.writeString(cardType);
        dest.writeString(cardIssuer);
        dest.writeString(cardBrand);
        dest.writeString(nickname);
        dest.writeString(nameOnCard);
        // writeValue is used here instead of a boolean write because expired may be null; it
        // records a type tag before the value, so a null survives the round trip.
        dest.writeValue(expired);
        dest.writeString(cardFingerprint);

        dest.writeString(cvv);
    }

    protected SavedCardDetail(Parcel in) {
        cardToken = in.readString();
        cardReference = in.readString();
        cardNumber = in.readString();
        cardIsin = in.readString();
        cardExpYear = in.readString();
        cardExpMonth = in.readString();
        cardType = in.readString();
        cardIssuer = in.readString();
        cardBrand = in.readString();
        nickname = in.readString();
        nameOnCard = in.readString();
        // readValue needs a class loader, and the loader of Boolean is enough for this platform
        // type; the cast gives back null when null was written.
        expired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cardFingerprint = in.readString();

        // cvv is read last to match its place at the end of writeToParcel; reading it any earlier
        // would shift every later field.
        cvv = in.readString();
    }


}

/*
 * Jackson-mapped referral list entry that Android can also pass between components as a
 * Parcelable. JSON fills the public fields by their snake_case keys and skips keys not declared
 * here. writeToParcel and the Parcel constructor copy the same five fields in one fixed order, and
 * CREATOR rebuilds an item from a Parcel through that constructor.
 */
package com.elnozo.cars.model.referral;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetReferralListItem implements Parcelable {

    @JsonProperty("customer_id")
    public Long customerId;

    @JsonProperty("customer")
    public ReferralCust customer;

    @JsonProperty("referral_code")
    public String referralCode;

    @JsonProperty("referred_code")
    public String referredCode;

    @JsonProperty("status")
    public int status;

    public GetReferralListItem() {
    }

    public ReferralCust getCustomer() {
        return customer;
    }

    public String getReferredCode() {
        return referredCode;
    }

    public int getStatus() {
        return status;
    }

    public void setCustomer(ReferralCust customer) {
        this.customer = customer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with writeValue, which stores a type tag ahead of the value, so a null
        // customerId comes back as null instead of failing.
        dest.writeValue(this.customerId);
        dest.writeString(this.referralCode);
        dest.writeString(this.referredCode);
        dest.writeInt(this.status);
        dest.writeParcelable(this.customer, flags);
    }

    /**
     * Must read the fields in exactly the order writeToParcel wrote them, because a Parcel keeps
     * no field names and one misplaced read would misassign every later value.
     */
    protected GetReferralListItem(Parcel in) {
        this.customerId = (Long) in.readValue(Long.class.getClassLoader());
        this.referralCode = in.readString();
        this.referredCode = in.readString();
        this.status = in.readInt();
        this.customer = in.readParcelable(ReferralCust.class.getClassLoader());
    }

    public static final Creator<GetReferralListItem> CREATOR = new Creator<GetReferralListItem>() {
        @Override
        public GetReferralListItem createFromParcel(Parcel source) {
            return new GetReferralListItem(source);
        }

        @Override
        public GetReferralListItem[] newArray(int size) {
            return new GetReferralListItem[size];
        }
    };
}

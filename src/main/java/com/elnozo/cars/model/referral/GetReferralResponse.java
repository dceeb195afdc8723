/*
 * Jackson target for the texts, image reference and referral code returned for a referral screen,
 * read only through getters and never set in this class. Keys not declared here are skipped, and
 * any declared key missing from the JSON leaves its field null.
 */
package com.elnozo.cars.model.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetReferralResponse {

    @JsonProperty("header_text")
    public String headerText;

    @JsonProperty("header_text1")
    public String headerText1;

    @JsonProperty("offer_text")
    public String offerText;

    @JsonProperty("top_image")
    public String topImage;

    @JsonProperty("referral_code")
    public String referralCode;

    @JsonProperty("how_it_work_text")
    public String howItWorkText;

    @JsonProperty("term_condition_text")
    public String termConditionText;

    /**
     * Private unlike the other fields, yet Jackson still fills it because the annotation sits on
     * the field itself; the JSON key is sharetxt, not share_text.
     */
    @JsonProperty("sharetxt")
    private String  shareText;

    public String getHeaderText() {
        return headerText;
    }

    public String getHeaderText1() {
        return headerText1;
    }

    public String getHowItWorkText() {
        return howItWorkText;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getShareText() {
        return shareText;
    }

    public String getTermConditionText() {
        return termConditionText;
    }

    public String getTopImage() {
        return topImage;
    }

}

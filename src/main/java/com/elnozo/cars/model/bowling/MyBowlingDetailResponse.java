/*
 * Holds one player's bowling entry read from JSON: identity, contact details, score and rank, all
 * as strings. It passes between Android components as a Parcelable and orders entries by numeric
 * rank. compareTo parses both ranks on every call and treats an empty or unparseable rank as 0.
 * When sorted ascending, entries with no usable rank therefore come ahead of rank 1.
 */
package com.elnozo.cars.model.bowling;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyBowlingDetailResponse implements Parcelable,Comparable<MyBowlingDetailResponse> {
    /**
     * Every field, score and rank included, is kept as a string, and only compareTo reads rank as
     * a number.
     */
    @JsonProperty("category")
    private String category;
    @JsonProperty("company_name")
    private String companyName;
    @JsonProperty("email_id")
    private String emailId;
    @JsonProperty("gender")
    private String gender;
    /**
     * id is deserialized and parcelled but has no getter.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("phone_no")
    private String phoneNo;
    @JsonProperty("rank")
    private String rank;
    @JsonProperty("score")
    private String score;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("user_code")
    private String userCode;

    /**
     * Jackson uses this no-argument constructor, which is needed because a Parcel constructor also
     * exists.
     */
    public MyBowlingDetailResponse() {
    }

    public String getCategory() {
        return category;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getUid() {
        return uid;
    }

    public String getUserCode() {
        return userCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.gender);
        dest.writeString(this.category);
        dest.writeString(this.name);
        dest.writeString(this.phoneNo);
        dest.writeString(this.emailId);
        dest.writeString(this.companyName);
        dest.writeString(this.uid);
        dest.writeString(this.score);
        dest.writeString(this.rank);
        dest.writeString(this.userCode);
    }

    /**
     * Reads back the eleven strings in the same order writeToParcel wrote them.
     */
    protected MyBowlingDetailResponse(Parcel in) {
        this.id = in.readString();
        this.gender = in.readString();
        this.category = in.readString();
        this.name = in.readString();
        this.phoneNo = in.readString();
        this.emailId = in.readString();
        this.companyName = in.readString();
        this.uid = in.readString();
        this.score = in.readString();
        this.rank = in.readString();
        this.userCode = in.readString();
    }

    public static final Parcelable.Creator<MyBowlingDetailResponse> CREATOR = new Parcelable.Creator<MyBowlingDetailResponse>() {
        @Override
        public MyBowlingDetailResponse createFromParcel(Parcel source) {
            return new MyBowlingDetailResponse(source);
        }

        @Override
        public MyBowlingDetailResponse[] newArray(int size) {
            return new MyBowlingDetailResponse[size];
        }
    };

    @Override
    public int compareTo(MyBowlingDetailResponse o) {
        // Both ranks default to 0 and keep that value when a rank is empty or not a whole number.
        int currentRank=0;
        int tempRank=0;
        // TextUtils.isEmpty treats null and "" alike, so a missing rank skips parsing entirely.
        if(!TextUtils.isEmpty(rank)) {
            try {
                currentRank=Integer.valueOf(rank);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if(!TextUtils.isEmpty(o.rank)){
            try {
                tempRank=Integer.valueOf(o.rank);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Example: rank "3" against "7" gives 3 - 7 = -4, so this entry sorts first. An unranked
        // entry against rank "2" gives 0 - 2 = -2 and also sorts first.
        return currentRank-tempRank;
    }
}

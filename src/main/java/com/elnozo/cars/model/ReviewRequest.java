/*
 * Carries a booking review as a JSON body and as an Android Parcelable: booking code, comments,
 * customer id, rating and a review value. The fields are private and have only setters, but the
 * @JsonProperty annotations still let Jackson serialize them. writeToParcel and the Parcel
 * constructor handle the five fields in the same order.
 */
package com.elnozo.cars.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewRequest implements Parcelable {
    @JsonProperty("booking_code")
    private String bookingCode;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("customer_id")
    private Integer customerId;
    @JsonProperty("rating")
    private Integer rating;
    @JsonProperty("review")
    private Integer review;

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setReview(Integer review) {
        this.review = review;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three Integer fields use writeValue so that nulls survive. The order (customerId,
        // review, rating, comments, bookingCode) must match the Parcel constructor below.
        dest.writeValue(this.customerId);
        dest.writeValue(this.review);
        dest.writeValue(this.rating);
        dest.writeString(this.comments);
        dest.writeString(this.bookingCode);
    }

    /**
     * Lets callers and Jackson create an empty request and then fill it through the setters.
     */
    public ReviewRequest() {
    }

    protected ReviewRequest(Parcel in) {
        // Each readValue result is cast to Integer, and a null written earlier comes back as null.
        this.customerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.review = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rating = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comments = in.readString();
        this.bookingCode = in.readString();
    }

    public static final Creator<ReviewRequest> CREATOR = new Creator<ReviewRequest>() {
        @Override
        public ReviewRequest createFromParcel(Parcel source) {
            return new ReviewRequest(source);
        }

        @Override
        public ReviewRequest[] newArray(int size) {
            return new ReviewRequest[size];
        }
    };
}

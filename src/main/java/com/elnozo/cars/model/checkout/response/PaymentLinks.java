/*
 * Holds three link strings read from a JSON response and lets them pass between Android components
 * as a Parcelable. Jackson fills the private fields through their annotations after the
 * no-argument constructor runs. The parcel path writes and reads the same three strings in one
 * fixed order.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties ( ignoreUnknown = true )

public class PaymentLinks implements Parcelable {

	@JsonProperty ( "iframe" )
	private String iframe;
	@JsonProperty ( "web" )
	private String web;
	@JsonProperty ( "mobile" )
	private String mobile;

	public PaymentLinks ( ) {
	}

	// Android finds the unmarshaller through this public static field named CREATOR, which hands
	// each parcel to the protected Parcel constructor.
	public static final Creator<PaymentLinks> CREATOR = new Creator<PaymentLinks>() {
		@Override
		public PaymentLinks createFromParcel ( Parcel in ) {
			return new PaymentLinks ( in );
		}

		@Override
		public PaymentLinks[] newArray ( int size ) {
			return new PaymentLinks[size];
		}
	};

	@Override
	public int describeContents ( ) {
		return 0;
	}

	@Override
	public void writeToParcel ( Parcel parcel , int i ) {
		parcel.writeString ( iframe );
		parcel.writeString ( web );
		parcel.writeString ( mobile );
	}

	// Reads must follow writeToParcel's order, iframe then web then mobile. Swapping two lines
	// would put one link into another field without any error.
	protected PaymentLinks ( Parcel in ) {
		iframe = in.readString ( );
		web = in.readString ( );
		mobile = in.readString ( );
	}
}

/*
 * Collects device and app details as strings and carries them between Android components as a
 * Parcelable. Jackson maps each field to the JSON key in its annotation and skips unknown keys
 * when reading. The object starts empty from the public constructor and is filled one setter at a
 * time before it is parcelled or serialized.
 */
package com.elnozo.cars.model.checkout.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties ( ignoreUnknown = true )
public class UserMetaData implements Parcelable {

	@JsonProperty ( "appVersion" )
	private String appVersion;

	@JsonProperty ( "androidVersion" )
	private String androidVersion;

	@JsonProperty ( "phoneModelName" )
	private String phoneModelName;

	@JsonProperty ( "miniHours" )
	private String miniHours;

	// Kept as a String like every field here, so a caller holding a number must convert it before
	// calling the setter, for example with String.valueOf on a long.
	@JsonProperty ( "currentTimeMiles" )
	private String currentTimeMiles;

	@JsonProperty ( "utm_source" )
	private String utmSource;

	public UserMetaData ( ) {
	}

	public static final Creator<UserMetaData> CREATOR = new Creator<UserMetaData>() {
		@Override
		public UserMetaData createFromParcel ( Parcel in ) {
			return new UserMetaData ( in );
		}

		@Override
		public UserMetaData[] newArray ( int size ) {
			return new UserMetaData[size];
		}
	};

	public void setAndroidVersion ( String androidVersion ) {
		this.androidVersion = androidVersion;
	}

	public void setAppVersion ( String appVersion ) {
		this.appVersion = appVersion;
	}

	public void setCurrentTimeMiles ( String currentTimeMiles ) {
		this.currentTimeMiles = currentTimeMiles;
	}

	public void setMiniHours ( String miniHours ) {
		this.miniHours = miniHours;
	}

	public void setPhoneModelName ( String phoneModelName ) {
		this.phoneModelName = phoneModelName;
	}

	public void setUtmSource ( String utmSource ) {
		this.utmSource = utmSource;
	}

	@Override
	public int describeContents ( ) {
		return 0;
	}

	// The order of these writes is the parcel format. The Parcel constructor must read the six
	// strings in exactly this order, and a new field has to be added at the same position in both
	// places.
	@Override
	public void writeToParcel ( Parcel parcel , int i ) {
		parcel.writeString ( appVersion );
		parcel.writeString ( androidVersion );
		parcel.writeString ( phoneModelName );
		parcel.writeString ( miniHours );
		parcel.writeString ( currentTimeMiles );
		parcel.writeString ( utmSource );
	}

	protected UserMetaData ( Parcel in ) {
		appVersion = in.readString ( );
		androidVersion = in.readString ( );
		phoneModelName = in.readString ( );
		miniHours = in.readString ( );
		currentTimeMiles = in.readString ( );
		utmSource = in.readString ( );
	}
}

/*
 * Describes one city as read from JSON by Jackson, plus display state that callers set: drawable
 * ids, image strings and a selected flag. Android can pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * cityDrawableIdselected, cityImage and cityImageSelected are left out of that sequence.
 */
package com.elnozo.cars.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CityList implements Parcelable{
	@JsonProperty("CityCode")
	public String cityCode;
	@JsonProperty("CityDescription")
	public String cityDescription;
	@JsonProperty("CityName")
	public String cityName;
	@JsonProperty("CityKey")
	public Integer cityKey;
	/**
	 * The time and day limits arrive as strings, and nothing in this class parses them.
	 */
	@JsonProperty("StartTimeExcluding")
	public String startTimeExcluding;
	@JsonProperty("EndTimeExcluding")
	public String endTimeExcluding;
	@JsonProperty("PickDayDisable")
	public String pickDayDisable;
	@JsonProperty("DropDayDisable")
	public String dropDayDisable;
	@JsonProperty("NoOfDays")
	public String noOfDays;

	public String getCityCode() {
		return this.cityCode;
	}

	public String getCityDescription() {
		return this.cityDescription;
	}

	public int getCityDrawableId() {
		return this.cityDrawableId;
	}

	public int getCityDrawableIdselected() {
		return this.cityDrawableIdselected;
	}

	public String getCityImage() {
		return this.cityImage;
	}

	public String getCityImageSelected() {
		return this.cityImageSelected;
	}

	public Integer getCityKey() {
		return this.cityKey;
	}

	public String getCityName() {
		return this.cityName;
	}

	public int getDisableDrawableId() {
		return this.disableDrawableId;
	}

	public String getDropDayDisable() {
		return this.dropDayDisable;
	}

	public String getEndTimeExcluding() {
		return this.endTimeExcluding;
	}

	public String getNoOfDays() {
		return this.noOfDays;
	}

	public String getPickDayDisable() {
		return this.pickDayDisable;
	}

	public String getStartTimeExcluding() {
		return this.startTimeExcluding;
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityDescription(String cityDescription) {
		this.cityDescription = cityDescription;
	}

	public void setCityDrawableId(int cityDrawableId) {
		this.cityDrawableId = cityDrawableId;
	}

	public void setCityDrawableIdselected(int cityDrawableIdselected) {
		this.cityDrawableIdselected = cityDrawableIdselected;
	}

	public void setCityImage(String cityImage) {
		this.cityImage = cityImage;
	}

	public void setCityImageSelected(String cityImageSelected) {
		this.cityImageSelected = cityImageSelected;
	}

	public void setCityKey(Integer cityKey) {
		this.cityKey = cityKey;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDisableDrawableId(int disableDrawableId) {
		this.disableDrawableId = disableDrawableId;
	}

	public void setDropDayDisable(String dropDayDisable) {
		this.dropDayDisable = dropDayDisable;
	}

	public void setEndTimeExcluding(String endTimeExcluding) {
		this.endTimeExcluding = endTimeExcluding;
	}

	public void setNoOfDays(String noOfDays) {
		this.noOfDays = noOfDays;
	}

	public void setPickDayDisable(String pickDayDisable) {
		this.pickDayDisable = pickDayDisable;
	}

	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}

	public void setStartTimeExcluding(String startTimeExcluding) {
		this.startTimeExcluding = startTimeExcluding;
	}

	/**
	 * The drawable resource ids are plain ints and stay 0 until a setter is called.
	 */
	private int cityDrawableId;
	private int cityDrawableIdselected;
	/**
	 * cityImage, cityImageSelected and cityDrawableIdselected are not written to the Parcel, so an
	 * instance rebuilt from a Parcel has them null or 0.
	 */
	private String cityImage;
	private String cityImageSelected;
	private int disableDrawableId;
	/**
	 * The selection flag read by isSelected travels through the Parcel as a single byte.
	 */
	private boolean isSelected;

	/**
	 * Jackson needs this no-argument constructor because the class also declares a Parcel
	 * constructor; it creates the object here and then fills the fields.
	 */
	public CityList()
	{

	}

	/**
	 * Returns 0 because the Parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order written here is the order the Parcel constructor reads back. Adding a field means
	 * adding it at the same position in both places.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.cityCode);
		parcel.writeString(this.cityDescription);
		parcel.writeString(this.cityName);
		// writeValue is used for the boxed Integer so that a null cityKey survives, which writeInt
		// could not hold.
		parcel.writeValue(this.cityKey);
		parcel.writeInt(this.cityDrawableId);
		parcel.writeInt(this.disableDrawableId);
		// The boolean goes out as 1 or 0. On the way back, any non-zero byte reads as true.
		parcel.writeByte((byte)(this.isSelected ? 1 : 0));
		parcel.writeString(this.startTimeExcluding);
		parcel.writeString(this.endTimeExcluding);
		parcel.writeString(this.pickDayDisable);
		parcel.writeString(this.dropDayDisable);
		parcel.writeString(this.noOfDays);
	}

	/**
	 * Android calls this Creator to rebuild single instances and arrays of CityList from a Parcel.
	 */
	public static final Parcelable.Creator<CityList> CREATOR = new Parcelable.Creator<CityList>() {
		@Override
		public CityList createFromParcel(Parcel parcel) {
			return new CityList(parcel);
		}

		@Override
		public CityList[] newArray(int size) {
			return new CityList[size];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. A mismatch would shift every
	 * later value into the wrong field.
	 */
	protected CityList(Parcel parcel)
	{
		this.cityCode = parcel.readString();
		this.cityDescription = parcel.readString();
		this.cityName = parcel.readString();
		// readValue returns Object, hence the cast. A null cityKey written earlier comes back as
		// null.
		this.cityKey = ((Integer)parcel.readValue(Integer.class.getClassLoader()));
		this.cityDrawableId = parcel.readInt();
		this.disableDrawableId = parcel.readInt();
		this.isSelected = (parcel.readByte() != 0);
		this.startTimeExcluding = parcel.readString();
		this.endTimeExcluding = parcel.readString();
		this.pickDayDisable = parcel.readString();
		this.dropDayDisable = parcel.readString();
		this.noOfDays = parcel.readString();
	}
}

/*
 * Holds a booking's pickup and drop-off times as captured at several steps, along with time zone
 * and device details, as a plain bean. LoggerData nests it under "bookingTimeData". Each value has
 * its own getter and setter, and nothing checks one value against another.
 */
package com.elnozo.cars.model.common;

public class BookingTimeData {

    private String deviceName;

    /**
     * Pick and drop times come in pairs from three places: create booking, payment info and the
     * API. All are kept as strings, with no format enforced here.
     */
    private String dropTimeFromCreateBooking;

    private String dropTimeFromPaymentInfo;

    private String dropTimeStampInApi;

    private String pickTimeFromCreateBooking;

    private String pickTimeFromPaymentInfo;

    private String pickupTimeStampInApi;

    /**
     * The time zone id and name are set separately, and nothing keeps them consistent.
     */
    private String timeZoneId;

    private String timeZoneName;

    /**
     * Unlike the other times, the user timestamps are numeric and read as 0 until set.
     */
    private long userDropTimeStamp;

    private long userPickupTimeStamp;

    /**
     * With no Jackson annotations in this class, JSON names follow the getter names; for example,
     * getPickupTimeStampInApi maps to "pickupTimeStampInApi".
     */
    public String getDeviceName() {
        return deviceName;
    }

    public String getDropTimeFromCreateBooking() {
        return dropTimeFromCreateBooking;
    }

    public String getDropTimeFromPaymentInfo() {
        return dropTimeFromPaymentInfo;
    }

    public String getDropTimeStampInApi() {
        return dropTimeStampInApi;
    }

    public String getPickTimeFromCreateBooking() {
        return pickTimeFromCreateBooking;
    }

    public String getPickTimeFromPaymentInfo() {
        return pickTimeFromPaymentInfo;
    }

    public String getPickupTimeStampInApi() {
        return pickupTimeStampInApi;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public long getUserDropTimeStamp() {
        return userDropTimeStamp;
    }

    public long getUserPickupTimeStamp() {
        return userPickupTimeStamp;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDropTimeFromCreateBooking(String dropTimeFromCreateBooking) {
        this.dropTimeFromCreateBooking = dropTimeFromCreateBooking;
    }

    public void setDropTimeFromPaymentInfo(String dropTimeFromPaymentInfo) {
        this.dropTimeFromPaymentInfo = dropTimeFromPaymentInfo;
    }

    public void setDropTimeStampInApi(String dropTimeStampInApi) {
        this.dropTimeStampInApi = dropTimeStampInApi;
    }

    public void setPickTimeFromCreateBooking(String pickTimeFromCreateBooking) {
        this.pickTimeFromCreateBooking = pickTimeFromCreateBooking;
    }

    public void setPickTimeFromPaymentInfo(String pickTimeFromPaymentInfo) {
        this.pickTimeFromPaymentInfo = pickTimeFromPaymentInfo;
    }

    public void setPickupTimeStampInApi(String pickupTimeStampInApi) {
        this.pickupTimeStampInApi = pickupTimeStampInApi;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public void setUserDropTimeStamp(long userDropTimeStamp) {
        this.userDropTimeStamp = userDropTimeStamp;
    }

    public void setUserPickupTimeStamp(long userPickupTimeStamp) {
        this.userPickupTimeStamp = userPickupTimeStamp;
    }
}

/*
 * App-wide settings from the server: version strings, feature switches, minimum hours, a
 * cancellation window with its message and a list of reasons, a tax value, a page value, and text
 * for deletion and credit score. Jackson sets the private fields through the annotations and
 * ignores unknown keys.
 */
package com.elnozo.cars.model.localApiResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaData {

    @JsonProperty("android_version")
    private String appVersion;

    /**
     * Boxed Boolean: it is null when the key is absent, and unboxing it without a check throws.
     */
    @JsonProperty("is_allow_insurance")
    private Boolean is_allow_insurance;

    @JsonProperty("is_allow_aml")
    private Boolean is_allow_aml;

    /**
     * Primitive numbers such as minHours, gstValue and pg_page read as 0 when the key is missing,
     * so a 0 can't be told apart from a value that was not sent.
     */
    @JsonProperty("min_hours")
    private int minHours;

    /**
     * Declared as a long, so it accepts values beyond the int range.
     */
    @JsonProperty("cancel_hrs_booking")
    private long cancelHoursBooking;

    @JsonProperty("gst_value")
    private int gstValue;

    @JsonProperty("pg_page")
    private int pg_page;

    @JsonProperty("cancel_message")
    private String cancelMessage;

    @JsonProperty("cancel_reasons")
    private ArrayList<String> cancelReason;

    @JsonProperty("delete_contents")
    private String deleteContents;

    @JsonProperty("credit_score")
    private String creditScore;

    @JsonProperty("ios_version")
    private String ios;


    public String getAppVersion() {
        return appVersion;
    }

    public long getCancelHoursBooking() {
        return cancelHoursBooking;
    }

    public String getCancelMessage() {
        return cancelMessage;
    }

    /**
     * Returns the list instance itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<String> getCancelReason() {
        return cancelReason;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public String getDeleteContents() {
        return deleteContents;
    }

    public int getGstValue() {
        return gstValue;
    }

    public Boolean getIs_allow_aml() {
        return is_allow_aml;
    }

    public Boolean getIs_allow_insurance() {
        return is_allow_insurance;
    }

    public int getMinHours() {
        return minHours;
    }

    public int getPgPage() {
        return pg_page;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCancelHoursBooking(long cancelHoursBooking) {
        this.cancelHoursBooking = cancelHoursBooking;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    public void setCancelReason(ArrayList<String> cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setDeleteContents(String deleteContents) {
        this.deleteContents = deleteContents;
    }
}

/*
 * Gathers personal details and identity and licence numbers, along with an address with pincode
 * and state, rental pick-up and drop times, an amount, a booking type, a tenure, three consent
 * values and an attached ExperianResponse. It is a plain mutable holder with no serialization or
 * validation of its own. Callers populate it through setters and read it back through getters.
 * Only the constructor sets anything beyond Java defaults: it gives the three consent fields
 * starting values, so a caller that never touches them passes those values along.
 */
package com.elnozo.cars.model.checkout.model;

import com.elnozo.cars.model.checkout.response.ExperianResponse;

public class EVerificationModel {
    private String dateOfBirth;
    private String firstName;
    private String lastName;
    private String panNumber;

    private String pickupDateTime;
    private String dropDateTime;

    private String aadharNumber;
    private long tncConsent;
    private long subsConsent;
    private long whatsappConsent;
    private String address;
    private String dlNumber;
    private String addressType;
    /**
     * Gender is held as an int code rather than text, and stays 0 until setGender is called.
     */
    private int gender;
    /**
     * The amount is kept as text. Nothing here parses it, so its format is whatever the caller
     * set.
     */
    private String totalAmount;
    private int bookingType;
    private int tenure;
    /**
     * Held by reference: setExperianResponse stores the given object itself, so later changes to
     * that object show through getExperianResponse.
     */
    private ExperianResponse experianResponse;

    private String pincode;

    private String state;

    /**
     * Presets tncConsent and subsConsent to 2 and whatsappConsent to 1, and these hold until a
     * setter replaces them. Every other field keeps its Java default: null for the strings and the
     * ExperianResponse, and 0 for gender, bookingType and tenure.
     */
    public EVerificationModel() {
        tncConsent = 2;
        subsConsent = 2;
        whatsappConsent = 1;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressType() {
        return addressType;
    }

    public int getBookingType() {
        return bookingType;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDlNumber() {
        return dlNumber;
    }

    public String getDropDateTime() {
        return dropDateTime;
    }

    public ExperianResponse getExperianResponse() {
        return experianResponse;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public String getPickupDateTime() {
        return pickupDateTime;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public long getSubsConsent() {
        return subsConsent;
    }

    public int getTenure() {
        return tenure;
    }

    public long getTncConsent() {
        return tncConsent;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public long getWhatsappConsent() {
        return whatsappConsent;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDlNumber(String dlNumber) {
        this.dlNumber = dlNumber;
    }

    public void setDropDateTime(String dropDateTime) {
        this.dropDateTime = dropDateTime;
    }

    public void setExperianResponse(ExperianResponse experianResponse) {
        this.experianResponse = experianResponse;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPanNumber(String panNumber) {
        this.panNumber = panNumber;
    }

    public void setPickupDateTime(String pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubsConsent(long subsConsent) {
        this.subsConsent = subsConsent;
    }

    public void setTenure(int tenure) {
        this.tenure = tenure;
    }

    public void setTncConsent(long tncConsent) {
        this.tncConsent = tncConsent;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setWhatsappConsent(long whatsappConsent) {
        this.whatsappConsent = whatsappConsent;
    }
}

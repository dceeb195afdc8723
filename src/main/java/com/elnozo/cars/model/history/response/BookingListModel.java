/*
 * Holds one booking record from a booking-history reply. Jackson fills it from JSON, and it is
 * Serializable so the whole object can be passed along. Twenty-five public fields are bound from
 * PascalCase keys named in their @JsonProperty annotations. Five private fields have no annotation
 * and are bound through their getters and setters under bean-derived names instead. Only those
 * five private fields have setters, so they are the only values a caller can change after parsing.
 */
package com.elnozo.cars.model.history.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown keys are skipped rather than failing the parse, so extra server fields are simply
 * dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookingListModel implements Serializable {
    @JsonProperty("BrandCode")
    public String brandCode;
    @JsonProperty("BrandDescription")
    public String brandDescription;
    @JsonProperty("BrandKey")
    public Integer brandKey;
    @JsonProperty("City")
    public String city;
    @JsonProperty("Contact")
    public String contact;
    @JsonProperty("CustomerCode")
    public String customerCode;
    @JsonProperty("CustomerName")
    public String customerName;
    /**
     * Dates arrive and stay as raw strings; nothing here parses or checks their format, so any
     * date logic must parse them itself.
     */
    @JsonProperty("DocumentDate")
    public String documentDate;
    @JsonProperty("DocumentNumber")
    public String documentNumber;
    @JsonProperty("DropDate")
    public String dropDate;
    @JsonProperty("DropModeDetails1")
    public String dropModeDetails1;
    @JsonProperty("Email")
    public String email;
    /**
     * The key spelling GroupDesription must match the JSON exactly; changing it here would leave
     * the field null on every parse.
     */
    @JsonProperty("GroupDesription")
    public String groupDesription;
    @JsonProperty("Id")
    public Integer id;
    @JsonProperty("Location")
    public String location;
    @JsonProperty("ModifiedOn")
    public String modifiedOn;
    @JsonProperty("PickDate")
    public String pickDate;
    @JsonProperty("PickModeDetails1")
    public String pickModeDetails1;
    @JsonProperty("RefundStatus")
    public String refundStatus;
    /**
     * Money fields are boxed Float, so a missing or null key gives null rather than 0, and callers
     * must null-check before unboxing.
     */
    @JsonProperty("RentalAmount")
    public Float rentalAmount;
    @JsonProperty("RentalTypeName")
    public String rentalTypeName;
    @JsonProperty("SecurityAmount")
    public Float securityAmount;
    @JsonProperty("Status")
    public String status;
    @JsonProperty("StatusDescription")
    public String statusDescription;
    @JsonProperty("TotalAmount")
    public Float totalAmount;
    private String insurance_document;
    private String insurance_id;
    private boolean insurance;
    /**
     * Its getter isSubsBooking() and setter setSubsBooking() make Jackson name this property
     * subsBooking, so under default visibility a JSON key isSubsBooking does not reach it and is
     * dropped as unknown.
     */
    private boolean isSubsBooking;
    private String tenure;

    /**
     * Jackson needs this no-argument constructor to create the object before filling its fields.
     */
    public BookingListModel() {
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandDescription() {
        return brandDescription;
    }

    public Integer getBrandKey() {
        return brandKey;
    }

    public String getCity() {
        return city;
    }

    public String getContact() {
        return contact;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDropDate() {
        return dropDate;
    }

    public String getDropModeDetails1() {
        return dropModeDetails1;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupDesription() {
        return groupDesription;
    }

    public Integer getId() {
        return id;
    }

    public String getInsurance_document() {
        return insurance_document;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public String getLocation() {
        return location;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getPickDate() {
        return pickDate;
    }

    public String getPickModeDetails1() {
        return pickModeDetails1;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public Float getRentalAmount() {
        return rentalAmount;
    }

    public String getRentalTypeName() {
        return rentalTypeName;
    }

    public Float getSecurityAmount() {
        return securityAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getTenure() {
        return tenure;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }

    /**
     * A primitive boolean defaults to false, so an absent key reads the same as an explicit false.
     */
    public boolean isInsurance() {
        return insurance;
    }

    public boolean isSubsBooking() {
        return isSubsBooking;
    }

    public void setInsurance(boolean insurance) {
        this.insurance = insurance;
    }

    public void setInsurance_document(String insurance_document) {
        this.insurance_document = insurance_document;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public void setSubsBooking(boolean subsBooking) {
        isSubsBooking = subsBooking;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }
}

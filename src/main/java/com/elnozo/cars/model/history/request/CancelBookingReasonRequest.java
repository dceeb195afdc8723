/*
 * Holds the JSON body for a cancellation: a reason, a free-text comment, a numeric device type, a
 * customer id and a nested id_data object, each under the key annotated on its field. Getters and
 * setters only read and store values, and nothing validates them.
 */
package com.elnozo.cars.model.history.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CancelBookingReasonRequest {


    @JsonProperty("cancel_reason")
    private String cancelReason;

    @JsonProperty("cancel_reason_comment")
    private String cancelReasonComment;

    /**
     * Primitive long, so an unset device type serializes as 0 instead of null.
     */
    @JsonProperty("device_type")
    private long deviceType;

    /**
     * Stays null until setIDData is called; build an IDData and pass it in to fill id_data.
     */
    @JsonProperty("id_data")
    private IDData iDData;

    @JsonProperty("myc_customer_id")
    private String mycCustomerID;

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCancelReasonComment() {
        return cancelReasonComment;
    }

    public long getDeviceType() {
        return deviceType;
    }

    public IDData getIDData() {
        return iDData;
    }

    public String getMycCustomerID() {
        return mycCustomerID;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelReasonComment(String cancelReasonComment) {
        this.cancelReasonComment = cancelReasonComment;
    }

    public void setDeviceType(long deviceType) {
        this.deviceType = deviceType;
    }

    public void setIDData(IDData iDData) {
        this.iDData = iDData;
    }

    public void setMycCustomerID(String mycCustomerID) {
        this.mycCustomerID = mycCustomerID;
    }

    /**
     * Nested object written under id_data; its keys mix PascalCase (DocumentNumber, TotalAmount)
     * and snake_case (id_system_auto_id), exactly as annotated.
     */
    public static class IDData {
        @JsonProperty("DocumentNumber")
        private String documentNumber;

        @JsonProperty("id_system_auto_id")
        private long iDSystemAutoID;

        /**
         * Held as a long, so the amount holds whole units only.
         */
        @JsonProperty("TotalAmount")
        private long totalAmount;

        public String getDocumentNumber() {
            return documentNumber;
        }

        public long getIDSystemAutoID() {
            return iDSystemAutoID;
        }

        public long getTotalAmount() {
            return totalAmount;
        }

        public void setDocumentNumber(String documentNumber) {
            this.documentNumber = documentNumber;
        }

        public void setIDSystemAutoID(long iDSystemAutoID) {
            this.iDSystemAutoID = iDSystemAutoID;
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}

/*
 * Jackson data holder that maps four JSON keys, each a readable phrase with spaces, onto string
 * fields with plain getters and setters.
 */
package com.elnozo.cars.model.history.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CancelReasons {
    /**
     * The annotation value is the exact JSON key, spaces and capitals included. Renaming the Java
     * field leaves the key unchanged, but editing the string changes which key is read and
     * written.
     */
    @JsonProperty("Booked a car on another website")
    private String bookedACarOnAnotherWebsite;

    @JsonProperty("Change in Plans")
    private String changeInPlans;

    @JsonProperty("Made another booking with ElnoZo")
    private String madeAnotherBookingWithElnoZo;

    @JsonProperty("Others")
    private String others;

    public String getBookedACarOnAnotherWebsite() {
        return bookedACarOnAnotherWebsite;
    }

    public String getChangeInPlans() {
        return changeInPlans;
    }

    public String getMadeAnotherBookingWithElnoZo() {
        return madeAnotherBookingWithElnoZo;
    }

    public String getOthers() {
        return others;
    }

    public void setBookedACarOnAnotherWebsite(String bookedACarOnAnotherWebsite) {
        this.bookedACarOnAnotherWebsite = bookedACarOnAnotherWebsite;
    }

    public void setChangeInPlans(String changeInPlans) {
        this.changeInPlans = changeInPlans;
    }

    public void setMadeAnotherBookingWithElnoZo(String madeAnotherBookingWithElnoZo) {
        this.madeAnotherBookingWithElnoZo = madeAnotherBookingWithElnoZo;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}

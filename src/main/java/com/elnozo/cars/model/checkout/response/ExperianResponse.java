/*
 * Maps a credit-score lookup reply. A top-level error code and message wrap a Data block, which
 * carries the score, its confidence level, a log id, an availability flag, and a RequestData block
 * of personal and finance details such as names, date of birth, address parts, amount and tenure.
 * Jackson binds each JSON key through the @JsonProperty names on the getter and setter pairs, so
 * the snake_case keys in the payload map to camelCase fields. Unknown top-level keys are skipped.
 * Every class in the tree is Serializable, so the whole reply can be stored through Java
 * serialization as one object.
 */
package com.elnozo.cars.model.checkout.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExperianResponse implements Serializable {

    private Data data;
    /**
     * error is a primitive long, so a reply that omits the key leaves it at 0 rather than null,
     * and an absent code looks the same as a zero one.
     */
    private long error;
    private String message;

    /**
     * The annotation on the getter sets the key used when this object is written out as JSON; the
     * one on the matching setter sets the key read from the payload.
     */
    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    @JsonProperty("error")
    public long getError() {
        return error;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    @JsonProperty("error")
    public void setError(long error) {
        this.error = error;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing ExperianResponse.
     * Serializing a Data object therefore also serializes that enclosing object.
     */
    public class Data implements Serializable {

        private String bureauScoreConfidLevel;
        /**
         * The log id and the availability flag are primitive longs, so an absent key leaves them
         * at 0.
         */
        private long expAPILogID;
        private long isAvailExperianScore;
        private RequestData requestData;
        /**
         * The score is kept as text exactly as received, so any numeric use has to parse it and
         * deal with a null or non-numeric value.
         */
        private String score;

        @JsonProperty("bureau_score_confid_level")
        public String getBureauScoreConfidLevel() {
            return bureauScoreConfidLevel;
        }

        @JsonProperty("exp_api_log_id")
        public long getExpAPILogID() {
            return expAPILogID;
        }

        @JsonProperty("is_avail_experian_score")
        public long getIsAvailExperianScore() {
            return isAvailExperianScore;
        }

        @JsonProperty("request_data")
        public RequestData getRequestData() {
            return requestData;
        }

        @JsonProperty("score")
        public String getScore() {
            return score;
        }

        @JsonProperty("bureau_score_confid_level")
        public void setBureauScoreConfidLevel(String bureauScoreConfidLevel) {
            this.bureauScoreConfidLevel = bureauScoreConfidLevel;
        }

        @JsonProperty("exp_api_log_id")
        public void setExpAPILogID(long expAPILogID) {
            this.expAPILogID = expAPILogID;
        }

        @JsonProperty("is_avail_experian_score")
        public void setIsAvailExperianScore(long isAvailExperianScore) {
            this.isAvailExperianScore = isAvailExperianScore;
        }

        @JsonProperty("request_data")
        public void setRequestData(RequestData requestData) {
            this.requestData = requestData;
        }

        @JsonProperty("score")
        public void setScore(String score) {
            this.score = score;
        }


        /**
         * Same getter and setter pattern one level deeper. RequestData is nested inside Data, so
         * creating one needs a Data instance. Amount and postal code are strings, while gender and
         * tenure are longs that stay 0 when their keys are missing.
         */
        public class RequestData implements Serializable {

            private String city;
            private String dob;
            private String financeAmt;
            private String firstName;
            private String flatNoPloatNoHosueNo;
            private long gender;
            private String lastName;
            private String panNo;
            private String pincode;
            private String state;
            private long tenure;

            @JsonProperty("city")
            public String getCity() {
                return city;
            }

            @JsonProperty("dob")
            public String getDob() {
                return dob;
            }

            @JsonProperty("finance_amt")
            public String getFinanceAmt() {
                return financeAmt;
            }

            @JsonProperty("first_name")
            public String getFirstName() {
                return firstName;
            }

            /**
             * The Java name follows the JSON key letter for letter; changing the key string here
             * would stop this field binding to the payload.
             */
            @JsonProperty("flat_no_ploat_no_hosue_no")
            public String getFlatNoPloatNoHosueNo() {
                return flatNoPloatNoHosueNo;
            }

            @JsonProperty("gender")
            public long getGender() {
                return gender;
            }

            @JsonProperty("last_name")
            public String getLastName() {
                return lastName;
            }

            @JsonProperty("pan_no")
            public String getPanNo() {
                return panNo;
            }

            @JsonProperty("pincode")
            public String getPincode() {
                return pincode;
            }

            @JsonProperty("state")
            public String getState() {
                return state;
            }

            @JsonProperty("tenure")
            public long getTenure() {
                return tenure;
            }

            @JsonProperty("city")
            public void setCity(String city) {
                this.city = city;
            }

            @JsonProperty("dob")
            public void setDob(String dob) {
                this.dob = dob;
            }

            @JsonProperty("finance_amt")
            public void setFinanceAmt(String financeAmt) {
                this.financeAmt = financeAmt;
            }

            @JsonProperty("first_name")
            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            @JsonProperty("flat_no_ploat_no_hosue_no")
            public void setFlatNoPloatNoHosueNo(String flatNoPloatNoHosueNo) {
                this.flatNoPloatNoHosueNo = flatNoPloatNoHosueNo;
            }

            @JsonProperty("gender")
            public void setGender(long gender) {
                this.gender = gender;
            }

            @JsonProperty("last_name")
            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            @JsonProperty("pan_no")
            public void setPanNo(String panNo) {
                this.panNo = panNo;
            }

            @JsonProperty("pincode")
            public void setPincode(String pincode) {
                this.pincode = pincode;
            }

            @JsonProperty("state")
            public void setState(String state) {
                this.state = state;
            }

            @JsonProperty("tenure")
            public void setTenure(long tenure) {
                this.tenure = tenure;
            }

        }

    }

}

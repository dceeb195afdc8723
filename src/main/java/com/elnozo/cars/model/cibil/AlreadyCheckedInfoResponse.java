/*
 * Bundles verification state for Aadhaar, PAN and driving licence: three nested status objects,
 * one config object and three activity flags. Jackson builds each nested model from its own JSON
 * object. A missing or null object leaves the matching getter returning null.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AlreadyCheckedInfoResponse {

    @JsonProperty("aadhaar_status")
    AdharStatusModel aadhaar_status;

    @JsonProperty("api_config_data")
    ApiConfigModel api_config_data;

    @JsonProperty("dl_status")
    DlStatusModel dl_status;

    /**
     * The flags are boxed Integer, so an absent key gives null rather than 0. An expression such
     * as getIs_pan_active() == 1 unboxes the value and throws NullPointerException in that case,
     * so check for null first.
     */
    @JsonProperty("is_aadhaar_active")
    Integer is_aadhaar_active;

    @JsonProperty("is_dl_active")
    Integer is_dl_active;

    @JsonProperty("is_pan_active")
    Integer is_pan_active;

    /**
     * PanStatusModel ignores unknown keys, but the other nested models do not declare that, so
     * extra keys inside them may be treated differently.
     */
    @JsonProperty("pan_status")
    PanStatusModel pan_status;

    public AdharStatusModel getAadhaar_status() {
        return aadhaar_status;
    }

    public ApiConfigModel getApi_config_data() {
        return api_config_data;
    }

    public DlStatusModel getDl_status() {
        return dl_status;
    }

    public Integer getIs_aadhaar_active() {
        return is_aadhaar_active;
    }

    public Integer getIs_dl_active() {
        return is_dl_active;
    }

    public Integer getIs_pan_active() {
        return is_pan_active;
    }

    public PanStatusModel getPan_status() {
        return pan_status;
    }

    public void setAadhaar_status(AdharStatusModel aadhaar_status) {
        this.aadhaar_status = aadhaar_status;
    }

    public void setApi_config_data(ApiConfigModel api_config_data) {
        this.api_config_data = api_config_data;
    }

    public void setDl_status(DlStatusModel dl_status) {
        this.dl_status = dl_status;
    }

    public void setIs_aadhaar_active(Integer is_aadhaar_active) {
        this.is_aadhaar_active = is_aadhaar_active;
    }

    public void setIs_dl_active(Integer is_dl_active) {
        this.is_dl_active = is_dl_active;
    }

    public void setIs_pan_active(Integer is_pan_active) {
        this.is_pan_active = is_pan_active;
    }

    public void setPan_status(PanStatusModel pan_status) {
        this.pan_status = pan_status;
    }
}

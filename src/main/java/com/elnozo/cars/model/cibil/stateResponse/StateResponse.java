/*
 * Only state_code is kept from each entry, and every other key in the reply is ignored. A missing
 * "list" leaves getList returning null.
 */
package com.elnozo.cars.model.cibil.stateResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * Reply of statelist: the states with their codes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StateResponse {

    @JsonProperty("list")
    private List<States> list;

    public List<States> getList() {
        return list;
    }

    /**
     * Static nested so that Jackson can create it without an outer StateResponse instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class States {

        @JsonProperty("state_code")
        private String state_code;

        public String getState_code() {
            return state_code;
        }
    }
}

/*
 * Holds match results. The boxed Boolean flags stay null when absent, which is distinct from
 * false, and duplicate and status remain strings.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonProperty;

public class KarzaResponseResultModel {

    @JsonProperty("dobMatch")
    Boolean dobMatch;

    @JsonProperty("duplicate")
    String duplicate;

    @JsonProperty("nameMatch")
    Boolean nameMatch;

    @JsonProperty("status")
    String status;
}

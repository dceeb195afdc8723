/*
 * Has no fields; Jackson accepts any reply object and keeps none of its content.
 */
package com.elnozo.cars.model.cibil;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidDLResponse {
}

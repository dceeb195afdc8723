/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.elnozo.cars.model.fleets;

public class FleetsModel {
}

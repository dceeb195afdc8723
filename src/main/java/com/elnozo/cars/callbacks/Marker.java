/*
 * An empty interface that declares no methods, so implementing it adds a type but no behaviour.
 */
package com.elnozo.cars.callbacks;

public interface Marker {

}

/*
 * A single callback delivering a picked location as a plain string.
 */
package com.elnozo.cars.callbacks;

public interface LocationListener2 {

    void onLocationPicked(String location);
}

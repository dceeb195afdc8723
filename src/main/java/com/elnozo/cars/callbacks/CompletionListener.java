/*
 * A single callback signalling that an operation has finished, with no result.
 */
package com.elnozo.cars.callbacks;

public interface CompletionListener {

    void onComplete();

}

/*
 * Holds a tenure size and a message mapped by Firebase, with extra properties in the data ignored.
 */
package com.elnozo.cars.model.firebase;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class TenureResponse {

    private long tenure_size;
    private String message;


    public String getMessage() {
        return message;
    }

    public long getTenure_size() {
        return tenure_size;
    }
}

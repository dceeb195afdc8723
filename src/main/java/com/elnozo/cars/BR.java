package com.elnozo.cars;

/**
 * Ids of the data-binding variables, as the bindings' setters notify them.
 */
public class BR {
    public static final int _all = 0;

    public static final int fareDetail = 1;

    public static final int displayText = 2;

    public static final int bookingModel = 3;

    public static final int item = 4;

    public static final int filter = 5;
}

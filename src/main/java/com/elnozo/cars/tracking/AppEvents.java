/*
 * Holds a shared, mutable last event time and a session timeout, both static.
 */
package com.elnozo.cars.tracking;

public  class AppEvents {
    public static  long lastEventTime=0l;
    public static long sessionTimeout=10 *60*1000l; //10 minutes in milliseconds

}

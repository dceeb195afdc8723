/*
 * Declares a tracking-package class that has no fields or methods.
 */
package com.elnozo.cars.tracking;

public class AppEventsParam {

}

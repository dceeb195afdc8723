/*
 * Declares a preference-package class that has no fields or methods.
 */
package com.elnozo.cars.preference;

public class SecurePreferences {

}

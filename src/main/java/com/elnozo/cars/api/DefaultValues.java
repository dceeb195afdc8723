/*
 * Exposes one public, static and non-final String field, initialised empty.
 */
package com.elnozo.cars.api;

public class DefaultValues {
    public static String empty = "";
}

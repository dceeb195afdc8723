/*
 * Declares an empty class with no fields or methods.
 */
package com.elnozo.cars.util;

public class CheckSum {
}

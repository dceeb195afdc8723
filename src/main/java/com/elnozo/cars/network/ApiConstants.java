/*
 * Declares a network-package class that has no fields or methods.
 */
package com.elnozo.cars.network;

public class ApiConstants {

}

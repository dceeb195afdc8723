/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.elnozo.cars.util;

public class ViewModelConstant {

}

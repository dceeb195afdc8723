/*
 * Declares a class with no fields or methods beyond the default constructor.
 */
package com.welmetix.welmetix.inapp;

public class PopupHandler {
}

package com.elnozo.cars.network;

public class UrlConstant {
    /**
     * Public and non-final, so any code may reassign it at runtime.
     */
    public static String baseUrl="";
}

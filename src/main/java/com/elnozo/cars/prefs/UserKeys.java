/*
 * Holds preference key names, each computed once when the class loads by passing a fixed label
 * through Hashing.encryptAes.
 */
package com.elnozo.cars.prefs;

import com.elnozo.cars.util.Hashing;

public class UserKeys {

    /* User email */
    public static final String userEmail = Hashing.encryptAes("USER_EMAIL");

    /* User Password */
    public static final String userPassword = Hashing.encryptAes("USER_PASSWORD");


    public static final String userRenterKey = Hashing.encryptAes("USER_RENTER_KEY");

    public static final String gstValue = Hashing.encryptAes("GST_VALUE");

}

package com.elnozo.cars.prefs;

import com.elnozo.cars.util.AesCipherUtils;

/**
 * Key names are encrypted once at class load, so entries are stored under the encrypted names.
 */
public class UserKeys {

    /* User email */
    public static final String userEmail = AesCipherUtils.encrypt("USER_EMAIL");

    /* User Password */
    public static final String userPassword = AesCipherUtils.encrypt("USER_PASSWORD");


    public static final String userRenterKey = AesCipherUtils.encrypt("USER_RENTER_KEY");

    public static final String gstValue = AesCipherUtils.encrypt("GST_VALUE");

}

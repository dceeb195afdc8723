/*
 * Holds four preference key names, each computed once at class load by encrypting a fixed label
 * with Hashing.encryptAes.
 */
package com.elnozo.cars.preference;

import com.elnozo.cars.util.Hashing;

public class PreferencesConstant {
    public static final  String userEmailKey= Hashing.encryptAes("USER_EMAIL");
    public static final String userPasswordKey=  Hashing.encryptAes("USER_PASSWORD");
    public static final String userRenterKeyKey= Hashing.encryptAes("USER_RENTER_KEY");
    public static final String gstValueKey = Hashing.encryptAes("GST_VALUE");
}

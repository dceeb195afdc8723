/*
 * Static format checks on form text, each a function of its argument: email, nine- and ten-digit
 * numbers, a ten-character letter-and-digit code, a single '@', and a mod-7 check code. Each
 * pattern check uses matches(), so the whole input must fit, not just a part of it.
 */
package com.elnozo.cars.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Calendar;
import java.util.regex.Pattern;

public class InputValidator {

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target))
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Accepts exactly nine ASCII digits, with no signs or spaces.
     */
    public static boolean isNineDigitNumber(CharSequence string) {
        // For example "123456789" passes, while "12345678" and "1234567890" fail.
        Pattern p = Pattern.compile("^[0-9]{9}$", Pattern.CASE_INSENSITIVE);
        return p.matcher(string).matches();
    }

    public static boolean isDateValid(Calendar cc) {
        return false;
    }

    /**
     * Ten characters: three letters, one from the listed set, a letter, four digits and a letter.
     * For example "ABCPD1234E" passes.
     */
    public static boolean isValidPan(CharSequence panCard) {
        // Letters must be uppercase, so "abcpd1234e" fails; an extra trailing character, as in
        // "ABCPD1234EX", also fails.
        Pattern p1 = Pattern.compile("[A-Z]{3}[ABCFGHLJPTF]{1}[A-Z]{1}[0-9]{4}[A-Z]{1}");
        return p1.matcher(panCard).matches();
    }

    public static boolean isTenDigitNumber(String string) {
        Pattern p = Pattern.compile("^[0-9]{10}$", Pattern.CASE_INSENSITIVE);
        return p.matcher(string).matches();
    }

    public static boolean hasSingleAtSymbol(String string) {
        if (TextUtils.isEmpty(string))
            return false;
        else
            return string.split("@").length==2;
    }


    /**
     * The first eight characters are read as a number and the rest must equal it mod 7. For
     * "123456782", 12345678 % 7 = 2, so it passes. Short, null or non-numeric input falls into the
     * catch and returns false.
     */
    public static boolean isValidChecksumCode(String aadharNumber) {
        try {
            String aadhaarNumber = aadharNumber.substring(0, 8);
            String aadhaarChecksum = aadharNumber.substring(8);
            Long aLng = Long.valueOf(aadhaarNumber);
            long n = Long.parseLong(aadhaarChecksum);
            return aLng.longValue() % 7 == n;
        } catch (Exception e) {
            return false;
        }
    }
}

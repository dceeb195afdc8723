/*
 * Tries each input pattern in turn and writes out the first date that parses strictly, as
 * day/month/year. Null or empty input gives "", and text no pattern accepts is returned trimmed.
 */
package com.elnozo.cars.customViews.countryCodePicker;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a date of birth as the profile and checkout forms show it ("05-03-1990", "05 March 1990",
 * "05/03/1990" or "1990-03-05") into the "dd/MM/yyyy" form sent for PAN verification. Text in
 * none of these forms is returned trimmed, as it is.
 */
public class DobFormatter {

    /**
     * Order matters because the first pattern that parses wins. For example, "1990-03-05" fails
     * the first three patterns and the fourth turns it into "05/03/1990".
     */
    private static final String[] INPUT_PATTERNS = {"dd-MM-yyyy", "dd MMMM yyyy", "dd/MM/yyyy", "yyyy-MM-dd"};

    public static String formatDob(String dob) {
        if (TextUtils.isEmpty(dob)) {
            return "";
        }
        String text = dob.trim();
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Strict parsing rejects impossible dates such as "31-02-1990" instead of rolling them
            // over into March.
            input.setLenient(false);
            try {
                Date date = input.parse(text);
                if (date != null) {
                    return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
                }
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return text;
    }

    /** The same as formatDob (the older callers' name). */
    public static String format(String dob) {
        return formatDob(dob);
    }
}

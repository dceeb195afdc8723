/*
 * Static helpers that turn text which may be null into display text. Every method goes through
 * nullToEmpty, so a null input gives an empty string and never throws. The other methods then trim
 * the text, change the case of the first character only, or title-case each whitespace-separated
 * word.
 */
package com.elnozo.cars.util;

import android.text.TextUtils;

/**
 * Display text helpers. Null never comes back: a null input gives "".
 */
public class StringUtils {

    /**
     * Null gives "", any other text comes back as it is.
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Gives the same result as nullToEmpty: null gives "", and any other text is returned
     * unchanged.
     */
    public static String safeText(String text) {
        return nullToEmpty(text);
    }

    /**
     * Also gives exactly nullToEmpty's result.
     */
    public static String orEmpty(String text) {
        return nullToEmpty(text);
    }

    /**
     * Null gives ""; otherwise the text without leading and trailing spaces.
     */
    public static String sanitize(String text) {
        return nullToEmpty(text).trim();
    }

    /**
     * First letter upper case, the rest lower case, as the city labels are written elsewhere:
     * "NEW DELHI" gives "New delhi".
     */
    public static String formatCityName(String text) {
        // Both null and "" take this branch, and nullToEmpty turns either into "", so charAt(0)
        // below always has a character to read.
        if (TextUtils.isEmpty(text)) {
            return nullToEmpty(text);
        }
        // Only the very first char is upper-cased, even when it is a space, so " delhi" comes back
        // as " delhi" with nothing capitalised.
        return String.valueOf(text.charAt(0)).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * Each space-separated word gets an upper-case first letter and lower-case rest, so
     * "MARUTI SWIFT dzire" gives "Maruti Swift Dzire". Spacing is kept as it is.
     */
    public static String toTitleCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return nullToEmpty(text);
        }
        StringBuilder sb = new StringBuilder(text.length());
        // True at the start and after every whitespace char, so the next non-space char is
        // upper-cased. Runs of spaces, tabs or newlines are copied unchanged, so "a  b" gives "A
        // B".
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                wordStart = true;
                sb.append(c);
            } else if (wordStart) {
                sb.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * formatName, formatText, toDisplayText and toDisplayName all return exactly toTitleCase's
     * result.
     */
    public static String formatName(String text) {
        return toTitleCase(text);
    }

    public static String formatText(String text) {
        return toTitleCase(text);
    }

    public static String toDisplayText(String text) {
        return toTitleCase(text);
    }

    public static String toDisplayName(String text) {
        return toTitleCase(text);
    }
}

/*
 * Each constant pairs a prefix regex with length and grouping data. forCardNumber picks the first
 * non-UNKNOWN constant, in declaration order, whose regex matches the digits. validate checks a
 * finished number against one constant's lengths, prefix and Luhn digit. CardEditText reads the
 * current type's maximum length and space indices.
 */
package com.elnozo.cars.customViews.payment;

import java.util.regex.Pattern;

/**
 * The card brands the add-card form tells apart, each with the number prefixes that identify it,
 * its number lengths, its security code length and where the number is shown with a gap.
 */
public enum CardType {

    VISA("^4\\d*", 13, 19, 3, new int[]{4, 8, 12}),
    MASTERCARD("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)\\d*", 16, 16, 3, new int[]{4, 8, 12}),
    AMEX("^3[47]\\d*", 15, 15, 4, new int[]{4, 10}),
    RUPAY("^(508[5-9]|6069(8[5-9]|9)|60[78]|6521|6522|81|82)\\d*", 16, 16, 3, new int[]{4, 8, 12}),
    MAESTRO("^(5018|5020|5038|5[6-9]|6020|6304|6703|6759|676[1-3])\\d*", 12, 19, 3, new int[]{4, 8, 12}),
    /**
     * forCardNumber never tests UNKNOWN's pattern. It is the type for any number that no brand
     * prefix matches.
     */
    UNKNOWN("\\d+", 12, 19, 3, new int[]{4, 8, 12});

    private final Pattern pattern;
    private final int minCardLength;
    private final int maxCardLength;
    private final int securityCodeLength;
    private final int[] spaceIndices;

    CardType(String regex, int minCardLength, int maxCardLength, int securityCodeLength, int[] spaceIndices) {
        this.pattern = Pattern.compile(regex);
        this.minCardLength = minCardLength;
        this.maxCardLength = maxCardLength;
        this.securityCodeLength = securityCodeLength;
        this.spaceIndices = spaceIndices;
    }

    /** The type whose prefixes the number starts with (digits only), else UNKNOWN. */
    public static CardType forCardNumber(String cardNumber) {
        // Every non-digit is dropped here, unlike validate, which drops only whitespace.
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return UNKNOWN;
        }
        for (CardType type : values()) {
            // A regex matches only once the whole identifying prefix is present. "5" alone is
            // UNKNOWN and "51" is MASTERCARD; "508" stays UNKNOWN until "5085" makes it RUPAY.
            if (type != UNKNOWN && type.pattern.matcher(digits).matches()) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getMinCardLength() {
        return minCardLength;
    }

    public int getMaxCardLength() {
        return maxCardLength;
    }

    public int getSecurityCodeLength() {
        return securityCodeLength;
    }

    public int[] getSpaceIndices() {
        return spaceIndices;
    }

    /** A number of this type: its length in range and its Luhn check digit right. */
    public boolean validate(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\s", "");
        // Any remaining non-digit, such as a dash, makes the number fail.
        if (!digits.matches("\\d+")) {
            return false;
        }
        if (digits.length() < minCardLength || digits.length() > maxCardLength) {
            return false;
        }
        // UNKNOWN skips the prefix test, so any Luhn-valid number of 12 to 19 digits passes for
        // it.
        return (this == UNKNOWN || pattern.matcher(digits).matches()) && isLuhnValid(digits);
    }

    /** The Luhn (mod 10) check over a string of digits. */
    public static boolean isLuhnValid(String digits) {
        int sum = 0;
        boolean doubled = false;
        // Walks from the rightmost digit, doubling every second one. A doubled value over 9 has 9
        // taken off, so 7 becomes 14 and then 5.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (d < 0 || d > 9) {
                return false;
            }
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        // An empty string gives false even though its sum is 0. For example, "18" passes: 8 plus 1
        // doubled makes 10.
        return digits.length() > 0 && sum % 10 == 0;
    }
}

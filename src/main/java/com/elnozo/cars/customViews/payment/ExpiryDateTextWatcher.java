/*
 * Formats an expiry field as the user types and hands each result to a subclass. afterTextChanged
 * cuts the text down to at most four digits and inserts the slash. It writes the text back while
 * the formatting flag blocks the nested call this causes, then passes the month, the year and the
 * static isValidDate result to onExpiryDateChanged. Subclasses supply only that callback.
 */
package com.elnozo.cars.customViews.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Keeps an expiry field in the form MM/YY as it is typed and reports each change: whether the date
 * is valid (a real month, not passed, at most 20 years ahead), the text, the month and the
 * two-digit year (0 where not typed yet).
 */
public abstract class ExpiryDateTextWatcher implements TextWatcher {

    private static final int MAX_YEARS_AHEAD = 20;

    private final EditText editText;
    /**
     * True only while this watcher rewrites the Editable. That write fires afterTextChanged again,
     * and the flag makes the nested call return at once.
     */
    private boolean formatting;

    public ExpiryDateTextWatcher(EditText editText) {
        this.editText = editText;
    }

    protected abstract void onExpiryDateChanged(boolean valid, String formatted, int month, int year);

    /** Whether "MM/YY" (or "MMYY") is a month that has not ended yet and is at most 20 years ahead. */
    public static boolean isValidDate(String text) {
        if (text == null) {
            return false;
        }
        String digits = text.replaceAll("\\D", "");
        // Both checks are needed: four digits alone would accept "1/2/34". The pattern allows
        // optional spaces and an optional slash, so "12 / 34" and "1234" both pass.
        if (digits.length() != 4 || !text.trim().matches("\\d{2}\\s*/?\\s*\\d{2}")) {
            return false;
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        int year = Integer.parseInt(digits.substring(2));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Years compare as two digits, so the accepted window runs from the current two-digit year
        // to 20 above it.
        int currentYear = now.get(Calendar.YEAR) % 100;
        int currentMonth = now.get(Calendar.MONTH) + 1;
        if (year < currentYear || year > currentYear + MAX_YEARS_AHEAD) {
            return false;
        }
        // In the current year the month must not be earlier than now. If the current month is 6,
        // "05" of this year fails and "06" passes; any later year in the window passes on the
        // month range alone.
        return year > currentYear || month >= currentMonth;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String digits = editable.toString().replaceAll("\\D", "");
        // A first digit from 2 to 9 can only start a single-digit month, so "4" becomes "04". A
        // first "0" or "1" waits for a second digit.
        if (digits.length() == 1 && digits.charAt(0) > '1') {
            digits = "0" + digits;
        }
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        // The slash appears only with a third digit: "12" stays "12" and "123" becomes "12/3".
        // Backspacing "12/3" to "12/" leaves two digits, so the slash is dropped.
        String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!formatted.equals(editable.toString())) {
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            formatting = false;
            // Replacing the text can leave the cursor elsewhere, so it is moved to the end.
            editText.setSelection(editable.length());
        }
        // Month is 0 until two digits are typed, and year is 0 until four are typed, so 0 means
        // incomplete rather than a real value.
        int month = digits.length() >= 2 ? Integer.parseInt(digits.substring(0, 2)) : 0;
        int year = digits.length() == 4 ? Integer.parseInt(digits.substring(2)) : 0;
        onExpiryDateChanged(isValidDate(formatted), formatted, month, year);
    }
}

/*
 * init sets the field up for capitalised person-name text of at most 255 characters, and isValid
 * is the only check it offers.
 */
package com.elnozo.cars.customViews.payment;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Name-on-card field: valid when it holds something besides blanks.
 */
public class CardholderNameEditText extends TextInputEditText {

    public CardholderNameEditText(Context context) {
        super(context);
        init();
    }

    public CardholderNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardholderNameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Asks the keyboard to capitalise each word and treat the input as a person's name;
        // nothing here rejects digits or symbols.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
    }

    public boolean isValid() {
        // trim removes blanks at both ends, so "   " is invalid while " A " is valid.
        return getText() != null && !getText().toString().trim().isEmpty();
    }
}

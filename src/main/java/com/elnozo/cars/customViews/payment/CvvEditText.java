/*
 * Restricts a numeric security-code field to the length of the current card type and reports
 * whether its text is complete. Every constructor runs init, which sets the digit keyboard and a
 * length filter for the starting UNKNOWN type. setCardType later swaps that filter, and isValid
 * checks against the same type, so the filter and the check always use one length.
 */
package com.elnozo.cars.customViews.payment;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Security code field: its length follows the card type (4 digits for Amex, else 3), and it can
 * hide what is typed.
 */
public class CvvEditText extends TextInputEditText {

    /**
     * Never null, because setCardType maps null to UNKNOWN, so length lookups need no guard.
     */
    private CardType cardType = CardType.UNKNOWN;

    public CvvEditText(Context context) {
        super(context);
        init();
    }

    public CvvEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CvvEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces the whole filter array, so any other filter added to this view
        // elsewhere is dropped here and again in setCardType.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardType.getSecurityCodeLength())});
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType == null ? CardType.UNKNOWN : cardType;
        // A LengthFilter only limits new input. Text that is already longer than the new length
        // stays until it is edited, and isValid returns false for it until then.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.cardType.getSecurityCodeLength())});
    }

    public void setMask(boolean mask) {
        // Passing null removes the transformation, so the digits show as typed.
        setTransformationMethod(mask ? PasswordTransformationMethod.getInstance() : null);
    }

    /** Exactly as many digits as the card type's security code has. */
    public boolean isValid() {
        String text = getText() == null ? "" : getText().toString();
        // "\\d+" needs at least one digit, so empty text fails. With a length of 3, "123" passes
        // while "12" and "12a" fail.
        return text.matches("\\d+") && text.length() == cardType.getSecurityCodeLength();
    }
}

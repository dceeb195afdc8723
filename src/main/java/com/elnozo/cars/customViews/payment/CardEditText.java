/*
 * Watches its own text. After each edit, afterTextChanged reads the digits and picks the type: an
 * applied type while its BIN holds, otherwise the prefix match. It then resets the length filter,
 * redraws the group gaps as spans and reports a new BIN. The applied type and the last BIN carry
 * state between edits, and the order of the steps inside afterTextChanged matters.
 */
package com.elnozo.cars.customViews.payment;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.elnozo.cars.util.SpaceSpan;

/**
 * Card number field: finds the card type from the number's prefix as it is typed (or takes the
 * one applied from a BIN look-up), limits the length to that type's, shows the digits in groups,
 * and tells its listener of each new type and of each new six-digit BIN.
 */
public class CardEditText extends TextInputEditText implements TextWatcher {

    public interface OnCardTypeChangedListener {
        void onCardTypeChanged(CardType cardType);

        /** The first six digits changed: the card's BIN, for a look-up. */
        void onTokenizeError(String bin);
    }

    private static final int BIN_LENGTH = 6;

    /**
     * Starts as UNKNOWN, so up to 19 characters are allowed before any prefix is typed.
     */
    private CardType cardType = CardType.UNKNOWN;
    /**
     * Null unless applyCardType set it. The first edit whose BIN differs from lastBin clears it.
     */
    private CardType appliedType;
    /**
     * The BIN from the previous edit, or null when that edit had fewer than six digits.
     */
    private String lastBin;
    private OnCardTypeChangedListener onCardTypeChangedListener;

    public CardEditText(Context context) {
        super(context);
        init();
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The gaps are spans, not characters, so the limit counts digits only.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CardType.UNKNOWN.getMaxCardLength())});
        addTextChangedListener(this);
    }

    public void setOnCardTypeChangedListener(OnCardTypeChangedListener listener) {
        onCardTypeChangedListener = listener;
    }

    public CardType getCardType() {
        return cardType;
    }

    /** Sets the type from outside (the brand a BIN look-up gave); it holds while the BIN stays. */
    public void applyCardType(CardType type) {
        appliedType = type;
        // notify is true so the listener hears the type even when it equals the current one.
        setCardType(type, true);
    }

    /** The number has the length of its type and passes the Luhn check. */
    public boolean isValid() {
        return cardType.validate(getDigits());
    }

    private String getDigits() {
        return getText() == null ? "" : getText().toString().replaceAll("\\D", "");
    }

    private void setCardType(CardType type, boolean notify) {
        // The filter is replaced on every call. A filter limits only later edits, so text longer
        // than a new, shorter limit is not cut.
        boolean changed = type != cardType;
        cardType = type;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(type.getMaxCardLength())});
        if ((changed || notify) && onCardTypeChangedListener != null) {
            onCardTypeChangedListener.onCardTypeChanged(type);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String digits = getDigits();
        String bin = digits.length() >= BIN_LENGTH ? digits.substring(0, BIN_LENGTH) : null;
        // Compared with the previous edit's BIN before lastBin is updated below. An applied type
        // therefore survives edits after the sixth digit but is dropped as soon as those six
        // digits change.
        if (bin == null || !bin.equals(lastBin)) {
            appliedType = null;
        }
        // With no applied type the prefix decides. For example, "4111" gives VISA with a 19-digit
        // limit, while "22" stays UNKNOWN until a third digit arrives.
        setCardType(appliedType != null ? appliedType : CardType.forCardNumber(digits), false);

        // Old spans are removed first so gaps neither pile up nor stay where a previous type
        // placed them.
        for (SpaceSpan span : editable.getSpans(0, editable.length(), SpaceSpan.class)) {
            editable.removeSpan(span);
        }
        for (int index : cardType.getSpaceIndices()) {
            // The span covers the character before each index. For "411111111" as VISA, indices 4
            // and 8 mark the 4th and 8th digits, while 12 is skipped. An index equal to the length
            // gets no span, so no gap trails the last digit.
            if (index < editable.length()) {
                editable.setSpan(new SpaceSpan(), index - 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (bin == null) {
            lastBin = null;
        } else if (!bin.equals(lastBin)) {
            lastBin = bin;
            if (onCardTypeChangedListener != null) {
                // Fires once per new BIN. Deleting below six digits resets lastBin, so re-typing
                // the same BIN reports it again.
                onCardTypeChangedListener.onTokenizeError(bin);
            }
        }
    }
}

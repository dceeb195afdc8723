/*
 * Checks card rules two ways. It calls CardType directly for the type read from a number's first
 * digits and for validation by length and check digit. It also checks the new-card form's
 * isFormValid as its fields change. The form test types a 15-digit number and waits for the AMEX
 * toast that shows the type was found. It then walks CVV length and expiry months around the
 * current date.
 */
package com.elnozo.cars.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.customViews.payment.CardType;
import com.elnozo.cars.ui.payment.activity.AddCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The rules the new-card form pays by: the card's type from its number, its check digit and length, expiry and CVV. */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    @Test
    public void theTypeComesFromTheNumbersPrefixAndANumberNeedsItsLengthAndCheckDigit() {
        StringBuilder types = new StringBuilder();
        // Short prefixes are enough for the type; only 2221000000000009 is a full number.
        for (String number : new String[]{"4111", "2221000000000009", "5500", "5600", "3714", "6521", "6080", "9999"}) {
            types.append(CardType.forCardNumber(number)).append(' ');
        }
        // Each type is followed by a space, hence the trailing one.
        assertEquals("VISA MASTERCARD MASTERCARD MAESTRO AMEX RUPAY RUPAY UNKNOWN ", types.toString());
        assertTrue(CardType.VISA.validate("4111111111111111"));
        // The same digits with the last one changed, so only the check digit fails.
        assertFalse(CardType.VISA.validate("4111111111111112"));
        assertTrue(CardType.AMEX.validate("378282246310005"));
        // A valid AMEX number with one digit more fails on length.
        assertFalse(CardType.AMEX.validate("3782822463100005"));
    }

    @Test
    public void theFormWantsTheTypesCvvLengthAndAMonthNotYetPassed() throws Exception {
        AppRun.server();
        AddCardDetailActivity form = AppRun.start(AddCardDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCardDetailActivity.class).putExtra("BOOKING_AMOUNT", "1500"));
        ((TextView) form.findViewById(R.id.cardNoEt)).setText("378282246310005");
        AppRun.waitFor(() -> "AMEX".equals(ShadowToast.getTextOfLatestToast()));
        Calendar month = Calendar.getInstance();
        TextView expiry = form.findViewById(R.id.cardExpEditText);
        TextView cvv = form.findViewById(R.id.cvvEt);
        // MMYY for this month, e.g. March 2025 gives 0325; the current month counts as not yet
        // passed.
        expiry.setText(String.format("%02d%02d", month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR) % 100));
        cvv.setText("123");
        // Three digits are too few for an AMEX CVV; four pass.
        assertFalse(form.isFormValid());
        cvv.setText("1234");
        assertTrue(form.isFormValid());
        // One month back; in January this rolls into December of last year.
        month.add(Calendar.MONTH, -1);
        expiry.setText(String.format("%02d%02d", month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR) % 100));
        assertFalse(form.isFormValid());
        // Month 13 is refused; in January month's year is last year, so e.g. January 2025 gives 24
        // + 1 and the text 1325.
        expiry.setText(String.format("13%02d", month.get(Calendar.YEAR) % 100 + 1));
        assertFalse(form.isFormValid());
        // December of that year is still ahead, e.g. 1225, so the form is valid again.
        expiry.setText(String.format("12%02d", month.get(Calendar.YEAR) % 100 + 1));
        assertTrue(form.isFormValid());
        ((TextView) form.findViewById(R.id.cardNoEt)).setText("378282246310006");
        // With the last digit changed the check digit fails, though the type and length still
        // match.
        assertFalse(form.isFormValid());
    }
}

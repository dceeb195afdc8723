/*
 * Pins down InputValidator's rules with samples it must accept and samples it must reject. The
 * samples cover email, PAN, fixed-length digit strings and a nine-digit code with a check digit.
 */
package com.elnozo.cars.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the app's own application class, so none of the app's start-up
 * runs for these static checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InputValidatorTest {

    @Test
    public void emailNeedsOneAtAndADomain() {
        assertTrue(InputValidator.isValidEmail("ravi@mail.example"));
        assertFalse(InputValidator.isValidEmail("ravi.mail.example"));
        assertFalse(InputValidator.isValidEmail(""));
        assertTrue(InputValidator.hasSingleAtSymbol("a@b"));
        assertFalse(InputValidator.hasSingleAtSymbol("a@b@c"));
    }

    @Test
    public void panHasFiveLettersFourDigitsALetter() {
        assertTrue(InputValidator.isValidPan("ABCPD1234E"));
        // Only the fourth letter differs, P against X, so the rule restricts that position and not
        // just the letters-digits-letter shape.
        assertFalse(InputValidator.isValidPan("ABCXD1234E"));
        assertFalse(InputValidator.isValidPan("ABCPD12345"));
    }

    @Test
    public void digitCountsAndChecksum() {
        assertTrue(InputValidator.isTenDigitNumber("9876543210"));
        // An embedded space makes the string fail even though it is ten characters long.
        assertFalse(InputValidator.isTenDigitNumber("98765 4321"));
        assertTrue(InputValidator.isNineDigitNumber("123456789"));
        // The two codes differ only in their last digit, so that digit is a check over the first
        // eight. A code that is too short is rejected rather than causing an exception.
        assertTrue(InputValidator.isValidChecksumCode("123456782"));
        assertFalse(InputValidator.isValidChecksumCode("123456783"));
        assertFalse(InputValidator.isValidChecksumCode("12"));
    }
}

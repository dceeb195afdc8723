/*
 * Checks the app's format helpers under Robolectric. It covers price regrouping, date conversion
 * and its fallbacks, and JSON round-trips in which text that fails to parse comes back as null
 * instead of throwing. Every test calls only static helpers, so the tests share no state and can
 * run in any order.
 */
package com.elnozo.cars.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnozo.cars.model.localApiResponse.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    @Test
    public void pricesAreRegroupedKeepingTheMonthlyMark() {
        // A suffix after the number survives regrouping: 1500/mo becomes 1,500/mo. A value that is
        // already grouped, or one below a thousand, must come back unchanged.
        assertEquals("1,500/mo", AppUtils.formatPrice("1500/mo"));
        assertEquals("12,345", AppUtils.formatPrice("12,345"));
        assertEquals("999", AppUtils.formatPrice("999"));
    }

    @Test
    public void datesConvertAndABadBirthDateFallsBackEighteenYears() {
        assertEquals("05 March 2024", DateUtils.convertDateFormat("05-03-2024"));
        // A date that is not in the dd-MM-yyyy shape yields an empty string, not an exception.
        assertEquals("", DateUtils.convertDateFormat("2024/03/05"));
        assertEquals(1990, DateUtils.parseBirthDateCalendar("12 June 1990").get(Calendar.YEAR));
        // An empty birth date falls back to a date eighteen years before today, so only the year
        // is compared; a run that spans New Year could see the two years differ.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, DateUtils.parseBirthDateCalendar("").get(Calendar.YEAR));
    }

    @Test
    public void jsonRoundTripsAndBadTextIsNull() {
        // The unknown extra field must not fail the parse, and the later lines expect null for
        // both non-JSON text and an empty string.
        BaseResponse<?> response = JsonUtils.fromJson("{\"error\":0,\"message\":\"ok\",\"data\":5,\"extra\":1}", BaseResponse.class);
        assertEquals("ok", response.getMessage());
        assertEquals(response.getMessage(), JsonUtils.fromJson(JsonUtils.toJson(response), BaseResponse.class).getMessage());
        assertNull(JsonUtils.fromJson("not json", BaseResponse.class));
        assertNull(JsonUtils.fromJson("", BaseResponse.class));
    }
}

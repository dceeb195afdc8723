/*
 * Robolectric tests pin how PushPayload reads a push Bundle and which values its getters then
 * report. Each test builds a Bundle of string pairs through parsed, which creates the payload with
 * the test application as context, checks the flag parseBundle returns and hands the payload back
 * for getter checks. The cases cover absent keys and a null bundle, the four image slots of type
 * 11, the carousel links of type 6, the keyed entries type 13 needs, and the rating API that type
 * 8 reports.
 */
package com.welmetix.welmetix;

import static org.junit.Assert.*;

import android.os.Bundle;

import app.autostart.PushPayload;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payload rules the push types rest on. */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadTest {

    /**
     * pairs alternates key and value, so an odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    static PushPayload parsed(boolean ok, String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) b.putString(pairs[i], pairs[i + 1]);
        PushPayload p = new PushPayload(RuntimeEnvironment.getApplication(), b);
        assertEquals(ok, p.parseBundle());
        return p;
    }

    @Test
    public void missingKeysReadAsEmpty() {
        PushPayload p = parsed(true, "type", "1", "nid", "7");
        assertEquals("", p.getTitle());
        assertEquals("", p.getBigUrl());
        assertEquals("", p.getButton1Url());
        assertEquals(0L, (long) p.getTime());
        // A null bundle makes parseBundle return false rather than throw.
        assertFalse(new PushPayload(RuntimeEnvironment.getApplication(), (Bundle) null).parseBundle());
    }

    @Test
    public void stickyFillsFourSlots() {
        PushPayload p = parsed(true, "type", "11", "crousel",
                "{\"crossButton\":\"0\",\"sticky_push\":[{\"t\":\"SUV\",\"k\":\"1\",\"v\":\"u1\",\"d\":\"i1\"},{\"t\":\"Van\",\"k\":\"0\",\"v\":\"u2\",\"d\":\"i2\"}]}");
        // Only two sticky_push entries are given, so their d values fill the first two image slots
        // and the last two read noImage.
        assertEquals(Arrays.asList("i1", "i2", "noImage", "noImage"), p.getImageUrls());
        // Slots count from 0: title 1 is the second entry's t.
        assertEquals("Van", p.getImageTitle1());
        // A slot with no entry reads as a single space here, not as an empty string.
        assertEquals(" ", p.getImageValue3());
        assertEquals("0", p.getCrossButton());
    }

    @Test
    public void carouselSlotsKeepTheirLinks() {
        PushPayload p = parsed(true, "type", "6", "crousel", "[{\"k\":\"1\",\"v\":\"u1\"},{\"k\":\"0\",\"v\":\"Main\"}]");
        // Carousel slots also count from 0, so key 1 and value 1 come from the second entry, and
        // slot 2, with no entry, gives null.
        assertEquals("0", p.getCarouselKey1());
        assertEquals("Main", p.getCarouselValue1());
        assertNull(p.getCarouselValue2());
    }

    @Test
    public void timerNeedsKeyedEntries() {
        PushPayload p = parsed(true, "type", "13", "crousel", "[{\"k\":\"nv_timer_end\",\"v\":\"$D_1900000000\"},{\"k\":\"nv_title_alt\",\"v\":\"Last hour\"}]");
        assertEquals("$D_1900000000", p.getTimerEnd());
        assertEquals("Last hour", p.getTitleAlt());
        // Entries are matched by k, so an entry without k fails the parse, as a missing crousel
        // does.
        parsed(false, "type", "13", "crousel", "[{\"v\":\"$D_1900000000\"}]");
        parsed(false, "type", "13");
    }

    @Test
    public void ratingWithoutReviewUsesNpsApi() {
        // With askReview=0 in ratingApi the payload reports npsRatingApi, and with askReview=1 it
        // keeps ratingApi.
        assertEquals("https://r/nps?rate=", parsed(true, "type", "8", "ratingApi", "https://r/rate?askReview=0&rate=",
                "npsRatingApi", "https://r/nps?rate=").getRatingApi());
        assertEquals("https://r/rate?askReview=1&rate=", parsed(true, "type", "8", "ratingApi", "https://r/rate?askReview=1&rate=",
                "npsRatingApi", "https://r/nps?rate=").getRatingApi());
    }
}

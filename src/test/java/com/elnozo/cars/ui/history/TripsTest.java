/*
 * Exercises trip history against the backend returned by AppRun.server(). Each test first logs a
 * user in through the splash, makes paid bookings straight through the app's API client, then
 * opens the trips screens and checks what they show or send. book creates a booking, records its
 * payment and returns the code the screens display. booking reads that code's record back from the
 * backend's state, so tests can see cancellation status and ratings. dialogWith, rows and listOf
 * wait on and read what the screens show, and openTheTrip opens the single upcoming trip's
 * details.
 */
package com.elnozo.cars.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.checkout.request.CreateBookingRequest;
import com.elnozo.cars.model.checkout.request.SavePaymentInfoRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.splash.SplashScreen;
import com.elnozo.cars.util.AppStateHelper;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import standin.Backend;
import standin.BookingApi;
import standin.TripsApi;

/** The trips jobs: the booking lists, a trip's details, cancelling with a reason, rating a trip. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * Durations are in milliseconds; pick-up offsets given to book are in hours.
     */
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    /**
     * Kept from login so the tests can read the request log and booking state.
     */
    private Backend backend;
    private String mobile;

    @Before
    public void login() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        backend = AppRun.server();
        // A number that varies per run, e.g. nanoTime ending in 12345678 gives 12345678 +
        // 100000000 = 112345678, so the number is 98112345678; the token is built from it.
        mobile = "98" + (System.nanoTime() % 100000000L + 100000000L);
        PreferenceStore.setString("SECURITY_TOKEN", "token-" + mobile);
        PreferenceStore.setString("USER_MOBILE_NO", mobile);
        PreferenceStore.setInt("LOCAL_SERVER_USER_ID", 42);
        // The splash runs with the stored token and number, so the screens opened later find this
        // user signed in.
        AppRun.next(AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)));
    }

    /** A paid booking made as checkout makes it (CreateBooking, then SavePaymentInfo); its code. */
    private String book(long pickInHours, long days) throws Exception {
        // A negative pickInHours gives a booking in the past, which the history tests use for past
        // trips.
        long pick = System.currentTimeMillis() + pickInHours * HOUR;
        CreateBookingRequest q = new CreateBookingRequest();
        q.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        q.setContactNo(mobile);
        q.setUserName("Asha Rao");
        q.setBrandKey(501);
        q.setTariffKey(9001);
        q.setLocationKey(11);
        // Dates go in as /Date(millis)/ strings, and drop is pick plus whole days, so book(72, 2)
        // runs from three days ahead to five days ahead.
        q.setPickDate("/Date(" + pick + ")/");
        q.setDropDate("/Date(" + (pick + days * DAY) + ")/");
        q.setPickAddress("Andheri East");
        q.setTotalAmt(4000f);
        CarsApiService api = RetrofitClient.createService(CarsApiService.class, "https://app.carbooking.example/MobileBookingLive/");
        // body() is taken as present, so a failed call ends the test with an exception here.
        Integer id = api.createBooking(q).execute().body().getId();
        SavePaymentInfoRequest paid = new SavePaymentInfoRequest();
        paid.setDocKey(id);
        paid.setPaymentRefrence("PAY" + id);
        // The payment is saved second because it refers to the id just created.
        api.savePaymentInfo(paid).execute();
        // The display code is ELZ plus the id, e.g. id 17 gives ELZ17.
        return "ELZ" + id;
    }

    private JsonNode booking(String code) {
        // Takes the first backend booking whose Code matches; get() throws if none has it.
        return BookingApi.state(backend).bookings.stream().filter(b -> b.path("Code").asText().equals(code)).findFirst().get();
    }

    /** The showing dialog whose text has the given text, once there is one. */
    static Dialog dialogWith(String text) {
        // A one-slot array lets the lambda hand the dialog out.
        Dialog[] found = new Dialog[1];
        // Of the showing dialogs whose window text contains the text, the last in ShadowDialog's
        // list is kept, so a newer dialog with the same text wins over an older one.
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && AppRun.text(d.getWindow().getDecorView()).contains(text)).reduce((a, b) -> b).map(d -> found[0] = d).isPresent());
        return found[0];
    }

    private static RecyclerView listOf(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static String rows(Activity screen) {
        RecyclerView list = listOf(screen);
        // Returns empty until the list and its adapter exist, so waits on its text can run before
        // the screen has loaded.
        return list == null || list.getAdapter() == null ? "" : AppRun.text(list);
    }

    @Test
    public void upcomingAndPastTripsShowInTheirTabs() throws Exception {
        book(72, 2);
        book(-240, 2);
        TripsHistoryScreen screen = AppRun.start(TripsHistoryScreen.class, new Intent());
        // Only the upcoming trip shows at first, as the single row counted next shows.
        AppRun.waitFor(() -> rows(screen).contains("Maruti Swift"));
        assertEquals(1, listOf(screen).getAdapter().getItemCount());
        // The wait below counts Confirmed by splitting with limit -1, which keeps trailing empty
        // pieces, so text with Confirmed twice always splits into three, even if it ends with
        // Confirmed.
        screen.findViewById(R.id.txt_completed).performClick();
        // All trips, the past one too: two rows, both paid.
        AppRun.waitFor(() -> rows(screen).split("Confirmed", -1).length == 3);
        assertEquals(2, listOf(screen).getAdapter().getItemCount());
    }

    @Test
    public void aTripOpensAndIsCancelledWithAReasonAfterItsCharges() throws Exception {
        String code = book(72, 2);
        Activity trip = openTheTrip();
        // The details screen shows the booking's code.
        assertTrue(AppRun.text(trip.getWindow().getDecorView()).contains(code));

        trip.findViewById(R.id.CancelBookingBtn).performClick();
        // The charges first: 10% of 4000 kept more than a day ahead, 3600 back.
        Dialog charges = dialogWith("Rs 400.00 apply. Rs 3600.00 will be refunded");
        charges.findViewById(R.id.ok_button).performClick();
        // Runs the main looper's pending work so the reasons dialog, shown after the charges
        // dialog closes, exists before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog reasons = dialogWith("Select Reason");
        reasons.findViewById(R.id.submitCancelBtn).performClick();
        // Submitting before a reason is chosen must leave the dialog open.
        assertTrue(reasons.isShowing());
        ((Spinner) reasons.findViewById(R.id.reason_dropdown)).setSelection(2, false);
        // Index 2 of the dropdown is the reason checked at the end; the idle lets the selection's
        // listener run before submit.
        shadowOf(Looper.getMainLooper()).idle();
        reasons.findViewById(R.id.submitCancelBtn).performClick();
        // First the backend's booking turns cancelled, then the trip screen finishes.
        AppRun.waitFor(() -> "cancelled".equals(booking(code).path("status").asText()));
        AppRun.waitFor(trip::isFinishing);
        // The last reason the backend recorded is this cancellation's.
        assertEquals("Booked by mistake", TripsApi.state(backend).cancelReasons.get(TripsApi.state(backend).cancelReasons.size() - 1)
                .path("cancel_reason").asText());
    }

    /** The user's one upcoming trip, opened from the trips screen. */
    private static Activity openTheTrip() {
        TripsHistoryScreen screen = AppRun.start(TripsHistoryScreen.class, new Intent());
        AppRun.waitFor(() -> rows(screen).contains("Maruti Swift"));
        // Row 0 is taken as the one upcoming trip; AppRun.next gives the details screen it opens.
        listOf(screen).getChildAt(0).findViewById(R.id.mainLayout).performClick();
        return AppRun.next(screen);
    }

    @Test
    public void aTripAtTheYearsEndShowsItsOwnYear() throws Exception {
        // 30 and 31 December fall in the next year's first week.
        Calendar pick = Calendar.getInstance();
        // Noon on 30 December this year; if that is less than a day away or past, the same date
        // next year is used, so the booking is always in the future.
        pick.set(pick.get(Calendar.YEAR), Calendar.DECEMBER, 30, 12, 0);
        if (pick.getTimeInMillis() < System.currentTimeMillis() + DAY) pick.add(Calendar.YEAR, 1);
        // Hours are truncated, so pick-up lands up to an hour before noon on 30 December and, with
        // one day, drop-off falls on 31 December; both dates must show with the calendar year
        // taken from pick.
        book((pick.getTimeInMillis() - System.currentTimeMillis()) / HOUR, 1);
        String shown = AppRun.text(openTheTrip().getWindow().getDecorView());
        assertTrue(shown.contains(",30 Dec " + pick.get(Calendar.YEAR)));
        assertTrue(shown.contains(",31 Dec " + pick.get(Calendar.YEAR)));
    }

    @Test
    public void aTripWithinTheCancelHoursIsNotCancelled() throws Exception {
        // Twelve hours ahead is inside the 24-hour window named by the message awaited below.
        book(12, 2);
        Activity trip = openTheTrip();
        // Counts charge requests before the tap; an equal count afterwards shows the refusal came
        // without asking the server.
        long asked = backend.log.stream().filter(r -> r.path.endsWith("GetBookingCancelCharges")).count();
        trip.findViewById(R.id.CancelBookingBtn).performClick();
        dialogWith("Cancellation within 24 hours of pick-up");
        assertEquals(asked, backend.log.stream().filter(r -> r.path.endsWith("GetBookingCancelCharges")).count());
    }

    @Test
    public void aTripIsRatedFromTheHomeScreenAfterIt() throws Exception {
        // Pick-up five days back for two days, so the trip ended three days ago.
        String code = book(-120, 2);
        PreferenceStore.setBoolean("IS_ALREADY_PROMO_VISIT", true);
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", true);
        // With these flags set and the booking marked, the splash path ends on a screen that shows
        // the Rate us dialog.
        AppStateHelper.markRateScreenNeeded(code);
        AppRun.next(AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)));
        // The negative button of Rate us is what opens the feedback dialog awaited next.
        dialogWith("Rate us").findViewById(R.id.negativeBtn).performClick();
        Dialog feedback = dialogWith("Submit");
        ((RatingBar) feedback.findViewById(R.id.rateService)).setRating(4);
        ((EditText) feedback.findViewById(R.id.commentEt)).setText("Clean car, easy pickup");
        feedback.findViewById(R.id.submitBtn).performClick();
        // Waits for the rating on the backend's booking record; the comment is checked once it has
        // arrived.
        AppRun.waitFor(() -> booking(code).path("rating").asInt() == 4);
        assertEquals("Clean car, easy pickup", booking(code).path("comments").asText());
    }
}

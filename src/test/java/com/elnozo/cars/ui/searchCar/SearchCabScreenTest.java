/*
 * Drives the car search screen for a city and pickup window. It checks listed fares, sorting,
 * filtering, sold-out ordering, refusal after price changes, fare details and return-date limits.
 * Each test sets the mutable pickup, length and booking type fields before calling search, which
 * stores the city, launches the screen with those times as extras and waits for a non-empty list.
 * Because rows bind only after layout and filtering runs off the main thread, rows lays the list
 * out again on every check until the wanted text shows. Backend request logs are read from a
 * recorded size onward, so only calls made after that point count.
 */
package com.elnozo.cars.ui.searchCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import standin.Backend;
import standin.BookingApi;

@RunWith(RobolectricTestRunner.class)
public class SearchCabScreenTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;
    /**
     * By default the pickup is a day from now with a two-day rental; tests change these fields
     * before calling search, which reads them when it builds the intent.
     */
    long pick = System.currentTimeMillis() + DAY;
    long length = 2 * DAY;
    int bookingType = 0;
    Backend backend;

    /**
     * Marks the app enabled and selects the city before launching the screen, and returns only
     * once the adapter holds at least one car.
     */
    SearchCabScreen search(int city) throws Exception {
        backend = AppRun.server();
        AppState.getInstance().setEnabled(true);
        PreferenceStore.setInt("SELECTED_USER_CITY", city);
        // The drop timestamp is pick plus length, so a test changes the rental span through length
        // alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCabScreen.class)
                .putExtra("PICK_UP_CALENDER_TIMESTAMP", pick).putExtra("DROP_OFF_CALENDER_TIMESTAMP", pick + length)
                .putExtra("BOOKING_TYPE", bookingType).putExtra("SEARCH_TXT_FLEET", "");
        SearchCabScreen screen = AppRun.start(SearchCabScreen.class, intent);
        RecyclerView list = screen.findViewById(R.id.cabList);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return screen;
    }

    static void layout(RecyclerView list) {
        // Idles first so that pending adapter updates reach the list, then measures and lays it
        // out at 1080 × 6000 so enough rows get views whose text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 6000);
        list.layout(0, 0, 1080, 6000);
    }

    /** Waits for a shown dialog whose text holds all the parts. */
    static void dialogShows(String... parts) {
        // Each dialog's text is read once per check and must contain every part; dialogs that have
        // closed are skipped.
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && java.util.Arrays.stream(parts).allMatch(AppRun.text(d.getWindow().getDecorView())::contains)));
    }

    /** The rows' text once it shows the given part (the list is filtered off the main thread). */
    static String rows(SearchCabScreen screen, String part) {
        RecyclerView list = screen.findViewById(R.id.cabList);
        // A one-element array lets the lambda hand back the text it last read, since captured
        // locals must stay effectively final.
        String[] text = new String[1];
        AppRun.waitFor(() -> {
            layout(list);
            return (text[0] = AppRun.text(list)).contains(part);
        });
        return text[0];
    }

    @Test
    public void searchShowsTheCitysCarsWithTheirFares() throws Exception {
        SearchCabScreen screen = search(1);
        String shown = rows(screen, "Book Now");
        // City 1 yields exactly one car.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.cabList)).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("Maruti Baleno\nBook Now") && shown.contains("₹3,400"));
    }

    @Test
    public void aOneMonthSubscriptionShowsOneMonthsFare() throws Exception {
        AppRun.server();
        AppRun.configure();
        // As the app sets them: the pickup to the minute, the drop 30 days on with the moment's milliseconds left in.
        bookingType = 1;
        // Cuts the pickup to a whole minute; for example, 1,000,059,999 ms becomes 16,667 × 60,000
        // = 1,000,020,000.
        pick = pick / 60000 * 60000;
        // Thirty days plus 437 ms; the assertion requires the one-month fare of 45,000, so these
        // stray milliseconds must not bill a second month at 90,000.
        length = 30 * DAY + 437;
        String shown = rows(search(3), "Subscribe");
        assertTrue(shown, shown.contains("45,000") && !shown.contains("90,000"));
    }

    @Test
    public void sortAndFilterNarrowTheList() throws Exception {
        SearchCabScreen screen = search(3);
        ((Spinner) screen.findViewById(R.id.filterBtn)).setSelection(1);
        String sorted = rows(screen, "5,800");
        assertTrue(sorted, sorted.indexOf("5,000") >= 0 && sorted.indexOf("5,000") < sorted.indexOf("5,800"));
        ((Spinner) screen.findViewById(R.id.filterBtn)).setSelection(2);
        // Reads the rows again until the reversed order shows, since the new sort is applied off
        // the main thread.
        AppRun.waitFor(() -> rows(screen, "5,800").indexOf("5,800") < rows(screen, "5,800").indexOf("5,000"));
        screen.findViewById(R.id.ll_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter sheet is a dialog fragment added under the tag Dialog, and its dialog holds
        // the filter list.
        Dialog sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog();
        // The list is laid out so the filter rows exist and their checkboxes appear among the
        // touchables.
        layout(sheet.findViewById(R.id.rv_filter_list));
        CheckBox electric = null;
        // Finds the Electric checkbox by its label rather than by its position.
        for (android.view.View v : sheet.getWindow().getDecorView().getTouchables()) {
            if (v instanceof CheckBox && "Electric".contentEquals(((CheckBox) v).getText())) electric = (CheckBox) v;
        }
        electric.performClick();
        sheet.findViewById(R.id.apply_filter).performClick();
        // Waits for the filtered count before reading rows, so text from the unfiltered list is
        // not accepted.
        AppRun.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.cabList)).getAdapter().getItemCount() == 1);
        String shown = rows(screen, "Tata Nexon Ev");
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.cabList)).getAdapter().getItemCount());
        assertTrue(shown, shown.contains("Electric") && shown.contains("5,800") && !shown.contains("5,000"));
    }

    @Test
    public void aSoldOutCarIsListedAfterTheFreeOnesAndReported() throws Exception {
        backend = AppRun.server();
        // Moves 60 days out so these four bookings fall on dates that no other test searches.
        pick += 60 * DAY;
        // Other customers have all four of city 3's Honda City, its cheaper car, for these dates.
        for (int i = 0; i < 4; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/BookingService/CreateBooking").openConnection();
            c.setDoOutput(true);
            // Dates are sent in the /Date(ms+0530)/ form, with the drop two days after pickup to
            // match the search's default length.
            c.getOutputStream().write(("{\"BrandKey\":503,\"LocationKey\":21,\"PickDate\":\"/Date(" + pick + "+0530)/\",\"DropDate\":\"/Date("
                    + (pick + 2 * DAY) + "+0530)/\"}").getBytes(StandardCharsets.UTF_8));
            // Each booking must report Result true for the setup to hold.
            assertTrue(Backend.JSON.readTree(c.getInputStream()).path("Result").asBoolean());
        }
        // Log entries before this index belong to the bookings above, so only the requests made by
        // the search are checked.
        int seen = backend.log.size();
        String shown = rows(search(3), "Sold Out");
        // The bookable Tata Nexon Ev row comes before the Honda City row, which is marked Sold
        // Out.
        assertTrue(shown, shown.indexOf("Tata Nexon Ev\nBook Now") >= 0 && shown.indexOf("Book Now") < shown.indexOf("Honda City\nSold Out"));
        // The screen reports the sold-out car to the backend in a saveInventorySoldOut request
        // that names it.
        assertTrue(backend.log.stream().skip(seen).anyMatch(r -> r.path.endsWith("saveInventorySoldOut") && r.raw.contains("Honda City")));
    }

    @Test
    public void bookingStopsWhenTheCitysPricesHaveChanged() throws Exception {
        SearchCabScreen screen = search(2);
        // Prices are flagged as updating only after the list has loaded, so the search itself
        // succeeds and the refusal comes when booking.
        BookingApi.state(backend).updatingPriceCities.add(2);
        try {
            rows(screen, "Book Now");
            ((RecyclerView) screen.findViewById(R.id.cabList)).getChildAt(0).findViewById(R.id.bookBtn).performClick();
            dialogShows("Prices for your city have been updated");
            // No booking screen is started after the refusal.
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            // The flag is removed in finally so it does not carry into other tests on the shared
            // backend; the Integer cast selects remove(Object) rather than removal by index 2.
            BookingApi.state(backend).updatingPriceCities.remove((Integer) 2);
        }
    }

    @Test
    public void fareDetailsOpenForARow() throws Exception {
        SearchCabScreen screen = search(1);
        rows(screen, "Book Now");
        // Marks the log so that only the charges request caused by the tap is checked.
        int seen = backend.log.size();
        ((RecyclerView) screen.findViewById(R.id.cabList)).getChildAt(0).findViewById(R.id.fareDetailText).performClick();
        dialogShows("CNG", "5 Seater");
        // The charges request carries the tapped row's brand key.
        assertTrue(backend.log.stream().skip(seen).anyMatch(r -> r.path.endsWith("GetChargesInfo") && r.raw.contains("\"BrandKey\":505")));
    }

    @Test
    public void aDropOffBeforeThePickupOrOver90DaysLaterIsRefused() throws Exception {
        SearchCabScreen screen = search(1);
        Calendar drop = Calendar.getInstance();
        drop.setTimeInMillis(pick - DAY);
        // A drop one day before pickup is refused with a message asking for at least 24 hours.
        screen.onReturnDateChanged(drop, true);
        dialogShows("at least 24 hours");
        Calendar far = Calendar.getInstance();
        far.setTimeInMillis(pick + 91 * DAY);
        // A drop 91 days after pickup goes past the limit and shows the message from the string
        // resource.
        screen.onReturnDateChanged(far, true);
        dialogShows(screen.getString(R.string.pickup_drop_time_diff_execed_error));
    }
}

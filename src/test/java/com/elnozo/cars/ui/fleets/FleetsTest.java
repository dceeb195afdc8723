/*
 * Walks the fleets path from the launcher: the splash with a chosen city, the fleet list, one
 * fleet's details and the search it starts. AppRun.next gives each step the activity the previous
 * one started, so the steps must run in this order. The timezone and city are set before the
 * splash so later screens read them.
 */
package com.elnozo.cars.ui.fleets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.searchCar.SearchCabScreen;
import com.elnozo.cars.ui.splash.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.TimeZone;

/** The fleets job: the fleet list, one fleet opened, and a search for its cars from it. */
@RunWith(RobolectricTestRunner.class)
public class FleetsTest {

    @Test
    public void aFleetOpensAndSearchesForItsCars() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        AppRun.server();
        PreferenceStore.setInt("SELECTED_USER_CITY", 2);
        AppRun.next(AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)));
        FleetActivity fleets = AppRun.start(FleetActivity.class, new Intent());
        RecyclerView list = fleets.findViewById(R.id.itemList);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        // Three rows are in the adapter, of which at least two are laid out, since the wait asked
        // for more than one child.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(AppRun.text(list).contains("Comfortable cars for long drives."));

        // Row 1 is the second fleet; its card opens the details screen checked next.
        list.getChildAt(1).findViewById(R.id.cardview2id).performClick();
        Activity fleet = AppRun.next(fleets);
        assertTrue(fleet instanceof FleetDetailsActivity);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        fleet.findViewById(R.id.searchBtn).performClick();
        Activity search = AppRun.next(fleet);
        // The class name is the failure message, showing which screen opened instead.
        assertTrue(search.getClass().getName(), search instanceof SearchCabScreen);
        assertEquals("Sedan", search.getIntent().getStringExtra("SEARCH_TXT_FLEET"));
        long pick = search.getIntent().getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0);
        // A missing extra (0) or a pick-up in the past fails here; the search must carry a future
        // time.
        assertTrue(pick > System.currentTimeMillis());
    }
}

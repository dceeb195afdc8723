/*
 * Checks where the launcher routes for different stored states: a first run, a logged-in user, and
 * a notification start that follows a link start. startFromLauncher starts SplashScreen and
 * follows the one screen it opens. It then prints that screen's class and text, and saves a PNG
 * only when start.picture is set. Each test stores its preferences before starting, because the
 * splash decides the route from them.
 */
package com.elnozo.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.HomeFragment;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.deepLinking.DeepLinkingActivity;
import com.elnozo.cars.ui.notification.NotificationScreen;
import com.elnozo.cars.ui.promo.PromoScreen;
import com.elnozo.cars.ui.splash.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the launcher under Robolectric against the server stand-in. The start command runs
 * the first test: it prints what the screen reached shows, and saves a picture of it where
 * -Dstart.picture names a file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    private static Activity startFromLauncher() throws Exception {
        AppRun.server();
        // next waits for the intent the splash records and builds that activity, so reached is the
        // routed screen, not the splash.
        Activity reached = AppRun.next(AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)));
        System.out.println("Screen: " + reached.getClass().getSimpleName() + "\n" + AppRun.text(reached.getWindow().getDecorView()));
        String picture = System.getProperty("start.picture");
        if (picture != null) {
            AppRun.picture(reached, new File(picture));
        }
        return reached;
    }

    @Test
    public void firstRunShowsThePromoScreen() throws Exception {
        // With no login flag stored, the first run must land on PromoScreen.
        assertTrue(startFromLauncher() instanceof PromoScreen);
    }

    /** Logged in through the sign-up, which leaves the promo flag unset. */
    @Test
    public void afterLoginTheHomeTabOpens() throws Exception {
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", true);
        Activity reached = startFromLauncher();
        assertTrue(reached instanceof MainActivity);
        // The fragment in base_layout_container is checked as well as the activity, so a
        // MainActivity opened on another tab fails.
        assertTrue(((AppCompatActivity) reached).getSupportFragmentManager().findFragmentById(R.id.base_layout_container) instanceof HomeFragment);
    }

    @Test
    public void aNotificationTapAfterALinkStartOpensTheNotifications() throws Exception {
        AppRun.server();
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", true);
        Activity linkStart = AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cars-app.example/offers/weekend?utm_source=newsletter")));
        // A VIEW intent carrying a URI makes the splash finish and hand over to
        // DeepLinkingActivity.
        AppRun.waitFor(linkStart::isFinishing);
        assertEquals(DeepLinkingActivity.class.getName(), shadowOf(linkStart).getNextStartedActivity().getComponent().getClassName());
        // A second splash, started with the notification extras after the link start, must still
        // reach MainActivity, which then starts NotificationScreen itself.
        Activity main = AppRun.next(AppRun.start(SplashScreen.class, new Intent().putExtra("NOTIFICATION", true).putExtra("IS_FOR_CAR_DETAIL_NOTIFICATION", true)));
        assertTrue(main instanceof MainActivity);
        assertEquals(NotificationScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

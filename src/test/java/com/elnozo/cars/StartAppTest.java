package com.elnozo.cars;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elnozo.cars.ui.promo.PromoScreen;
import com.elnozo.cars.ui.splash.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the launcher under Robolectric against the server stand-in. Prints what the screen
 * it reaches shows, and saves a picture of it where -Dstart.picture names a file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void firstRunReachesThePromoScreen() throws Exception {
        AppRun.server();
        Activity splash = AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        Activity reached = AppRun.next(splash);
        System.out.println("Screen: " + reached.getClass().getSimpleName() + "\n" + AppRun.text(reached.getWindow().getDecorView()));
        String picture = System.getProperty("start.picture");
        if (picture != null) {
            AppRun.picture(reached, new File(picture));
        }
        assertTrue(reached instanceof PromoScreen);
    }
}

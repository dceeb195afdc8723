/*
 * Test helpers shared by the Robolectric tests. server() brings up one Backend and points the
 * app's elnozo.server setting at it. start and next build activities and follow the intents they
 * record, since Robolectric never launches them itself. waitFor drives the main looper while
 * network replies arrive on other threads, and text and picture read back what a screen shows.
 */
package com.elnozo.cars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.elnozo.cars.ui.splash.SplashScreen;

import standin.Backend;

/** Test helper: runs the app under Robolectric against the server stand-in on this machine. */
public final class AppRun {

    private static Backend backend;

    /**
     * The server stand-in, started once, with the app's server setting pointed at it. Retrofit is
     * told that it runs on Android (as on a device), so that its callbacks come on the main thread.
     */
    public static Backend server() throws IOException {
        System.setProperty("java.vm.name", "Dalvik");
        if (backend == null) {
            backend = Backend.create().start(0);
        }
        // Rewritten on every call, even when the Backend already runs, because a test may have
        // cleared it, as ServerSettingTest does.
        System.setProperty("elnozo.server", backend.url());
        return backend;
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds. The condition is checked before each idle, so one that
        // already holds costs only the final idle.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs whatever the network callbacks have posted; the 20 ms sleep then
            // leaves the other threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success, so work posted by the step that made the condition true
        // also runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the launcher until it has kept the app's configuration (cities, rules) and routed on. */
    public static void configure() {
        Activity launcher = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        waitFor(launcher::isFinishing);
        // Takes the launcher's routed intent off the queue without starting that screen.
        shadowOf(launcher).getNextStartedActivity();
    }

    /** Waits for the screen that the given one starts, and starts it. */
    public static Activity next(Activity from) {
        // A one-slot array lets the lambda hand out the intent it pulled. Each
        // getNextStartedActivity call consumes one recorded intent.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // The recorded component names the class to build; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> screen = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return start(screen, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text that the screen shows, one line a view. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE drops its whole subtree. Buttons and edit fields are
        // TextViews too, so they are listed, except when their text is empty.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Saves a picture of the screen as PNG. */
    public static void picture(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so a window that has not been laid out still gets a 1 x
        // 1 bitmap. The quality 100 has no effect on lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private AppRun() {
    }
}

/*
 * Tests the profile hub, the settings list, the FAQ, account deletion and logout, and provides
 * static helpers that other screen tests use to reach these screens. item scrolls a hub or
 * settings list one row at a time, matches a row's trimmed text against a label and clicks it,
 * then returns the screen it was given. Callers follow it with AppRun.next to get the screen that
 * opened. Each test starts from a fresh install, logs in with its own number and checks both the
 * UI and either the backend's user records or the stored login preferences.
 */
package com.elnozo.cars.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupTest;
import com.elnozo.cars.ui.splash.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LoginApi;

/** The profile hub, settings and FAQ screens; deleting the account; logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void freshInstall() {
        // Delegates to the login tests' reset so that state from earlier tests does not carry
        // over.
        new LoginAndSignupTest().freshInstall();
    }

    /** The profile tab's screen, as the bottom navigation opens it. */
    public static Activity profileSettings() {
        // Starts the hub directly rather than reaching it through navigation taps.
        return AppRun.start(ProfileSettingsActivity.class, new Intent());
    }

    public static Activity settings() {
        // Returns the settings screen opened from the hub's Settings row.
        return AppRun.next(item(profileSettings(), "Settings"));
    }

    /** Taps the list row with this label; gives the screen. */
    public static Activity item(Activity screen, String label) {
        // The settings screen and the hub keep their rows in lists with different ids, so the id
        // depends on the screen's type.
        RecyclerView list = screen.findViewById(screen instanceof SettingsActivity ? R.id.rv_settings : R.id.settings_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls each position into view and waits for its holder, since rows off screen have
            // no view to read.
            list.scrollToPosition(i);
            int at = i;
            AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (AppRun.text(row).trim().equals(label)) {
                LoginAndSignupTest.click(row);
                return screen;
            }
        }
        // Reached when no row's text equals the label, which fails the calling test.
        throw new AssertionError("no item " + label);
    }

    private static Dialog dialogWith(int id) {
        Dialog[] d = new Dialog[1];
        // Waits until the most recent dialog contains the given view, so a dialog left from an
        // earlier step is not returned.
        AppRun.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].findViewById(id) != null);
        return d[0];
    }

    @Test
    public void profileSettingsAndFaqScreens() throws Exception {
        LoginAndSignupTest.logIn("9876500021");
        Activity hub = profileSettings();
        // The hub shows the logged-in user's name.
        assertTrue(AppRun.text(hub.getWindow().getDecorView()).contains("Asha Rao"));
        Activity faq = AppRun.next(item(hub, "FAQ"));
        assertTrue(faq instanceof FAQActivity);
        AppRun.waitFor(() -> AppRun.text(faq.getWindow().getDecorView()).contains("What documents do I need?"));
        Activity settings = AppRun.next(item(hub, "Settings"));
        // The settings rows must appear in this order.
        assertTrue(AppRun.text(settings.getWindow().getDecorView()).contains("Update Profile\nAbout Wheelora\nTerms & Conditions"));
    }

    @Test
    public void deleteTheAccountOnlyWithConsent() throws Exception {
        LoginAndSignupTest.logIn("9876500022");
        Activity screen = AppRun.next(item(settings(), "Delete profile"));
        LoginAndSignupTest.click(screen.findViewById(R.id.deleteAccount));
        Dialog dialog = dialogWith(R.id.deleteBtn);
        // Tapping delete before the consent box is checked must not delete this user on the
        // backend.
        LoginAndSignupTest.click(dialog.findViewById(R.id.deleteBtn));
        LoginApi api = LoginApi.of(AppRun.server());
        // Passes when no deletion was recorded at all, or when none was recorded for this user's
        // key.
        assertTrue(api.deletions.isEmpty() || !api.deletions.toString().contains("919876500022"));
        ((CheckBox) dialog.findViewById(R.id.cbUsersConsent)).setChecked(true);
        LoginAndSignupTest.click(dialog.findViewById(R.id.deleteBtn));
        // Only after consent does deletion succeed and show this confirmation.
        assertEquals("Your profile has been deleted successfully", LoginAndSignupTest.okDialog());
        assertEquals(null, api.user("919876500022"));
        // After deletion the app moves on to the main screen.
        assertTrue(AppRun.next(screen) instanceof MainActivity);
    }

    @Test
    public void deleteAnAccountWithNoStoredMobileNumber() throws Exception {
        LoginAndSignupTest.logIn("9876500024");
        PreferenceStore.setString("USER_MOBILE_NO", ""); // as a social login without a number leaves it
        Activity screen = AppRun.next(item(settings(), "Delete profile"));
        LoginAndSignupTest.click(screen.findViewById(R.id.deleteAccount));
        Dialog dialog = dialogWith(R.id.deleteBtn);
        ((CheckBox) dialog.findViewById(R.id.cbUsersConsent)).setChecked(true);
        LoginAndSignupTest.click(dialog.findViewById(R.id.deleteBtn));
        assertEquals("Your profile has been deleted successfully", LoginAndSignupTest.okDialog());
        // The backend user is still found under the number used at login, and that user is gone.
        assertEquals(null, LoginApi.of(AppRun.server()).user("919876500024"));
        assertTrue(AppRun.next(screen) instanceof MainActivity);
    }

    @Test
    public void logOut() throws Exception {
        LoginAndSignupTest.logIn("9876500023");
        Activity settings = item(settings(), "Logout");
        Dialog dialog = dialogWith(R.id.cancel_button);
        // The layout's buttons read OK and then Cancel, in that order.
        assertEquals("OK\nCancel", AppRun.text(dialog.findViewById(R.id.doubleBtnLayout)).trim());
        LoginAndSignupTest.click(dialog.findViewById(R.id.ok_button)); // Cancel
        // Choosing Cancel keeps the login flag set.
        assertTrue(PreferenceStore.getBoolean("IS_ALREADY_LOGIN"));
        item(settings, "Logout");
        LoginAndSignupTest.click(dialogWith(R.id.cancel_button).findViewById(R.id.cancel_button)); // OK
        // Confirming the logout returns to the splash screen, clears the login flag and empties
        // the security token.
        assertTrue(AppRun.next(settings) instanceof SplashScreen);
        assertFalse(PreferenceStore.getBoolean("IS_ALREADY_LOGIN"));
        assertEquals("", PreferenceStore.getString("SECURITY_TOKEN"));
    }
}

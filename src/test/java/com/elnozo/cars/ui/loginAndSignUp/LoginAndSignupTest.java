/*
 * Tests the sign-up, login and forgot-password screens by driving them as a user would, starting
 * each time from the splash and promo. The helpers build on each other in a fixed order.
 * signUpScreen opens sign-up from the promo, and loginScreen follows its link. requestCode
 * registers the user through the backend's own HTTP routes and asks for a one-time code, and logIn
 * types that code back. Every tap goes through click so double-tap guards and posted work are
 * handled, and one-button dialogs are read and closed with okDialog.
 */
package com.elnozo.cars.ui.loginAndSignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.loginAndSignUp.fragment.ForgotPwdFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.LoginFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.SelectCityFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.SignUpFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.VerifyOTPFragment;
import com.elnozo.cars.ui.splash.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.Backend;
import standin.LoginApi;

/** Sign-up, OTP check and city choice; login with the one-time code; forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndSignupTest {

    /**
     * A fresh install: no stored data (the app's preference store outlives Robolectric's reset),
     * and the Facebook SDK's provider started as Android starts a manifest's providers.
     */
    @Before
    public void freshInstall() {
        PreferenceStore.clearPreferences();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.elnozo.cars.FacebookInitProvider");
    }

    /**
     * This is the fragment now in the container; the tests wait on its type to know which step the
     * screen has reached.
     */
    static Fragment shown(Activity a) {
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Looks the field up in the shown fragment's view, so it fails if that fragment has not yet
     * created its view; that is why the tests wait on getView().
     */
    static void type(Activity a, int id, String text) {
        ((EditText) shown(a).getView().findViewById(id)).setText(text);
    }

    /** Clicks as a user does: after the looper is idle and past the screens' double-tap guards. */
    public static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        AppRun.waitFor(() -> true);
        v.performClick();
        // The second wait lets work the click posted run before the caller checks the result.
        AppRun.waitFor(() -> true);
    }

    static void click(Activity a, int id) {
        click(shown(a).getView().findViewById(id));
    }

    /** Waits for the app's one-button dialog, taps its button and gives its message. */
    public static String okDialog() {
        Dialog[] d = new Dialog[1];
        // The latest dialog counts only once it is showing and has the single OK button, which
        // marks the app's one-button dialog.
        AppRun.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && d[0].findViewById(R.id.singleLayoutOkButton) != null);
        String message = ((TextView) d[0].findViewById(R.id.message)).getText().toString();
        // The message is read before the tap, since the tap closes the dialog.
        click(d[0].findViewById(R.id.singleLayoutOkButton));
        return message;
    }

    /** A user who signed up and verified the mobile number (through the stand-in's own routes). */
    static LoginApi.User registered(String mobile) throws IOException {
        Backend b = AppRun.server();
        // Sign-up comes first, then verification with the last code the backend issued to that
        // number; the returned user is the backend's record, whose fields the tests read later.
        post(b, "UserAdminService/CreateLogin", "{\"FirstName\":\"Asha\",\"LastName\":\"Rao\",\"Email\":\"asha@example.com\","
                + "\"Password\":\"1234567890123\",\"MobileNo\":\"" + mobile + "\"}");
        post(b, "BookingService/VerifyOTP", "{\"MobileNo\":\"" + mobile + "\",\"OTPCode\":\"" + LoginApi.of(b).lastCode(mobile) + "\"}");
        return LoginApi.of(b).user(mobile);
    }

    private static void post(Backend b, String path, String json) throws IOException {
        // Routes live under /mobile/ on the backend's URL.
        HttpURLConnection c = (HttpURLConnection) new URL(b.url() + "/mobile/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; any status but 200 fails the calling test.
        assertEquals(200, c.getResponseCode());
    }

    /** From the launcher as on a first run: the promo's skip opens sign-up. */
    static Activity signUpScreen() throws IOException {
        AppRun.server();
        // The splash starts the promo, which AppRun.next returns.
        Activity promo = AppRun.next(AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN)));
        click(promo.findViewById(R.id.skipBtn));
        Activity screen = AppRun.next(promo);
        // Waits until the container shows sign-up with its view, so type and click can find
        // fields.
        AppRun.waitFor(() -> shown(screen) instanceof SignUpFragment && shown(screen).getView() != null);
        return screen;
    }

    /** Sign-up's login link opens the login screen. */
    static Activity loginScreen() throws IOException {
        Activity screen = signUpScreen();
        click(screen, R.id.loginLink);
        AppRun.waitFor(() -> shown(screen) instanceof LoginFragment && shown(screen).getView() != null);
        return screen;
    }

    /** A registered user asks the login screen for a one-time code; gives the screen. */
    static Activity requestCode(String number) throws IOException {
        // The backend stores the number with 91 in front while the screen takes the ten digits
        // alone, e.g. 9876500002 is registered as 919876500002.
        registered("91" + number);
        Activity screen = loginScreen();
        type(screen, R.id.mMobileNoEt, number);
        // With only the mobile number typed, the login button asks for a code, as the dialog below
        // confirms.
        click(screen, R.id.loginBtn);
        assertTrue(okDialog().startsWith("One Time Password has been sent"));
        return screen;
    }

    /** Logs a registered user in with the one-time code, from the login screen; gives the screen. */
    public static Activity logIn(String number) throws IOException {
        Activity screen = requestCode(number);
        // Uses the code the backend last sent to that number, read from its state rather than from
        // any message.
        type(screen, R.id.pwdEt, LoginApi.of(AppRun.server()).lastCode("91" + number));
        click(screen, R.id.loginBtn);
        // A stored non-zero user id marks the login as done.
        AppRun.waitFor(() -> PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0) != 0);
        return screen;
    }

    @Test
    public void logInWithTheOneTimeCode() throws Exception {
        Activity screen = logIn("9876500002");
        assertTrue(PreferenceStore.getBoolean("IS_ALREADY_LOGIN"));
        assertEquals("919876500002", PreferenceStore.getString("USER_MOBILE_NO"));
        // After login the screen moves on to choosing a city.
        AppRun.waitFor(() -> shown(screen) instanceof SelectCityFragment);
    }

    @Test
    public void aWrongOneTimeCodeIsRefused() throws Exception {
        Activity screen = requestCode("9876500004");
        type(screen, R.id.pwdEt, "12345");
        click(screen, R.id.loginBtn);
        // A wrong code brings the refusal dialog, sets no login flag and leaves the login step
        // shown.
        assertEquals("Invalid mobile number or password", okDialog());
        assertFalse(PreferenceStore.getBoolean("IS_ALREADY_LOGIN"));
        assertTrue(shown(screen) instanceof LoginFragment);
    }

    @Test
    public void anEmptyMobileNumberIsRefused() throws Exception {
        Activity screen = loginScreen();
        // AppRun.server() is called again for the backend the screens already use, to read its
        // request log.
        Backend backend = AppRun.server();
        // This is the log size before the tap; an equal size afterwards shows the empty number was
        // stopped on the screen with no request sent.
        int requests = backend.log.size();
        click(screen, R.id.loginBtn);
        assertEquals("Please mobile number", ((EditText) screen.findViewById(R.id.mMobileNoEt)).getError().toString());
        assertEquals(requests, backend.log.size());
    }

    @Test
    public void forgotPasswordTextsATemporaryPassword() throws Exception {
        Backend backend = AppRun.server();
        LoginApi.User user = registered("919876500003");
        Activity screen = loginScreen();
        click(screen, R.id.forgotPwdLink);
        AppRun.waitFor(() -> shown(screen) instanceof ForgotPwdFragment && shown(screen).getView() != null);
        // An unregistered number comes first, and its refusal must leave the form usable for the
        // second try.
        type(screen, R.id.mobileNoEt, "9876500099");
        click(screen, R.id.submitBtn);
        assertEquals("This mobile number is not registered with us", okDialog());
        type(screen, R.id.mobileNoEt, "9876500003");
        click(screen, R.id.submitBtn);
        assertTrue(okDialog().startsWith("A Temporary Password has been sent"));
        // The temporary password the backend saved for the user is the code it last sent to that
        // number.
        assertEquals(LoginApi.of(backend).lastCode("919876500003"), user.password);
        AppRun.waitFor(() -> shown(screen) instanceof LoginFragment);
    }

    @Test
    public void signUpChecksTheOtpAndChoosesACity() throws Exception {
        Activity screen = signUpScreen();
        Backend backend = AppRun.server();
        type(screen, R.id.fNameEt, "Asha");
        type(screen, R.id.lNameEt, "Rao");
        type(screen, R.id.emailNameEt, "asha@example.com");
        // Ten digits only; the backend record is then found under 919876500001.
        type(screen, R.id.mobileNameEt, "9876500001");
        click(screen, R.id.signUpBtn);
        AppRun.waitFor(() -> shown(screen) instanceof VerifyOTPFragment && shown(screen).getView() != null);
        LoginApi.User user = LoginApi.of(backend).user("919876500001");
        // The sign-up already reached the backend before any OTP, with the typed names.
        assertEquals("Rao", user.lastName);

        // A wrong code shows Invalid OTP on the screen and leaves the user unverified.
        type(screen, R.id.otpEt, "12345");
        click(screen, R.id.verifyBtn);
        AppRun.waitFor(() -> AppRun.text(screen.getWindow().getDecorView()).contains("Invalid OTP"));
        assertFalse(user.verified);

        type(screen, R.id.otpEt, LoginApi.of(backend).lastCode("919876500001"));
        click(screen, R.id.verifyBtn);
        AppRun.waitFor(() -> shown(screen) instanceof SelectCityFragment && shown(screen).getView() != null);
        assertTrue(user.verified && PreferenceStore.getBoolean("IS_ALREADY_LOGIN"));
        // The stored id must be this user's local id on the backend, not just any non-zero value.
        AppRun.waitFor(() -> PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0) == user.localId);

        RecyclerView popular = shown(screen).getView().findViewById(R.id.gridview);
        AppRun.waitFor(() -> popular.getChildCount() > 0);
        // The first popular tile is picked, which the last assertion expects to be MUMBAI.
        click(popular.getChildAt(0).findViewById(R.id.layoutid));
        click(screen, R.id.nextBtn);
        // Next leaves the login screen for the main activity.
        assertTrue(AppRun.next(screen) instanceof MainActivity);
        assertEquals("MUMBAI", PreferenceStore.getString("SELECTED_USER_CITY_NAME"));
    }
}

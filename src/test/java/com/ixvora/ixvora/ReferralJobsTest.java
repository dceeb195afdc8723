/*
 * Drives the app end to end under Robolectric against the local backend that AppRun.server()
 * provides, checking how the referral SDK behaves inside the app's screens. Each test gets a
 * referral link over HTTP, then launches the splash screen as a signed-in user, either from the
 * launcher or from a link. Because the SDK's set-up runs asynchronously, every step waits on flags
 * in the SDK's SharedPreferences before it acts. Assertions read both the UI (dialogs, WebViews,
 * list rows) and the requests the backend recorded; those records are read while holding the
 * backend object's monitor.
 */
package com.ixvora.ixvora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.HomeFragment;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.checkout.PaymentSuccessOrFailedScreen;
import com.elnozo.cars.ui.splash.SplashScreen;
import com.elnozo.cars.util.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvora.ixvora.ui.ShareScreen;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;
import standin.ReferralApi;

/**
 * The referral SDK's jobs once the app (ElnoZoApplication, which starts the SDK) runs, each from the app's own
 * screen: HomeFragment's welcome message, ProfileFragment's refer-and-earn row, PaymentSuccessOrFailedScreen's sale.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {
    /**
     * Replaced in setUp for every test; referrer() builds its request URLs from this object's
     * address, and sales() reads what it recorded.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.server();
        // A fixed ANDROID_ID gives every test the same device id for any code that reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
    }

    static SharedPreferences prefs(Activity a) {
        // The SDK's private preference file (mode 0 is MODE_PRIVATE). The tests poll keys such as
        // WidgetFileWritten, thankYouMessage, referrer and hitReferrerApi to see how far the SDK
        // has got.
        return a.getSharedPreferences("IxvoRa", 0);
    }

    /** A referrer known to the referral server; returns its referral link. */
    String referrer(String email) throws Exception {
        // The userDetails response carries stats per campaign. The link is read from the entry
        // keyed "1", and Jackson's path/asText chain returns an empty string rather than throwing
        // if any level is missing.
        JsonNode user = Backend.JSON.readTree(new URL(backend.url()
                + "/campaign/mobile_app/userDetails?bid=4711&bid_e=elnozo-cars&campaignID=1&fname=Ann&email=" + email));
        return user.path("userStats2").path("1").path("referral_link").asText();
    }

    /** The app started from its launcher (or from the link) by a signed-in user; waits for the SDK's first-call set-up. */
    static Activity launch(String link, String name, String email, String mobile) {
        // Marks the promo as seen and the user as logged in, as the app would after sign-in.
        // USER_INFO holds that user serialized by the app's own JsonUtils, so the app reads it
        // back in its usual format.
        PreferenceStore.setBoolean("IS_ALREADY_PROMO_VISIT", true);
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", true);
        UserInfoResponse user = new UserInfoResponse();
        user.setUserName(name);
        user.setEmail(email);
        user.setMobileNo(mobile);
        PreferenceStore.setString("USER_INFO", JsonUtils.toJson(user));
        // With a link, the intent is an ACTION_VIEW carrying the link as its data, like a tap in a
        // browser. Without one, it is a plain ACTION_MAIN start from the launcher.
        Intent intent = new Intent(link == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW);
        if (link != null) intent.setData(Uri.parse(link));
        Activity a = AppRun.start(SplashScreen.class, intent);
        // Blocks until the SDK has written its first-call marker, so later waits and assertions do
        // not race the set-up.
        AppRun.waitFor(() -> prefs(a).getBoolean("WidgetFileWritten", false));
        return a;
    }

    /** The home screen that the splash screen opens (beneath the link's page when the app was opened from a link). */
    static Activity home(Activity splash) {
        // Returns the activity the splash started if it is MainActivity. Otherwise it takes the
        // next intent the splash started and launches it as MainActivity, which covers the case
        // where a link page sits on top.
        Activity top = AppRun.next(splash);
        return top instanceof MainActivity ? top : AppRun.start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** The payment result screen as CheckoutScreen opens it once the order's status is CHARGED and the payment is saved. */
    static Activity paid(String bookingId, float amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessOrFailedScreen.class);
        intent.putExtra("PAYMENT_STATUS", 3);
        intent.putExtra("PAYMENT_AMT", amount);
        intent.putExtra("ORDER_ID", bookingId);
        return AppRun.start(PaymentSuccessOrFailedScreen.class, intent);
    }

    /** The first view of that type on the screen. */
    static <T extends View> T find(View v, Class<T> type) {
        // Walks depth-first with children in order, so "first" means first in that pre-order walk.
        // It returns null when nothing matches, and also when v is null, because both instanceof
        // checks fail.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void welcomeMessageForReferredUser() throws Exception {
        String link = referrer("ann@example.com");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Confirms that the manifest routes a browsable VIEW of the referral link to the splash
        // screen, which a link tap from a browser depends on.
        assertEquals(SplashScreen.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity splash = launch(link, "Eve", "eve@example.com", "9000000004");
        // Waits until the SDK has stored the welcome text for this referred user before moving on
        // to the home screen.
        AppRun.waitFor(() -> prefs(splash).getString("thankYouMessage", null) != null);
        Activity home = home(splash);
        // The home fragment must occupy the main container, because the welcome dialog is expected
        // to come from HomeFragment.
        assertTrue(((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.base_layout_container) instanceof HomeFragment);
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message is HTML rendered in a WebView inside the dialog. The check reads the data
        // last passed to loadDataWithBaseURL and expects the referrer's name in bold.
        WebView message = find(dialog.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("invited by <b>Ann</b>"));
    }

    @Test
    public void welcomeMessageAfterALinkNamingItsReferrerByWord() throws Exception {
        // The first launch, through the server's real link, stores the welcome data. The second
        // launch carries only a word in ir_ref and must still resolve to the same referrer's name.
        Activity first = launch(referrer("ann@example.com"), "Fay", "fay@example.com", "9000000005");
        AppRun.waitFor(() -> prefs(first).getString("thankYouMessage", null) != null);
        Activity splash = launch("https://ref-r.com/?ir_ref=ann", "Fay", "fay@example.com", "9000000005"); // referrer "ann", no dashes
        // The referrer is stored exactly as the ir_ref parameter gives it, even without the dashes
        // that the codes used in sales carry.
        assertEquals("ann", prefs(splash).getString("referrer", null));
        home(splash);
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        WebView message = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("invited by <b>Ann</b>"));
    }

    @Test
    public void referAndEarnOpensCampaignScreen() throws Exception {
        Activity home = home(launch(null, "Bob", "bob@example.com", "9000000001"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.profile);
        // Selecting the profile tab fills the settings list; the test waits on the rendered text
        // because the rows appear asynchronously.
        AppRun.waitFor(() -> AppRun.text(home.getWindow().getDecorView()).contains("Refer and Earn"));
        RecyclerView rows = home.findViewById(R.id.settings_view);
        // Row index 2 is taken to be the refer-and-earn row, so reordering the settings list
        // breaks this test.
        rows.getChildAt(2).performClick(); // Refer and Earn
        Activity share = AppRun.next(home);
        assertTrue(share instanceof ShareScreen);
        // Looks up, by email, the userID the backend gave this user; the link on the share screen
        // must end with that number.
        int bob = ReferralApi.of(backend).users.values().stream().filter(u -> u.path("email").asText().equals("bob@example.com"))
                .findFirst().get().path("userID").asInt();
        AppRun.waitFor(() -> AppRun.text(share.getWindow().getDecorView()).contains("ref-r.com/c/i/1/" + bob));
        // Pressing the first button on the share screen must lead to an invite that the backend
        // records against this userID.
        find(share.getWindow().getDecorView(), Button.class).performClick();
        AppRun.waitFor(() -> {
            synchronized (backend) { // the stand-in answers under this lock
                return ReferralApi.of(backend).invites.stream().anyMatch(i -> i.path("userID").asInt() == bob);
            }
        });
    }

    /** Conversions that the referral server received for that order. */
    long sales(String orderId) {
        // Counted while holding the backend object's monitor, the same lock the invite check uses.
        synchronized (backend) {
            return ReferralApi.of(backend).conversions.stream().filter(c -> c.path("orderID").asText().equals(orderId)).count();
        }
    }

    @Test
    public void saleIsCreditedToReferrer() throws Exception {
        String link = referrer("ann@example.com");
        Activity a = launch(link, "Cid", "cid@example.com", "9000000002");
        // Waits for the SDK's hitReferrerApi flag before paying, so the sale happens after the SDK
        // has taken in the referral.
        AppRun.waitFor(() -> prefs(a).getBoolean("hitReferrerApi", false));
        paid("1007", 1499.5f);
        AppRun.waitFor(() -> sales("1007") > 0);
        // Takes the most recently recorded conversion, which the previous wait guarantees exists.
        JsonNode sale = ReferralApi.of(backend).conversions.get(ReferralApi.of(backend).conversions.size() - 1);
        // The payment of 1499.5 arrives as "1500", so the amount is rounded to a whole number
        // before it is sent.
        assertEquals("1500", sale.path("purchaseValue").asText());
        // The code after the link's last slash must equal the second dash-separated part of the
        // referrer sent with the sale. For example, a referrer of a-b-c gives b.
        assertEquals(link.substring(link.lastIndexOf('/') + 1), sale.path("referrer").asText().split("-")[1]);
        assertEquals("success", sale.path("conversion").asText());
    }

    @Test
    public void linkFromOtherHostIsNoReferralAndSaleIsNotSent() throws Exception {
        // Uses the same referral code under a different host, and the SDK must take no referrer
        // from it.
        Activity a = launch("https://ref-r.example/c/i/1/" + referrer("ann@example.com").replaceAll(".*/", ""), "Dan", "dan@example.com", "9000000003");
        long later = System.currentTimeMillis() + 3000; // a ref-r.com link has its referrer by then
        // There is no flag to wait for when nothing should happen, so the test simply lets the
        // time pass that a valid link would need.
        AppRun.waitFor(() -> System.currentTimeMillis() > later);
        assertNull(prefs(a).getString("referrer", null));
        // With no referrer stored, no conversion for this order may reach the backend within the
        // grace period set below.
        paid("1008", 900);
        long sent = System.currentTimeMillis() + 1500; // a sale with a referrer reaches the server by then
        AppRun.waitFor(() -> System.currentTimeMillis() > sent);
        assertEquals(0, sales("1008")); // kept pending until a referrer comes
    }
}

/*
 * Exercises the refer-and-earn screens against the local backend. Setup seeds two referrals under
 * a customer id made for this run, opens the refer screen and waits for that customer's code; each
 * test then follows a button into the referral list or the payout screen. Two shared helpers
 * support the tests: one reads all visible text in a window, and the other clicks a view and then
 * drains the main looper so that assertions see the click's effects. The payout tests read the
 * one-time code from the backend's state and check the payouts it records.
 */
package com.elnozo.cars.ui.referAndEarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.splash.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.TripsApi;

/** Refer and earn: the amount earned, the people referred, and the payout with its one-time code. */
@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnTest {

    /**
     * These fields are set in setup and read by the tests; JUnit builds a fresh instance for every
     * test.
     */
    private Backend backend;
    private int customer;
    private ReferAndEarnActivity screen;

    /** A user whose friend completed a trip (Rs 100 earned) and another who only signed up. */
    @Before
    public void openReferAndEarn() throws Exception {
        backend = AppRun.server();
        // A per-run id keeps this customer's referrals and payouts apart from others on the same
        // backend; for example, a nanoTime ending in 12345 gives 13345.
        customer = 1000 + (int) (System.nanoTime() % 100000);
        // The id is stored before any screen opens, because the seeded referrals and every later
        // lookup use this same id.
        PreferenceStore.setInt("LOCAL_SERVER_USER_ID", customer);
        // Both referrals are filed under the customer's own referral code, so both count toward
        // this customer.
        TripsApi.addReferred(backend, TripsApi.referralCode(customer), "Ravi", "Kumar", 2);
        TripsApi.addReferred(backend, TripsApi.referralCode(customer), "Meena", "Shah", 0);
        AppRun.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        screen = AppRun.start(ReferAndEarnActivity.class, new Intent());
        // Setup ends only once the customer's referral code is on screen, which shows the screen
        // has loaded this customer's data.
        AppRun.waitFor(() -> shown(screen).contains(TripsApi.referralCode(customer)));
    }

    private static String shown(Activity activity) {
        return AppRun.text(activity.getWindow().getDecorView());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller inspects the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAmountAndTheReferredListShow() {
        // Both seeded referrals are counted, while the earned amount stays at Rs 100.
        assertTrue(shown(screen).contains("You have earned Rs 100 from 2 referrals."));
        click(screen, R.id.viewReferralBtn);
        Activity list = AppRun.next(screen);
        RecyclerView rows = list.findViewById(R.id.referralListRecyclerView);
        AppRun.waitFor(() -> {
            // Measuring and laying out the list on each check lets it create row views for the
            // loaded data; without this, no names appear in the text.
            rows.measure(1080, 6000);
            rows.layout(0, 0, 1080, 6000);
            return shown(list).contains("Meena");
        });
        assertTrue(shown(list).contains("Ravi"));
    }

    @Test
    public void aWithdrawalIsPaidOnlyWithTheOneTimeCode() {
        click(screen, R.id.selectEarningBtn);
        Activity payout = AppRun.next(screen);
        ((EditText) payout.findViewById(R.id.mobileEt)).setText("9876543210");
        click(payout, R.id.submitBtn);
        // The OTP button turns visible once the number has been submitted, and only then is a code
        // read from the backend.
        AppRun.waitFor(() -> payout.findViewById(R.id.submitOtpBtn).getVisibility() == View.VISIBLE);
        // The issued code is read from the backend's state for this customer.
        String code = TripsApi.payoutCode(backend, customer);

        ((EditText) payout.findViewById(R.id.mobileEt)).setText("0000");
        click(payout, R.id.submitOtpBtn);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid OTP"));
        // A rejected code must leave no payout recorded for this customer id.
        assertTrue(TripsApi.state(backend).payouts.stream().noneMatch(p -> p.path("id").asInt() == customer));

        ((EditText) payout.findViewById(R.id.mobileEt)).setText(code);
        click(payout, R.id.submitOtpBtn);
        AppRun.waitFor(() -> payout.findViewById(R.id.successMessageLayout).getVisibility() == View.VISIBLE);
        // The success view repeats the number that was given at the start.
        assertTrue(shown(payout).contains("9876543210"));
        // The recorded payout equals the Rs 100 that was earned.
        assertEquals(100, TripsApi.state(backend).payouts.stream().filter(p -> p.path("id").asInt() == customer)
                .findFirst().get().path("amount").asInt());
    }

    @Test
    public void aResentCodePaysTheNumberFirstGiven() {
        click(screen, R.id.selectEarningBtn);
        Activity payout = AppRun.next(screen);
        EditText field = payout.findViewById(R.id.mobileEt);
        field.setText("9876543210");
        click(payout, R.id.submitBtn);
        AppRun.waitFor(() -> payout.findViewById(R.id.submitOtpBtn).getVisibility() == View.VISIBLE);

        // Resend needs text in the field; what was typed there is a code, not the number.
        field.setText("1234");
        click(payout, R.id.resendBtn);
        // A cleared field shows that the resend went through; only then is the new code read and
        // typed.
        AppRun.waitFor(() -> field.getText().length() == 0);
        field.setText(TripsApi.payoutCode(backend, customer));
        click(payout, R.id.submitOtpBtn);
        AppRun.waitFor(() -> payout.findViewById(R.id.successMessageLayout).getVisibility() == View.VISIBLE);
        // The payout goes to the number first submitted, not to the 1234 that was in the field
        // when resend was tapped.
        assertTrue(shown(payout).contains("updated no 9876543210"));
        assertEquals("9876543210", TripsApi.state(backend).payouts.stream().filter(p -> p.path("id").asInt() == customer)
                .findFirst().get().path("phone").asText());
    }
}

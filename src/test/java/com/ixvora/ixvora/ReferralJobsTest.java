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

import com.elnozo.cars.AppRun;
import com.fasterxml.jackson.databind.JsonNode;
import com.ixvora.ixvora.IRInterfaces.IRTrackingCallback;
import com.ixvora.ixvora.IRInterfaces.UserDetailsCallback;
import com.ixvora.ixvora.ui.ShareScreen;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;
import standin.ReferralApi;

/**
 * The referral SDK's jobs once the app (ElnoZoApplication, which starts the SDK) runs. The screens that call it
 * (HomeFragment, ProfileFragment, PaymentSuccessOrFailedScreen) are not in the build yet, so each test makes the
 * SDK calls exactly as that screen's code does, from the first activity the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.server();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
    }

    static SharedPreferences prefs(Activity a) {
        return a.getSharedPreferences("IxvoRa", 0);
    }

    /** A referrer known to the referral server; returns its referral link. */
    String referrer(String email) throws Exception {
        JsonNode user = Backend.JSON.readTree(new URL(backend.url()
                + "/campaign/mobile_app/userDetails?bid=4711&bid_e=elnozo-cars&campaignID=1&fname=Ann&email=" + email));
        return user.path("userStats2").path("1").path("referral_link").asText();
    }

    /** The first activity of the app, opened from the link (or none); waits for the SDK's first-call set-up. */
    Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (link != null) intent.setData(Uri.parse(link));
        Activity a = AppRun.start(Activity.class, intent);
        AppRun.waitFor(() -> prefs(a).getBoolean("WidgetFileWritten", false));
        return a;
    }

    /** The first view of that type on the screen. */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void welcomeMessageForReferredUser() throws Exception {
        Activity a = open(referrer("ann@example.com"));
        AppRun.waitFor(() -> prefs(a).getString("thankYouMessage", null) != null);
        IxvoRaApi.getInstance(a).showWelcomeMessage(); // as HomeFragment.onCreateView
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView message = find(dialog.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("invited by <b>Ann</b>"));
    }

    @Test
    public void referAndEarnOpensCampaignScreen() throws Exception {
        Activity a = open(null);
        List<JSONObject> got = new ArrayList<>();
        // as ProfileFragment.referAndEarn (CAMPAIGN_ID unset: 0)
        IxvoRaApi.getInstance(a).userDetails("Bob", "bob@example.com", "9000000001", 0, null, null);
        IxvoRaApi.getInstance(a).userDetailListener(new UserDetailsCallback() {
            @Override
            public void userDetails(JSONObject jsonObject) {
                got.add(jsonObject);
                IxvoRaApi.getInstance(a).inline_btn(0);
            }
        });
        AppRun.waitFor(() -> !got.isEmpty());
        assertEquals("success", got.get(0).optString("Authentication"));
        Activity share = AppRun.next(a);
        assertTrue(share instanceof ShareScreen);
        int bob = ReferralApi.of(backend).users.values().stream().filter(u -> u.path("email").asText().equals("bob@example.com"))
                .findFirst().get().path("userID").asInt();
        AppRun.waitFor(() -> AppRun.text(share.getWindow().getDecorView()).contains("ref-r.com/c/i/1/" + bob));
        find(share.getWindow().getDecorView(), Button.class).performClick();
        AppRun.waitFor(() -> {
            synchronized (backend) { // the stand-in answers under this lock
                return ReferralApi.of(backend).invites.stream().anyMatch(i -> i.path("userID").asInt() == bob);
            }
        });
    }

    @Test
    public void saleIsCreditedToReferrer() throws Exception {
        String link = referrer("ann@example.com");
        Activity a = open(link);
        AppRun.waitFor(() -> prefs(a).getBoolean("hitReferrerApi", false));
        List<JSONObject> got = new ArrayList<>();
        // as PaymentSuccessOrFailedScreen.registerInviteUser, then trackInviteSale
        IxvoRaApi.getInstance(a).userDetails("Cid", "cid@example.com", "9000000002", 0, null, null);
        IxvoRaApi.getInstance(a).userDetailListener(new UserDetailsCallback() {
            @Override
            public void userDetails(JSONObject jsonObject) {
                try {
                    JSONObject userData = new JSONObject().put("name", "Cid").put("email", "cid@example.com").put("mobile", "9000000002");
                    IxvoRaApi.getInstance(a).tracking("sale", "ORDER-7", Math.round(1499.5f), "", null, null, userData);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                IxvoRaApi.getInstance(a).ir_TrackingCallbackListener(new IRTrackingCallback() {
                    @Override
                    public void ir_trackingCallbackForEventName(JSONObject jsonObject) {
                        got.add(jsonObject);
                    }
                });
            }
        });
        AppRun.waitFor(() -> !got.isEmpty());
        assertEquals("success", got.get(0).getJSONObject("response").getJSONObject("conversion_details").getString("conversion"));
        JsonNode sale = ReferralApi.of(backend).conversions.get(ReferralApi.of(backend).conversions.size() - 1);
        assertEquals("ORDER-7", sale.path("orderID").asText());
        assertEquals("1500", sale.path("purchaseValue").asText());
        assertEquals(link.substring(link.lastIndexOf('/') + 1), sale.path("referrer").asText().split("-")[1]);
    }

    @Test
    public void linkFromOtherHostIsNoReferralAndSaleIsNotSent() throws Exception {
        Activity a = open("https://ref-r.example/c/i/1/" + referrer("ann@example.com").replaceAll(".*/", ""));
        long later = System.currentTimeMillis() + 3000; // a ref-r.com link has its referrer by then
        AppRun.waitFor(() -> System.currentTimeMillis() > later);
        assertNull(prefs(a).getString("referrer", null));
        int sent = ReferralApi.of(backend).conversions.size();
        List<JSONObject> got = new ArrayList<>();
        IxvoRaApi.getInstance(a).tracking("sale", "ORDER-8", 900, "", null, null, new JSONObject().put("name", "Dan").put("email", "dan@example.com").put("mobile", "9000000003"));
        IxvoRaApi.getInstance(a).ir_TrackingCallbackListener(new IRTrackingCallback() {
            @Override
            public void ir_trackingCallbackForEventName(JSONObject jsonObject) {
                got.add(jsonObject);
            }
        });
        AppRun.waitFor(() -> true);
        assertTrue(got.isEmpty()); // kept pending until a referrer comes
        assertEquals(sent, ReferralApi.of(backend).conversions.size());
    }
}

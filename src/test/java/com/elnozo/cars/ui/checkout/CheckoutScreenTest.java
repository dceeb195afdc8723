/*
 * Robolectric tests that drive the car-rental checkout against a local test server. Each test
 * signs up a fresh user over HTTP and picks a car in the search screen. It then walks the
 * checkout's location pickers and its personal, document and address dialog fragments on to the
 * payment and result screens. openCheckout, documents and order build on one another, each
 * stopping at a later step. The backend and checkout fields are set by openCheckout and read by
 * every helper after it, and each waiting step polls with AppRun.waitFor because the screens load
 * their data asynchronously.
 */
package com.elnozo.cars.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.searchCar.SearchCabScreen;
import com.elnozo.cars.ui.payment.PaymentJobsTest;
import com.elnozo.cars.ui.payment.activity.PaymentOptionActivity;
import com.elnozo.cars.model.checkout.response.OrderCreationResponse;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.stream.Collectors;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import in.juspay.services.HyperServices;

import standin.Backend;
import standin.BookingApi;
import standin.LoginApi;

@RunWith(RobolectricTestRunner.class)
public class CheckoutScreenTest {

    /**
     * One day in milliseconds, used for the pick-up and drop-off timestamps.
     */
    static final long DAY = 86400000L;
    /**
     * Static, so it keeps counting across the tests run in one JVM and each new booking gets later
     * dates.
     */
    static int bookings;
    Backend backend;
    CheckoutScreen checkout;
    /**
     * The text listed by the pick-up location picker, kept by documents() for the order test's
     * assertion.
     */
    String pickups;

    // Robolectric's spinner otherwise reports a selection with no view, which a device never does.
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinners() {
        // The property is process-wide, so it is cleared to keep it from reaching other test
        // classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * setDoOutput makes the request a POST, the body is sent as UTF-8 JSON and the reply is parsed
     * with the backend's shared mapper. getInputStream throws an IOException on an error status,
     * so a refused call fails the test right here.
     */
    JsonNode post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Backend.JSON.readTree(c.getInputStream());
    }

    /** A new user signed up and logged in, as the login screen leaves the preferences. */
    void logIn() throws Exception {
        // nanoTime modulo 999999999, added to 7000000000, gives a ten-digit number from 7000000000
        // to 7999999998, so each run almost surely signs up a new mobile number.
        String mobile = String.valueOf(7000000000L + System.nanoTime() % 999999999L);
        post("UserAdminService/CreateLogin", "{\"MobileNo\":\"" + mobile + "\",\"FirstName\":\"Asha\",\"LastName\":\"Rao\",\"Email\":\"asha@example.com\",\"Password\":\"pw123456\"}");
        // The OTP is read back from the server's record of the last code sent to this number, so
        // the verification passes without any SMS.
        post("BookingService/VerifyOTP", "{\"MobileNo\":\"" + mobile + "\",\"OTPCode\":\"" + LoginApi.of(backend).lastCode(mobile) + "\"}");
        JsonNode user = post("UserAdminService/Login", "{\"LoginCode\":\"" + mobile + "\",\"Password\":\"pw123456\"}");
        UserInfoResponse info = JsonUtils.fromJson(user.toString(), UserInfoResponse.class);
        AppUtils.saveUserSession(info.getSecurityToken(), mobile, "Asha Rao", info.getEmail(), info.getUserKey(), info);
        // A second login, against apis/login, gives the local server's user ID in its data field;
        // asInt gives 0 if that field is absent.
        PreferenceStore.setInt("LOCAL_SERVER_USER_ID", post("apis/login", "{\"MobileNo\":\"" + mobile + "\"}").path("data").asInt());
    }

    static void idle() {
        // Runs everything queued on the paused main looper, such as fragment transactions and
        // posted clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialogWith(String part) {
        Dialog[] found = new Dialog[1];
        // peek stores the match in a one-element array because a lambda cannot assign a local;
        // found[0] is only read after the wait has succeeded.
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && AppRun.text(d.getWindow().getDecorView()).contains(part))
                .peek(d -> found[0] = d).findFirst().isPresent());
        return found[0];
    }

    /** Opens a location picker and picks its first branch; gives what the picker listed. */
    static String pickLocation(CheckoutScreen checkout, int button) {
        Dialog[] d = new Dialog[1];
        // The button does nothing until the branches have come.
        AppRun.waitFor(() -> checkout.findViewById(button).performClick() && ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.isShowing() && x.findViewById(R.id.locationList) != null).peek(x -> d[0] = x).findFirst().isPresent());
        View root = d[0].getWindow().getDecorView();
        // Measuring and laying out the dialog at 1080 by 1920 gives its list a size, so the rows
        // exist to be read and tapped.
        root.measure(1080, 1920);
        root.layout(0, 0, 1080, 1920);
        idle();
        String listed = AppRun.text(root);
        // Only the first touchable with the rowView ID is clicked. The listed text was read before
        // the click, so it reflects the picker as it opened.
        for (View v : root.getTouchables()) if (v.getId() == R.id.rowView) { v.performClick(); break; }
        idle();
        return listed;
    }

    static View dialogView(CheckoutScreen checkout, String tag) {
        // Both checks are needed because the fragment is added before its view is created.
        AppRun.waitFor(() -> checkout.getSupportFragmentManager().findFragmentByTag(tag) != null
                && checkout.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return checkout.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Picks city 1's car in the search, for two days (booking type 0) or a month's subscription (1), and opens its checkout. */
    void openCheckout(int bookingType) throws Exception {
        backend = AppRun.server();
        AppState.getInstance().setEnabled(true);
        logIn();
        PreferenceStore.setInt("SELECTED_USER_CITY", 1);
        PreferenceStore.setString("CREDIT_SCORE", "N");
        // Each booking on its own dates, so that the car stays free for the next.
        long pick = System.currentTimeMillis() + DAY * (1 + 3 * bookings++);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCabScreen.class)
                .putExtra("PICK_UP_CALENDER_TIMESTAMP", pick).putExtra("DROP_OFF_CALENDER_TIMESTAMP", pick + (bookingType == 0 ? 2 : 30) * DAY)
                .putExtra("BOOKING_TYPE", bookingType).putExtra("SEARCH_TXT_FLEET", "");
        SearchCabScreen search = AppRun.start(SearchCabScreen.class, intent);
        RecyclerView list = search.findViewById(R.id.cabList);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out so that child 0, the first car's row, exists to be
        // clicked.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.bookBtn).performClick();
        // AppRun.next gives the activity that the book button started.
        checkout = (CheckoutScreen) AppRun.next(search);
        // the fare has come (the proceed button is enabled from the start)
        AppRun.waitFor(() -> ((TextView) checkout.findViewById(R.id.totalPayableAmount)).length() > 0);
    }

    /** From the checkout through the personal details to the document step, with the PAN checked and the Aadhaar OTP sent. */
    View documents() throws Exception {
        openCheckout(0);
        pickups = pickLocation(checkout, R.id.pickupLocationBtn);
        pickLocation(checkout, R.id.dropOffLocationBtn);
        checkout.findViewById(R.id.proceedBtn).performClick();
        View personal = dialogView(checkout, "personal");
        type(personal, R.id.tvFName, "Asha");
        type(personal, R.id.tvLastName, "Rao");
        type(personal, R.id.tvdateofbirth, "15 August 1990");
        ((Spinner) personal.findViewById(R.id.sp_gender)).setSelection(2);
        personal.findViewById(R.id.ProceedBtn).performClick();
        View doc = dialogView(checkout, "document");
        type(doc, R.id.PanEt, "ABCPE1234F");
        doc.findViewById(R.id.next_pan).performClick();
        // The PAN counts as checked only once the next_pan button's label reads Verified.
        AppRun.waitFor(() -> "Verified".contentEquals(((TextView) doc.findViewById(R.id.next_pan)).getText()));
        type(doc, R.id.adhar_no, "123412341234");
        doc.findViewById(R.id.next_adhar).performClick();
        // The Aadhaar field becomes disabled once the OTP has been sent, and that is the state the
        // callers continue from.
        AppRun.waitFor(() -> !doc.findViewById(R.id.adhar_no).isEnabled());
        return doc;
    }

    /** Books city 1's car for two days through the checkout and its document dialogs, up to the payment screen. */
    Intent order() throws Exception {
        View doc = documents();
        // The correct OTP; theDocumentStepRefusesAWrongAadhaarOtp sends a wrong one from the same
        // state.
        type(doc, R.id.adhar_otp_no, "123456");
        doc.findViewById(R.id.validateotp).performClick();
        AppRun.waitFor(() -> "Verified".contentEquals(((TextView) doc.findViewById(R.id.next_adhar)).getText()));
        type(doc, R.id.dl_no, "MH1220110012345");
        doc.findViewById(R.id.next_dl).performClick();
        AppRun.waitFor(() -> "Verified".contentEquals(((TextView) doc.findViewById(R.id.next_dl)).getText()));
        doc.findViewById(R.id.ProceedBtn).performClick();
        View address = dialogView(checkout, "address");
        type(address, R.id.tvAddress, "Flat 1, Andheri");
        type(address, R.id.tvPincode, "400053");
        ((Spinner) address.findViewById(R.id.sp_address_type)).setSelection(1);
        ((Spinner) address.findViewById(R.id.sp_state)).setSelection(1);
        address.findViewById(R.id.ProceedBtn).performClick();
        // The terms dialog is found by its Agree text, since it is not looked up by a fragment
        // tag.
        Dialog terms = dialogWith("Agree");
        ((CheckBox) terms.findViewById(R.id.cbtermsandcondition)).setChecked(true);
        terms.findViewById(R.id.AgreeBtn).performClick();
        Intent[] pay = new Intent[1];
        // Order creation is asynchronous, so this polls until the checkout has started its next
        // activity, the payment screen.
        AppRun.waitFor(() -> (pay[0] = shadowOf(checkout).getNextStartedActivity()) != null);
        return pay[0];
    }

    @Test
    public void checkoutThroughTheDocumentDialogsToAnOrder() throws Exception {
        Intent pay = order();
        assertEquals(PaymentOptionActivity.class.getName(), pay.getComponent().getClassName());
        OrderCreationResponse order = (OrderCreationResponse) pay.getParcelableExtra("CREATE_ORDER_RESPONSE");
        // The first argument makes a failure print the picker text that was read.
        assertTrue(pickups, pickups.contains("Our branches\nPick up and drop off | Free\nConnaught Place") && pickups.contains("Airport delivery\nAt the terminal | From: ₹500\n"));
        // Two days of city 1's car (2 x 2210), its damage waiver (600), pickup and drop-off at its free branch, GST 18%.
        assertEquals("5924.0", pay.getStringExtra("BOOKING_AMOUNT"));
        // Worked: 2 x 2210 = 4420, plus 600 gives 5020, and times 1.18 that is 5923.6, which
        // rounds to 5924. The order the server stored must hold the same amount as the extra
        // passed to payment.
        assertEquals(5924, BookingApi.state(backend).orders.get(order.getOrderId()).path("amount").asInt());
    }

    @Test
    public void theDocumentStepRefusesAWrongAadhaarOtp() throws Exception {
        View doc = documents();
        type(doc, R.id.adhar_otp_no, "000000");
        doc.findViewById(R.id.validateotp).performClick();
        // Waits for the refusal toast, then checks that the Aadhaar step did not turn to Verified.
        AppRun.waitFor(() -> "The OTP is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("Verified", ((TextView) doc.findViewById(R.id.next_adhar)).getText().toString());
    }

    @Test
    public void aDocumentStepThatTheSystemRestoresCloses() throws Exception {
        documents();
        Bundle state = new Bundle();
        // Saves the state as the system does before killing the activity, then builds a new
        // instance with the same intent and that bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(checkout, state);
        CheckoutScreen restored = Robolectric.buildActivity(CheckoutScreen.class, checkout.getIntent()).setup(state).get();
        // Lets the restored activity's pending fragment work run before looking for the document
        // fragment.
        idle();
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("document"));
    }

    @Test
    public void proceedingWithoutAPickupLocationIsRefused() throws Exception {
        openCheckout(0);
        checkout.findViewById(R.id.proceedBtn).performClick();
        // The refusal appears as a dialog with the please_select_pickup_loc text, and the
        // personal-details fragment must not then exist.
        dialogWith(checkout.getString(R.string.please_select_pickup_loc));
        assertNull(checkout.getSupportFragmentManager().findFragmentByTag("personal"));
    }

    @Test
    public void withoutItsSearchTheCheckoutGoesBackToTheMainScreen() throws Exception {
        AppRun.server();
        AppState.getInstance().setEnabled(true);
        // As the system may restore it after the app was killed: no dates and no search model.
        CheckoutScreen lost = AppRun.start(CheckoutScreen.class, new Intent(RuntimeEnvironment.getApplication(), CheckoutScreen.class));
        assertTrue(lost.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(lost).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppliedCouponLowersTheFare() throws Exception {
        openCheckout(0);
        TextView total = checkout.findViewById(R.id.totalPayableAmount);
        // Rental 2 x 2210 and the damage waiver 600, GST 18%.
        AppRun.waitFor(() -> "₹ 5,924/-".contentEquals(total.getText()));
        checkout.findViewById(R.id.applyCouponCodeLayout).performClick();
        CouponCodeScreen coupon = (CouponCodeScreen) AppRun.next(checkout);
        assertEquals("[WEEKEND10]", codes(coupon));
        ((TextView) coupon.findViewById(R.id.couponCodeEt)).setText("WEEKEND10");
        coupon.findViewById(R.id.applyBtn).performClick();
        // Once the coupon is applied, the coupon screen finishes. Worked: 4420 - 442 = 3978, plus
        // 600 gives 4578, and times 1.18 that is 5402.04, shown as 5,402.
        AppRun.waitFor(coupon::isFinishing);
        // receiveResult needs the request intent the checkout used to start the coupon screen, and
        // it forwards the coupon screen's own result intent to the checkout.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(coupon).getResultIntent());
        // 10% off the rental (442) before GST.
        AppRun.waitFor(() -> "₹ 5,402/-".contentEquals(total.getText()));
    }

    static String codes(CouponCodeScreen coupon) {
        // List.toString joins the codes as [A, B], which is the form the tests compare against.
        return ((ArrayList<?>) coupon.getIntent().getSerializableExtra("COUPON_LIST")).stream().map(d -> ((DealModel) d).getCouponCode()).collect(Collectors.toList()).toString();
    }

    @Test
    public void aSubscriptionIsOfferedTheSubscriptionCoupons() throws Exception {
        AppRun.server();
        AppRun.configure();
        // Booking type 1 spans thirty days, and such a booking is expected to be offered only
        // SUBS2000.
        openCheckout(1);
        checkout.findViewById(R.id.applyCouponCodeLayout).performClick();
        assertEquals("[SUBS2000]", codes((CouponCodeScreen) AppRun.next(checkout)));
    }

    /** The payment screen's answer, then the result screen that checkout opens. */
    String result(Intent pay, int code, String orderStatus) throws Exception {
        String orderId = ((OrderCreationResponse) pay.getParcelableExtra("CREATE_ORDER_RESPONSE")).getOrderId();
        // The order status is set on the server first, so that the result screen opened next finds
        // that status.
        BookingApi.setOrderStatus(backend, orderId, orderStatus);
        return result(pay, code, new Intent().putExtra("JUSPAY_ORDER_ID", orderId));
    }

    String result(Intent pay, int code, Intent answer) {
        // Delivers the payment screen's answer to the checkout as if the payment activity had
        // returned it.
        shadowOf(checkout).receiveResult(pay, code, answer);
        Activity screen = AppRun.next(checkout);
        // The checkout must answer by opening the result screen, whose whole text is returned for
        // the caller's assertions.
        assertEquals(PaymentSuccessOrFailedScreen.class, screen.getClass());
        return AppRun.text(screen.getWindow().getDecorView());
    }

    /** Pays, as paid, on the payment screen that checkout opens, with the first bank of its net-banking list. */
    String paidByNetBanking(Intent pay) {
        // A static flag, so it is cleared again once the payment screen has finished.
        HyperServices.setPaid(true);
        PaymentOptionActivity screen = AppRun.start(PaymentOptionActivity.class, pay);
        RecyclerView banks = screen.findViewById(R.id.netBankingRecyclerView);
        AppRun.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() > 0);
        // Taps the first bank row; the screen finishes once the payment has gone through.
        PaymentJobsTest.row(screen, R.id.netBankingRecyclerView, 0).findViewById(R.id.rowView).performClick();
        AppRun.waitFor(screen::isFinishing);
        HyperServices.setPaid(false);
        // The payment screen's real result code and intent are fed back to the checkout.
        return result(pay, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theResultScreenShowsAPaidAFailedAndACancelledPayment() throws Exception {
        String paid = paidByNetBanking(order());
        // The net-banking method is expected on a line of its own, as NB.
        assertTrue(paid, paid.contains("Payment Successful") && paid.contains("Your booking is confirmed.") && paid.contains("\nNB\n"));
        // SavePaymentInfo marked the booking paid, and the screen shows its code.
        assertTrue(BookingApi.state(backend).bookings.stream().anyMatch(b -> b.path("paid").asBoolean() && paid.contains(b.path("Code").asText())));
        // Each later order() opens a new checkout with new dates, since bookings keeps counting.
        assertTrue(result(order(), Activity.RESULT_OK, "AUTHENTICATION_FAILED").contains("Payment Failed"));
        assertTrue(result(order(), Activity.RESULT_CANCELED, "NEW").contains("Payment Cancelled"));
    }
}

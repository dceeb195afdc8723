/*
 * Pays an order through each method on the payment options screen and checks what reaches the
 * payment SDK and what goes back to checkout. open starts the screen as checkout does and waits
 * until its bank and saved-card lists and the SDK's first processed request are in. A method's own
 * screen is then found with AppRun.next and its result handed back with back. backToCheckout
 * checks the RESULT_OK and order id the screen returns. Payments are read from the last payload in
 * HyperServices.processed, whose paid flag is static and is reset after every test.
 */
package com.elnozo.cars.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.response.OrderCreationResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.payment.activity.PaymentOptionActivity;
import com.elnozo.cars.util.AppState;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.juspay.services.HyperServices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.Backend;

/** Paying for a booking's order from the payment options screen (as checkout opens it), against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Set by open, so each test's request log and card store come from the backend it used.
     */
    private Backend backend;

    @After
    public void notPaid() {
        HyperServices.setPaid(false);
    }

    /** The payment screen for this order, as checkout starts it, once its methods and saved cards have loaded. */
    private PaymentOptionActivity open(String orderId) throws Exception {
        backend = AppRun.server();
        AppState.getInstance().setEnabled(true);
        // The customer id is cus_ plus the order id, e.g. cus_ORDS; saved-card tokens and the card
        // store below are keyed by it.
        PreferenceStore.setString("JUSPAY_ID", "cus_" + orderId);
        // An order response with only its id, built from JSON as a server reply would be.
        OrderCreationResponse order = new ObjectMapper().readValue("{\"order_id\":\"" + orderId + "\"}", OrderCreationResponse.class);
        PaymentOptionActivity pay = AppRun.start(PaymentOptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class)
                .putExtra("CREATE_ORDER_RESPONSE", order).putExtra("BOOKING_AMOUNT", "1500"));
        RecyclerView banks = pay.findViewById(R.id.netBankingRecyclerView);
        RecyclerView cards = pay.findViewById(R.id.saveCardRecyclerView);
        // Both lists need adapters and the SDK must have processed a request before any row is
        // used.
        AppRun.waitFor(() -> banks.getAdapter() != null && cards.getAdapter() != null && HyperServices.processed.size() > 0);
        return pay;
    }

    /** Row index of that list on the screen, once laid out. */
    public static View row(Activity screen, int list, int index) {
        RecyclerView view = screen.findViewById(list);
        // Without a measure and layout the RecyclerView has no child views and getChildAt would
        // return null; the fixed 1000 by 2000 size gives the rows room to be created.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 2000);
        return view.getChildAt(index);
    }

    /** Hands the chosen screen's result back to the payment screen; returns the payment it made. */
    private static JSONObject back(PaymentOptionActivity pay, Activity chosen) {
        // The chosen screen must have set RESULT_OK before its result is passed on.
        assertEquals(Activity.RESULT_OK, shadowOf(chosen).getResultCode());
        // Delivers the chosen screen's result intent to the payment screen as its activity result,
        // with the chosen screen's intent as the request.
        shadowOf(pay).receiveResult(chosen.getIntent(), Activity.RESULT_OK, shadowOf(chosen).getResultIntent());
        AppRun.waitFor(pay::isFinishing);
        // The newest processed request is this payment; optJSONObject gives null if it has no
        // payload.
        return HyperServices.processed.get(HyperServices.processed.size() - 1).optJSONObject("payload");
    }

    /** The payment screen goes back to checkout with the order's id. */
    private static void backToCheckout(PaymentOptionActivity pay, String orderId) {
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(orderId, shadowOf(pay).getResultIntent().getStringExtra("JUSPAY_ORDER_ID"));
    }

    @Test
    public void netBankingFromTheBankListPaysTheOrderAndGoesBackToCheckout() throws Exception {
        PaymentOptionActivity pay = open("ORDNB");
        // The main screen lists four banks; the full list is on the next screen.
        assertEquals(4, ((RecyclerView) pay.findViewById(R.id.netBankingRecyclerView)).getAdapter().getItemCount());
        pay.findViewById(R.id.moreBankLayout).performClick();
        Activity banks = AppRun.next(pay);
        RecyclerView list = banks.findViewById(R.id.netBankingRecyclerView);
        ((TextView) banks.findViewById(R.id.searchView)).setText("axis");
        // The search filters as text is typed; one row left shows that axis matched only that
        // bank.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(banks, R.id.netBankingRecyclerView, 0).findViewById(R.id.rowView).performClick();
        JSONObject paid = back(pay, banks);
        // Action, method and order id are joined by spaces, so one comparison checks all three.
        assertEquals("nbTxn NB_AXIS ORDNB", paid.getString("action") + " " + paid.getString("paymentMethod") + " " + paid.getString("orderId"));
        backToCheckout(pay, "ORDNB");
    }

    @Test
    public void aWalletFromTheWalletListOrTheMainList() throws Exception {
        PaymentOptionActivity pay = open("ORDW");
        pay.findViewById(R.id.moreWalletLayout).performClick();
        Activity wallets = AppRun.next(pay);
        View first = row(wallets, R.id.walletListRecyclerView, 0);
        // The wallet list's first row is Freecharge.
        assertEquals("Freecharge", AppRun.text(first).trim());
        first.findViewById(R.id.rowView).performClick();
        JSONObject paid = back(pay, wallets);
        assertEquals("walletTxn FREECHARGE ORDW", paid.getString("action") + " " + paid.getString("paymentMethod") + " " + paid.getString("orderId"));
        backToCheckout(pay, "ORDW");
        // The main-list wallet then pays without a separate screen, and the payment screen itself
        // finishes.
        HyperServices.setPaid(true);
        PaymentOptionActivity main = open("ORDWM");
        View paytm = row(main, R.id.walletRecyclerView, 0);
        // Paytm may be the first or second row, so its text decides which row is used.
        paytm = AppRun.text(paytm).contains("Paytm") ? paytm : row(main, R.id.walletRecyclerView, 1);
        paytm.findViewById(R.id.rowView).performClick();
        AppRun.waitFor(main::isFinishing);
        backToCheckout(main, "ORDWM");
    }

    @Test
    public void zestMoneyOrAmazonPayPaysTheOrderAndGoesBackToCheckout() throws Exception {
        HyperServices.setPaid(true);
        PaymentOptionActivity pay = open("ORDZ");
        View zest = pay.findViewById(R.id.zestCardViewLayout);
        // The card's text is exactly ZestMoney.
        assertEquals("ZestMoney", AppRun.text(zest).trim());
        zest.performClick();
        AppRun.waitFor(pay::isFinishing);
        JSONObject paid = HyperServices.processed.get(HyperServices.processed.size() - 1).getJSONObject("payload");
        assertEquals("consumerFinanceTxn ZESTMONEY ORDZ", paid.getString("action") + " " + paid.getString("paymentMethod") + " " + paid.getString("orderId"));
        backToCheckout(pay, "ORDZ");
        // Amazon Pay is linked first where it is not, then charged.
        PaymentOptionActivity main = open("ORDA");
        View amazon = row(main, R.id.walletRecyclerView, 0);
        // The same check as for Paytm: Amazon Pay is in row 0 or 1.
        amazon = AppRun.text(amazon).contains("Amazon") ? amazon : row(main, R.id.walletRecyclerView, 1);
        amazon.findViewById(R.id.rowView).performClick();
        AppRun.waitFor(main::isFinishing);
        paid = HyperServices.processed.get(HyperServices.processed.size() - 1).getJSONObject("payload");
        assertEquals("walletTxn AMAZONPAY ORDA", paid.getString("action") + " " + paid.getString("paymentMethod") + " " + paid.getString("orderId"));
        backToCheckout(main, "ORDA");
    }

    @Test
    public void upiCollectRefusesAnIdWithoutAtThenAsksThePayersVpa() throws Exception {
        PaymentOptionActivity pay = open("ORDU");
        pay.findViewById(R.id.upiCardLayout).performClick();
        // Tapping UPI opens the more-options section that holds the pay-by-UPI-id choice.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.moreUpiOptionLayout).getVisibility());
        pay.findViewById(R.id.payViaUpiId).performClick();
        Activity upi = AppRun.next(pay);
        ((TextView) upi.findViewById(R.id.upiEt)).setText("ravi.upi");
        upi.findViewById(R.id.ProceedBtn).performClick();
        // ravi.upi has no @, so proceeding leaves the screen open.
        assertFalse(upi.isFinishing());
        ((TextView) upi.findViewById(R.id.upiEt)).setText("ravi@upi");
        upi.findViewById(R.id.ProceedBtn).performClick();
        JSONObject paid = back(pay, upi);
        // The typed id reaches the SDK as custVpa.
        assertEquals("upiTxn ravi@upi ORDU", paid.getString("action") + " " + paid.getString("custVpa") + " " + paid.getString("orderId"));
        backToCheckout(pay, "ORDU");
    }

    @Test
    public void aNewCardIsKnownByItsNumberRefusedWhenExpiredThenTokenizedAndCharged() throws Exception {
        PaymentOptionActivity pay = open("ORDC");
        pay.findViewById(R.id.addCardVLayout).performClick();
        Activity card = AppRun.next(pay);
        ((TextView) card.findViewById(R.id.cardNoEt)).setText("4111111111111111");
        // The VISA toast shows the type was read from the number as it was typed.
        AppRun.waitFor(() -> "VISA".equals(ShadowToast.getTextOfLatestToast()));
        int year = Calendar.getInstance().get(Calendar.YEAR) % 100;
        ((TextView) card.findViewById(R.id.cardExpEditText)).setText(String.format("01%02d", year - 1));
        ((TextView) card.findViewById(R.id.cvvEt)).setText("123");
        Button payBtn = card.findViewById(R.id.payBtn);
        // January of last year has passed, so pay stays disabled even with a full number and CVV.
        assertFalse(payBtn.isEnabled());
        ((TextView) card.findViewById(R.id.cardExpEditText)).setText(String.format("12%02d", year + 3));
        // December three years on is ahead, so pay is enabled.
        assertTrue(payBtn.isEnabled());
        payBtn.performClick();
        AppRun.waitFor(card::isFinishing);
        // Exactly one tokenize request reached the backend for this card.
        assertEquals(1, backend.log.stream().filter(r -> r.path.endsWith("card/tokenize")).count());
        HyperServices.setPaid(true);
        JSONObject paid = back(pay, card);
        assertEquals("cardTxn VISA 4111111111111111 123 ORDC", paid.getString("action") + " " + paid.getString("paymentMethod") + " "
                + paid.getString("cardNumber") + " " + paid.getString("cardSecurityCode") + " " + paid.getString("orderId"));
        // The backend's order record shows CHARGED after the payment.
        assertTrue(backend.log.stream().anyMatch(r -> r.path.endsWith("orders/ORDC") && r.raw.contains("CHARGED")));
        backToCheckout(pay, "ORDC");
    }

    @Test
    public void aSavedCardPaysWithItsTokenOnceItsCvvIsTyped() throws Exception {
        PaymentOptionActivity pay = open("ORDS");
        row(pay, R.id.saveCardRecyclerView, 0).findViewById(R.id.cardNoRow).performClick();
        // The row is fetched again after the tap before its CVV field is used.
        View card = row(pay, R.id.saveCardRecyclerView, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.cvvLayout).getVisibility());
        ((TextView) card.findViewById(R.id.cvvEt)).setText("12");
        // Two digits keep pay disabled; three enable it.
        assertFalse(card.findViewById(R.id.payBtn).isEnabled());
        ((TextView) card.findViewById(R.id.cvvEt)).setText("123");
        card.findViewById(R.id.payBtn).performClick();
        AppRun.waitFor(pay::isFinishing);
        JSONObject paid = HyperServices.processed.get(HyperServices.processed.size() - 1).getJSONObject("payload");
        // The saved card pays by its token, which holds this order's customer id, with the typed
        // CVV and no card number.
        assertEquals("cardTxn ctkn_cus_ORDS_1 123 ORDS", paid.getString("action") + " " + paid.getString("cardToken") + " "
                + paid.getString("cardSecurityCode") + " " + paid.getString("orderId"));
        backToCheckout(pay, "ORDS");
    }

    @Test
    public void deletingASavedCardRemovesItThere() throws Exception {
        PaymentOptionActivity pay = open("ORDD");
        row(pay, R.id.saveCardRecyclerView, 0).findViewById(R.id.cardMenu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button that says Delete, whichever side it is on.
        for (int button : new int[]{R.id.ok_button, R.id.cancel_button}) {
            // Clicks whichever of the two buttons reads Delete.
            if (((Button) dialog.findViewById(button)).getText().toString().equals("Delete")) {
                dialog.findViewById(button).performClick();
            }
        }
        // The saved-card list hides and the backend keeps no card for cus_ORDD, while the payment
        // screen stays open.
        AppRun.waitFor(() -> pay.findViewById(R.id.saveCardRecyclerView).getVisibility() == View.GONE);
        assertEquals(0, standin.PaymentApi.state(backend).cards.get("cus_ORDD").size());
        assertFalse(pay.isFinishing());
    }
}

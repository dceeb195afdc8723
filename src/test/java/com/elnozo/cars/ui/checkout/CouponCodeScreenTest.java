/*
 * Drives the coupon screen with a bad code, the way checkout opens it, and checks the refusal it
 * shows. Both refusal helpers share one path. Each starts the backend from AppRun.server() and
 * opens CouponCodeScreen with empty coupon and deal lists and a 3400 billing amount. It types the
 * code, then either taps apply or sends the Go action, waits for the alert text and confirms the
 * screen has not finished. Each test only compares the message that comes back.
 */
package com.elnozo.cars.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.request.CouponCodeRequest;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.util.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CouponCodeScreenTest {

    /**
     * Opens the coupon screen as checkout does, types the code and taps apply; returns the message a refused code
     * leaves on the screen, which stays open. (A good code: CheckoutScreenTest.)
     */
    private String refusal(String code) throws Exception {
        // Tapping apply is the default path; the Go-key test passes true instead.
        return refusal(code, false);
    }

    /** As above; with go, presses the keyboard's Go key in the code field instead of tapping apply. */
    private String refusal(String code, boolean go) throws Exception {
        AppRun.server();
        AppState.getInstance().setEnabled(true);
        PreferenceStore.setLong(UserKeys.userRenterKey, 7L);
        CouponCodeRequest request = new CouponCodeRequest();
        request.setBillingAmount(3400f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCodeScreen.class)
                .putExtra("COUPON_LIST", new ArrayList<DealModel>()).putExtra("DEAL_LIST", new ArrayList<DealModel>())
                .putExtra("COUPON_CODE_REQUEST", request);
        CouponCodeScreen screen = AppRun.start(CouponCodeScreen.class, intent);
        EditText field = screen.findViewById(R.id.couponCodeEt);
        field.setText(code);
        if (go) {
            field.onEditorAction(EditorInfo.IME_ACTION_GO);
        } else {
            screen.findViewById(R.id.applyBtn).performClick();
        }
        TextView alert = screen.findViewById(R.id.couponAlertText);
        // The wait ends as soon as the alert holds any text, so whatever message appears first is
        // the one returned; an empty alert means no answer yet.
        AppRun.waitFor(() -> alert.getText().length() > 0);
        // Finishing here would mean the code was taken, which none of these tests expects.
        assertFalse(screen.isFinishing());
        return alert.getText().toString();
    }

    @Test
    public void unknownAndExpiredCouponsAreRefused() throws Exception {
        assertEquals("Invalid coupon code", refusal("BOGUS"));
        // Each call starts a new screen, so this message cannot be left over from the previous
        // call.
        assertEquals("This coupon has expired.", refusal("OLD50"));
    }

    @Test
    public void theKeyboardsGoKeyAppliesTheCodeAsApplyDoes() throws Exception {
        assertEquals("Invalid coupon code", refusal("BOGUS", true));
    }
}

/*
 * Shows a "Processing Payment" screen that stays open only when launched with a "PAYMENT_BUNDLE"
 * extra, and logs the request and result codes of any activity result it receives.
 */
package com.elnozo.cars.ui.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;

public class PaymentRedirectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_payment_redirection);
        onTitleSet("Processing Payment");
        showHomeUp();
        Intent intent = getIntent();
        // finish() only schedules the close, so the return is what stops onCreate from going on
        // without the bundle.
        if (intent == null || !intent.hasExtra("PAYMENT_BUNDLE")) {
            finish();
            return;
        }
        intent.getBundleExtra("PAYMENT_BUNDLE");

    }

    @Override
    public void handleBack() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the request and result codes at error level.
        Log.e("respcodesalex", requestCode + " -- " + resultCode);
    }


}

/*
 * Lets the user choose a wallet from the list passed as "WALLET_LIST" and returns it to the caller
 * under "SELECTED_WALLET" with RESULT_OK. onCreate fills a single list, then starts a session
 * countdown that resumes from SessionConstants.lastActiveTime and writes the remaining time back
 * each second, so other screens pick up the same clock. When the countdown reaches zero, the
 * screen closes with RESULT_CANCELED.
 */
package com.elnozo.cars.ui.payment.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.SessionConstants;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.payment.listener.PaymentMethodsCallback;
import com.elnozo.cars.ui.payment.adapter.WalletListAdapter;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class WalletListActivity extends BaseActivity implements PaymentMethodsCallback {

    @BindView(R.id.walletListRecyclerView)
    RecyclerView mWalletListRecyclerView;

    /**
     * Null when the extra is missing; then no adapter is attached and the list stays blank.
     */
    private ArrayList<PaymentMethodModel> walletList;

    @BindView(R.id.progressBar)
    TextRoundCornerProgressBar progressBar;

    @BindView(R.id.progresstxt)
    TextView progresstxt;


    /**
     * Built only for a non-empty list; the adapter receives this activity, which implements
     * PaymentMethodsCallback.
     */
    private void setupWalletList() {
        WalletListAdapter walletListAdapter = new WalletListAdapter(this, walletList);
        mWalletListRecyclerView.setAdapter(walletListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mWalletListRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The bar's range is SessionConstants.sessionTimeout and it starts at lastAct, ticking down
     * once per second for lastAct milliseconds.
     */
    private void startCountdown(long lastAct) {
        progressBar.setMax(SessionConstants.sessionTimeout);
        progressBar.setProgress(lastAct);
        new CountDownTimer(lastAct, 1000L) {

            public void onTick(long millisUntilFinished) {

                // Whole hours, leftover minutes and leftover seconds; 90000 ms gives 0, 1 and 30,
                // formatted as 00:01:30.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                // Cuts the hours field, so 00:01:30 is shown as 01:30; whole hours beyond that are
                // not displayed.
                hms = hms.substring(3);
                String timeleft = "Time left to complete booking <strong>" + hms + " minute(s)</strong>";
                // The flags overload of fromHtml needs API 24, so earlier releases use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progresstxt.setText(Html.fromHtml(timeleft, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    progresstxt.setText(Html.fromHtml(timeleft));
                }

                // Shared static, so later screens resume the countdown from this value instead of
                // the full timeout.
                SessionConstants.lastActiveTime = millisUntilFinished;
                progressBar.setProgressText("");
                progressBar.setProgress(millisUntilFinished);
            }

            // Timing out returns RESULT_CANCELED with no wallet attached.
            public void onFinish() {
                setResult(RESULT_CANCELED);
                finish();
            }
        }.start();
    }


    @Override
    public void onPaymentMethodsEmpty() {

    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_wallet_list);
        // Looked up after inflateContent, as these views exist only once the layout is set.
        progressBar = findViewById(R.id.progressBar);

        progresstxt = findViewById(R.id.progresstxt);

        setupBottomNavigation(false);
        onTitleSet("Select Wallet");
        showHomeUp();
        Intent intent = getIntent();
        if (intent != null) {
            walletList = intent.getParcelableArrayListExtra("WALLET_LIST");
            intent.getStringExtra("BOOKING_AMOUNT");
        }

        if (!ListUtils.isEmpty(walletList))
            setupWalletList();

        startCountdown(SessionConstants.lastActiveTime);
    }

    /**
     * Delivers the chosen wallet to the caller and closes the screen.
     */
    @Override
    public void onPaymentMethodSaved(PaymentMethodModel paymentMethodModel) {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_WALLET", paymentMethodModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}

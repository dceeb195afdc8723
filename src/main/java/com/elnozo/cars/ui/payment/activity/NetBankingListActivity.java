/*
 * Lets the user pick a bank for a net-banking payment from a list passed in the launching Intent,
 * then hands the choice back to the caller. onCreate reads "BANK_LIST", builds two adapters over
 * that same list and wires the search box to filter both. It also starts a booking countdown that
 * resumes from SessionConstants.lastActiveTime and writes the remaining time back there on each
 * tick, so any screen reading that field continues the same clock. A selection arrives through
 * onPaymentMethodSelected and ends the screen with RESULT_OK; if the countdown runs out, the
 * screen ends with RESULT_CANCELED.
 */
package com.elnozo.cars.ui.payment.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.SessionConstants;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.payment.listener.PaymentMethodListener;
import com.elnozo.cars.ui.payment.adapter.NetBankingListAdapter;
import com.elnozo.cars.ui.payment.adapter.PopulatBankingListAdapter;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements PaymentMethodListener so the adapters, which are handed this activity, can report the
 * tapped bank.
 */
public class NetBankingListActivity extends BaseActivity implements PaymentMethodListener {

    @BindView(R.id.searchView)
    AppRobotoRegularEditText mSearchView;

    @BindView(R.id.netBankingRecyclerView)
    RecyclerView mNetBankingRecyclerView;

    @BindView(R.id.popularnetBankingRecyclerView)
    RecyclerView popularnetBankingRecyclerView;

    @BindView(R.id.back_btn)
    ImageView back_btn;

    @BindView(R.id.progressBar)
    TextRoundCornerProgressBar progressBar;

    @BindView(R.id.progresstxt)
    TextView progresstxt;

    /**
     * Set from the "BANK_LIST" extra; it stays null if the Intent lacks that extra, and then no
     * adapters are created.
     */
    private ArrayList<PaymentMethodModel> bankList;

    /**
     * Null until setupAdapters runs, which happens only for a non-empty bank list; the search
     * watcher checks for this.
     */
    private NetBankingListAdapter netBankingAdapter;
    private PopulatBankingListAdapter popularBankAdapter;

    /**
     * Both adapters are built over the same bankList instance and given this activity; only the
     * main list gets a vertical LinearLayoutManager here.
     */
    private void setupAdapters() {
        netBankingAdapter = new NetBankingListAdapter(this, bankList);
        mNetBankingRecyclerView.setAdapter(netBankingAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mNetBankingRecyclerView.setLayoutManager(linearLayoutManager);

        popularBankAdapter = new PopulatBankingListAdapter(this, bankList);
        popularnetBankingRecyclerView.setAdapter(popularBankAdapter);

    }

    private void setupSearch() {
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text of each edit, and the whole current query
                // goes to both adapters' filters so the full and popular lists narrow together;
                // the null checks cover the case where the list was empty and no adapters exist.
                if (netBankingAdapter != null)
                    netBankingAdapter.getFilter().filter(s.toString());
                if (popularBankAdapter != null)
                    popularBankAdapter.getFilter().filter(s.toString());
            }
        });
    }

    /**
     * Scales the bar to SessionConstants.sessionTimeout and starts it at lastAct, then counts down
     * lastAct milliseconds in one-second ticks, moving the bar down and rewriting the label on
     * each tick.
     */
    private void startCountdown(long lastAct) {
        progressBar.setMax(SessionConstants.sessionTimeout);
        progressBar.setProgress(lastAct);
        new CountDownTimer(lastAct, 1000L) {

            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into whole hours, the minutes left over after those
                // hours, and the seconds left over after those minutes; for 125000 ms that gives
                // 0, 2 and 5, formatted as 00:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                // Dropping the first three characters removes the hours field and its colon, so
                // 00:02:05 shows as 02:05; at an hour or more the hours are not shown, e.g.
                // 3725000 ms gives 01:02:05 and displays 02:05.
                hms = hms.substring(3);
                String timeleft = "Time left to complete booking <strong>" + hms + " minute(s)</strong>";
                // The flags overload of Html.fromHtml exists only from API 24, so older devices
                // use the single-argument form; either way the strong tag renders the time in
                // bold.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progresstxt.setText(Html.fromHtml(timeleft, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    progresstxt.setText(Html.fromHtml(timeleft));
                }

                // Storing the remaining time in the shared static lets the next screen that calls
                // startCountdown resume from here instead of restarting the full timeout.
                SessionConstants.lastActiveTime = millisUntilFinished;
                // The bar's own text is blanked because the time is shown in progresstxt instead.
                progressBar.setProgressText("");
                progressBar.setProgress(millisUntilFinished);
            }

            // When time runs out, the caller gets RESULT_CANCELED with no bank attached.
            public void onFinish() {
                setResult(RESULT_CANCELED);
                finish();
            }
        }.start();
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_net_banking_list);
        setupBottomNavigation(false);
        onTitleSet("Select your bank");
        // These lookups run after inflateContent, since findViewById returns null for views that
        // are not yet in the content layout.
        progressBar = findViewById(R.id.progressBar);

        progresstxt = findViewById(R.id.progresstxt);

        showHomeUp();
        clearSearchFocus();
        Intent intent = getIntent();
        if (intent != null) {
            bankList = intent.getParcelableArrayListExtra("BANK_LIST");
            intent.getStringExtra("BOOKING_AMOUNT");
        }

        // Adapters are created only for a non-empty list, but search is wired regardless, which is
        // why its watcher checks for null adapters.
        if (!ListUtils.isEmpty(bankList))
            setupAdapters();

        setupSearch();

        // Resumes the countdown from whatever time the previous screen left in the shared field.
        startCountdown(SessionConstants.lastActiveTime);

        // Finishing without setResult leaves the result at the Activity default, RESULT_CANCELED.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Clear search edit text focus
     */
    private void clearSearchFocus() {
        try {
            mSearchView.clearFocus();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the tapped bank, which goes back to the caller under "SELECTED_BANK" with
     * RESULT_OK before the screen closes.
     */
    @Override
    public void onPaymentMethodSelected(PaymentMethodModel paymentMethodModel) {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_BANK", paymentMethodModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Lets the user pick one of two payment options and returns the choice to the caller. onCreate
 * fills the option list, attaches it to PaymentOptionAdapter and shows the payable amount from the
 * intent. The adapter reports picks through onIndexChanged, which stores the index and enables the
 * pay button. Pressing pay returns that index as PAYMENT_OPTION with RESULT_OK.
 */
package com.elnozo.cars.ui.checkout;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.model.PaymentOptionModel;
import com.elnozo.cars.ui.checkout.adapter.PaymentOptionAdapter;
import com.elnozo.cars.ui.checkout.dates.IndexListener;

import java.util.ArrayList;

public class PaymentOptionScreen extends BaseActivity implements IndexListener {
    
    @BindView(R.id.rvPaymentOption)
    RecyclerView mRvPaymentOption;
    
    @BindView(R.id.payBtn)
    MyRaidProBoldButton mPayBtn;

    @BindView(R.id.totalPayableAmount)
    AppCompatTextView mTotalPayableAmount;

    private PaymentOptionAdapter paymentOptionAdapter;
    private ArrayList<PaymentOptionModel> paymentOptions;
    /**
     * Stays 0 until onIndexChanged runs, so a pay click before any pick returns 0.
     */
    private int selectedOption;

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_payment_option_screen);
        // The list must exist before addPaymentOptions fills it and setupRecyclerView hands it to
        // the adapter.
        paymentOptions = new ArrayList<>();
        addPaymentOptions();
        showHomeUp();
        onTitleSet("Select Payment Option");
        setupRecyclerView();
        float payableAmount = 0;
        Intent intent = getIntent();
        if (intent != null) {
            payableAmount = intent.getFloatExtra("TOTAL_PAYABLE_CHARGES", 0.0f);
        }
        // Example: an extra of 1250.5 shows the currency string followed by " 1250.5", while a
        // missing extra, 0 or a negative value shows " - 0".
        if(payableAmount>0){
            mTotalPayableAmount.setText(getString(R.string.Rs)+" "+payableAmount);
        }else{
            mTotalPayableAmount.setText(getString(R.string.Rs)+" - 0");
        }
    }

    private void addPaymentOptions() {
        paymentOptions.add(new PaymentOptionModel("Net Banking/Debit Card/Credit Card", false,1));
        paymentOptions.add(new PaymentOptionModel("Mobikwik Wallet", false,2));
    }

    private void setupRecyclerView() {
        try {
            paymentOptionAdapter = new PaymentOptionAdapter(this, paymentOptions);
            mRvPaymentOption.setAdapter(paymentOptionAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRvPaymentOption.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.payBtn)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("PAYMENT_OPTION", selectedOption);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onIndexChanged(int index) {
        selectedOption = index;
        mPayBtn.setEnabled(true);
        // Every row is redrawn so the adapter can show the new selection.
        paymentOptionAdapter.notifyDataSetChanged();
    }
}

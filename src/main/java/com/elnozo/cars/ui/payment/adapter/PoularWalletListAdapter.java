/*
 * Lists wallets as rows the user can tap, picks each icon by a keyword in the wallet's
 * description, and for one wallet kind shows an amount and a delink button when an app-wide flag
 * is set. Tapping a row either starts that wallet's own payment through the hosting activity or
 * reports the wallet to the listener as saved. The delink button reports that no payment methods
 * remain. The context must implement PaymentMethodsCallback, and must also be a
 * PaymentOptionActivity for the direct-payment branch.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.payment.listener.PaymentMethodsCallback;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.ui.payment.activity.PaymentOptionActivity;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppUtils;

import java.util.List;

public class PoularWalletListAdapter extends RecyclerView.Adapter<PoularWalletListAdapter.ViewHolder> {
    private final Context context;
    private final PaymentMethodsCallback listener;
    private final List<PaymentMethodModel> wallets;

    public PoularWalletListAdapter(Context con, List<PaymentMethodModel> paymentMethodModels) {
        this.wallets = paymentMethodModels;
        context = con;
        listener = (PaymentMethodsCallback) context;
    }

    /**
     * The checks run in order on the lowercased name, and the first keyword found wins, so a name
     * holding two keywords gets the drawable of the earlier check. The result 0 means no keyword
     * matched.
     */
    private int getWalletIconRes(String walletName) {
        int resId = 0;
        if (walletName.toLowerCase().contains("mobikwik")) {
            resId =    R.drawable.mobik;
        } else if (walletName.toLowerCase().contains("m-pesa")) {
            resId = R.drawable.mpesa;
        }
        else if (walletName.toLowerCase().contains("amazon")) {
            resId=R.drawable.amazon_pay;
        }
        else if (walletName.toLowerCase().contains("jio")) {
            resId=R.drawable.mpesa;
        }

        else if (walletName.toLowerCase().contains("olamoney")) {
            resId=R.drawable.ola_money;
        }
        else if (walletName.toLowerCase().contains("payzapp")) {
            resId=R.drawable.payzapp;
        }
        else if (walletName.toLowerCase().contains("paytm")) {
            resId=R.drawable.paytm;
        }

        return resId;
    }

    private void onWalletClicked(PaymentMethodModel item, View view) {
        if (listener != null) {
            // The same keyword that the amount row tests for decides this branch. That branch logs
            // the item as JSON and casts the context, which throws ClassCastException unless the
            // context is a PaymentOptionActivity.
            if (item.getDescription().toLowerCase().contains("amazon")){
                Gson gson = new Gson();
                String json = gson.toJson(item);
                Log.e("clickemoDel",json);
                ((PaymentOptionActivity)context).startAmazonPayment();
            }else {
                // Every other wallet is reported through the callback as a saved payment method.
                listener.onPaymentMethodSaved(item);
            }

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PaymentMethodModel item = wallets.get(position);
        if (item != null) {
            String title = item.getDescription();
            // A null description skips the keyword lookup, which would otherwise call toLowerCase
            // on it, and leaves no icon to set.
            final int resId = title != null ? getWalletIconRes(title) : 0;
            if (!TextUtils.isEmpty(title)) {
                holder.walletName.setText(title);
            }
            if (resId != 0) {
                // An exception from setImageResource is caught and printed, so one failing icon
                // does not stop the row from binding.
                try {
                    holder.walletIcon.setImageResource(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The amount and delink views appear only when the title holds the keyword and
            // AppConstants.defaultFalseFlag is set. Otherwise both are hidden, so recycled rows do
            // not keep them.
            if (title != null && title.toLowerCase().contains("amazon") && AppConstants.defaultFalseFlag){

                // The text is the currency string, a space, AppUtils.formatPrice of
                // AppConstants.defaultCode, and then "/-".
                holder.amount.setText(String.format("%s %s/-", context.getString(R.string.Rs), AppUtils.formatPrice(AppConstants.defaultCode)));
                holder.amount.setVisibility(View.VISIBLE);
                holder.delinkbtn.setVisibility(View.VISIBLE);

            }else{
                holder.amount.setVisibility(View.GONE);
                holder.delinkbtn.setVisibility(View.GONE);
            }
            holder.rowView.setOnClickListener(view -> onWalletClicked(item, view));
            // The handler is attached on every bind, even while the button is hidden, and it calls
            // onPaymentMethodsEmpty no matter which row's button was tapped.
            holder.delinkbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPaymentMethodsEmpty();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return wallets.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.walletName)
       AppCompatTextView walletName;

        @BindView(R.id.walletIcon)
        AppCompatImageView walletIcon;

        @BindView(R.id.rowView)
        LinearLayout rowView;

        @BindView(R.id.textView)
        TextView amount;

        @BindView(R.id.button5)
        TextView delinkbtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

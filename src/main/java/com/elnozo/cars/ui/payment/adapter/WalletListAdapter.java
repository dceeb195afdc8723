/*
 * Lists payment methods as tappable rows and reports the tapped one to the hosting Context, which
 * must implement PaymentMethodsCallback. Each bind writes the method's description and sets a
 * click listener that captures that model, so the callback gets whichever model the row currently
 * shows.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.payment.listener.PaymentMethodsCallback;
import com.elnozo.cars.model.payment.PaymentMethodModel;

import java.util.List;

public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.ViewHolder> {

    private final List<PaymentMethodModel> wallets;
    private final PaymentMethodsCallback listener;

    public WalletListAdapter(Context context, List<PaymentMethodModel> wallets) {
        this.wallets = wallets;
        // The Context itself is not kept. It is cast once here, which throws ClassCastException if
        // it does not implement the callback.
        this.listener = (PaymentMethodsCallback) context;
    }

    @Override
    public WalletListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_wallet_list_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PaymentMethodModel wallet = wallets.get(position);
        if (wallet != null) {
            String name = wallet.getDescription();
            // Only a non-empty description is written; a null or empty one leaves the text view as
            // it was.
            if (!TextUtils.isEmpty(name)) {
                holder.walletName.setText(name);
            }

            // Each bind replaces the row's click listener, so a recycled row reports the model it
            // now shows.
            holder.rowView.setOnClickListener(__ -> onWalletClicked(wallet, __));
        }
    }

    private void onWalletClicked(PaymentMethodModel wallet, View __) {
        // listener is null only when a null Context was passed, since casting null succeeds.
        if (listener != null) {
            listener.onPaymentMethodSaved(wallet);
        }
    }

    @Override
    public int getItemCount() {
        return wallets.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bankName)
        AppCompatTextView walletName;

        @BindView(R.id.rowView)
        LinearLayout rowView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

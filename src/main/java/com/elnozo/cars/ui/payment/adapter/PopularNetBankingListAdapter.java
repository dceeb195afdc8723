/*
 * Lists popular banks as rows the user can tap, each with a name and an icon, and passes the
 * tapped bank to the hosting context. Each row's icon is found at bind time by using the model's
 * icon string as the name of a drawable resource in the app's own package. Rows keep no selection
 * state, so a tap only calls the listener. The context must implement PopularBankListener.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.payment.listener.PopularBankListener;
import com.elnozo.cars.model.payment.PopularBankModel;

import java.util.List;

public class PopularNetBankingListAdapter extends RecyclerView.Adapter<PopularNetBankingListAdapter.ViewHolder> {
    private final Context context;
    private final PopularBankListener listener;
    private  final List<PopularBankModel> banks;

    public PopularNetBankingListAdapter(Context con, List<PopularBankModel> paymentMethodModels) {
        this.banks = paymentMethodModels;
        context = con;
        // The cast throws ClassCastException unless the context implements PopularBankListener.
        listener = (PopularBankListener) context;
    }

    // Icons are looked up among the app's drawables by name.
    private Drawable loadIcon(String iconName) {
        Resources resources = context.getResources();
        // getIdentifier returns the id of the drawable whose resource name equals iconName, for
        // example "bank_logo" for a drawable of that name. It returns 0 when no drawable matches.
        final int resourceId = resources.getIdentifier(iconName, "drawable", context.getPackageName());
        return resources.getDrawable(resourceId);
    }

    private void onBankClicked(PopularBankModel item, View view) {
        if (listener != null) {
            listener.onPopularBankSelected(item);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PopularBankModel item = banks.get(position);
        if (item != null) {
            String title = item.getDescription();
            String iconName = item.getIcon();
            if (!TextUtils.isEmpty(title)) {
                holder.bankName.setText(title);
            }
            // A row whose icon name is empty skips the lookup and leaves the image view as it is.
            if (!TextUtils.isEmpty(iconName)) {
                Drawable icon = loadIcon(iconName);
                holder.bankIcon.setImageDrawable(icon);
            }
            // The listener is set again on every bind, so a recycled row reports the bank it now
            // shows.
            holder.rowView.setOnClickListener(view -> onBankClicked(item, view));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_bank_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed in, which this adapter never reassigns.
        return banks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bankName)
       AppCompatTextView bankName;

        @BindView(R.id.bankIcon)
        AppCompatImageView bankIcon;

        @BindView(R.id.rowView)
        LinearLayout rowView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

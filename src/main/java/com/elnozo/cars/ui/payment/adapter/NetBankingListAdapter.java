/*
 * Shows a searchable list of payment methods as rows the user can select, highlights the row
 * tapped last and reports it to the hosting context. A tap stores the row's position, colors the
 * row and rebinds every row, so only the stored position keeps the highlight. Then it passes the
 * model to the listener. The filter checks every description in the full list for the query,
 * ignoring case, and swaps in the matching list when the results are published. The context given
 * to the constructor must implement PaymentMethodListener.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.payment.listener.PaymentMethodListener;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NetBankingListAdapter extends RecyclerView.Adapter<NetBankingListAdapter.ViewHolder> implements Filterable {
    private final Context context;
    private final PaymentMethodListener listener;
    /**
     * Rows are drawn from this list. It starts as the same list as allItems and is replaced by
     * each published filter result.
     */
    private List<PaymentMethodModel> items;
    private final List<PaymentMethodModel> allItems;
    /**
     * Index into whatever list items currently refers to. The value -1 means no row is
     * highlighted, since no adapter position equals it.
     */
    private int selectedPosition = -1;



    public NetBankingListAdapter(Context con, List<PaymentMethodModel> paymentMethodModels) {
        this.items = paymentMethodModels;
        this.allItems = paymentMethodModels;
        context = con;
        // The cast throws ClassCastException unless the context implements PaymentMethodListener.
        listener = (PaymentMethodListener) context;
    }

    private void selectItem(int position, ViewHolder holder, PaymentMethodModel model, View view) {
        this.selectedPosition = position;
        holder.rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.more_light_red));
        // Rebinding every row lets onBindViewHolder turn the row highlighted before back to white,
        // because only the new selectedPosition matches now.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onPaymentMethodSelected(model);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PaymentMethodModel item = items.get(position);
        if (item != null) {
            String title = item.getDescription();
            if (!TextUtils.isEmpty(title)) {
                holder.bankName.setText(title);
            }
            if (selectedPosition == position) {
                holder.rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.more_light_red));
            } else {
                holder.rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            // The lambda captures the position and model of this bind. Each rebind replaces the
            // listener, so a tap reports the row as it was last bound.
            holder.rowView.setOnClickListener(view -> selectItem(position, holder, item, view));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.net_banking_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PaymentMethodModel> result;
                // An empty query restores the full list. For example, the query "bAn" keeps a row
                // described as "XY Bank", because "xy bank" contains "ban".
                if (charString.isEmpty()) {
                    result = allItems;
                } else {
                    List<PaymentMethodModel> filteredList = new ArrayList<>();
                    for (PaymentMethodModel row : allItems) {
                        if (row.getDescription().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                // The toast appears whenever the result is empty, including when the full list
                // itself is empty.
                if (ListUtils.isEmpty(result)) {
                    Toast.makeText(context, "No Bank Found", Toast.LENGTH_SHORT).show();
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after filtering. The rebind makes getItemCount and every
                // position follow the new list.
                items = (ArrayList<PaymentMethodModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bankName)
      AppCompatTextView  bankName;

        @BindView(R.id.rowView)
        LinearLayout rowView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

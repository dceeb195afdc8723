/*
 * Shows a searchable list of payment methods as selectable rows in the popular-banking layout,
 * highlighting the row tapped last and passing its model to the hosting context. A tap records the
 * position, colors the row, rebinds every row so that only the recorded position stays
 * highlighted, then calls the listener. The filter matches the query against each description in
 * the full list, ignoring case, and swaps in the result when it is published. The context passed
 * in must implement PaymentMethodListener.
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

public class PopulatBankingListAdapter extends RecyclerView.Adapter<PopulatBankingListAdapter.ViewHolder> implements Filterable {
    private final Context context;
    private final PaymentMethodListener listener;
    /**
     * Rows are drawn from this list. It starts as the same list as allItems, and each published
     * filter result replaces it.
     */
    private List<PaymentMethodModel> items;
    private final List<PaymentMethodModel> allItems;
    /**
     * Position within the current items list. It starts at -1, which no adapter position equals,
     * so no row is highlighted.
     */
    private int selectedPosition = -1;


    public PopulatBankingListAdapter(Context con, List<PaymentMethodModel> paymentMethodModels) {
        this.items = paymentMethodModels;
        this.allItems = paymentMethodModels;
        context = con;
        // Throws ClassCastException if the context does not implement PaymentMethodListener.
        listener = (PaymentMethodListener) context;
    }

    private void selectItem(int position, ViewHolder holder, PaymentMethodModel model, View view) {
        this.selectedPosition = position;
        holder.rowView.setBackgroundColor(ContextCompat.getColor(context,R.color.more_light_red));
        // The full rebind is what resets the row highlighted before to white, because
        // onBindViewHolder colors only selectedPosition.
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
                holder.rowView.setBackgroundColor(ContextCompat.getColor(context,R.color.more_light_red));
            } else {
                holder.rowView.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            }
            // Rebinding installs a new lambda that carries this bind's position and model, so a
            // tap reports the row as it was last bound.
            holder.rowView.setOnClickListener(view -> selectItem(position, holder, item, view));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.net_popularbanking_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PaymentMethodModel> result;
                // An empty query gives back the full list. For example, the query "BAN" keeps "XY
                // Bank", because "xy bank" contains "ban".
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
                // The toast is shown for any empty result, including an empty full list.
                if (ListUtils.isEmpty(result)) {
                    Toast.makeText(context, "No Bank Found", Toast.LENGTH_SHORT).show();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Called on the main thread after filtering. The rebind makes getItemCount and
                // every position follow the newly shown list.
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
       AppCompatTextView bankName;

        @BindView(R.id.rowView)
        LinearLayout rowView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

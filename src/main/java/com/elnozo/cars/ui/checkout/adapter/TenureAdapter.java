/*
 * Shows a list of CheckoutItem rows in a RecyclerView and keeps one row selected. onBindViewHolder
 * gives the row whose position equals selectedPosition the selected state and a bold title, and
 * sets a click listener on each row with a non-null item. A click goes through selectItem, which
 * stores the new position, rebinds all rows and then tells the TenureSelectListener. The starting
 * selection comes from the constructor.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.R;
import com.elnozo.cars.databinding.CheckoutItemBaseBinding;
import com.elnozo.cars.ui.checkout.dates.TenureSelectListener;

import java.util.List;

public class TenureAdapter extends RecyclerView.Adapter<TenureAdapter.TenureViewHolder> {

    private int selectedPosition = -1;
    private final List<CheckoutItem> items;
    private final TenureSelectListener listener;

    /**
     * The Context argument is not stored. Passing -1 for i starts with no row selected, since no
     * position equals it.
     */
    public TenureAdapter(Context context, List<CheckoutItem> items, int i, TenureSelectListener tenureSelectListener) {
        this.items = items;
        this.listener = tenureSelectListener;
        this.selectedPosition = i;
    }

    private void selectItem(int position, CheckoutItem item, View view) {
        this.selectedPosition = position;
        // notifyDataSetChanged rebinds every row, so the row that was selected before loses its
        // selected state and bold title. The listener may be null, in which case only the
        // highlight changes.
        notifyDataSetChanged();

        if (this.listener != null) {
            this.listener.onTenureSelected(item, position);
        }
    }

    @Override
    public void onBindViewHolder(TenureViewHolder holder, final int position) {
        final CheckoutItem item = this.items.get(position);
        // A null item is skipped: nothing is bound and no click listener is set for that position.
        if (item != null) {
            holder.binding.setItem(item);
            if (position == this.selectedPosition) {
                holder.binding.rootLayout.setSelected(true);
                try {
                    holder.binding.titleText.setTypeface(null, Typeface.BOLD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.binding.rootLayout.setSelected(false);
                try {
                    holder.binding.titleText.setTypeface(null, Typeface.NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The lambda keeps the position from this bind. It stays in step with the list because
            // each selection rebinds all rows.
            holder.binding.rootLayout.setOnClickListener(clicked -> {
                TenureAdapter.this.selectItem(position, item, clicked);
            });
        }
    }

    @Override
    public TenureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TenureViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.tenure_list_row, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    static class TenureViewHolder extends RecyclerView.ViewHolder {
        CheckoutItemBaseBinding binding;

        TenureViewHolder(CheckoutItemBaseBinding checkoutItemBaseBinding) {
            super(checkoutItemBaseBinding.getRoot());
            this.binding = checkoutItemBaseBinding;
        }
    }
}

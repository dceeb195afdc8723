/*
 * Binds SettingItem objects into settings_item rows that show text and an icon, and forwards a tap
 * on a row to a SettingChangeListener as that item's button id. Both settings activities build one
 * fixed list, pass themselves as the listener, and switch on the id they get back.
 */
package com.elnozo.cars.ui.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.R;
import com.elnozo.cars.model.settings.SettingItem;
import com.elnozo.cars.ui.settings.listener.SettingChangeListener;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    private List<SettingItem> items;
    private Context context;
    private SettingChangeListener listener;

    public SettingAdapter(List<SettingItem> items, Context context, SettingChangeListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    private void onItemClicked(int position, View view) {
        // Only the id string is forwarded; the listener decides what the tap does.
        listener.onSettingChanged(items.get(position).getButtonId());
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        if (items != null) {
            holder.nameText.setText(items.get(position).getText());
            // getImageId is a drawable resource id, resolved through ContextCompat against the
            // context passed to the constructor.
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, items.get(position).getImageId()));
            // The lambda captures the position at bind time; neither activity changes its list
            // after handing it to the adapter, so that index stays valid.
            holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.settings_item, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView iconView;
        public SettingViewHolder(View itemView) {
            super(itemView);
            // Looks up the child views once per holder, so binding a row only sets their content.
            nameText = itemView.findViewById(R.id.item_name);
            iconView = itemView.findViewById(R.id.item_image);
        }
    }
}

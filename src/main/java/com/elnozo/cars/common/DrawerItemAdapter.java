package com.elnozo.cars.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnozo.cars.R;
import com.elnozo.cars.model.DrawerItem;

import java.util.List;

/**
 * Rows of the navigation drawer list: each DrawerItem's icon and title in the given row layout.
 */
public class DrawerItemAdapter extends ArrayAdapter<DrawerItem> {
    private final int layoutResourceId;

    public DrawerItemAdapter(Context context, int layoutResourceId, List<DrawerItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        DrawerItem item = getItem(position);
        if (item != null) {
            ImageView icon = row.findViewById(R.id.drawerItemIcon);
            TextView title = row.findViewById(R.id.drawerItemTitle);
            icon.setImageResource(item.getIcon());
            title.setText(item.getTitle());
        }
        return row;
    }
}

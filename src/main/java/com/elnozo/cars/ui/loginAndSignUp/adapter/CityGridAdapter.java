/*
 * Feeds a grid of cities, each drawn with its bundled drawable and name, and tracks one
 * highlighted cell by position. A click records the position, tells the listener with an empty
 * type and redraws every cell, so only that cell stays highlighted. The popular flag fixes both
 * the layout inflated and the cell count.
 */
package com.elnozo.cars.ui.loginAndSignUp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.elnozo.cars.R;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.ui.loginAndSignUp.CitySelectionListener;
import com.elnozo.cars.ui.loginAndSignUp.fragment.SelectCityFragment;

import java.util.List;

public class CityGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<CityList> cities;
    private final CitySelectionListener listener;
    /**
     * Position of the highlighted cell; -1 means nothing is highlighted yet.
     */
    private int selectedPosition = -1;
    boolean popular;

    /**
     * The fragment is stored as the CitySelectionListener, so SelectCityFragment must implement
     * that interface.
     */
    public CityGridAdapter(Context context, List<CityList> cities, SelectCityFragment fragment, boolean whichList) {
        this.context = context;
        this.cities = cities;
        listener = fragment;
        popular = whichList;
    }

    @Override
    public int getCount() {
        // In popular mode the grid always reports six cells, so the list must hold at least six
        // cities or getView fails on get.
        if (popular) {
            return 6;
        } else {
            return (cities.size());
        }
    }

    @Override
    public Object getItem(int position) {
        return (cities.get(position));
    }

    @Override
    public long getItemId(int position) {
        return (position);

    }

    private static class CityGridHolder {
        private ImageView cityImage;
        private AppCompatTextView cityText;
        private RelativeLayout background;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CityList cityModel = cities.get(position);
        com.elnozo.cars.ui.loginAndSignUp.adapter.CityGridAdapter.CityGridHolder holder = null;

        if (convertView == null) {

            holder = new com.elnozo.cars.ui.loginAndSignUp.adapter.CityGridAdapter.CityGridHolder();
            if (popular) {
                rowView = inflater.inflate(R.layout.popular_city_grid_item_layout, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.another_city_grid_item_layout, parent, false);
            }

            holder.cityImage = rowView.findViewById(R.id.cityImage);
            holder.cityText = rowView.findViewById(R.id.cityText);
            holder.background = rowView.findViewById(R.id.rlbackground);
            rowView.setTag(holder);


        } else {
            holder = (com.elnozo.cars.ui.loginAndSignUp.adapter.CityGridAdapter.CityGridHolder) convertView.getTag();
        }
        if (cityModel != null) {
            try {
                holder.cityText.setText(cityModel.getCityDescription());
                holder.cityImage.setImageDrawable(ContextCompat.getDrawable(
                        context,
                        cityModel.getCityDrawableId()));
                // The selected cell gets its image dimmed to 65% opacity and blue text on the prag
                // background; the others use full opacity and prag text on light purple.
                if (selectedPosition == position) {
                    holder.cityImage.setAlpha(0.65f);
                    holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
                    holder.background.setBackgroundColor((ContextCompat.getColor(context, R.color.prag)));
                } else {
                    holder.cityImage.setAlpha(1f);
                    holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.prag));
                    holder.background.setBackgroundColor((ContextCompat.getColor(context, R.color.light_purple)));
                }

                rowView.setOnClickListener(v ->
                        onCityClicked(position, cityModel, v));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rowView;
    }

    /**
     * notifyDataSetChanged redraws the previously highlighted cell back to the plain colours.
     */
    private void onCityClicked(int position, CityList city, View view) {
        selectedPosition = position;
        listener.onCitySelected(city, "");
        notifyDataSetChanged();
    }
}

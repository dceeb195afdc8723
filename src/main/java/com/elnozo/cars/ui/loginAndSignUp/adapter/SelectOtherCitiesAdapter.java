/*
 * Lists cities in a RecyclerView with title-cased names and highlights the one whose name matches
 * the stored SELECTED_USER_CITY_NAME preference. Each bind recomputes the row's selected flag from
 * that preference, so the preference decides the highlight, not the in-memory flag. A tap clears
 * every flag, marks the tapped city, reports it to the listener with the type "other" and redraws
 * the list.
 */
package com.elnozo.cars.ui.loginAndSignUp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.loginAndSignUp.CitySelectionListener;

import java.util.List;

public class SelectOtherCitiesAdapter extends RecyclerView.Adapter<SelectOtherCitiesAdapter.ViewHolder> {
    private final Context context;
    private List<CityList> cities;
    private final CitySelectionListener listener;


    public SelectOtherCitiesAdapter(Context context, List<CityList> cities, CitySelectionListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public SelectOtherCitiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.another_city_grid_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cityImage)
        public ImageView cityImage;

        @BindView(R.id.cityText)
        TextView cityText;

        @BindView(R.id.rlbackground)
        public RelativeLayout rlbackground;

        @BindView(R.id.layoutid)
        LinearLayout layoutid;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Clearing every flag first keeps at most one city marked.
     */
    private void onCityClicked(int position, View view) {
        //clear pre selected vlue
        for (int i = 0; i < cities.size(); i++
                ) {
            cities.get(i).setSelected(false);
        }
        //add current selcted value
        cities.get(position).setSelected(true);
        listener.onCitySelected(cities.get(position), "other");
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (cities != null) {
            // Only the first character is upper-cased and the rest lowered, so "NEW DELHI" becomes
            // "New delhi". An empty description fails at charAt(0).
            final int cityNameWithOutCapitalLength = cities.get(position).getCityDescription().length();
            final String cityDescription = (String.valueOf(cities.get(position).getCityDescription().charAt(0)).toUpperCase())
                    + (cities.get(position).getCityDescription().substring(1, cityNameWithOutCapitalLength).toLowerCase());

            holder.cityText.setText(cityDescription);

            //if city already present in prefrence then show it selected
            if (cities.get(position).getCityDescription().equalsIgnoreCase(PreferenceStore.getString("SELECTED_USER_CITY_NAME"))) {
                cities.get(position).setSelected(true);
            } else {
                cities.get(position).setSelected(false);
            }

            //if selected then will change background color
            if (cities.get(position).isSelected()) {
                holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.purple_color));
                holder.cityText.setTypeface(Typeface.DEFAULT_BOLD);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    holder.cityText.setTypeface(Typeface.create(null, 600, false));
                }
                holder.rlbackground.setBackgroundColor(ContextCompat.getColor(context, R.color.prag_new));
            } else {
                holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.prag));
                holder.cityText.setTypeface(Typeface.DEFAULT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    holder.cityText.setTypeface(Typeface.create(null, 400, false));
                }
                holder.rlbackground.setBackgroundColor(ContextCompat.getColor(context, R.color.light_purple));
            }
            // The lambda captures the position at bind time; the full redraw after each change
            // rebinds it.
            holder.layoutid.setOnClickListener(v ->
                    onCityClicked(position, v));
        }
    }


    /**
     * Swaps in a new list and redraws every row; getItemCount reads this list directly.
     */
    public void setCities(List<CityList> cities) {
        this.cities = cities;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}

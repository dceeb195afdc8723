/*
 * Shows popular cities in a RecyclerView with title-cased names and a remote image that Glide
 * loads as a bitmap, with a separate image for the selected city. The highlight follows the
 * SELECTED_USER_CITY_NAME preference. A tap writes the tapped city into that preference, clears
 * the other flags, reports it with the type "popular" and redraws, so the following rebind keeps
 * that city highlighted. Each holder keeps its current Glide target, so a recycled row can cancel
 * a load still running for its previous city.
 */
package com.elnozo.cars.ui.loginAndSignUp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnozo.cars.R;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.loginAndSignUp.CitySelectionListener;

import java.util.List;

public class SelectPopularCitiesAdapter extends RecyclerView.Adapter<SelectPopularCitiesAdapter.ViewHolder> {

    private final Context context;
    private List<CityList> cities;
    private final CitySelectionListener listener;


    public SelectPopularCitiesAdapter(Context context, List<CityList> cities, CitySelectionListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public SelectPopularCitiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_city_grid_item_layout, parent, false);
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

        /**
         * Target of the Glide load last started for this row, or null when none was started;
         * onBindViewHolder clears it before starting another.
         */
        CustomTarget<Bitmap> imageTarget;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The choice goes into the preference first because onBindViewHolder derives every row's
     * selection from it during the redraw.
     */
    private void onCityClicked(int position, View view) {
        //clear pre selected vlue
        for (int i = 0; i < cities.size(); i++
                ) {
            cities.get(i).setSelected(false);
        }

        PreferenceStore.setString("SELECTED_USER_CITY_NAME", cities.get(position).getCityDescription());

        //add current selcted value
        cities.get(position).setSelected(true);
        listener.onCitySelected(cities.get(position), "popular");
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (cities != null) {
            // Title-cases the name, so "MUMBAI" becomes "Mumbai". An empty description fails at
            // charAt(0).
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

            // Blanks the image and cancels the earlier load, so a recycled row neither keeps the
            // old city's picture nor receives its bitmap late.
            holder.cityImage.setImageDrawable(null);
            Glide.with(context).clear(holder.imageTarget);
            holder.imageTarget = null;

            //if selected then will change background color
            if (cities.get(position).isSelected()) {
                // A selected city loads getCityImageSelected and an unselected one loads
                // getCityImage. An empty URL skips loading and leaves the image empty.
                if (!TextUtils.isEmpty(cities.get(position).getCityImageSelected())) {
                    // Loads into a CustomTarget that sets the bitmap on this holder's image. The
                    // decoded resource is cached on disk, the memory cache is bypassed and no fade
                    // is applied.
                    holder.imageTarget = Glide.with(context)
                            .asBitmap()
                            .load(cities.get(position).getCityImageSelected())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.cityImage.setImageBitmap(resource);
                                }
                            });
                }
                holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.purple_color));
                holder.cityText.setTypeface(Typeface.DEFAULT_BOLD);
                // The bold default applies first and is replaced on API 28 and later by weight
                // 600; unselected rows use 400.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    holder.cityText.setTypeface(Typeface.create(null, 600, false));
                }
                holder.rlbackground.setBackgroundColor(ContextCompat.getColor(context, R.color.prag_new));
            } else {
                if (!TextUtils.isEmpty(cities.get(position).getCityImage())) {
                    holder.imageTarget = Glide.with(context)
                            .asBitmap()
                            .load(cities.get(position).getCityImage())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    holder.cityImage.setImageBitmap(resource);
                                }
                            });
                }
                holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.blue_text_color));
                holder.cityText.setTypeface(Typeface.DEFAULT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    holder.cityText.setTypeface(Typeface.create(null, 400, false));
                }
                holder.rlbackground.setBackgroundColor(ContextCompat.getColor(context, R.color.light_purple));
            }
            // The position is captured at bind time and refreshed by the full redraw after any
            // click.
            holder.layoutid.setOnClickListener(v ->
                    onCityClicked(position, v));
        }
    }


    /**
     * Replaces the list and redraws all rows; getItemCount reads this list directly.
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

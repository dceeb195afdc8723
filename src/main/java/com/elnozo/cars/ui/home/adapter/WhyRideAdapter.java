/*
 * Fills a RecyclerView with why-ride entries, each row showing a heading, body text, an icon and a
 * background image. onBindViewHolder takes the entry at the row's position, sets both texts, and
 * starts two independent Glide loads, one per image view, with the same caching rules.
 */
package com.elnozo.cars.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnozo.cars.R;
import com.elnozo.cars.model.home.response.WhyRideDataList;

import java.util.List;

public class WhyRideAdapter extends RecyclerView.Adapter<WhyRideAdapter.MyViewHolder> {

    /**
     * List given by the caller and used in place. Its size is the row count.
     */
    List<WhyRideDataList> items;
    Context context;

    public WhyRideAdapter(List<WhyRideDataList> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(WhyRideAdapter.MyViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            WhyRideDataList dataList = items.get(position);
            holder.whyRideTextHeader.setText(dataList.getHeading());
            holder.whyRideText.setText(dataList.getContent());
            // Both listener methods return false, which leaves Glide's default handling in effect,
            // so the loaded drawable is set on whyRideImage. DiskCacheStrategy.ALL caches both the
            // original data and the decoded resource on disk, while skipMemoryCache keeps the
            // image out of the memory cache.
            Glide.with(context).load(dataList.getIcon()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.whyRideImage);

            // The background load mirrors the icon load but targets whyRideBgImage. Since each
            // into call replaces any earlier request on its view, a recycled holder ends up
            // showing this row's images rather than a previous row's.
            Glide.with(context).load(dataList.getBackground()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.whyRideBgImage);
        }
    }

    @Override
    public WhyRideAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.why_ride_list_item, parent, false);
        return new WhyRideAdapter.MyViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.why_ride_text_header)
        public TextView whyRideTextHeader;
        @BindView(R.id.why_ride_text)
        public TextView whyRideText;
        @BindView(R.id.iv_why_ride)
        public ImageView whyRideImage;
        @BindView(R.id.bg_image)
        public ImageView whyRideBgImage;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows deals in a RecyclerView, each row with the deal's coupon code, description and logo, and
 * styles the row at the selected position differently from the rest. Binding cancels any logo load
 * still tied to the recycled holder before starting a new one, so a row receives only its own
 * deal's bitmap. setSelectedPosition and setDeals each replace shared state and then rebind every
 * row. The colour and background branch runs on each bind, so recycled holders do not keep another
 * row's style.
 */
package com.elnozo.cars.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnozo.cars.R;
import com.elnozo.cars.model.deals.response.DealModel;

import java.util.List;

public class TrendingOffersAdapter extends RecyclerView.Adapter<TrendingOffersAdapter.ViewHolder> {
    List<DealModel> deals;
    Context context;
    /**
     * Starts at 1, so the second deal, not the first, is highlighted until setSelectedPosition
     * changes it.
     */
    int selectedPosition;

    public TrendingOffersAdapter(List<DealModel> deals, Context context) {
        this.deals = deals;
        this.context = context;
        selectedPosition = 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (deals != null && deals.size() > 0) {
            holder.tvOfferPercentage.setText(deals.get(position).getCouponCode());
            holder.tvDesc.setText(deals.get(position).getDescription());
            // A logo is requested only for a non-empty URL. With an empty URL, offerImage is
            // cleared.
            Glide.with(context).clear(holder.logoTarget);
            // The clear just above cancels a request started by an earlier bind of this holder.
            // That request could otherwise finish later and put another deal's bitmap here.
            // Dropping the reference keeps logoTarget pointing either at the current row's request
            // or at nothing.
            holder.logoTarget = null;
            holder.offerImage.setImageDrawable(null);
            if (!TextUtils.isEmpty(deals.get(position).getDealLogo())) {
                // The target is kept on the holder so the next bind can cancel it.
                // DiskCacheStrategy.RESOURCE stores only the decoded bitmap on disk,
                // skipMemoryCache keeps it out of the memory cache, and dontAnimate sets it
                // without a transition.
                holder.logoTarget = Glide.with(context).asBitmap().load(deals.get(position).getDealLogo()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                        skipMemoryCache(true).dontAnimate().into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                       // Only a request that was not cleared by a later bind reaches this point,
                       // so the bitmap belongs to the deal currently shown in this holder.
                       holder.offerImage.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Glide calls this when it clears the request. The view must stop drawing
                        // the old bitmap here, because Glide may reuse that resource afterwards.
                        holder.offerImage.setImageDrawable(placeholder);
                    }
                });
            }

        }
        // The selected row gets white amount, book-now and coupon text on the purple gradient.
        // Every other row gets purple text on the border gradient. Both branches set all four
        // properties, so a recycled holder cannot keep the other style.
        if (position == selectedPosition) {
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvBookNow.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvOfferPercentage.setTextColor(context.getResources().getColor(R.color.white));
            holder.innerLayout.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.rounded_purple_gradient));

        } else {
            holder.innerLayout.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.rounded_border_gradient));
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.purple_color));
            holder.tvBookNow.setTextColor(context.getResources().getColor(R.color.purple_color));
            holder.tvOfferPercentage.setTextColor(context.getResources().getColor(R.color.purple_color));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, so that context's theme
        // applies to the row.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.trending_offers_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding all rows redraws both the previously selected row and the new one.
        notifyDataSetChanged();
    }

    public void setDeals(List<DealModel> dealModels) {
        // The list reference is replaced, not copied. selectedPosition is kept, so if it lies past
        // the new list's end, no row is highlighted.
        this.deals = dealModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.offer_image)
        public ImageView offerImage;
        @BindView(R.id.tv_offer_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_offer_perecentage)
        public TextView tvOfferPercentage;
        @BindView(R.id.tv_book_now)
        public TextView tvBookNow;
        @BindView(R.id.tv_offer_amount)
        public TextView tvAmount;
        @BindView(R.id.offers_cl)
        public ConstraintLayout constraintLayout;
        @BindView(R.id.inner_cl)
        public LinearLayout innerLayout;

        @BindView(R.id.offer_progressBar)
        public ProgressBar progressBar;

        CustomTarget<Bitmap> logoTarget;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

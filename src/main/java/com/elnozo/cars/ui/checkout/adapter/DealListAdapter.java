/*
 * Shows a list of deals in a RecyclerView, one row per DealModel. onCreateViewHolder inflates a
 * row whose views ViewHolder binds through ButterKnife. onBindViewHolder then fills them from the
 * deal at that position: the description text, a logo image loaded by Glide and a validity date
 * made by formatDate. The adapter reads the caller's list directly, without copying it, both for
 * rows and for the item count.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnozo.cars.R;
import com.elnozo.cars.model.deals.response.DealModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DealListAdapter extends RecyclerView.Adapter<DealListAdapter.ViewHolder> {

    private final List<DealModel> deals;
    private final Context context;

    public DealListAdapter(Context context, List<DealModel> deals) {
        this.deals = deals;
        this.context = context;
    }

    /**
     * Turns epoch milliseconds into a date such as "01 Jan, 1970" (0 in the UTC zone), using
     * English month names and the device's default time zone; any exception yields the placeholder
     * "xx".
     */
    private String formatDate(long milliSeconds) {
        try {
            String dateFormat = "dd MMM, yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            return simpleDateFormat.format(new Date(milliSeconds));
        } catch (Exception e) {
            return "xx";
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            DealModel dealModel = deals.get(position);
            if (dealModel != null) {
                String desciption = dealModel.getDescription();
                if (!TextUtils.isEmpty(desciption)) {
                    holder.dealDescription.setText(desciption);
                    holder.dealDescription.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the view, rather than leaving it as it is, keeps a recycled row from
                    // showing the description of an earlier deal.
                    holder.dealDescription.setVisibility(View.GONE);
                }

                String dealLogo = dealModel.getDealLogo();
                if (!TextUtils.isEmpty(dealLogo)) {
                    Glide.with(context).load(dealLogo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.dealImage);
                } else {
                    // Clearing drops any request or image left from the deal this recycled row
                    // showed before.
                    Glide.with(context).clear(holder.dealImage);
                }

                String toDate = dealModel.getToDate();
                if (!TextUtils.isEmpty(toDate)) {
                    holder.dealValidity.setVisibility(View.VISIBLE);
                    try {
                        // toDate must hold epoch milliseconds as digits. If parsing fails the
                        // exception is printed and the text is not updated, although the view was
                        // already made visible.
                        holder.dealValidity.setText(String.format("Valid till - %s", formatDate(Long.parseLong(toDate))));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    holder.dealValidity.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_deal_row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dealValidity)
        AppCompatTextView dealValidity;
        @BindView(R.id.dealDescription)
        AppCompatTextView dealDescription;
        @BindView(R.id.dealImage)
        ImageView dealImage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

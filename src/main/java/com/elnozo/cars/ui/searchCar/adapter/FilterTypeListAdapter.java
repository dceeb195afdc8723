/*
 * Shows the filter categories as RecyclerView rows, each with an optional icon, a name, a summary
 * of the items chosen in it, and an indicator marking the one active category. The active row is
 * held by position in selectedPosition. A tap moves it, redraws all rows and reports the position
 * to the hosting context through FilterChangeListener.onFilterTypeSelected.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.model.searchCar.model.FilterTypeModel;
import com.elnozo.cars.ui.searchCar.listener.FilterChangeListener;

import java.util.ArrayList;

public class FilterTypeListAdapter extends RecyclerView.Adapter{

    private Context context;

    /**
     * Starts at 0, so the first row is marked active before any tap. It is a position, not a
     * model, so inserting or removing entries in filters shifts which category it points at.
     */
    private int selectedPosition = 0;

    private final ArrayList<FilterTypeModel> filters;

    private FilterChangeListener listener;


    public FilterTypeListAdapter(Context context, ArrayList<FilterTypeModel> items) {
        this.filters = items;
        this.context = context;
        // Throws ClassCastException if the context does not implement FilterChangeListener. The
        // null check at click time only matters when the context itself was null.
        listener = (FilterChangeListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_left_layout_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((ViewHolder) holder, position);
    }

    public void bindRow(ViewHolder holder, final int position) {
        FilterTypeModel filterTypeModel = filters.get(position);

        if (filterTypeModel != null) {
            // An icon id of 0 skips setImageResource, so the row keeps whatever image its view
            // already showed.
            if(filterTypeModel.getFilterDrawableIcon() != 0){
                holder.filterImage.setImageResource(filterTypeModel.getFilterDrawableIcon());
            }

            String filterName = filterTypeModel.getFilterName();

            if(!TextUtils.isEmpty(filterName)){
                holder.filterName.setText(filterName);
            }

            if(position == selectedPosition){
                holder.selectedFilter.setVisibility(View.VISIBLE);
            } else {
                holder.selectedFilter.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(filterTypeModel.getSelectedFilterItem())){
                holder.selectedFilterItems.setText(filterTypeModel.getSelectedFilterItem());
            } else {
                holder.selectedFilterItems.setText("");
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured here is the one from bind time. Because every tap
                    // calls notifyDataSetChanged, all rows are rebound and their captured
                    // positions are refreshed.
                    selectedPosition = position;
                    notifyDataSetChanged();

                    if(listener != null) {
                        listener.onFilterTypeSelected(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filterImage)
        ImageView filterImage;
        @BindView(R.id.selectedFilter)
        AppCompatTextView selectedFilter;
        @BindView(R.id.selectedFilterItems)
        AppCompatTextView selectedFilterItems;
        @BindView(R.id.filterName)
        AppCompatTextView filterName;
        @BindView(R.id.contentRow)
        LinearLayout contentRow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows one row per filter key found in FilterStore. Each row puts the key in a header and fills a
 * nested vertical list with a FilterValueAdapter for that key's values. The keys are copied once,
 * in the constructor, in the map's iteration order. Later changes to the store's key set are not
 * shown until a new adapter is made.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.filter.FilterStore;
import com.elnozo.cars.model.searchCar.model.FilterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {

    private Context context;
    private List<String> filterKeys = new ArrayList<>();

    public FilterListAdapter(Context context) {
        // The store's filter map must be non-null here, because its entries are iterated directly.
        for(Map.Entry<String, FilterModel> filterKeySet: FilterStore.getInstance().getFilterMap().entrySet()){
            filterKeys.add(filterKeySet.getKey());
        }
        this.context = context;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i ) {
        String filterKey = filterKeys.get(i);
        viewHolder.filterHeader.setText(filterKey);
        // A new value adapter and layout manager are made on every bind, so a recycled row
        // rebuilds its nested list from the store for its new key.
        FilterValueAdapter adapter = new FilterValueAdapter(context, filterKey);
        viewHolder.rvFilterValue.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rvFilterValue.setAdapter(adapter);
        // Only the final position hides the divider. With three keys, only position 2 hides it.
        if(i == filterKeys.size()-1) {
            viewHolder.bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filterKeys.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvFilterValueHeader)
        TextView filterHeader;
        @BindView(R.id.rvFilterValue)
        RecyclerView rvFilterValue;
        @BindView(R.id.bottom_view)
        View bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

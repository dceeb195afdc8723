/*
 * Shows one checkbox per value of a single filter key and records the user's choices in that key's
 * FilterModel. The constructor copies the key's value list, and positions index into that copy.
 * Each bind reads the model from FilterStore again and attaches a listener that adds the value to
 * the model's selected set or removes it. It then sets the checkbox from whether that set contains
 * the value.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.filter.FilterStore;
import com.elnozo.cars.model.searchCar.model.FilterModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FilterValueAdapter extends RecyclerView.Adapter<FilterValueAdapter.ViewHolder> {

    private Context context;

    private List<String> filterValues;
    private String filterKey;
    private FilterStore filterStore;


    public FilterValueAdapter(Context context, String filterkey) {
        this.filterKey = filterkey;
        this.context = context;
        filterStore = FilterStore.getInstance();
        // filterValues is set only when both the map and the key's entry exist.
        if(filterStore.getFilterMap() != null) {
            if(filterStore.getFilterMap().get(filterkey) != null) {
                filterValues = new ArrayList<>(filterStore.getFilterMap().get(filterkey).getFilterValueList());
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FilterModel filterModel = filterStore.getFilterMap().get(filterKey);
        String value = filterValues.get(position);
        viewHolder.cbFilterValue.setText(value);
        // The listener below changes the set returned here, so checking a box updates this model's
        // selection.
        HashSet<String> selected = filterModel.getSelectedFilterList();
        // Keep the filter's selected values in sync with the checkbox state
        viewHolder.cbFilterValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    selected.add(value);
                } else {
                    // Removal is skipped when the set is empty.
                    if(selected != null && selected.size() > 0) {
                        selected.remove(value);
                    }
                }

            }
        });
        filterModel.setSelectedFilterList(selected);
        // Puts the model back into the store under the same key.
        filterStore.getFilterMap().put(filterKey, filterModel);
        // The listener is already attached, so any change this call makes runs it with the same
        // value. With the box checked, it adds a value that is already present. With the box
        // unchecked, it removes one that is absent. Either way the set is left unchanged.
        viewHolder.cbFilterValue.setChecked(filterModel.getSelectedFilterList().contains(new ArrayList<>(filterModel.getFilterValueList()).get(position)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_value_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return filterValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbfilterValue)
        CheckBox cbFilterValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

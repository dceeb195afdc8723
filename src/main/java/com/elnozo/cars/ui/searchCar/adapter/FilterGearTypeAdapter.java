/*
 * Lists gear types as toggleable RecyclerView rows, each labelled by the item's description, with
 * an indicator shown while that description is selected. Selection is kept in two places: the
 * selectedItems map keyed by description, and the shared list of GearTypeList objects from
 * FilterManager.getInstance().getGearTypeFilters(). Every tap updates both, tells the hosting
 * context through onGearTypeFilterChanged and redraws all rows.
 */
package com.elnozo.cars.ui.searchCar.adapter;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.manager.FilterManager;
import com.elnozo.cars.model.searchCar.response.GearTypeList;
import com.elnozo.cars.ui.searchCar.listener.FilterChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterGearTypeAdapter extends RecyclerView.Adapter{

    private Context context;

    private final ArrayList<GearTypeList> items;

    private FilterChangeListener listener;

    /**
     * Holds true for each selected description. Deselecting removes the key rather than storing
     * false.
     */
    private HashMap<String, Boolean> selectedItems = new HashMap<>();


    public FilterGearTypeAdapter(Context context, ArrayList<GearTypeList> items) {
        this.items = items;
        this.context = context;
        // The context must implement FilterChangeListener, otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (FilterChangeListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_right_row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((ViewHolder) holder, position);
    }

    public void bindRow(ViewHolder holder, final int position) {
        final GearTypeList item = items.get(position);

        // For a null item or an empty description, no text, indicator or click listener is set on
        // the row.
        if (item != null) {
            final String description = item.getDescription();
            if(!TextUtils.isEmpty(description)){
                holder.filterName.setText(description);

                if(selectedItems.containsKey(description) && selectedItems.get(description)){
                    holder.selectedFilter.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedFilter.setVisibility(View.GONE);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ArrayList<GearTypeList> vehicleFilter = FilterManager.getInstance().getGearTypeFilters();

                        // A selected row is removed from both the map and the shared gear list. An
                        // unselected one is appended to that list and marked true.
                        if (selectedItems.containsKey(description) && selectedItems.get(description)) {
                            selectedItems.remove(description);

                            GearTypeList vehcileTypeList = null;
                            // Entries are matched by description, not by identity. If several
                            // entries share that description, only the last one found is removed.
                            for(GearTypeList vt : vehicleFilter){
                                if(vt.getDescription().equals(description)){
                                    vehcileTypeList = vt;
                                }
                            }

                            if(vehcileTypeList != null){
                                vehicleFilter.remove(vehcileTypeList);
                            }

                            listener.onGearTypeFilterChanged();
                        } else {
                            vehicleFilter.add(item);
                            selectedItems.put(description, true);
                            listener.onGearTypeFilterChanged();
                        }

                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the caller's map itself, so taps and clearSelection change it too. Nothing is redrawn
     * here, so visible rows keep their old indicators until refreshed.
     */
    public void setSelectedItems(HashMap<String, Boolean> selectedItems){
        this.selectedItems = selectedItems;
    }

    /**
     * Only the map is emptied before the rows are redrawn. The FilterManager gear list is not
     * changed here.
     */
    public void clearSelection(){
        selectedItems.clear();
        notifyDataSetChanged();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.selectedFilter)
        AppCompatTextView selectedFilter;

        @BindView(R.id.filterItemName)
        AppCompatTextView filterName;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

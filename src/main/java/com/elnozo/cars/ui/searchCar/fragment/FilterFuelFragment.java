/*
 * Shows the fuel type filter options as a divided vertical list and pre-marks those the
 * FilterManager singleton already stores. The option list travels through the arguments from
 * newInstance to onCreate. onCreateView inflates the layout, puts a FilterFuelTypeAdapter over
 * that list and then hands the adapter a map of stored fuel descriptions set to true. reset only
 * clears the adapter's marks and relies on onCreateView having created the adapter.
 */
package com.elnozo.cars.ui.searchCar.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.ListDividerDecoration;
import com.elnozo.cars.manager.FilterManager;
import com.elnozo.cars.util.CollectionUtils;
import com.elnozo.cars.model.searchCar.response.FuelTypeList;
import com.elnozo.cars.ui.searchCar.adapter.FilterFuelTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterFuelFragment extends BaseFragment {
    /**
     * These keys pair newInstance's writes with onCreate's reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * This is the list the adapter is built over; it is either the empty default or the list taken
     * from the arguments.
     */
    private ArrayList<FuelTypeList> fuelTypes;
    ;
    private String argValue;
    private LinearLayoutManager layoutManager;
    private FilterFuelTypeAdapter fuelTypeAdapter;

    @BindView(R.id.filterItemList)
    RecyclerView mRecyclerView;

    public FilterFuelFragment() {
        // Required empty public constructor
    }

    /**
     * The list and string go into arguments so they are restored when the framework re-creates the
     * fragment with the empty constructor.
     */
    public static FilterFuelFragment newInstance(ArrayList<FuelTypeList> fuelTypeLists, String param2) {
        FilterFuelFragment fragment = new FilterFuelFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, fuelTypeLists);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuelTypes = new ArrayList<>();
        if (getArguments() != null) {
            // If the bundle lacks this key, Bundle returns null and the empty default is lost.
            fuelTypes = getArguments().getParcelableArrayList(ARG_PARAM1);
            argValue = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setupRecyclerView needs mRecyclerView from this layout, so inflation comes first.
        inflateLayout(inflater, R.layout.fragment_filter_fuel);
        setupRecyclerView();
        return mBaseFragmentContainer;
    }

    private void setupRecyclerView() {

        fuelTypeAdapter = new FilterFuelTypeAdapter(getActivity(), fuelTypes);
        mRecyclerView.setAdapter(fuelTypeAdapter);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.filter_divider));
        mRecyclerView.addItemDecoration(dividerDecoration);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // This runs after the adapter is assigned, since populateSelections writes the marks into
        // fuelTypeAdapter.
        populateSelections();
    }

    private void populateSelections() {
        ArrayList<FuelTypeList> fuelTypeLists = FilterManager.getInstance().getFuelTypes();
        // Stored descriptions become keys mapped to true. For example, stored types P and Q give
        // {P=true, Q=true}, a repeated description collapses to one key, and no stored types give
        // an empty map.
        HashMap<String, Boolean> selections = new HashMap<>();
        if (!CollectionUtils.isEmpty(fuelTypeLists)) {
            for (FuelTypeList item : fuelTypeLists) {
                selections.put(item.getDescription(), true);
            }
        }
        fuelTypeAdapter.setSelectedItems(selections);
    }

    /**
     * fuelTypeAdapter is assigned only in setupRecyclerView, so this must follow onCreateView.
     */
    public void reset() {
        fuelTypeAdapter.clearSelection();
    }

}

/*
 * Shows the vehicle type filter options as a divided vertical list and pre-marks the ones the
 * FilterManager singleton already holds. newInstance packs the option list into the arguments, and
 * onCreate unpacks it. onCreateView inflates the layout, builds the adapter over that list and
 * then copies the stored choices into the adapter as a description-to-true map. reset clears the
 * adapter's marks, so it needs onCreateView to have run first.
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
import com.elnozo.cars.model.searchCar.response.VehcileTypeList;
import com.elnozo.cars.ui.searchCar.adapter.FilterCarTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterCarTypeFragment extends BaseFragment {
    /**
     * These Bundle keys are written by newInstance and read back in onCreate, so both sides must
     * use the same key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * This starts as an empty list and is replaced by whatever list the arguments carried; the
     * adapter is built over it.
     */
    private ArrayList<VehcileTypeList> vehicleTypes;
    private String argValue;

    private LinearLayoutManager layoutManager;
    private FilterCarTypeAdapter carTypeAdapter;

    @BindView(R.id.filterItemList)
    RecyclerView mRecyclerView;

    public FilterCarTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are used instead of constructor parameters so the values survive when the
     * framework re-creates the fragment through the empty constructor.
     */
    public static FilterCarTypeFragment newInstance(ArrayList<VehcileTypeList> vehicleTypeLists, String param2) {
        FilterCarTypeFragment fragment = new FilterCarTypeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, vehicleTypeLists);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleTypes = new ArrayList<>();
        if (getArguments() != null) {
            // This replaces the empty default, and Bundle returns null here if the key is absent.
            vehicleTypes = getArguments().getParcelableArrayList(ARG_PARAM1);
            argValue = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation must come before setupRecyclerView, which uses mRecyclerView bound to
        // filterItemList in this layout.
        inflateLayout(inflater, R.layout.fragment_filter_car_type);
        setupRecyclerView();
        return mBaseFragmentContainer;
    }

    private void setupRecyclerView() {
        carTypeAdapter = new FilterCarTypeAdapter(getActivity(), vehicleTypes);
        mRecyclerView.setAdapter(carTypeAdapter);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(
                ContextCompat.getDrawable(getActivity(), R.drawable.filter_divider));
        mRecyclerView.addItemDecoration(dividerDecoration);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Marks are applied last because populateSelections calls into carTypeAdapter, which
        // exists only from the line above onward.
        populateSelections();
    }

    private void populateSelections() {
        ArrayList<VehcileTypeList> vehcileTypeLists = FilterManager.getInstance().getVehicleTypes();
        // Keys are descriptions, so two stored types with the same description give one entry. For
        // example, stored types A and B yield {A=true, B=true}, and no stored types give an empty
        // map that marks nothing.
        HashMap<String, Boolean> selections = new HashMap<>();
        if (!CollectionUtils.isEmpty(vehcileTypeLists)) {
            for (VehcileTypeList item : vehcileTypeLists) {
                selections.put(item.getDescription(), true);
            }
        }
        carTypeAdapter.setSelectedItems(selections);
    }

    /**
     * This needs onCreateView to have run, since carTypeAdapter is only assigned in
     * setupRecyclerView.
     */
    public void reset() {
        carTypeAdapter.clearSelection();
    }

}

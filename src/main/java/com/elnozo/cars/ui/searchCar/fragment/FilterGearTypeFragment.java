/*
 * Shows the gear type filter options in a divided vertical list and pre-marks those already stored
 * in the FilterManager singleton. newInstance puts the option list into the arguments, and
 * onCreate reads it back. onCreateView inflates the layout, wraps the list in a
 * FilterGearTypeAdapter and then passes the adapter a map from each stored gear description to
 * true. reset clears the adapter's marks and therefore needs the view to have been created.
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
import com.elnozo.cars.model.searchCar.response.GearTypeList;
import com.elnozo.cars.ui.searchCar.adapter.FilterGearTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterGearTypeFragment extends BaseFragment {
    /**
     * These keys link the writes in newInstance to the reads in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * This list backs the adapter and starts empty until the arguments supply a list.
     */
    private ArrayList<GearTypeList> gearTypes;
    private String argValue;
    private LinearLayoutManager layoutManager;
    private FilterGearTypeAdapter gearTypeAdapter;

    @BindView(R.id.filterItemList)
    RecyclerView mRecyclerView;


    public FilterGearTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Values go through arguments so they survive when the framework rebuilds the fragment via the
     * empty constructor.
     */
    public static FilterGearTypeFragment newInstance(ArrayList<GearTypeList> gearTypeList, String param2) {
        FilterGearTypeFragment fragment = new FilterGearTypeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, gearTypeList);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gearTypes = new ArrayList<>();
        if (getArguments() != null) {
            // Bundle returns null when the key is absent, which would replace the empty default.
            gearTypes = getArguments().getParcelableArrayList(ARG_PARAM1);
            argValue = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating first matters because setupRecyclerView uses mRecyclerView from this layout.
        inflateLayout(inflater, R.layout.fragment_filter_gear_type);
        setupRecyclerView();
        return mBaseFragmentContainer;
    }

    private void setupRecyclerView() {
        gearTypeAdapter = new FilterGearTypeAdapter(getActivity(), gearTypes);
        mRecyclerView.setAdapter(gearTypeAdapter);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(
                ContextCompat.getDrawable(getActivity(), R.drawable.filter_divider));
        mRecyclerView.addItemDecoration(dividerDecoration);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Marks are set only after gearTypeAdapter exists, since populateSelections calls it.
        populateSelections();
    }

    private void populateSelections() {
        ArrayList<GearTypeList> gearTypeLists = FilterManager.getInstance().getGearTypes();
        // Each stored description maps to true. For example, stored M and N give {M=true, N=true},
        // duplicate descriptions share one key, and an empty store gives an empty map with nothing
        // marked.
        HashMap<String, Boolean> selections = new HashMap<>();
        if (!CollectionUtils.isEmpty(gearTypeLists)) {
            for (GearTypeList item : gearTypeLists) {
                selections.put(item.getDescription(), true);
            }
        }
        gearTypeAdapter.setSelectedItems(selections);
    }


    /**
     * This depends on gearTypeAdapter, which is created only in onCreateView.
     */
    public void reset() {
        gearTypeAdapter.clearSelection();
    }

}

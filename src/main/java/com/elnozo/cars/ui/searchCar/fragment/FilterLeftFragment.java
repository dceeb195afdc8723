/*
 * Shows the filter categories as a divided vertical list built from FilterTypeModel items passed
 * through the arguments. newInstance stores the list, onCreate reads it, and onCreateView attaches
 * a FilterTypeListAdapter over that same list object. refreshFilterTypes lets the owner supply new
 * categories either before or after the view exists, refilling the stored list in place and asking
 * the adapter to redraw once it exists.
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
import com.elnozo.cars.model.searchCar.model.FilterTypeModel;
import com.elnozo.cars.ui.searchCar.adapter.FilterTypeListAdapter;

import java.util.ArrayList;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class FilterLeftFragment extends BaseFragment {
    /**
     * These keys must match between newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * This list object is handed to the adapter in setupRecyclerView, and refreshFilterTypes
     * refills this same object rather than replacing it once it exists.
     */
    private ArrayList<FilterTypeModel> filterTypes;
    private String argValue;
    private LinearLayoutManager layoutManager;
    private FilterTypeListAdapter filterTypeAdapter;

    @BindView(R.id.filterTypeRv)
    RecyclerView mFilterTypeRv;

    public FilterLeftFragment() {
        // Required empty public constructor
    }

    public static FilterLeftFragment newInstance(ArrayList<FilterTypeModel> filterTypeList, String param2) {
        FilterLeftFragment fragment = new FilterLeftFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, filterTypeList);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterTypes = new ArrayList<>();
        if (getArguments() != null) {
            filterTypes = getArguments().getParcelableArrayList(ARG_PARAM1);
            argValue = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_filter_left);
        setupRecyclerView();
        return mBaseFragmentContainer;
    }

    private void setupRecyclerView() {
        // The adapter receives the field's current list, so categories refreshed before this point
        // are the ones it shows.
        filterTypeAdapter = new FilterTypeListAdapter(getActivity(), filterTypes);
        mFilterTypeRv.setAdapter(filterTypeAdapter);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.filter_divider));
        mFilterTypeRv.addItemDecoration(dividerDecoration);
        layoutManager = new LinearLayoutManager(getActivity());
        mFilterTypeRv.setLayoutManager(layoutManager);
    }

    /**
     * For example, a stored [X, Y] refreshed with [Z] becomes [Z] in the same object, followed by
     * a redraw request. If both the field and the adapter are null, the argument is only kept for
     * setupRecyclerView.
     */
    public void refreshFilterTypes(ArrayList<FilterTypeModel> filterTypes) {
        // Before onCreateView has built the adapter, the list is only stored.
        if (this.filterTypes == null && filterTypeAdapter == null) {
            this.filterTypes = filterTypes;
        } else if (this.filterTypes != null && filterTypes != null && this.filterTypes != filterTypes) {
            this.filterTypes.clear();
            this.filterTypes.addAll(filterTypes);
        }
        // A redraw is requested only once setupRecyclerView has created the adapter; before that,
        // the data is just kept.
        if (this.filterTypes != null && filterTypeAdapter != null) {
            filterTypeAdapter.notifyDataSetChanged();
        }
    }

}

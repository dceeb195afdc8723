/*
 * Shows a filter list in a bottom sheet sized to part of the screen height and notifies a
 * FilterApplyListener when the user applies. onCreateView inflates the layout, binds the apply
 * button and fills the RecyclerView with a FilterListAdapter. onCreateDialog adds a show listener
 * that resizes the sheet and sets its state once the dialog is displayed. The listener comes from
 * the constructor or, failing that, from the host activity at click time.
 */
package com.elnozo.cars.ui.searchCar.filtersheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elnozo.cars.R;
import com.elnozo.cars.ui.searchCar.adapter.FilterListAdapter;
import com.elnozo.cars.ui.searchCar.filterlistener.FilterApplyListener;

public class FilterBottomSheetFragment extends BottomSheetDialogFragment {

    private RecyclerView filterList;
    private View rootView;
    private TextView applyButton;
    private FilterApplyListener listener;


    // Needed so the system can re-create the fragment; the host activity is then the listener.
    public FilterBottomSheetFragment() {
    }

    /**
     * The listener is kept only in this field and called on apply when present.
     */
    public FilterBottomSheetFragment(FilterApplyListener listener) {
        this.listener = listener;
    }

    // The sheet takes 75% of the screen height.
    private int computeSheetHeight() {
        int screenHeight = getScreenHeight();
        // Integer math truncates. A 1920-pixel screen gives 1920 * 75 / 100 = 1440, and a
        // 2001-pixel screen gives 1500.
        return screenHeight * 75 / 100;
    }

    /**
     * Reads the full display height in pixels. The fragment's context must be an Activity, or the
     * cast throws ClassCastException.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void bindViews() {
        filterList = rootView.findViewById(R.id.rv_filter_list);
        applyButton = rootView.findViewById(R.id.apply_filter);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity is used as the listener only when none was passed in, which
                // covers the no-argument constructor.
                if (listener == null && getActivity() instanceof FilterApplyListener) {
                    listener = (FilterApplyListener) getActivity();
                }
                // The sheet is dismissed first and the listener is notified afterwards. If no
                // listener is found, nothing is notified.
                dismiss();
                if (listener != null) {
                    listener.onFilterApplied();
                }
            }
        });
    }

    private void setupRecyclerView() {
        FilterListAdapter adapter = new FilterListAdapter(getActivity());
        filterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        filterList.setNestedScrollingEnabled(false);
        filterList.setAdapter(adapter);
    }

    private void configureBottomSheet(BottomSheetDialog dialog) {
        // Looks up the Material sheet container by the library's id, overwrites its height, then
        // sets the behavior's state after the resize.
        FrameLayout sheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = computeSheetHeight();
        sheet.setLayoutParams(params);
        behavior.setState(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.filter_layout, container, false);
        bindViews();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialogInterface;
                // Sizing happens on show, when the shown dialog's sheet container can be found.
                configureBottomSheet(sheetDialog);
            }
        });
        return dialog;
    }
}

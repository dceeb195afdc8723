/*
 * Shows modal dialogs that list branch locations for car pickup or drop, both with the same layout
 * and window styling. Each method wraps the caller's listener in its own. A selection is forwarded
 * to the caller and then dismisses the dialog, while a cancel is swallowed. The location map is
 * passed to the matching RecyclerView adapter, which renders it.
 */
package com.elnozo.cars.ui.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;
import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;
import com.elnozo.cars.ui.checkout.adapter.DropLocationRecyclerViewAdapter;
import com.elnozo.cars.ui.checkout.adapter.PickupLocationRecyclerViewAdapter;
import com.elnozo.cars.ui.checkout.dates.BranchDropupListener;
import com.elnozo.cars.ui.checkout.dates.BranchPickupListener;
import com.elnozo.cars.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickupAndDropDialogUtil {

    public static void showPickupLocationDialog(Context layContext, Map<BranchesPickupLocationList, List<BranchesPickupLocationList>> applicationMap, BranchPickupListener callback) {
        // A null context returns without showing anything. Unlike the drop dialog, an empty map
        // still opens a dialog.
        if (layContext == null) {
            return;
        }
        final Dialog dialog = new Dialog(layContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // requestFeature has to run before setContentView below, since Android rejects window
        // features once content is set.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(layContext.getDrawable(R.drawable.rounded_white_gradient));
        }
        dialog.setContentView(R.layout.drop_and_pickup_address_layout);
        // Both views are looked up in the layout just set, so they must exist in
        // drop_and_pickup_address_layout.
        AppCompatTextView locHeaderValue = (AppCompatTextView) dialog.findViewById(R.id.locHeaderValue);
        RecyclerView locationList = (RecyclerView) dialog.findViewById(R.id.locationList);
        locHeaderValue.setText("Car Pickup Location");
        PickupLocationRecyclerViewAdapter adapter = new PickupLocationRecyclerViewAdapter(layContext, applicationMap, new BranchPickupListener() {

            @Override
            public void onBranchSelected(BranchesPickupLocationList pickupLocation, String locationid) {
                // The caller's callback must be non-null, and it is only touched when a branch is
                // selected.
                callback.onBranchSelected(pickupLocation, locationid);
                dialog.dismiss();
            }

            // Cancellation is not passed on to the caller's listener.
            @Override
            public void onCancel() {

            }
        });
        // Without a layout manager the RecyclerView would show no rows.
        locationList.setLayoutManager(new LinearLayoutManager(layContext));
        locationList.setAdapter(adapter);
        dialog.show();
    }

    public static void showDropLocationDialog(Context context, HashMap<BranchesDropupLocationList, List<BranchesDropupLocationList>> applicationMap, BranchDropupListener callback) {
        // The drop dialog also returns when CollectionUtils.isEmpty reports the map empty.
        if (context == null || CollectionUtils.isEmpty(applicationMap)) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }
        dialog.setContentView(R.layout.drop_and_pickup_address_layout);
        AppCompatTextView locHeaderValue = (AppCompatTextView) dialog.findViewById(R.id.locHeaderValue);
        RecyclerView locationList = (RecyclerView) dialog.findViewById(R.id.locationList);
        locHeaderValue.setText("Car Drop Location");
        DropLocationRecyclerViewAdapter adapter = new DropLocationRecyclerViewAdapter(context, applicationMap, new BranchDropupListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onBranchSelected(BranchesDropupLocationList dropupLocation, String locationid) {
                // The caller is notified before dismiss, so its handler runs while the dialog is
                // still showing.
                callback.onBranchSelected(dropupLocation, locationid);
                dialog.dismiss();
            }
        });
        locationList.setLayoutManager(new LinearLayoutManager(context));
        locationList.setAdapter(adapter);
        dialog.show();
    }

}

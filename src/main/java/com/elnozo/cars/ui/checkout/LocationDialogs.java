/*
 * Shows a modal list for choosing a drop or pickup branch. Both methods build the same styled
 * Dialog around drop_and_pickup_address_layout, set a header, and hand the branch map to a
 * RecyclerView adapter together with a wrapper listener. When the adapter reports a selection, the
 * wrapper forwards the branch and location name to the caller's listener and then dismisses the
 * dialog. The adapter's cancel callback is ignored, so the caller is told nothing when the dialog
 * is closed some other way.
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
import com.elnozo.cars.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationDialogs {
    /**
     * Returns without showing anything when context is null or ListUtils.isEmpty reports the map
     * empty. The map is passed unchanged to DropLocationRecyclerViewAdapter.
     */
    public static void showDropLocationDialog(Context context,
                                              Map<BranchesDropupLocationList, List<BranchesDropupLocationList>> hashMap,
                                              BranchDropupListener branchDropupListener) {
        if (context == null || ListUtils.isEmpty(hashMap))
            return;

        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // requestFeature has to run before setContentView or Android throws. The window behind the
        // dialog is dimmed to 60% and given a rounded white background.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }
        dialog.setContentView(R.layout.drop_and_pickup_address_layout);

        // Views are looked up only after setContentView, because the dialog has no content before
        // that call.
        AppCompatTextView locHeader = dialog.findViewById(R.id.locHeaderValue);
        RecyclerView recyclerView = dialog.findViewById(R.id.locationList);
        locHeader.setText("Car Drop Location");

        DropLocationRecyclerViewAdapter dropLocationRecyclerViewAdapter =
                new DropLocationRecyclerViewAdapter(context, hashMap, new BranchDropupListener() {
                    @Override
                    public void onBranchSelected(BranchesDropupLocationList branchesDropupLocationList, String locationName) {
                        branchDropupListener.onBranchSelected(branchesDropupLocationList, locationName);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(dropLocationRecyclerViewAdapter);
        dialog.show();
    }

    /**
     * Same flow as the drop dialog, but for pickup branches. Only a null context stops it here;
     * the map is passed to PickupLocationRecyclerViewAdapter without a check.
     */
    public static void showPickupLocationDialog(Context context,
                                                Map<BranchesPickupLocationList, List<BranchesPickupLocationList>> hashMap,
                                                BranchPickupListener branchPickupListener) {
        if (context == null) return;

        final Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.6f);
            dialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.rounded_white_gradient));
        }
        dialog.setContentView(R.layout.drop_and_pickup_address_layout);

        AppCompatTextView locHeader = dialog.findViewById(R.id.locHeaderValue);
        RecyclerView recyclerView = dialog.findViewById(R.id.locationList);
        locHeader.setText("Car Pickup Location");

        PickupLocationRecyclerViewAdapter pickupLocationRecyclerViewAdapter =
                new PickupLocationRecyclerViewAdapter(context, hashMap, new BranchPickupListener() {
                    @Override
                    public void onBranchSelected(BranchesPickupLocationList branchesPickupLocationList, String locationName) {
                        branchPickupListener.onBranchSelected(branchesPickupLocationList, locationName);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pickupLocationRecyclerViewAdapter);
        dialog.show();
    }
}

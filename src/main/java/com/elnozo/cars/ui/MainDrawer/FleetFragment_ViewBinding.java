/*
 * Binds FleetFragment's RecyclerView field from the inflated layout after the base binding, and on
 * unbind clears it before delegating back to the base class.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;

public class FleetFragment_ViewBinding extends BaseFragment_ViewBinding {
    private FleetFragment target;

    public FleetFragment_ViewBinding(FleetFragment target, View view) {
        super(target, view);
        this.target = target;

        // Throws if itemList is absent or not a RecyclerView.
        target.itemList = Utils.findRequiredViewAsType(view, R.id.itemList, "field 'itemList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FleetFragment target = this.target;
        // Unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.itemList = null;

            super.unbind();
        }
    }
}

/*
 * Binds FleetActivity's itemList RecyclerView by id and clears it again on unbind, after which the
 * base binding releases its own views.
 */
package com.elnozo.cars.ui.fleets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class FleetActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FleetActivity target;

    public FleetActivity_ViewBinding(FleetActivity target) {
        // The decor view is the lookup root, so the layout must be inflated before binding.
        this(target, target.getWindow().getDecorView());
    }

    public FleetActivity_ViewBinding(FleetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.itemList = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'itemList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FleetActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemList = null;

        super.unbind();
    }
}

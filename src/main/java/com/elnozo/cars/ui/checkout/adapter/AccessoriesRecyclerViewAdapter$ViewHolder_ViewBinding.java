/*
 * Binds and releases the single checkbox field of the accessories row holder. The constructor
 * finds accessories_checkbox in the row view and assigns it, failing if that view is missing.
 * unbind clears the field and the target reference, so a second call throws IllegalStateException.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class AccessoriesRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AccessoriesRecyclerViewAdapter.ViewHolder target;

    public AccessoriesRecyclerViewAdapter$ViewHolder_ViewBinding(AccessoriesRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.accessories_checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        AccessoriesRecyclerViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
    }
}

/*
 * Copies the name and row views of a popular-banking row holder into its fields and clears them on
 * unbind. Unbind may be called once per binding object.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class PopulatBankingListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PopulatBankingListAdapter.ViewHolder target;

    /**
     * Both lookups fail when the row layout lacks that id or holds a view of a different type
     * there.
     */
    public PopulatBankingListAdapter$ViewHolder_ViewBinding(PopulatBankingListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", AppCompatTextView.class);
        target.rowView = Utils.findRequiredViewAsType(source, R.id.rowView, "field 'rowView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PopulatBankingListAdapter.ViewHolder target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankName = null;
        target.rowView = null;
    }
}

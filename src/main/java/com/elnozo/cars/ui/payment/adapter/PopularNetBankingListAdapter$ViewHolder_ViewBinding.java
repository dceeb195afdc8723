/*
 * Copies a popular-bank row holder's name, icon and row views into its fields from the inflated
 * row view, and sets them to null on unbind. Unbind may run only once per binding object.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class PopularNetBankingListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PopularNetBankingListAdapter.ViewHolder target;

    /**
     * Each required lookup fails if the row layout lacks that id or holds a view of another type
     * there, so all three ids must exist in the layout.
     */
    public PopularNetBankingListAdapter$ViewHolder_ViewBinding(PopularNetBankingListAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", AppCompatTextView.class);
        target.bankIcon = Utils.findRequiredViewAsType(source, R.id.bankIcon, "field 'bankIcon'", AppCompatImageView.class);
        target.rowView = Utils.findRequiredViewAsType(source, R.id.rowView, "field 'rowView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PopularNetBankingListAdapter.ViewHolder target = this.target;
        // Because target was set to null on the first unbind, a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankName = null;
        target.bankIcon = null;
        target.rowView = null;
    }
}

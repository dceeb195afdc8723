/*
 * Copies a wallet row holder's name, icon, row, amount and delink views into its fields from the
 * inflated row view, and sets all five to null on unbind. Each binding object can be unbound only
 * once.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class PoularWalletListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PoularWalletListAdapter.ViewHolder target;

    /**
     * Each lookup fails when the row layout lacks that id or holds a view of another type there.
     */
    public PoularWalletListAdapter$ViewHolder_ViewBinding(PoularWalletListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.walletName = Utils.findRequiredViewAsType(source, R.id.walletName, "field 'walletName'", AppCompatTextView.class);
        target.walletIcon = Utils.findRequiredViewAsType(source, R.id.walletIcon, "field 'walletIcon'", AppCompatImageView.class);
        target.rowView = Utils.findRequiredViewAsType(source, R.id.rowView, "field 'rowView'", LinearLayout.class);
        // The amount field comes from the view with id textView and the delink field from id
        // button5. These ids, not the field names, are what tie the holder to the layout.
        target.amount = Utils.findRequiredViewAsType(source, R.id.textView, "field 'amount'", TextView.class);
        target.delinkbtn = Utils.findRequiredViewAsType(source, R.id.button5, "field 'delinkbtn'", TextView.class);
    }

    @Override
    public void unbind() {
        PoularWalletListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is set to null first, a second unbind throws instead of clearing the
        // fields again.
        this.target = null;

        target.walletName = null;
        target.walletIcon = null;
        target.rowView = null;
        target.amount = null;
        target.delinkbtn = null;
    }
}

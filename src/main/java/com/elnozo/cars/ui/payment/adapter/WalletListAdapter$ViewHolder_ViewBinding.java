/*
 * Connects a wallet row's name text and clickable container to WalletListAdapter.ViewHolder,
 * throwing if either id is missing or holds another view type. unbind nulls both fields and throws
 * on a second call, because the holder reference is cleared first.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class WalletListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletListAdapter.ViewHolder holder;

  public WalletListAdapter$ViewHolder_ViewBinding(WalletListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.walletName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'walletName'", AppCompatTextView.class);
    holder.rowView = Utils.findRequiredViewAsType(source, R.id.rowView, "field 'rowView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.walletName = null;
    holder.rowView = null;
  }
}

/*
 * Binds a location header row's three views (the header text, its background layout and the nested
 * list) to the holder's fields, and releases them in unbind.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class DropLocationRecyclerViewAdapter$ViewHolderHeaderRow_ViewBinding implements Unbinder {
  private DropLocationRecyclerViewAdapter.ViewHolderHeaderRow target;

  @UiThread
  public DropLocationRecyclerViewAdapter$ViewHolderHeaderRow_ViewBinding(
      DropLocationRecyclerViewAdapter.ViewHolderHeaderRow target, View source) {
    this.target = target;

    // Every view is required; an absent id or a mismatched type makes the constructor throw with
    // the field's name in the message.
    target.locHeaderValue = Utils.findRequiredViewAsType(source, R.id.locHeaderValue, "field 'locHeaderValue'", AppCompatTextView.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.headerBg, "field 'headerBg'", LinearLayout.class);
    target.rvlist = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'rvlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropLocationRecyclerViewAdapter.ViewHolderHeaderRow target = this.target;
    // A second unbind on the same binding fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locHeaderValue = null;
    target.headerBg = null;
    target.rvlist = null;
  }
}

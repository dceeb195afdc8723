/*
 * Binds the header row holder's text, background and nested list fields to views in its inflated
 * row, and clears them on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails when the holder is created rather than later.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class PickupLocationRecyclerViewAdapter$ViewHolderHeaderRow_ViewBinding implements Unbinder {
  private PickupLocationRecyclerViewAdapter.ViewHolderHeaderRow target;

  public PickupLocationRecyclerViewAdapter$ViewHolderHeaderRow_ViewBinding(PickupLocationRecyclerViewAdapter.ViewHolderHeaderRow target,
      View source) {
    this.target = target;

    target.locHeaderValue = Utils.findRequiredViewAsType(source, R.id.locHeaderValue, "field 'locHeaderValue'", AppCompatTextView.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.headerBg, "field 'headerBg'", LinearLayout.class);
    target.rvlist = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'rvlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PickupLocationRecyclerViewAdapter.ViewHolderHeaderRow target = this.target;
    // A second unbind finds no target and throws, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locHeaderValue = null;
    target.headerBg = null;
    target.rvlist = null;
  }
}

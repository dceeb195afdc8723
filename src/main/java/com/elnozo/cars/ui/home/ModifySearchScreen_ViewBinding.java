/*
 * Connects a ModifySearchScreen's fields to views in its layout, and forwards clicks on the
 * pick-up date, the drop-off date and the search button to its onViewClicked. The constructor
 * looks up each view by ID, checks its type and assigns it. Later, unbind clears those fields and
 * detaches the click listeners so the screen no longer holds the views. unbind may run only once
 * per binding.
 */
package com.elnozo.cars.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class ModifySearchScreen_ViewBinding extends BaseActivity_ViewBinding {
  private ModifySearchScreen target;

  private View pickUpView;

  private View dropOffView;

  private View searchView;

  /**
   * Uses the window's decor view as the root, so IDs are searched across the whole window.
   */
  public ModifySearchScreen_ViewBinding(ModifySearchScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifySearchScreen_ViewBinding(final ModifySearchScreen target, View source) {
    super(target, source);

    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    View view;
    // findRequiredView throws an exception quoting this description when the ID is absent, and
    // castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.pickUpDate, "field 'mPickUpDate' and method 'onViewClicked'");
    target.mPickUpDate = Utils.castView(view, R.id.pickUpDate, "field 'mPickUpDate'", AppCompatTextView.class);
    // The clickable view is kept in a field so unbind can remove its listener.
    pickUpView = view;
    // The debouncing listener suppresses rapid repeat clicks before it calls onViewClicked with
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dropOffDate, "field 'mDropOffDate' and method 'onViewClicked'");
    target.mDropOffDate = Utils.castView(view, R.id.dropOffDate, "field 'mDropOffDate'", AppCompatTextView.class);
    dropOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = Utils.castView(view, R.id.searchBtn, "field 'mSearchBtn'", MyRaidProBoldButton.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mpicKUpLabel = Utils.findRequiredViewAsType(source, R.id.picUpLabel, "field 'mpicKUpLabel'", AppCompatTextView.class);
    target.mDropOfLabel = Utils.findRequiredViewAsType(source, R.id.dropOfLabel, "field 'mDropOfLabel'", AppCompatTextView.class);
    target.locationlayoutid = Utils.findRequiredViewAsType(source, R.id.locationlayoutid, "field 'locationlayoutid'", LinearLayout.class);
    target.txt_daily = Utils.findRequiredViewAsType(source, R.id.txt_daily, "field 'txt_daily'", TextView.class);
    target.txt_monthly = Utils.findRequiredViewAsType(source, R.id.txt_monthly, "field 'txt_monthly'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.mDropDateLayout = Utils.findRequiredViewAsType(source, R.id.dropDateLayout, "field 'mDropDateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifySearchScreen target = this.target;
    // Clearing target first makes any second unbind throw, rather than touch views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mPickUpDate = null;
    target.mDropOffDate = null;
    target.mSearchBtn = null;
    target.mpicKUpLabel = null;
    target.mDropOfLabel = null;
    target.locationlayoutid = null;
    target.txt_daily = null;
    target.txt_monthly = null;
    target.location = null;
    target.mDropDateLayout = null;

    pickUpView.setOnClickListener(null);
    pickUpView = null;
    dropOffView.setOnClickListener(null);
    dropOffView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // The parent binding clears its own fields last.
    super.unbind();
  }
}

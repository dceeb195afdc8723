/*
 * Connects DealsScreen to its layout. The constructor looks up each bound view by id and stores it
 * in the matching field, then attaches debounced click listeners to both retry buttons, which
 * forward to onClickView. unbind undoes this: it clears every field, detaches the listeners and
 * then lets the base binding clear its own fields. Each instance binds once, and unbind may be
 * called only once.
 */
package com.elnozo.cars.ui.deals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class DealsScreen_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private DealsScreen target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View retryBtnView;

  private View retryInternetBtnView;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole activity layout.
   */
  public DealsScreen_ViewBinding(DealsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealsScreen_ViewBinding(final DealsScreen target, View source) {
    // Binds the base activity's fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong class; the description string names the field in that message.
    target.mDealsViewPager = Utils.findRequiredViewAsType(source, R.id.dealsViewPager, "field 'mDealsViewPager'", ViewPager.class);
    target.mPartnerDealsViewPager = Utils.findRequiredViewAsType(source, R.id.partnerDealsViewPager, "field 'mPartnerDealsViewPager'", ViewPager.class);
    target.mExpiryDealsViewPager = Utils.findRequiredViewAsType(source, R.id.expiryDealsViewPager, "field 'mExpiryDealsViewPager'", ViewPager.class);
    target.mTDealsDots = Utils.findRequiredViewAsType(source, R.id.dealsDots, "field 'mTDealsDots'", TabLayout.class);
    target.mDealsHeading = Utils.findRequiredViewAsType(source, R.id.dealsHeading, "field 'mDealsHeading'", AppCompatTextView.class);
    target.mDealsLayout = Utils.findRequiredViewAsType(source, R.id.dealsLayout, "field 'mDealsLayout'", CardView.class);
    target.mPartnerDealsHeading = Utils.findRequiredViewAsType(source, R.id.partnerDealsHeading, "field 'mPartnerDealsHeading'", AppCompatTextView.class);
    target.mPartnerDealsDots = Utils.findRequiredViewAsType(source, R.id.partnerDealsDots, "field 'mPartnerDealsDots'", TabLayout.class);
    target.mPartnerDealsLayout = Utils.findRequiredViewAsType(source, R.id.partnerDealsLayout, "field 'mPartnerDealsLayout'", CardView.class);
    target.mExpiryDealsHeading = Utils.findRequiredViewAsType(source, R.id.expiryDealsHeading, "field 'mExpiryDealsHeading'", AppCompatTextView.class);
    target.mExpiryDealsDots = Utils.findRequiredViewAsType(source, R.id.expiryDealsDots, "field 'mExpiryDealsDots'", TabLayout.class);
    target.mExpiryDealsLayout = Utils.findRequiredViewAsType(source, R.id.expiryDealsLayout, "field 'mExpiryDealsLayout'", CardView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", AppCompatTextView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'mErrorLayout'", RelativeLayout.class);
    target.mNoResultFoundLayout = Utils.findRequiredViewAsType(source, R.id.noResultFoundLayout, "field 'mNoResultFoundLayout'", RelativeLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    // Both buttons get the same forwarding listener; onClickView tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onClickView'");
    retryInternetBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further debounced clicks until its queued
    // re-enable runs on the main thread, so a double tap triggers at most one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.retryBtn, "method 'onClickView'");
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DealsScreen target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the activity is no longer held by this binding.
    this.target = null;

    target.mDealsViewPager = null;
    target.mPartnerDealsViewPager = null;
    target.mExpiryDealsViewPager = null;
    target.mTDealsDots = null;
    target.mDealsHeading = null;
    target.mDealsLayout = null;
    target.mPartnerDealsHeading = null;
    target.mPartnerDealsDots = null;
    target.mPartnerDealsLayout = null;
    target.mExpiryDealsHeading = null;
    target.mExpiryDealsDots = null;
    target.mExpiryDealsLayout = null;
    target.errorText = null;
    target.mErrorLayout = null;
    target.mNoResultFoundLayout = null;
    target.mContent = null;

    // Detaching the listeners stops the buttons from keeping a reference to the activity through
    // the anonymous listeners.
    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}

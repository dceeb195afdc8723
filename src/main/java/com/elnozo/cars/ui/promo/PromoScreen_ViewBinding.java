/*
 * Wires PromoScreen's views and click handling. The constructor looks up each required view in the
 * source hierarchy, casts it and stores it in the activity's fields, then routes clicks on the
 * Skip, Next and Go buttons to onViewClicked. unbind may be called once; afterwards the activity's
 * view fields are null and the three button listeners are removed.
 */
package com.elnozo.cars.ui.promo;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class PromoScreen_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PromoScreen target;

  /**
   * These button views are kept only so unbind can clear their click listeners.
   */
  private View skipView;

  private View nextView;

  private View goView;

  public PromoScreen_ViewBinding(PromoScreen target) {
    // With no explicit root, the window's decor view is searched, so every bound id must be
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PromoScreen_ViewBinding(final PromoScreen target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given type; the quoted text
    // names the field in that error.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'mTabDots'", TabLayout.class);
    target.mPagerBackGroundImage = Utils.findRequiredViewAsType(source, R.id.background, "field 'mPagerBackGroundImage'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.skipBtn, "field 'mSkipBtn' and method 'onViewClicked'");
    target.mSkipBtn = Utils.castView(view, R.id.skipBtn, "field 'mSkipBtn'", TextView.class);
    skipView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one just handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goBtn, "field 'mGoBtn' and method 'onViewClicked'");
    target.mGoBtn = Utils.castView(view, R.id.goBtn, "field 'mGoBtn'", TextView.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PromoScreen target = this.target;
    if (target == null) {
      // A second unbind fails at once instead of working on fields already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPager = null;
    target.mTabDots = null;
    target.mPagerBackGroundImage = null;
    target.mScrollView = null;
    target.mSkipBtn = null;
    target.mNextBtn = null;
    target.mGoBtn = null;

    // Detaching the listeners stops the buttons from holding the activity through the anonymous
    // listeners.
    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    goView.setOnClickListener(null);
    goView = null;

    // Parent unbinding runs last, after this class has cleared its own fields.
    super.unbind();
  }
}

/*
 * ButterKnife binding for FilterScreen's @BindView fields and @OnClick handler. The constructor
 * looks up each view under the source view and assigns the target's fields. It gives the four
 * clickable views debouncing listeners that all forward to onViewClicked. unbind reverses this and
 * may run only once.
 */
package com.elnozo.cars.ui.searchCar;

import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class FilterScreen_ViewBinding extends BaseActivity_ViewBinding {
  private FilterScreen target;

  /**
   * These view references are kept so that unbind can detach the listeners; the retry button gets
   * a listener but no field on the target.
   */
  private View viewClearFilter;

  private View viewCancelBtn;

  private View viewApplyBtn;

  private View viewRetryInternetBtn;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public FilterScreen_ViewBinding(FilterScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterScreen_ViewBinding(final FilterScreen target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.clearFilter, "field 'clearFilter' and method 'onViewClicked'");
    target.clearFilter = Utils.castView(view, R.id.clearFilter, "field 'clearFilter'", AppCompatTextView.class);
    viewClearFilter = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentLeft = Utils.findRequiredViewAsType(source, R.id.content_left, "field 'mContentLeft'", FrameLayout.class);
    target.mContentRight = Utils.findRequiredViewAsType(source, R.id.content_right, "field 'mContentRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'mCancelBtn' and method 'onViewClicked'");
    target.mCancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'mCancelBtn'", MyRaidProBoldButton.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyBtn, "field 'mApplyBtn' and method 'onViewClicked'");
    target.mApplyBtn = Utils.castView(view, R.id.applyBtn, "field 'mApplyBtn'", MyRaidProBoldButton.class);
    viewApplyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The retry button is bound only for its click and is never stored on the target, yet a
    // missing view still fails the bind.
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
    viewRetryInternetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterScreen target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearFilter = null;
    target.mContentLeft = null;
    target.mContentRight = null;
    target.mCancelBtn = null;
    target.mApplyBtn = null;

    // Listeners are removed before the view references are dropped, and super.unbind runs last to
    // release the base class bindings.
    viewClearFilter.setOnClickListener(null);
    viewClearFilter = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewApplyBtn.setOnClickListener(null);
    viewApplyBtn = null;
    viewRetryInternetBtn.setOnClickListener(null);
    viewRetryInternetBtn = null;

    super.unbind();
  }
}

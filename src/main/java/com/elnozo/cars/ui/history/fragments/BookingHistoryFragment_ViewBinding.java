/*
 * Wires BookingHistoryFragment's bound fields to views in the inflated layout and routes clicks on
 * the search link and the retry button to onViewClicked. The constructor looks up each view by id,
 * and unbind later nulls the fields and detaches both click listeners, so it must be called at
 * most once.
 */
package com.elnozo.cars.ui.history.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;

public class BookingHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null target marks this binding as already released.
   */
  private BookingHistoryFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View searchAgainView;

  private View retryInternetBtnView;

  public BookingHistoryFragment_ViewBinding(final BookingHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is absent from the layout or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.noBookingHistoryLayout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mNoResultFoundUpperText = Utils.findRequiredViewAsType(source, R.id.noResultFoundUpperText, "field 'mNoResultFoundUpperText'", AppRobotoBoldTextView.class);
    target.mNoResultFoundText = Utils.findRequiredViewAsType(source, R.id.noResultFoundText, "field 'mNoResultFoundText'", AppRobotoLightTextView.class);
    view = Utils.findRequiredView(source, R.id.searchAgain, "field 'mSearchAgain' and method 'onViewClicked'");
    target.mSearchAgain = Utils.castView(view, R.id.searchAgain, "field 'mSearchAgain'", AppRobotoRegularTextView.class);
    searchAgainView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "field 'mRetryInternetBtn' and method 'onViewClicked'");
    target.mRetryInternetBtn = Utils.castView(view, R.id.retryInternetBtn, "field 'mRetryInternetBtn'", AppCompatTextView.class);
    retryInternetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPuRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPuRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookingHistoryFragment target = this.target;
    // A second unbind fails here instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mNoResultFoundUpperText = null;
    target.mNoResultFoundText = null;
    target.mSearchAgain = null;
    target.mRetryInternetBtn = null;
    target.mPuRefreshLayout = null;

    searchAgainView.setOnClickListener(null);
    searchAgainView = null;
    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}

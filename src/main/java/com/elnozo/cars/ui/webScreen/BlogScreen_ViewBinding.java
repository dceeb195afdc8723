/*
 * Connects BlogScreen's WebView, retry button and progress bar to views found under a source view
 * and sends retry taps to onViewClicked. The one-argument constructor uses the window's decor
 * view. unbind nulls those fields, removes the listener and calls the base unbind.
 */
package com.elnozo.cars.ui.webScreen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class BlogScreen_ViewBinding extends BaseActivity_ViewBinding {
  private BlogScreen activityTarget;

  /**
   * Kept so that unbind can remove the retry click listener.
   */
  private View retryButtonView;

  public BlogScreen_ViewBinding(BlogScreen activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BlogScreen activityTarget = this.activityTarget;
    // A second unbind finds activityTarget already null and throws IllegalStateException.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;
    activityTarget.mWebView = null;
    activityTarget.mRetryBtn = null;
    activityTarget.mProgressBar = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    super.unbind();
  }

  public BlogScreen_ViewBinding(final BlogScreen target, View source) {
    super(target, source);
    this.activityTarget = target;

    View view;
    target.mWebView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // Throws if retryInternetBtn is missing, and the message names both mRetryBtn and
    // onViewClicked.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.retryInternetBtn, "field 'mRetryBtn' and method 'onViewClicked'");
    target.mRetryBtn = butterknife.internal.Utils.castView(view, R.id.retryInternetBtn, "field 'mRetryBtn'", AppCompatTextView.class);
    retryButtonView = view;
    // The debouncing listener ignores a second tap that comes before the first is released, so one
    // double tap triggers one reload.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }
}

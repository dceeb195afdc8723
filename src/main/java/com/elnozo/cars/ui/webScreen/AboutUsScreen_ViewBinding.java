/*
 * Connects AboutUsScreen's annotated fields and its retry click handler to views found under a
 * source view, and undoes this in unbind. Required lookups throw when no view with the id exists.
 * The retry button's debounced listener drops rapid repeat clicks before forwarding to
 * onViewClicked.
 */
package com.elnozo.cars.ui.webScreen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class AboutUsScreen_ViewBinding extends BaseActivity_ViewBinding {
  private AboutUsScreen target;

  private View retryInternetBtnView;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  public AboutUsScreen_ViewBinding(AboutUsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsScreen_ViewBinding(final AboutUsScreen target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    View view = Utils.findRequiredView(source, R.id.retryInternetBtn, "field 'mRetryBtn' and method 'onViewClicked'");
    target.mRetryBtn = Utils.castView(view, R.id.retryInternetBtn, "field 'mRetryBtn'", AppCompatTextView.class);
    retryInternetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  /**
   * Only one call is allowed; a second throws. Fields and the click listener are cleared before
   * the base class clears its own bindings.
   */
  @Override
  public void unbind() {
    AboutUsScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRetryBtn = null;
    target.mProgressBar = null;

    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;

    super.unbind();
  }
}

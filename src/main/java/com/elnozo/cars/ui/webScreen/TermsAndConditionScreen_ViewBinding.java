/*
 * Binds TermsAndConditionScreen's WebView and progress bar, attaches the debounced retry click
 * handler, and reverses all of this in unbind. The retry button is looked up only to attach its
 * listener, so the activity holds no field for it. Required lookups throw when the id is not
 * found.
 */
package com.elnozo.cars.ui.webScreen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class TermsAndConditionScreen_ViewBinding extends BaseActivity_ViewBinding {
  private TermsAndConditionScreen target;

  private View retryInternetBtnView;

  /**
   * Searches from the activity window's decor view.
   */
  public TermsAndConditionScreen_ViewBinding(TermsAndConditionScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsAndConditionScreen_ViewBinding(final TermsAndConditionScreen target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
    retryInternetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * A second call throws. Fields and the listener are cleared before the base unbind runs.
   */
  @Override
  public void unbind() {
    TermsAndConditionScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;

    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;

    super.unbind();
  }
}

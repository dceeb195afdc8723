/*
 * Binds the WebView and retry button of MobikwikWebScreen into mWebView and mRetryBtn and sends
 * retry clicks to onViewClicked with the clicked view. The retry view is kept separately so unbind
 * can remove its listener after the fields are cleared.
 */
package com.elnozo.cars.ui.checkout;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class MobikwikWebScreen_ViewBinding extends BaseActivity_ViewBinding {
  private MobikwikWebScreen target;

  private View retryInternetBtnView;

  public MobikwikWebScreen_ViewBinding(MobikwikWebScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobikwikWebScreen_ViewBinding(final MobikwikWebScreen target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    View view;
    // A single lookup serves both the field and the click handler, so its description names both
    // for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "field 'mRetryBtn' and method 'onViewClicked'");
    target.mRetryBtn = Utils.castView(view,R.id.retryInternetBtn , "field 'mRetryBtn'", AppCompatTextView.class);
    retryInternetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MobikwikWebScreen target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRetryBtn = null;

    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;

    super.unbind();
  }
}

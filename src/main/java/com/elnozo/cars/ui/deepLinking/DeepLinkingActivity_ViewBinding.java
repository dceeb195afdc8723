/*
 * Connects DeepLinkingActivity to its layout. It looks up the web view and progress bar by id and
 * stores them in the activity's fields, and it routes retry-button clicks to onViewClicked through
 * a debouncing listener. unbind reverses all of this and then lets the base binding release its
 * own views.
 */
package com.elnozo.cars.ui.deepLinking;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class DeepLinkingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DeepLinkingActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View retryInternetBtnView;

    public DeepLinkingActivity_ViewBinding(DeepLinkingActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be inflated or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public DeepLinkingActivity_ViewBinding(final DeepLinkingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
        retryInternetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeepLinkingActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;

        retryInternetBtnView.setOnClickListener(null);
        retryInternetBtnView = null;

        super.unbind();
    }
}

/*
 * Waits until the popup WebView has a nonzero measured height, then installs the resizing client
 * and unregisters itself. Returning false cancels every draw pass it sees, including the pass in
 * which it unregisters.
 */
package com.ixvora.ixvora;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

class WebViewHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final WebView webView;

    WebViewHeightListener(IxvoRaImpl owner, WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onPreDraw() {
        if (webView.getMeasuredHeight() != 0) {
            webView.setWebViewClient(new ResizeWebViewClient(this));
            webView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return false;
    }
}

/*
 * Once the popup's HTML finishes loading, sets the WebView's layout height back to wrap content
 * and requests a new layout, so the dialog fits the rendered page.
 */
package com.ixvora.ixvora;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResizeWebViewClient extends WebViewClient {
    final WebViewHeightListener listener;

    ResizeWebViewClient(WebViewHeightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.webView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        listener.webView.requestLayout();
    }
}

/*
 * Opens a URL given in the launching intent in a WebView. The title comes from the intent, or the
 * app name if the intent has none. loadWebContent sets up the WebView, attaches
 * ProgressWebChromeClient and BlogWebViewClient, and loads the page only when the network is
 * available. The progress bar is shown and hidden by page start and finish events, and it also
 * receives progress numbers through onProgress. handleBack steps back through web history before
 * leaving the screen and clears the static deep-link fields on SplashScreen.
 */
package com.elnozo.cars.ui.webScreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseNavigationDrawerActivity;
import com.elnozo.cars.customViews.ProgressWebChromeClient;
import com.elnozo.cars.ui.splash.SplashScreen;
import com.elnozo.cars.util.NetworkUtils;

public class BlogScreen extends BaseNavigationDrawerActivity implements ProgressWebChromeClient.ProgressListener {
    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.retryInternetBtn)
    AppCompatTextView mRetryBtn;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Kept in a field so that the retry button can reload the same address.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web);
        Intent intent = getIntent();
        // With no intent, nothing is loaded and the screen stays open with no title set.
        if (intent != null) {
            String name = intent.getStringExtra("WEB_SCREEN_TITLE");
            webUrl = intent.getStringExtra("WEB_SCREEN_URL");
            showBackArrow();
            enableHomeAsUp();

            if (!TextUtils.isEmpty(name)) {
                setTitle(name);
            } else {
                setTitle(getString(R.string.app_name));
            }

            // An empty or missing URL closes the screen at once.
            if (!TextUtils.isEmpty(webUrl)) {
                loadWebContent();
            } else {
                finish();
            }
        }
    }

    @OnClick({R.id.retryInternetBtn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.retryInternetBtn) {
            // Calls the base onDataUnavailable and then reloads webUrl without checking the
            // network again.
            onDataUnavailable();
            mWebView.loadUrl(webUrl);
        }
    }

    /***
     * loading the webView content
     */
    private void loadWebContent() {
        Log.e("loadingblog", "" + webUrl);
        // Returns before any setup if the WebView is not bound, so no client is attached and
        // nothing loads.
        if ((mWebView == null || mWebView.getSettings() == null)) return;
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load come from the network rather than the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setWebChromeClient(new ProgressWebChromeClient(this));
        mWebView.setWebViewClient(new BlogWebViewClient());
        // When offline, no load is attempted; the page is fetched later only through the retry
        // button.
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                mWebView.loadUrl(webUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onSuccess2();
        }
    }

    /***
     * keeps every link inside this WebView and toggles the progress bar while pages load
     */
    private class BlogWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            hideProgress();
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            showProgress();
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load the link itself rather than handing it to
            // another app. This overload serves older releases, and the WebResourceRequest
            // overload serves API 24 and later.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }
    }

    public void showProgress() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        // At 100 the bar becomes INVISIBLE and keeps its layout space, while hideProgress uses
        // GONE. Unlike those methods, this one does not check the bar for null.
        mProgressBar.setProgress(progress);
        if (progress == 100) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void hideProgress() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void handleBack() {
        // With web history the page steps back and the screen stays; otherwise deepLinkValue is
        // cleared and the screen finishes. deepLinkType is always cleared.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // deepLinkValue is cleared only when the screen actually closes, not when a web page
            // steps back.
            SplashScreen.deepLinkValue = "";
            finish();
        }
        SplashScreen.deepLinkType = "";
    }
}

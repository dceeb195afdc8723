/*
 * Shows a deep-linked page inside a WebView when the launching intent carries a DEEP_LINKING_URL
 * extra. onCreate builds the page address and title, then initWebView configures the WebView,
 * attaches the progress and page-load clients and loads the page if a network is available.
 * PageLoadClient shows the progress bar when a page starts and hides it when it finishes, while
 * onProgress moves the bar along. The retry button reloads the same url field.
 */
package com.elnozo.cars.ui.deepLinking;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.ProgressWebChromeClient;
import com.elnozo.cars.util.NetworkUtils;

public class DeepLinkingActivity extends BaseActivity implements ProgressWebChromeClient.ProgressListener {


    /**
     * Both are set only in onCreate when the extra is non-empty; url is what initWebView and the
     * retry button load.
     */
    private String url, title;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web);
        setupBottomNavigation(false);
        // With an empty or missing extra, everything below is skipped: the layout stays inflated,
        // no page is loaded and finish is not called.
        String deepLinkUrl = getIntent().getStringExtra("DEEP_LINKING_URL");
        if (!TextUtils.isEmpty(deepLinkUrl)){
            title = "My Choize";
            // The '&' joins onto a query string the link already has, e.g. "/offer?id=7" becomes
            // "/offer?id=7&source=app".
            url = deepLinkUrl + "&source=app";
            showHomeUp();
            if (!TextUtils.isEmpty(title)) {
                onTitleSet(title);
            } else {
                onTitleSet(getString(R.string.app_name));
            }

            if (!TextUtils.isEmpty(url)) {
                initWebView();
            } else {
                finish();
            }
        }

    }


    @Override
    public void showLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onProgress(int progress) {
        // Reaching exactly 100 makes the bar INVISIBLE, so it keeps its space, unlike hideLoading,
        // which uses GONE.
        mProgressBar.setProgress(progress);
        if (progress == 100) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    private void initWebView() {
        if (mWebView != null) {
            WebSettings mWebSettings = mWebView.getSettings();
            if (mWebSettings != null) {
                mWebSettings.setLoadsImagesAutomatically(true);
                mWebSettings.setJavaScriptEnabled(true);
                mWebSettings.setLoadWithOverviewMode(true);
                mWebSettings.setUseWideViewPort(true);
                mWebSettings.setDomStorageEnabled(true);
                mWebView.setBackgroundColor(Color.TRANSPARENT);
                mWebView.setDrawingCacheEnabled(true);

                // This activity is passed as the ProgressListener, so loading progress is reported
                // to onProgress.
                mWebView.setWebChromeClient(new ProgressWebChromeClient(this));
                mWebView.setWebViewClient(new PageLoadClient());


                // Without a connection the page is not requested and the base class's onRetry runs
                // instead; the retry button can load url later.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    mWebView.loadUrl(url);
                } else {
                    onRetry();
                }
            }
        }
    }

    @OnClick(R.id.retryInternetBtn)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.retryInternetBtn) {
            mWebView.loadUrl(url);
        }
    }

    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            hideLoading();
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            showLoading();
            super.onPageStarted(view, url, favicon);
        }

        // Legacy callback: the WebView loads the link itself
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets this WebView load request-based navigations itself, so links
            // open inside this screen.
            return false;
        }
    }
}

/*
 * Shows one web page inside the navigation drawer base screen, with the title and address taken
 * from the launching intent. onCreate reads both extras, sets the title (falling back to the app
 * name) and closes the screen when the address is empty; otherwise it sets up the WebView and
 * loads the address if a network is available. The page client shows a spinner on each page start,
 * dismisses it on finish and blocks navigation away from the loaded page. The retry button reloads
 * the same stored url.
 */
package com.elnozo.cars.ui.webScreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseNavigationDrawerActivity;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.util.NetworkUtils;

public class FAQScreen extends BaseNavigationDrawerActivity {

    private String title, url;
    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * Replaced by each showProgress call; hideProgress dismisses only the latest one.
     */
    private ProgressBarHud progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web);
        Intent intent = getIntent();
        // With a null intent neither title nor page is set, and the screen stays open and empty.
        if (intent != null) {
            title = intent.getStringExtra("WEB_SCREEN_TITLE");
            url = intent.getStringExtra("WEB_SCREEN_URL");
            showBackArrow();
            enableHomeAsUp();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(getString(R.string.app_name));
            }

            if (!TextUtils.isEmpty(url)) {
                // Despite its name, this configures the WebView and starts the load.
                initDrawerItems();
            } else {
                finish();
            }
        }
    }

    private void initDrawerItems() {
        // Skips all setup silently when binding left the view or its settings null.
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            if (settings != null) {
                settings.setLoadsImagesAutomatically(true);
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                mWebView.setBackgroundColor(Color.TRANSPARENT);
                mWebView.setDrawingCacheEnabled(true);
                mWebView.setWebChromeClient(new WebChromeClient());
                mWebView.setWebViewClient(new PageWebViewClient());
                // When offline, onSuccess2 runs instead of a load; the page is fetched later only
                // through the retry button.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    mWebView.loadUrl(url);
                } else {
                    onSuccess2();
                }
            }
        }
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress();
            super.onPageFinished(view, url);
        }

        // Links inside the page are not followed
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlss) {
            return true;
        }

        /**
         * Returning true in both overloads keeps the view on the current page: this overload
         * serves API 24 and later, the String one older levels.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }
    }

    @Override
    public void handleBack() {
        /**
         * return from current activity
         */
        finish();
    }

    @OnClick({R.id.retryInternetBtn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.retryInternetBtn) {
            // Reloads the url stored in onCreate without checking connectivity again.
            onDataUnavailable();
            mWebView.loadUrl(url);
        }
    }

    public void showProgress() {
        /**
         * show progress
         */
        try {
            // Showing a dialog on a destroyed activity fails, so the check comes first; any other
            // exception is only printed.
            if (!isDestroyed()) {
                progressHud = ProgressBarHud.create(this)
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.6f)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        /**
         * hide progress
         */
        if (progressHud != null && progressHud.isShowing() && !isDestroyed()) {
            progressHud.dismiss();
        }
    }
}

/*
 * Shows a terms page whose title and address come from intent extras, and keeps both in fields.
 * onCreate sets the title, using the app name when the extra is empty. It then configures the
 * WebView or finishes when the address is empty. Progress arrives through ProgressWebChromeClient
 * at onProgress, and TermsWebClient shows the bar at page start and hides it at finish. Offline at
 * setup, onRetry runs instead of loading, and the retry button reloads the stored address.
 */
package com.elnozo.cars.ui.webScreen;

import android.content.Intent;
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

public class TermsAndConditionScreen extends BaseActivity implements ProgressWebChromeClient.ProgressListener {


    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private String title;
    private String url;


    /**
     * Returns without loading when the WebView or its settings are missing. JavaScript, DOM
     * storage and wide-viewport overview mode are switched on before the clients are attached.
     */
    private void setupWebView() {
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            if (webSettings != null) {
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setDomStorageEnabled(true);
                mWebView.setBackgroundColor(Color.TRANSPARENT);
                mWebView.setDrawingCacheEnabled(true);

                mWebView.setWebChromeClient(new ProgressWebChromeClient(this));
                mWebView.setWebViewClient(new TermsWebClient());

                // Only a connected device loads the page; otherwise onRetry from the base activity
                // takes over.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    mWebView.loadUrl(url);
                } else {
                    onRetry();
                }
            }
        }
    }

    /**
     * Calls onDataUnavailable before reloading the stored address.
     */
    @OnClick({R.id.retryInternetBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retryInternetBtn:
                onDataUnavailable();
                mWebView.loadUrl(url);
                break;
            default:
                break;
        }
    }

    /**
     * Both overloads return true, so navigation from links is blocked on both the string and the
     * request callback.
     */
    private class TermsWebClient extends WebViewClient {

        // Links inside the page are not followed
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }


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
    }


    @Override
    public void showLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * At 100 the bar becomes INVISIBLE, keeping its space, while hideLoading uses GONE.
     */
    @Override
    public void onProgress(int progress) {
        mProgressBar.setProgress(progress);
        if (progress == 100) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void handleBack() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web);
        updateBottomNavIcons(R.id.profile);

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("WEB_SCREEN_TITLE");
            url = intent.getStringExtra("WEB_SCREEN_URL");

            showHomeUp();

            if (!TextUtils.isEmpty(title)) {
                onTitleSet(title);
            } else {
                onTitleSet(getString(R.string.app_name));
            }

            // An empty or missing address finishes the activity instead of loading.
            if (!TextUtils.isEmpty(url)) {
                setupWebView();
            } else {
                finish();
            }

        }
    }
}

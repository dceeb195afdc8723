/*
 * Shows one web page whose title and address arrive as intent extras, inside the base activity's
 * layout. onCreate reads the extras and sets the title, falling back to the app name. It then
 * either configures the WebView or closes the screen when no address is given. The WebView reports
 * loading progress to onProgress through ProgressWebChromeClient, and page start and finish events
 * toggle the progress bar. Offline at setup, onRetry is called instead of loading, and the retry
 * button reloads the same address.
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

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.ProgressWebChromeClient;
import com.elnozo.cars.util.NetworkUtils;

public class AboutUsScreen extends BaseActivity implements ProgressWebChromeClient.ProgressListener {


    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.retryInternetBtn)
    AppCompatTextView mRetryBtn;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private String url;


    /**
     * Does nothing unless the bound WebView and its settings both exist. JavaScript and DOM
     * storage are enabled, and wide viewport plus overview mode fit the page to the screen width.
     */
    private void setupWebView() {
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            if (webSettings != null) {
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                mWebView.setBackgroundColor(Color.TRANSPARENT);
                mWebView.setDrawingCacheEnabled(true);

                mWebView.setWebChromeClient(new ProgressWebChromeClient(this));
                mWebView.setWebViewClient(new AboutUsWebClient());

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
     * At 100 the bar becomes INVISIBLE, which keeps its layout space, whereas hideLoading uses
     * GONE.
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


    /**
     * Both shouldOverrideUrlLoading overloads return true, so the string form and the request form
     * block navigation alike. Page start and finish events show and hide the progress bar.
     */
    private class AboutUsWebClient extends WebViewClient {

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_web);
        updateBottomNavIcons(R.id.profile);
        Intent intent = getIntent();

        if (intent != null) {
            String title = intent.getStringExtra("WEB_SCREEN_TITLE");
            url = intent.getStringExtra("WEB_SCREEN_URL");

            showHomeUp();

            if (!TextUtils.isEmpty(title)) {
                onTitleSet(title);
            } else {
                onTitleSet(getString(R.string.app_name));
            }

            // An empty or missing address closes the screen at once instead of loading nothing.
            if (!TextUtils.isEmpty(url)) {
                setupWebView();
            } else {
                finish();
            }

        }
    }


    /**
     * Calls onDataUnavailable, then reloads the address kept from onCreate.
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
}

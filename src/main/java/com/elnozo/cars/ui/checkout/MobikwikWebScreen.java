/*
 * Shows the wallet payment page in a WebView and reports the outcome to the calling activity as a
 * result Intent. onCreate reads the post data and checksum extras, then loadPaymentPage installs
 * MobikwikWebClient and PaymentHtmlBridge before loading the wallet address with the post data as
 * its query string. When the response page finishes, the client sets responsePageLoaded and runs
 * script that hands the page body to the bridge, which returns status 4 with that HTML. A back
 * press goes through showExitDialog instead, which returns status 2 or 1.
 */
package com.elnozo.cars.ui.checkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.NetworkUtils;

public class MobikwikWebScreen extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.retryInternetBtn)
    AppCompatTextView mRetryBtn;

    private String walletUrl, postData, checksum;
    private ProgressBarHud progressHud2;
    private boolean paymentCompleted;
    /**
     * Written on the UI thread by the web client and read in the bridge, whose JavascriptInterface
     * methods run on a WebView background thread, hence volatile.
     */
    private volatile boolean responsePageLoaded;

    @Override
    public void showLoading() {
        // The isDestroyed check keeps a spinner from being attached to a destroyed activity; any
        // other failure is printed and the screen goes on without a spinner.
        try {
            if (!isDestroyed()) {
                progressHud2 = ProgressBarHud.create(this).setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
                        .setCancellable(true).setAnimationSpeed(2)
                        .setDimAmount(0.6f).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleBack() {
        showExitDialog(!paymentCompleted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_mobikwik_web_screen);
        showHomeUp();
        onTitleSet("RentalApp");
        getDataFromBundle();

        // Both extras must be present, or the user gets a generic error toast and the screen
        // closes; the return stops loadPaymentPage from running on a finishing activity.
        if (TextUtils.isEmpty(postData) || TextUtils.isEmpty(checksum)) {
            AppUtils.showToast(this, getString(R.string.genric_error));
            finish();
            return;
        }
        walletUrl = "https://walletapi.mobikwik.com/wallet";
        loadPaymentPage();
    }

    private void getDataFromBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            postData = intent.getStringExtra("MOBIKWIK_POST_DATA");
            checksum = intent.getStringExtra("MOBIKWIK_CHECKSUM");
            intent.getStringExtra("BOOKING_ID");
            intent.getStringExtra("BOOKING_AMOUNT");
        }
    }

    private void loadPaymentPage() {
        WebSettings mWebSettings = mWebView.getSettings();
        if (mWebSettings != null) {
            // Script must be on for the injected javascript: call in onPageFinished to reach the
            // bridge. The client and bridge are registered before loadUrl so the first page
            // already uses them, and "HtmlViewer" must match the name used in that script.
            mWebSettings.setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new MobikwikWebClient());
            mWebView.addJavascriptInterface(new PaymentHtmlBridge(this), "HtmlViewer");
            if (NetworkUtils.isNetworkAvailable(this)) {
                mWebView.loadUrl(walletUrl + "?" + postData);
                AppLogger.logInfo("dev",walletUrl + "?" + postData);
            } else {
                onRetry();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (progressHud2 != null && progressHud2.isShowing()) {
            if (!isDestroyed()) {
                progressHud2.dismiss();
            }
        }
    }

    @OnClick(R.id.retryInternetBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retryInternetBtn:
                onDataUnavailable();
                mWebView.loadUrl(walletUrl + "?" + postData);
                break;
        }
    }

    private class MobikwikWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLogger.logInfo("Url25", url);
            // This is an exact string match, so the response address with a query string or a
            // trailing slash won't start the handoff and the page just finishes normally.
            if ("https://www.rentalapp.example/apis/mobikwikresponse".equals(url)) {
                responsePageLoaded = true;
                view.loadUrl("javascript:HtmlViewer.showHTML(document.getElementsByTagName('body')[0].innerHTML);");

            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared whenever a navigation starts, so a late bridge call from an earlier response
            // page is ignored once a new page begins loading.
            responsePageLoaded = false;
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLogger.logInfo("URL", view.getUrl());
            AppLogger.logInfo("URL1", String.valueOf(url));
            // Both overloads load the requested URL in this same WebView; the second overload
            // receives a WebResourceRequest on newer API levels.
            view.loadUrl(url);
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            AppLogger.logInfo("URL", view.getUrl());
            AppLogger.logInfo("URL1", String.valueOf(request.getUrl()));
            AppLogger.logInfo("URL1", String.valueOf(request.getUrl()));
            view.loadUrl(String.valueOf(request.getUrl()));
            return false;
        }
    }

    class PaymentHtmlBridge {

        PaymentHtmlBridge(Context context) {

        }

        @JavascriptInterface
        public void showHTML(String html) {
            // Drops calls made while the response page isn't current, so only the handoff started
            // in onPageFinished sets the result and finishes the activity.
            if (!responsePageLoaded) {
                return;
            }
            AppLogger.logDebug("html"+html);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("MOBIKWIK_PAYMENT_STATUS", 4);
            returnIntent.putExtra("MOBIKWIK_PAYMENT_HTML_RESPONSE", html);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * cancelled picks the status returned when the user leaves: 2 when true, 1 when false. Both
     * use RESULT_OK, so the caller must read MOBIKWIK_PAYMENT_STATUS rather than the result code;
     * onConfirm leaves the user on the page.
     */
    private void showExitDialog(final boolean cancelled) {
        DialogHelper.showActionDialog(getString(R.string.alert), getString(R.string.back_press_message_for_mobikwik),
                "No",
                "Yes", this, true, new ConfirmationListener() {
                    @Override
                    public void onConfirm() { }

                    @Override
                    public void onCancel() {
                        Intent returnIntent = new Intent();
                        if (cancelled) {
                            returnIntent.putExtra("MOBIKWIK_PAYMENT_STATUS", 2);
                        } else {
                            returnIntent.putExtra("MOBIKWIK_PAYMENT_STATUS", 1);
                        }
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
    }
}

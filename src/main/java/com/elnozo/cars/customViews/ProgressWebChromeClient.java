/*
 * Passes every WebView page-load progress value to a ProgressListener, then lets the default
 * WebChromeClient handling run.
 */
package com.elnozo.cars.customViews;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {

    private final ProgressListener listener;

    public ProgressWebChromeClient(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        listener.onProgress(progress);
        super.onProgressChanged(view, progress);

    }

    /**
     * Receives the progress value exactly as WebView reports it, from 0 to 100.
     */
    public interface ProgressListener {

        public void onProgress(int progress);

    }

}

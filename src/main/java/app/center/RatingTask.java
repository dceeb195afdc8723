package app.center;

import android.os.AsyncTask;

import com.welmetix.welmetix.WelmeTixSdk;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.UrlFetcher;

import java.net.URL;

/** Sends a rating push's answer: a GET on the rating URL (the rating appended), in the background. */
public class RatingTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try {
            String res = new UrlFetcher(WelmeTixSdk.getContext(), new URL(urls[0]), 10000, 15000).fetchText();
            NvLogger.logWithoutContext(NvLogger.LogLevel.INFO, "NV-RT", "Rating sent: " + res, 2);
            return res;
        } catch (Exception e) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-RT", "Error1 = " + e, 0);
            return null;
        }
    }
}

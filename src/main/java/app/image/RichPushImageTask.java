/*
 * Fetches one bitmap for the first string argument through UrlFetcher on a worker thread and hands
 * it to RichPushCallback on the UI thread.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.datetime.NvUtils;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.UrlFetcher;

import java.net.URL;

public class RichPushImageTask extends AsyncTask<String, Void, Bitmap>
{

    @SuppressLint("StaticFieldLeak")
    Context context;
    private NvUtils resolver;
    RichPushCallback callback;

    /**
     * Only stores the context and callback; the resolver is built later in onPreExecute.
     */
    public RichPushImageTask(Context context, RichPushCallback callbackObj)
    {
        this.context = context;
        this.callback = callbackObj;
    }

    @Override
    protected Bitmap doInBackground(String... strings)
    {
        Bitmap b = null;
        try
        {
            String blogImageUrl = strings[0];

            // resolver exists only after onPreExecute, which execute() runs first on the UI
            // thread.
            URL url = this.resolver.toUrl(blogImageUrl);
            b = new UrlFetcher(context, url).fetchBitmap();
            return b;
        } catch (Exception e)
        {
            // Any exception is logged and the null result is still delivered to the callback.
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-RPD", "Error1 = " + e, 0);
        }
        return b;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        this.callback.onBitmapLoaded(bitmap);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        this.resolver = new NvUtils(this.context);
    }

    /**
     * Called on the UI thread with the loaded bitmap, which may be null.
     */
    public interface RichPushCallback
    {
        void onBitmapLoaded(Bitmap bitmap);
    }
}

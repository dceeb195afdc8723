/*
 * Fetches one bitmap for the first string argument through UrlFetcher on a worker thread and
 * passes it, or null after any exception, to ProductImageCallback on the UI thread. The URL
 * resolver is built in onPreExecute from the context given to the constructor, so the task must be
 * started with execute() for doInBackground to find it.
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

public class ProductImageTask extends AsyncTask<String, Void, Bitmap>
{

    @SuppressLint("StaticFieldLeak")
    private Context context;
    private NvUtils resolver;
    private ProductImageCallback callback;

    public ProductImageTask(Context context, ProductImageCallback callbackObj)
    {
        this.callback = callbackObj;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        Bitmap b = null;
        try
        {
            String imageUrl = params[0];
            URL url = this.resolver.toUrl(imageUrl);
            b = new UrlFetcher(context, url).fetchBitmap();
            return b;
        } catch (Exception e)
        {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-PID", "Error1 = " + e, 0);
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
    public interface ProductImageCallback
    {
        void onBitmapLoaded(Bitmap bitmap);
    }
}

/*
 * Downloads and decodes one image from the first string argument on a worker thread and hands the
 * bitmap to the BitmapCallback on the UI thread.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.callback.BitmapCallback;
import com.welmetix.welmetix.internal.NvLogger;

import java.net.URL;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap>
{

    private BitmapCallback callback;
    private Bitmap bitmap = null;

    public BitmapLoadTask(BitmapCallback callback)
    {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        String url = params[0];
        try
        {
            bitmap = BitmapFactory.decodeStream((new URL(url)).openStream());
        } catch (Exception e)
        {
            // Any exception is logged and leaves bitmap null; onPostExecute still passes that null
            // to the callback.
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, "NV-BIT", "Error1 = " + e, 0);
        }
        publishProgress();
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result)
    {
        callback.onBitmap(result);
    }
}

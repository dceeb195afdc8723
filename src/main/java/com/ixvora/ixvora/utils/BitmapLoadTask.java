/*
 * Downloads and decodes the image at the first URL given to execute on the AsyncTask background
 * thread, then passes the Bitmap to the BitmapCallback on the UI thread.
 */
package com.ixvora.ixvora.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;

import com.ixvora.ixvora.IRInterfaces.BitmapCallback;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private BitmapCallback listener;
    private Bitmap bitmap;

    public BitmapLoadTask(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        String imageUrl = params[0]; // Get the image URL from the parameters
        try {
            URL url = new URL(imageUrl);
            // decodeStream returns null for undecodable data, and any exception is only logged, so
            // the callback can receive null.
            bitmap = BitmapFactory.decodeStream(url.openStream());
        } catch (Exception ex) {
            Log.e("IR-BIT", "Error1 = " + ex);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Notify the listener that the bitmap is ready
        listener.onBitmap(bitmap);
    }
}

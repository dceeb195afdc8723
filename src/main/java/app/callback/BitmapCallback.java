/*
 * Callback that receives one Bitmap through onBitmap.
 */
package app.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}

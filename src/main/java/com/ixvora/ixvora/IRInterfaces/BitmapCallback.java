/*
 * Single-method callback type that delivers a loaded bitmap to the caller.
 */
package com.ixvora.ixvora.IRInterfaces;

import android.graphics.Bitmap;

/** Receives the bitmap downloaded by utils.BitmapLoadTask (null on failure). */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}

package app.swipe;

import android.content.Context;
import android.graphics.Bitmap;

/** Fits a downloaded notification-centre image to the screen width, keeping its aspect ratio. */
public class BitmapProcessor {

    private final Context context;

    public BitmapProcessor(Context context) {
        this.context = context;
    }

    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (width <= 0 || bitmap.getWidth() <= width) return bitmap;
        int height = Math.max(1, (int) ((long) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

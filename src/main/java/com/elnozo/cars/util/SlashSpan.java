/*
 * Replaces the characters a span covers with the same characters followed by a space, a slash and
 * a space, so entries in styled text are drawn with separators.
 */
package com.elnozo.cars.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class SlashSpan extends ReplacementSpan {

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x,
                     final int top, final int y, final int bottom, @NonNull final Paint paint) {
        CharSequence p = text.subSequence(start, end);
        canvas.drawText(p + " / ", x, y, paint);
    }


    @Override
    public int getSize(@NonNull final Paint paint, final CharSequence text, final int start,
                       final int end, final Paint.FontMetricsInt fm) {
        // The width is two spaces plus a slash plus the covered text, truncated to int. For
        // example, 4 + 4 + 5 + 30.6 px gives 43.
        return (int) (paint.measureText(" ", 0, 1) * 2 + paint.measureText("/", 0, 1) + paint.measureText(text, start, end));
    }
}

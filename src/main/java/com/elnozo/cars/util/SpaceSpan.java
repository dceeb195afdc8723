/*
 * Replaces the characters a span covers with the same characters plus one trailing space, and
 * reports the widened size so layout leaves room for the space.
 */
package com.elnozo.cars.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class SpaceSpan extends ReplacementSpan {

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x,
                     final int top, final int y, final int bottom, @NonNull final Paint paint) {
        CharSequence p = text.subSequence(start, end);
        canvas.drawText(p + " ", x, y, paint);
    }


    @Override
    public int getSize(@NonNull final Paint paint, final CharSequence text, final int start,
                       final int end, final Paint.FontMetricsInt fm) {
        // The width is the text width plus one space width, truncated to int. fm is left unchanged
        // here.
        return (int) (paint.measureText(" ", 0, 1) + paint.measureText(text, start, end));
    }
}

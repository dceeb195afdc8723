package com.elnozo.cars.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/// This class transforms its childs
public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context) {
        super(context);
    }

    /**
     * 1 draws children at normal size until setScaleBoth changes it.
     */
    private float scaleFactor = 1f;

    @Override
    protected void onDraw(Canvas canvas) {
        // Scales around the centre, e.g. a 200x100 layout pivots at (100, 50).
        int px = getWidth() / 2;
        int py = getHeight() / 2;
        canvas.scale(scaleFactor, scaleFactor, px, py);
        super.onDraw(canvas);
    }

    /**
     * Scales this View.
     *
     * @param value //scale number x and y
     */
    public void setScaleBoth(float value) {
        this.scaleFactor = value;
        // A layout without a background skips onDraw unless it is told that it draws.
        this.setWillNotDraw(false);
        // Redraws so the new factor takes effect.
        this.invalidate();
    }
}

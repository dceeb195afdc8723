/*
 * Keeps one boolean state and draws it itself. A click, toggle and both setChecked overloads all
 * end in setChecked(boolean), which redraws and calls the listener only when the state really
 * changes. onDraw sizes the circle and the tick from the smaller padded side, so the mark scales
 * with the view.
 */
package com.elnozo.cars.customViews.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: an outlined circle when unchecked, a filled circle with a tick when checked.
 * A tap toggles it; every change of state is reported to the OnCheckedChangeListener.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private static final int COLOR_CHECKED = Color.parseColor("#FB4846");
    private static final int COLOR_UNCHECKED = Color.parseColor("#DFDFDF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the toggling is set up as the view's click listener, a later setOnClickListener
        // call by a caller replaces it.
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the state the box already has returns early, so the listener never hears a
        // repeated value.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // Programmatic changes reach the listener as well as taps, after the redraw has been
        // requested.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /** animate is accepted for the callers that ask for it; the state is drawn at once. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 100×60 view without padding gives size 60. The circle sits in the square
        // at the top-left padding corner and is not centred along the longer side.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + size / 2f;
        float cy = getPaddingTop() + size / 2f;
        // For example, size 60 gives a stroke of 5. Below size 24 the stroke stays at 2.
        float stroke = Math.max(2f, size / 12f);
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, size / 2f, paint);
            tick.reset();
            // The tick points are fractions of size measured from the centre. For size 60 they are
            // (cx−13.2, cy), (cx−3, cy+10.2) and (cx+14.4, cy−9).
            tick.moveTo(cx - size * 0.22f, cy);
            tick.lineTo(cx - size * 0.05f, cy + size * 0.17f);
            tick.lineTo(cx + size * 0.24f, cy - size * 0.15f);
            // The same paint is switched to stroke with the width set above, so the white tick
            // line has that width too.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(COLOR_UNCHECKED);
            // The radius is pulled in by half the stroke so the outline stays inside the square.
            // With size 60 and stroke 5 the radius is 27.5, putting the outer edge at 30.
            canvas.drawCircle(cx, cy, size / 2f - stroke / 2f, paint);
        }
    }
}

/*
 * Decorates only the day equal to the stored day, making its label bold and drawing it in the
 * accent colour.
 */
package com.elnozo.cars.customViews.decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.elnozo.cars.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Highlights the given day (the latest allowed birth date) with a bold, coloured label.
 */
public class HighlightDecorator implements DayViewDecorator {
    private final CalendarDay day;
    private final int color;

    public HighlightDecorator(Context context, CalendarDay day) {
        this.day = day;
        // The accent colour is resolved once here, so the decorator keeps the colour from the
        // context it was built with.
        this.color = ContextCompat.getColor(context, R.color.colorAccent);
    }

    @Override
    public boolean shouldDecorate(CalendarDay candidate) {
        // Matches by equals against the candidate; a null day matches nothing.
        return day != null && day.equals(candidate);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Adds two separate spans, bold and colour, both to the matching day's label.
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(color));
    }
}
